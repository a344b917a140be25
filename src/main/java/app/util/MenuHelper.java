/*
 * Builds and handles the per-row popup menus of contact lists. A view carries a ContextMenuEntry
 * in its tag under R.id.contextMenu. On click, MenuClickListener reads that tag, inflates a
 * PopupMenu anchored to the view, hides items that do not apply through updateMenuVisibility, and
 * attaches a MenuItemClickListener. A chosen item goes to handleMenuItem, which opens dialogs,
 * dials, opens the contacts or profile screen, or sends a local broadcast whose action name the
 * caller supplies. handleMenuItemForAll applies one item to several entries.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.SubscriptionFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import app.calls.Person2;
import app.core.AppCore;
import app.core.CallController;
import app.core.Permissions;
import app.core.PersonManager;
import app.core.SmsRepository;
import app.dialogs.BanDialog;
import app.dialogs.ChoiceDialog;

public class MenuHelper {

    /**
     * Returns a new listener on each call, and it holds a strong reference to fragment for as long
     * as the view keeps it.
     */
    public static View.OnClickListener createMenuClickListener(int itemMenuRes, SubscriptionFragment fragment, String broadcastName) {
        return new MenuClickListener(itemMenuRes, fragment, broadcastName);
    }

    public static PopupMenu createPopupMenu(Context context, View anchor, int menuRes) {
        // Gravity.CENTER aligns the popup to the center of the anchor.
        PopupMenu popupMenu = new PopupMenu(context, anchor, Gravity.CENTER);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(menuRes, popupMenu.getMenu());
        return popupMenu;
    }

    /**
     * Runs handleMenuItem on each entry in list order, so a dialog-opening item shows one dialog
     * per entry; it returns true even for an empty list.
     */
    public static boolean handleMenuItemForAll(MenuItem item, List<ContextMenuEntry> data, Fragment fragment, String broadcastName) {
        for (ContextMenuEntry entity : data) {
            handleMenuItem(item, entity, fragment, broadcastName);
        }
        return true;
    }

    /**
     * Always reports the click as consumed, even for an unmatched id. fragment must be non-null
     * for every branch that calls fragment.requireActivity().
     */
    public static boolean handleMenuItem(MenuItem item, ContextMenuEntry data, Fragment fragment, String broadcastName) {
        Context context = AppCore.getInstance().getContext();
        int id = item.getItemId();
        if (id == R.id.menu_send_message) {
            Person2 person = data.getPerson();
            // Needs at least one number; with none, the item does nothing.
            if (person.getNumbers().size() >= 1) {
                SmsRepository.showSimDialog(fragment.requireActivity(), person.getNumber(), false, person.getNumbers(), "");
            }
        } else if (id == R.id.menu_call) {
            Person2 person = data.getPerson();
            // Exactly one number dials directly. Zero or several numbers open a choice dialog over
            // the list, which is empty when there are no numbers.
            if (person.getNumbers().size() == 1) {
                String number = person.getNumbers().get(0);
                ActivityNavigator.dial(fragment.requireActivity(), number);
            } else {
                ChoiceDialog.buildChoiceDialog(person.getNumbers(), 0, fragment.requireActivity(), null).show();
            }
        } else if (id == R.id.menu_show) {
            Person2 person = data.getPerson();
            CallController.CallInfo callInfo = new CallController.CallInfo(person.getNumber(), false);
            // The overlay is shown only with the draw-over-apps permission; otherwise the item
            // quietly does nothing.
            if (Permissions.canDrawOverlay(context))
                CallController.getInstance().showCallInfo(context, callInfo, false,false);
        } else if (id == R.id.menu_block) {
            // true asks the ban dialog to block, and the unblock branch passes false;
            // broadcastName is handed on to the dialog.
            Dialog dialog = BanDialog.createBanToggleDialog(true, data.getPerson(), broadcastName, fragment.requireActivity());
            dialog.show();
        } else if (id == R.id.menu_unblock) {
            Dialog dialog = BanDialog.createBanToggleDialog(false, data.getPerson(), broadcastName, fragment.requireActivity());
            dialog.show();
        } else if (id == R.id.action_add_to_contact_list) {
            // The raw number is formatted by PhoneNumberHelper before the contacts screen opens.
            String formattedNumber = PhoneNumberHelper.getInstance().formatNumber(data.getNumber());
            ActivityNavigator.addToContacts(fragment.requireActivity(), formattedNumber, data.getName());
        } else if (id == R.id.menu_search_remove) {
            Person2 person = data.getPerson();
            String number;
            if (person.getNumbers().size() > 0) {
                number = person.getNumbers().get(0);
            } else {
                number = data.getNote();
            }
            // The intent carries no extras, so only its action identifies the event to receivers.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastName));
        } else if (id == R.id.menu_open_person) {
            // The keyboard is hidden before the profile opens, and the string SMS_CHAT is passed
            // through to openProfileByNumber.
            KeyboardHelper.hideKeyboard(fragment.requireActivity());
            PersonManager.getInstance().openProfileByNumber(fragment.requireActivity(), data.getPerson().getNumber(), "SMS_CHAT");
        }

        return true;
    }

    /**
     * The rules apply only to a single entry. With zero or several entries, person stays null and
     * every flag stays false, so block, unblock, add-contact, note, call and SMS are all hidden.
     */
    public static void updateMenuVisibility(Menu menu, List<ContextMenuEntry> items) {
        boolean single = items.size() == 1;

        Person2 person = null;
        boolean forContact = false;
        if (single) {
            person = items.get(0).getPerson();
            if(person != null) {
                // A private-number person is treated as unknown, because forContact turns
                // singleKnown off below.
                forContact = person.isPrivateNumber();
            }
            // Load the numbers when the person has none yet
            if(person != null && !person.getNumber().isEmpty() && person.getNumbers() != null && person.getNumbers().size() == 0) {
                // fillNumbers gets the person's own lists, so any numbers it adds are seen by the
                // getNumbers() checks below.
                PersonManager.fillNumbers(person.getNumber(), person.getNumbers(), person.getShowedNumbers(), person.getShowedCallableNumbers(), person.isKnowPhone());
            }
        }

        MenuItem blockController = menu.findItem(R.id.menu_block);
        MenuItem unblockController = menu.findItem(R.id.menu_unblock);
        MenuItem addContactsController = menu.findItem(R.id.action_add_to_contact_list);
        MenuItem openPersonContoller = menu.findItem(R.id.menu_note);
        MenuItem callController = menu.findItem(R.id.menu_call);
        MenuItem smsController = menu.findItem(R.id.menu_send_message);

        boolean singleKnown = false;
        boolean personNotMe = false;
        boolean numberBlocked = false;
        boolean addContactsVisible = false;
        boolean callVisible = false;
        if (person != null) {
            // singleKnown needs exactly one entry, at least one number and a number that is not
            // private; it gates most items.
            singleKnown = single && person.getNumbers() != null && person.getNumbers().size() != 0 && !forContact;
            personNotMe = !person.isMyPerson();
            numberBlocked = person.isBanned();
            // Add-to-contacts is offered only when getLocalId() is zero or negative.
            addContactsVisible = singleKnown && person.getLocalId() <= 0;
            callVisible = singleKnown && !person.getNumbers().isEmpty();
        }

        // Each item is looked up by id and may be absent from a given menu resource, so null items
        // are skipped.
        if (blockController != null) {
            blockController.setVisible(!numberBlocked && singleKnown);
        }
        if (unblockController != null) {
            // Unblock depends only on the banned flag, so a banned single entry with no numbers
            // still offers unblock.
            unblockController.setVisible(numberBlocked);
        }
        if (addContactsController != null) {
            addContactsController.setVisible(addContactsVisible);
        }
        if (openPersonContoller != null) {
            openPersonContoller.setVisible(singleKnown && personNotMe);
        }
        if (callController != null) {
            callController.setVisible(callVisible);
        }
        if (smsController != null) {
            smsController.setVisible(singleKnown);
        }

    }

    public static void updateMenuForItem(PopupMenu menu, ContextMenuEntry entity) {
        updateMenuVisibility(menu.getMenu(), Collections.singletonList(entity));
    }

    /**
     * Wraps one Person2. getName and getNumber delegate to it, so contact must be non-null for
     * them. note starts empty and this class has no setter for it.
     */
    public static class ContextMenuEntry implements Serializable {
        private Person2 contact;
        private boolean selected = false;
        private long timestamp;
        private String note = "";
        private int position;
        public ContextMenuEntry(Person2 contact) {
            this.contact = contact;
        }

        public String getName() {
            return contact.getName();
        }

        public String getNumber() {
            return contact.getNumber();
        }

        public Person2 getPerson() {
            return contact;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getNote() {
            return note;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class MenuClickListener implements View.OnClickListener {
        private int menuRes;
        private SubscriptionFragment fragment;
        private String broadcastName;

        public MenuClickListener(int menuRes, SubscriptionFragment fragment, String broadcastName) {
            this.menuRes = menuRes;
            this.fragment = fragment;
            this.broadcastName = broadcastName;
        }

        @Override
        public void onClick(View view) {
            try {
                // getTag returns null when nothing was tagged. The failure that follows, and any
                // other exception, is swallowed, so the click just shows no menu.
                ContextMenuEntry data = (ContextMenuEntry) view.getTag(R.id.contextMenu);

                PopupMenu menu = createPopupMenu(view.getContext(), view, menuRes);
                updateMenuForItem(menu, data);

                menu.setOnMenuItemClickListener(new MenuHelper.MenuItemClickListener(data, fragment, broadcastName));
                menu.show();
            } catch (Exception e) {

            }
        }
    }

    public static class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private ContextMenuEntry entry;
        private String broadcastName;
        /**
         * The fragment is held weakly, so an open menu does not keep it alive. If it has been
         * collected, handleMenuItem receives null, and branches that call requireActivity throw.
         */
        private WeakReference<SubscriptionFragment> fragmentRef;
        public MenuItemClickListener(ContextMenuEntry entry, SubscriptionFragment fragment, String broadcastName) {
            this.entry = entry;
            this.fragmentRef = new WeakReference<>(fragment);
            this.broadcastName = broadcastName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return handleMenuItem(item, entry, fragmentRef.get(), broadcastName);
        }
    }

}
