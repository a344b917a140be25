/*
 * Shows a per-row popup menu and carries out the chosen action. Each row view's tag holds a
 * ContextExtraData; on click, ContextMenuClickListener reads it, inflates the menu, and
 * prepareContextMenu hides items that don't fit the row. PopupClickListener then acts on that same
 * data: ban and unban go through a confirmation dialog and a BlockRequest, add-to-contacts opens a
 * contact intent, and the remove items post row deletions through MyThreadHelper. The fragment
 * passed in supplies the FragmentManager for the dialogs, and intentFilter travels into each
 * BlockRequest.
 */
package com.torvevex.android.utils;

import android.content.Context;
import androidx.appcompat.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.db.helpers.SmsDbHelper;
import app.core.AppCore;
import app.core.NetworkGateway;
import events.BlockRequest;
import com.torvevex.android.ui.dialogs.AlertDialogFragment;
import com.torvevex.android.ui.dialogs.BaseDialogFragment;
import com.torvevex.android.ui.fragments.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPopupMenuUtils {
    /**
     * actions is a menu resource id; the popup is anchored to v and is not shown, so the caller
     * must call show.
     */
    public static PopupMenu makePopup(Context context, View v, int actions) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(actions, popup.getMenu());

        return popup;
    }

    /**
     * returns ContextMenuClickListener
     *
     * @param menuResourceId resource Id of inflated MenuItems
     * @return View.OnClickListener
     */
    public static View.OnClickListener createOnClickListener(int menuResourceId, BaseFragment fragment, String intentFilter) {
        return new ContextMenuClickListener(menuResourceId, fragment, intentFilter);
    }

    /**
     * One instance can serve many rows because the row data is read from the clicked view's tag at
     * click time, not stored in the listener.
     */
    public static class ContextMenuClickListener implements View.OnClickListener {

        private int mMenuResourceId;
        private BaseFragment mFragment;
        private String mIntentFilter;

        public ContextMenuClickListener(int menuResourceId, BaseFragment fragment, String intentFilter) {
            mMenuResourceId = menuResourceId;
            mFragment = fragment;
            mIntentFilter = intentFilter;
        }

        @Override
        public void onClick(View view) {
            try {
                // A tag of another type throws ClassCastException, which the catch logs; a null
                // tag or null number shows no popup.
                ContextExtraData contextExtraData = (ContextExtraData) view.getTag();
                if (contextExtraData != null && contextExtraData.getNumber() != null) {
                    PopupMenu popUp = makePopup(view.getContext(), view, mMenuResourceId);
                    prepareContextMenu(popUp, contextExtraData);
                    popUp.setOnMenuItemClickListener(new PopupClickListener(contextExtraData, mFragment, mIntentFilter));
                    popUp.show();
                }
            } catch (Exception e) {
                // Any failure while building or showing the menu, including the profile lookup
                // below, ends here and only logs, so the user simply sees no menu.
                L.e("ContextMenu  error", e.toString());
            }
        }
    }

    /**
     * Items are looked up by id and null-checked, so menus without some of these items work too.
     * Ban and unban are mutually exclusive: a banned row shows only unban, an unbanned row only
     * ban.
     */
    private static void prepareContextMenu(PopupMenu popupMenu, ContextExtraData contextExtraData) {
        Menu menu = popupMenu.getMenu();

        MenuItem ban = menu.findItem(R.id.registry_list_popupmenu_ban);
        MenuItem unBan = menu.findItem(R.id.registry_list_popupmenu_unban);
        MenuItem addToContact = menu.findItem(R.id.registry_list_popupmenu_add_to_contacts);
        if (ban != null) {
            ban.setVisible(!contextExtraData.isBanned());
        }
        if (unBan != null) {
            unBan.setVisible(contextExtraData.isBanned());
        }
        if (addToContact != null) {
            AppCore.getInstance().getContext();
            // Add-to-contacts stays visible only when the profile's id is 0 or less, meaning no
            // stored profile has a positive id for this number; a null result would throw here and
            // be logged by onClick.
            LocalProfileDbHelper.LocalProfile localProfile = LocalProfileDbHelper.getInstance().findByNumber(contextExtraData.getNumber());
            addToContact.setVisible(localProfile.getId() > 0 ? false : true);
        }
    }


    /**
     * Per-row data kept in the view tag. The first parsed number becomes the primary number; if
     * parsing yields none, it stays "". The row id is not set by the constructor and stays 0 until
     * setRowId is called.
     */
    public static class ContextExtraData implements Serializable {
        private String mNumber = "";
        private ArrayList<String> mNumbers = new ArrayList<>();
        private String mDisplayName = "";
        private boolean mIsBanned = false;
        private long mRowId;

        public ContextExtraData(String number, String name, boolean isBanned) {
            // If parseFromString returns two numbers, mNumbers keeps both and mNumber takes the
            // first.
            mNumbers.addAll(MyPhoneNumberUtil.parseFromString(number));

            if (mNumbers.size() > 0) {
                mNumber = mNumbers.get(0);
            }
            mIsBanned = isBanned;
            mDisplayName = name;
        }

        public String getNumber() {
            return mNumber;
        }

        public boolean isBanned() {
            return mIsBanned;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public long getRowId() {
            return mRowId;
        }

        public void setRowId(long rowId) {
            this.mRowId = rowId;
        }
    }

    /**
     * Reads every value from the ContextExtraData captured when the popup opened, not from the
     * view's current tag.
     */
    public static class PopupClickListener implements PopupMenu.OnMenuItemClickListener {
        private ContextExtraData mContextExtraData;
        private BaseFragment mFragment;
        private String mIntentFilter;

        public PopupClickListener(ContextExtraData contextExtraData, BaseFragment fragment, String intentFilter) {
            mContextExtraData = contextExtraData;
            mFragment = fragment;
            mIntentFilter = intentFilter;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Uses the application-wide context from AppCore rather than the clicked
            // view's context.
            Context context = AppCore.getInstance().getContext();
            switch (menuItem.getItemId()) {
                case R.id.registry_list_popupmenu_ban:
                    // Only OK on the dialog sends a BlockRequest with true; cancel does nothing
                    // and nothing is sent.
                    AlertDialogFragment dialogBan = AlertDialogFragment.newInstance(context.getString(R.string.dialog_ban));
                    dialogBan.setOnDialogResultListener(new BaseDialogFragment.OnDialogResult() {
                        @Override
                        public void onDialogOk() {
                            NetworkGateway.getInstance().addListener(new BlockRequest(mContextExtraData.getNumber(), true, mIntentFilter));
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
                    dialogBan.show(mFragment.getFragmentManager(), "BanDialogFragment");
                    break;
                case R.id.registry_list_popupmenu_unban:
                    // Same flow as ban but with false; both dialogs use the tag
                    // "BanDialogFragment".
                    AlertDialogFragment dialogUnBan = AlertDialogFragment.newInstance(context.getString(R.string.dialog_unban));
                    dialogUnBan.setOnDialogResultListener(new BaseDialogFragment.OnDialogResult() {
                        @Override
                        public void onDialogOk() {
                            NetworkGateway.getInstance().addListener(new BlockRequest(mContextExtraData.getNumber(), false, mIntentFilter));
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
                    dialogUnBan.show(mFragment.getFragmentManager(), "BanDialogFragment");
                    break;
                case R.id.registry_list_popupmenu_add_to_contacts:
                    // The stored number is turned into display form with humanize before it goes
                    // into the contact intent, along with the row's display name.
                    String dispNumber = MyPhoneNumberUtil.getInstance().humanize(mContextExtraData.getNumber());
                    MyIntentHelper.addContact(context, dispNumber, mContextExtraData.getDisplayName());
                    break;
                case R.id.registry_list_popupmenu_remove:
                    // The deletion is handed to MyThreadHelper.post as a Runnable, not run inline;
                    // a row whose id was never set deletes with id 0.
                    MyThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            HistoryDbHelper.getInstance().delete(mContextExtraData.getRowId(), true, true);
                        }
                    }, "HistoryDbHelper");
                    break;
                case R.id.registry_list_popupmenu_remove_sms:
                    MyThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            SmsDbHelper.getInstance().delete(mContextExtraData.getRowId(), true, true);
                        }
                    }, "SmsDbHelper");
                    break;
            }
            // Always true, so the click counts as handled even for an item id none of the cases
            // match.
            return true;
        }
    }

}
