/*
 * Builds and handles the popup menu shown for a phone-number row. A click listener reads the row's
 * ExtraData from the clicked view's tag and inflates the given menu resource. prepareContextMenu
 * then hides or shows items according to the selected Person and any comment row.
 * onContextMenuItemClicked routes the chosen item to a call, chat, dialog, database delete or
 * background job. ExtraData carries the Person, a row id and a note flag between these steps. The
 * list overloads take multi-selections: visibility depends on the list size, and a click runs the
 * single-item action once for each entry.
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.BlockedDbHelper;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.db.helpers.SearchHistoryDbHelper;
import com.torvevex.android.managers.CallManager;
import com.torvevex.android.managers.MyJobManager;
import app.core.AppCore;
import app.core.Permissions;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.SmsManager;
import com.torvevex.android.managers.jobs.RemoveCommentsJob;
import com.torvevex.android.managers.jobs.SpamCommentJob;
import com.torvevex.android.ui.dialogs.BanDialog;
import com.torvevex.android.ui.dialogs.CallableDialog;
import com.torvevex.android.ui.dialogs.SuggestNameDialog;
import com.torvevex.android.ui.fragments.BaseFragment;
import com.torvevex.android.ui.fragments.CommentListFragment;
import com.torvevex.android.ui.models.Person;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContextMenuUtils {

    /**
     * Anchors the popup at v with centered gravity and inflates the menu resource into it; the
     * caller must still prepare items, set a click listener and call show().
     */
    public static PopupMenu makePopup(Context context, View v, int actions) {
        PopupMenu popup = new PopupMenu(context, v, Gravity.CENTER);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(actions, popup.getMenu());

        return popup;
    }

    /**
     * Keeps the ExtraData and intent filter captured when the popup opened, so the action runs on
     * that row even if the view's tag changes later.
     */
    public static class PopupClickListener implements PopupMenu.OnMenuItemClickListener {
        private ExtraData mExtraData;
        /**
         * Held weakly, so get() returns null once the fragment has been garbage collected.
         */
        private WeakReference<BaseFragment> mFragment;
        private String mIntentFilter;

        public PopupClickListener(ExtraData extraData, BaseFragment fragment, String intentFilter) {
            mExtraData = extraData;
            mFragment = new WeakReference<>(fragment);
            mIntentFilter = intentFilter;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The handler returns true for every item, so each click counts as consumed.
            return onContextMenuItemClicked(item, mExtraData, mFragment.get(), mIntentFilter);

        }
    }

    /**
     * Expects the clicked view to carry an ExtraData under the tag R.id.tag_contacts_list; a view
     * without one, or whose Person has a null number, shows no popup.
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
                // Any exception, including a ClassCastException from a tag of another type, is
                // swallowed; the click then shows nothing instead of crashing.
                try {
                    ExtraData extraData = (ExtraData) view.getTag(R.id.tag_contacts_list);
                    if (extraData != null && extraData.getNumber() != null) {
                        PopupMenu popUp = makePopup(view.getContext(), view, mMenuResourceId);
                        // Visibility must be set before show(), because the popup displays the
                        // menu as it is at that moment.
                        prepareContextMenu(popUp, extraData);

                        popUp.setOnMenuItemClickListener(new PopupClickListener(extraData, mFragment, mIntentFilter));
                        popUp.show();
                    }
                } catch (Exception ignored) {

                }
            }
        }

    public static View.OnClickListener createOnClickListener(int menuResourceId, BaseFragment fragment, String intentFilter) {
        return new ContextMenuClickListener(menuResourceId, fragment, intentFilter);
    }

    /**
     * Wraps the single row in a one-element list so the single-selection rules of the list
     * overload apply.
     */
    public static void prepareContextMenu(PopupMenu popupMenu, ExtraData extraData) {
        prepareContextMenu(popupMenu.getMenu(), Collections.singletonList(extraData));
    }

    /**
     * Every item is looked up by id and adjusted only if the inflated menu contains it, so one
     * method serves several menu resources.
     */
    public static void prepareContextMenu(Menu menu, List<ExtraData> data) {
        // A size of 2 or more is neither single nor empty: person stays null, and of the items
        // handled here only remove_call and remove_conversation stay visible.
        boolean singleSelection = data.size() == 1;
        boolean isEmptySelection = data.size() == 0;

        boolean privateNumber = false;
        Person person = null;
        ExtraData extraData = null;

        if (singleSelection) {
            extraData = data.get(0);
            person = extraData.getPerson();
            privateNumber = person.isPrivateNumber();

            // When the person has a number and a number list but an empty shown-number list, the
            // lists are passed to PersonManager.setPhoneNumbers before the visibility checks below
            // read getShowedNumbers().
            if (person != null
                    && !person.getNumber().isEmpty()
                    && (person != null && person.getNumbers() != null)
                    && (person != null && person.getShowedNumbers() != null && person.getShowedNumbers().size() == 0)) {
                PersonManager.setPhoneNumbers(person.getNumber(), person.getNumbers(), person.getShowedNumbers(), person.getShowedCallableNumbers(), person.isKnowPhone());
            }
        }

        // findItem returns null for ids absent from this menu resource, hence the null check
        // before each setVisible below.
        MenuItem ban = menu.findItem(R.id.ban);
        MenuItem unBan = menu.findItem(R.id.unban);
        MenuItem addToContact = menu.findItem(R.id.add_to_contact);
        MenuItem note = menu.findItem(R.id.note);
        MenuItem commentEdit = menu.findItem(R.id.comment_edit);
        MenuItem commentRemove = menu.findItem(R.id.comment_remove);
        MenuItem commentSpam = menu.findItem(R.id.comment_spam);
        MenuItem call = menu.findItem(R.id.call);
        MenuItem sendMessage = menu.findItem(R.id.message);
        MenuItem removeConversation = menu.findItem(R.id.remove_conversation);
        MenuItem removeCall = menu.findItem(R.id.remove_call);
        MenuItem suggestName = menu.findItem(R.id.suggest_name);

        // Person actions need one selected row with at least one shown number that is not private;
        // a private number with one shown number gives false, hiding ban, note, call, message,
        // add-to-contact and suggest-name.
        boolean personActionsVisibility = singleSelection
                && person.getShowedNumbers() != null
                && person.getShowedNumbers().size() != 0
                && !privateNumber;
        boolean noteVisibility = person != null && !person.isMyPerson();
        // Unban depends only on the banned flag, so it can show even for a private number, where
        // ban stays hidden.
        boolean unbanActionVisibility = person != null ? person.isBanned() : false;
        // Add to contact is offered only when getLocalId() is 0 or negative.
        boolean addToContactVisibility = personActionsVisibility && person.getLocalId() <= 0;
        // Call needs at least one callable number besides the person checks; a person with shown
        // but no callable numbers can be messaged but not called.
        boolean callVisibility = personActionsVisibility && !person.getShowedCallableNumbers().isEmpty();

        if (ban != null) {
            // Ban and unban exclude each other: ban shows only for a person who is not banned.
            ban.setVisible(!unbanActionVisibility && personActionsVisibility);
        }
        if (unBan != null) {
            unBan.setVisible(unbanActionVisibility);
        }
        if (addToContact != null) {
            addToContact.setVisible(addToContactVisibility);
        }
        if (note != null) {
            note.setVisible(personActionsVisibility && noteVisibility);
        }
        if (call != null) {
            call.setVisible(callVisibility);
        }
        if (sendMessage != null) {
            sendMessage.setVisible(personActionsVisibility);
        }
        if (removeCall != null) {
            removeCall.setVisible(!isEmptySelection);
        }
        if (removeConversation != null) {
            removeConversation.setVisible(!isEmptySelection);
        }
        if (suggestName != null) {
            suggestName.setVisible(!isEmptySelection && personActionsVisibility);
        }
        // Comment items are adjusted only when the menu holds all three, which marks it as a
        // comment menu.
        if (commentEdit != null && commentRemove != null && commentSpam != null) {
            if (singleSelection) {
                // Uses the ExtraData row id as a comment id; the comment is treated as the user's
                // own when its sender numbers include the stored profile number.
                CommentDbHelper.Comment comment = CommentDbHelper.getInstance().findById(extraData.getRowId());
                // Own comments and notes get edit and remove with ban and unban hidden; anyone
                // else's comment gets only report-as-spam.
                if (comment.getFromNumbers().contains(MyPreference.getMyProfileNumber()) || extraData.isNote()) {
                    // Ban and unban are hidden here only when the menu has both items.
                    if (ban != null && unBan != null) {
                        ban.setVisible(false);
                        unBan.setVisible(false);
                    }
                    commentEdit.setVisible(true);
                    commentRemove.setVisible(true);
                    commentSpam.setVisible(false);
                } else {
                    commentEdit.setVisible(false);
                    commentRemove.setVisible(false);
                    commentSpam.setVisible(true);
                }
            } else {
                commentEdit.setVisible(false);
                commentRemove.setVisible(false);
                commentSpam.setVisible(false);
            }
        }
    }

    /**
     * Runs the single-row action once per entry in list order; remove_call on three rows issues
     * three deletes, and a dialog action opens one dialog per row.
     */
    public static boolean onContextMenuItemClicked(MenuItem item, List<ExtraData> data, Fragment fragment, String intentFilter) {
        for (ExtraData extraData : data) {
            onContextMenuItemClicked(item, extraData, fragment, intentFilter);
        }
        return true;
    }

    /**
     * Context comes from AppCore, so toasts, broadcasts and the overlay check do not need
     * the fragment. Activity and dialog actions still use fragment.getActivity().
     */
    public static boolean onContextMenuItemClicked(MenuItem item, ExtraData data, Fragment fragment, String intentFilter) {

        final Context context = AppCore.getInstance().getContext();

        switch (item.getItemId()) {
            // One callable number dials at once; zero or several open CallableDialog to pick from,
            // e.g. two numbers show the dialog.
            case R.id.call: {
                Person person = data.getPerson();
                if (person.getShowedCallableNumbers().size() == 1) {
                    MyIntentHelper.call(fragment.getActivity(), person.getShowedCallableNumbers().get(0));
                } else {
                    CallableDialog dialog = CallableDialog.newInstance(
                            person.getShowedCallableNumbers(),
                            0,
                            fragment.getActivity(),
                            null
                    );
                    dialog.show();
                }
                break;
            }
            case R.id.message: {
                Person person = data.getPerson();
                // The chat opens with the main number plus all shown numbers, and only when at
                // least one is shown.
                if (person.getShowedNumbers().size() >= 1) {
                    SmsManager.openChat(fragment.getActivity(), person.getNumber(), false, person.getShowedNumbers(), "");
                }
                break;
            }
            case R.id.add_to_contact: {
                // The number is humanized before it goes to the contact editor, together with the
                // display profile name.
                MyIntentHelper.addContact(fragment.getActivity(), MyPhoneNumberUtil.getInstance().humanize(data.getNumber()), data.getDisplayName());
                break;
            }
            case R.id.copy_to_clipboard: {
                String number = MyPhoneNumberUtil.getInstance().humanize(data.getNumber());
                // The humanized number is passed as both arguments of copyToClipboard.
                MySystemUtil.copyToClipboard(number, number);
                break;
            }
            case R.id.call_in_call_log: {
                Person person = data.getPerson();
                CallManager.CallInfo ci = new CallManager.CallInfo(person.getNumber(), false);

                // The call widget needs permission to draw over other apps; without it this item
                // does nothing.
                if (Permissions.canDrawOverlay(context)) {
                    CallManager.getInstance().loadDataAndShowWidget(context, ci, false);
                }

                break;
            }
            case R.id.ban: {
                // The first argument is true here and false for unban below; the intent filter
                // goes to the dialog.
                BanDialog dialog = BanDialog.newInstance(
                        true,
                        data.getPerson(),
                        intentFilter,
                        fragment.getActivity()
                );
                dialog.show();
                break;
            }
            case R.id.unban: {
                BanDialog dialog = BanDialog.newInstance(
                        false,
                        data.getPerson(),
                        intentFilter,
                        fragment.getActivity()
                );
                dialog.show();
                break;
            }
            case R.id.remove_conversation: {
                // Deletes messages for all of the person's numbers, not only the main one.
                SmsManager.getInstance().deleteByNumber(data.getNumbers(), true);
                break;
            }
            case R.id.remove_call: {
                // Here the row id is a call-log row, while the comment and blocked-list cases read
                // it as an id in their own tables.
                CallManager.getInstance().delete(data.getRowId(), true, true);
                break;
            }
            case R.id.suggest_name: {
                SuggestNameDialog dialog = SuggestNameDialog.newInstance(
                        fragment.getActivity(),
                        data.getPerson().getNumber(),
                        data.getDisplayName(),
                        data.getPerson(),
                        new SuggestNameDialog.OnResultListener() {
                            @Override
                            public void onOk(String fullName, boolean prefer) {
                                // Broadcasts the screen's intent filter as a local action so its
                                // list can reload; cancelling sends nothing.
                                LocalBroadcastManager.getInstance(AppCore.getInstance().getContext())
                                        .sendBroadcast(new Intent(intentFilter));
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
                dialog.show();
                break;
            }
            case R.id.remove_from_blocked_list: {
                BlockedDbHelper.getInstance().delete(data.getRowId());
                // The blocked row is deleted synchronously and the same local broadcast tells the
                // screen to refresh.
                LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(intentFilter));
                break;
            }
            case R.id.comment_edit: {
                CommentDbHelper.Comment comment = CommentDbHelper.getInstance().findById(data.getRowId());
                ((CommentListFragment) fragment).editComment(comment);
                break;
            }
            case R.id.comment_remove: {

                CommentDbHelper.Comment comment = CommentDbHelper.getInstance().findById(data.getRowId());
                // Removal runs as a background job that announces changes under the
                // comments-changed action; the toast appears right after queuing, without waiting
                // for the job.
                MyJobManager.getInstance().addJob(new RemoveCommentsJob(comment, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
                // Notes and comments get different success texts.
                if (data.isNote()) {
                    String toastText = context.getString(R.string.reply_delete_successful);
                    MyToast.makeText(context, toastText, Toast.LENGTH_SHORT, 2130771968).show();
                } else {
                    String toastText = context.getString(R.string.comment_delete_successful);
                    MyToast.makeText(context, toastText, Toast.LENGTH_SHORT, 2130771968).show();
                }
                break;
            }
            case R.id.comment_spam: {
                CommentDbHelper.Comment comment = CommentDbHelper.getInstance().findById(data.getRowId());
                // Queues the spam report the same way as removal, with the same comments-changed
                // action and an immediate toast.
                MyJobManager.getInstance().addJob(new SpamCommentJob(comment, "com.torvevex.android.db.helpers.INTENT_COMMENTS_CHANGED"));
                String toastText = context.getString(R.string.comment_report_successful);
                MyToast.makeText(context, toastText, Toast.LENGTH_SHORT, 2130771968).show();
                break;
            }
            case R.id.open_person: {
                PersonManager.openPersonActivity(fragment.getActivity(), data.getNumber(), true, false);
                break;
            }
            case R.id.myself_remove: {
                Person person = data.getPerson();
                // Removes only the first callable number from search history, and only when one
                // exists; the broadcast is sent only then.
                if (person.getShowedCallableNumbers().size() > 0) {
                    String number = person.getShowedCallableNumbers().get(0);
                    SearchHistoryDbHelper.getInstance().remove(number);
                    LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(intentFilter));
                }
                break;
            }
        }
        // Ids not listed above fall through the switch, yet the click is still reported as
        // handled.
        return true;
    }

    /**
     * Per-row payload stored in a view tag and passed to the menu code. Number and name getters
     * read straight from the Person. The row id is read as a comment, call-log or blocked-list id
     * depending on the action chosen.
     */
    public static class ExtraData implements Serializable {
        private long mRowId;
        private int mUnread;
        /**
         * Marks the row as a note, which allows edit and remove in prepareContextMenu and picks
         * the note wording of the removal toast.
         */
        private boolean isNote = false;

        private Person mPerson;

        public ExtraData(Person person) {
            mPerson = person;
        }

        public String getNumber() {
            return mPerson.getNumber();
        }

        public ArrayList<String> getNumbers() {
            return mPerson.getNumbers();
        }

        public Person getPerson() {
            return mPerson;
        }

        public String getDisplayName() {
            return mPerson.getDisplayProfileName();
        }

        public long getRowId() {
            return mRowId;
        }

        public void setRowId(long rowId) {
            this.mRowId = rowId;
        }

        public void setUnread(int unread) {
            this.mUnread = unread;
        }

        public boolean isNote() {
            return isNote;
        }

        public void setIsNote(boolean isNote) {
            this.isNote = isNote;
        }
    }
}
