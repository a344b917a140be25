/*
 * Builds the listener objects that list adapters, profile views and tabs call, each forwarding its
 * event to a method of one shared ProfileViewController. Most callbacks are direct pass-throughs.
 * A few add a guard first, such as online state, empty text or the special tag ids, or a
 * preparatory step: marking a row expanded, formatting a phone number or sending an analytics
 * event. The listeners keep no state; they read the controller field at every call, so clear()
 * also affects listeners already handed out.
 */
package com.torvevex.android.managers.profile;

import app.adapters.MainListAdapter;

import app.calls.ScreenState;

import app.db.NoteDao;

import app.dialogs.NumcyBalanceDialog;

import app.list.AbstractCommentItem;
import app.list.BoxItem;
import app.list.CounterItem;
import app.list.CounterStateItem;
import app.list.ExpandItem;
import app.list.RequestItem;
import app.list.ThreadItem;

import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PhoneNumberHelper;

import android.text.TextUtils;

import com.torvevex.android.ui.fragments.ProfileTabsFragment;
import com.torvevex.android.ui.views.PersonViewProfile;
import com.torvevex.android.ui.views.ProfileToastContainerView;
import com.torvevex.android.ui.views.TagView;

import java.util.ArrayList;

public class ProfileListenerFactory {

    /**
     * Read at every callback through the enclosing instance. It is null after clear.
     */
    private ProfileViewController controller;

    public ProfileListenerFactory(ProfileViewController controller) {
        this.controller = controller;
    }

    public void clear() {
        controller = null;
    }

    // Only the special tag ids -1 and -10 trigger an action
    private void handleTagClick(long id, String title) {
        if (id == -1) controller.openCommentEditor();
        else if (id == -10) controller.emitFirstResult();
    }

    /**
     * Events map onto controller methods with different names. For example, onRedial goes to
     * replyToComment, onMarkSpam to deleteComment, onUnmark to openCommentMenu, onCopyNumber to
     * reportComment and onShowMenu to applyCommentRating.
     */
    public MainListAdapter.CallActionListener createCommentListener() {
        return new MainListAdapter.CallActionListener() {
            @Override public void onRedial(AbstractCommentItem item, int position)       { controller.replyToComment(item, position); }
            @Override public void onMarkSpam(AbstractCommentItem item, int position)     { controller.deleteComment(item, position); }
            @Override public void onDeleteById(long id)                                  { controller.emitTimestamp(id, true); }
            @Override public void onExpandCommentsClick(CounterStateItem item, int pos)  { controller.expandComments(item, pos); }
            @Override public void onWriteCommentClick(CounterItem item, int pos)         { controller.startNewComment(item, pos); }
            @Override public void onUnmark(AbstractCommentItem item, int pos)            { controller.openCommentMenu(item, pos); }
            @Override public void onCopyNumber(AbstractCommentItem item, int pos)        { controller.reportComment(item, pos); }
            @Override public void onShowMenu(AbstractCommentItem item, int pos)          { controller.applyCommentRating(item, pos); }
            // Loads the author by id, with -1 and false as the other two arguments.
            @Override public void onAuthorClick(long id)                                 { controller.loadById(id, -1, false); }
            @Override public void onCollapseCommentsClick(CounterStateItem item, int pos) { controller.collapseComments(item, pos); }
            // The opened item must be an AbstractCommentItem, otherwise the cast throws
            // ClassCastException.
            @Override public void onOpenItem(int pos, MainListAdapter.TimestampedItem i) { controller.answerComment((AbstractCommentItem) i, pos); }
            @Override public void onLoadMoreCommentsClick(ExpandItem item, int pos)      {
                // The row is marked expanded and redrawn before loading starts, so its changed
                // state shows while more comments are fetched.
                item.setExpanded(true);
                controller.emitItemChanged(pos);
                controller.loadMoreComments(item, pos);
            }
        };
    }

    /**
     * Renaming and clearing tags do nothing. Each messenger click opens the matching link for the
     * number, and saving or loading tags only signal the controller.
     */
    public MainListAdapter.TagActionListener createNumberListener() {
        return new MainListAdapter.TagActionListener() {
            @Override public void onTagAdded(String number)      { controller.emitSearch(number); }
            @Override public void onWhatsappClick(String number) { controller.openWhatsappLink(number); }
            @Override public void onTelegramClick(String number) { controller.openTelegramLink(number); }
            @Override public void onTagSelected(String number)   { controller.saveSearch(number); }
            @Override public void onTagHidden(String text)       { controller.emitMessage(text); }
            @Override public void onViberClick(String url)       { controller.openViberLink(url); }
            @Override public void onTagRenamed(String value)     {}
            @Override public void onTagsCleared()                {}
            @Override public void onTagsSaved()                  { controller.emitEditorReady(); }
            @Override public void onTagsLoaded()                 { controller.emitHintShown(); }
        };
    }

    /**
     * Confirm shows the no-balance screen, dismiss emits the rating level, and each toggle passes
     * its new boolean straight through.
     */
    public ProfileToastContainerView.ToastCallbacks createToastListener() {
        return new ProfileToastContainerView.ToastCallbacks() {
            @Override public void onConfirm()              { controller.showNoBalance(); }
            @Override public void onDismiss()              { controller.emitRatingLevel(); }
            @Override public void onFirstToggle(boolean v)  { controller.setNumcyEnabled(v); }
            @Override public void onSecondToggle(boolean v) { controller.setProfileFlag(v); }
        };
    }

    /**
     * openScreen hands the screen index to emitPositionState. Each of the three request callbacks
     * selects one Section.
     */
    public ProfileTabsFragment.ProfileTabListener createProfileTabListener() {
        return new ProfileTabsFragment.ProfileTabListener() {
            @Override public void openScreen(int screen)   { controller.emitPositionState(screen); }
            @Override public void onDetailsRequested()     { controller.setSection(ProfileViewController.Section.Names); }
            @Override public void onCallsRequested()       { controller.setSection(ProfileViewController.Section.Calls); }
            @Override public void onInfoRequested()        { controller.setSection(ProfileViewController.Section.Info); }
        };
    }

    /**
     * Collapse emits show-comments, expand emits close-dialog, and a name click emits show-dialog.
     */
    public PersonViewProfile.ProfileListener createPersonViewListener() {
        return new PersonViewProfile.ProfileListener() {
            @Override public void onCollapse()    { controller.emitShowComments(); }
            @Override public void onNameClick()   { controller.emitShowDialog(); }
            @Override public void onExpand()      { controller.emitCloseDialog(); }
        };
    }

    public MainListAdapter.ContactActionListener createContactListener() {
        return new MainListAdapter.ContactActionListener() {
            @Override public void onMenuOpen()                                               { controller.openCallMenu(); }
            @Override public void onMenuClose()                                              { controller.refreshRequestStatus(); }
            @Override public void onTabSelected(int position)                                { controller.confirmReport(position); }
            // NO_NUMCY shows the no-balance screen, and every other state starts the report check
            // at pos, as in ProfileDialogManager.handleNumcyResult.
            @Override public void onItemSelected(NumcyBalanceDialog.NumcyState state, int pos) { if (state == NumcyBalanceDialog.NumcyState.NO_NUMCY) controller.showNoBalance(); else controller.startReportCheck(pos); }
            @Override public void onRefresh()                                                { controller.emitPositionState(0); }
            @Override public void onSearch(String number)                                    { controller.emitMessage(number); }
            // A page change starts the report check with no state test.
            @Override public void onPageChanged(int pos)                                     { controller.startReportCheck(pos); }
            @Override public void onAttachmentClick(NoteDao.NoteEntry note, int pos)         { controller.openNote(note, pos); }
            @Override public void onNumberCopy(String item)                                  { controller.emitHint(item); }
            @Override public void onSelectAll()                                              { controller.openWhatsapp(); }
            @Override public void onLongPress(int position)                                  { controller.declineReport(position); }
            // All four scheduling values are forwarded to showReportProgress in the same order.
            @Override public void onScheduleCall(int status, int idx, int gsId, ScreenState ds) { controller.showReportProgress(status, idx, gsId, ds); }
            @Override public void onContactClick(RequestItem item, int pos)                  { controller.emitItemChanged(pos); }
            @Override public void onShare(String number)                                     { controller.emitNoteDeleted(number); }
            @Override public void onCheckChanged(int pos, boolean newState)                  { controller.setAutoCheck(pos, newState); }
            // A null or empty note is not forwarded.
            @Override public void onBlock(String note)                                       { if (!TextUtils.isEmpty(note)) controller.emitNote(note); }
            @Override public void onDelete(int position)                                     { controller.reloadReport(position); }
        };
    }

    public MainListAdapter.AvatarActionListener createFooterListener() {
        return new MainListAdapter.AvatarActionListener() {
            @Override public void onAvatarClear()                  { controller.clearAlias(); }
            // openCurrentNote is called with no arguments, so the received entry is not passed on.
            @Override public void onNoteClick(NoteDao.NoteEntry note)    { controller.openCurrentNote(); }
        };
    }

    public ProfileToastContainerView.ToastActionListener createToastContainerListener() {
        return new ProfileToastContainerView.ToastActionListener() {
            @Override public void onTextAction(String text) {
                // The reload happens only while NetworkUtils.isOnline() is true, and the text
                // itself is not passed on.
                if (NetworkUtils.isOnline()) controller.reloadLastTarget();
            }
            @Override public void onAction() { controller.emitCopyEvent(); }
        };
    }

    public MainListAdapter.ReportActionListener createSmsListener() {
        return new MainListAdapter.ReportActionListener() {
            @Override public void onCallClick(String phoneNumber) {
                // send(true) marks this call path and send(false) marks the SMS path below. The
                // event goes out before the number is formatted.
                AnalyticsTracker.ProfileEvents.send(true);
                String formatted = PhoneNumberHelper.getInstance().formatNumber(phoneNumber);
                controller.emitSearch(formatted);
            }
            // Clearing the note clears the alias, the same as onAvatarClear in
            // createFooterListener.
            @Override public void onNoteCleared() { controller.clearAlias(); }
            @Override public void onSmsClick(String number, String comment) {
                AnalyticsTracker.ProfileEvents.send(false);
                // The list always carries exactly one number, and a null number is added as is.
                ArrayList<String> list = new ArrayList<>(1);
                list.add(number);
                controller.openNumbersDialog(list, comment, true);
            }
            @Override public void onReportCancel()  { controller.navigateNextProfile(); }
            // All four ban arguments pass unchanged to onPersonChanged.
            @Override public void onBanClick(boolean active, String number, int index, BoxItem item) {
                controller.onPersonChanged(active, number, index, item);
            }
            @Override public void onAddToContactsClick(String phoneNumber, String comment) {
                AnalyticsTracker.ProfileEvents.addToContacts();
                // Formatted the same way as in onCallClick before being passed on with the
                // comment.
                String formatted = PhoneNumberHelper.getInstance().formatNumber(phoneNumber);
                controller.emitCommentTag(formatted, comment);
            }
        };
    }

    /**
     * onPageEnd and onLoadMore both unlock more names, and onRetry and onClearAll both show the
     * dialog. A click likes the name at position, a swipe dislikes it, and a long press opens name
     * options with the bonus value.
     */
    public MainListAdapter.FriendsActionListener createHistoryListener() {
        return new MainListAdapter.FriendsActionListener() {
            @Override public void onPageStart()                  { controller.refreshRequestStatus(); }
            @Override public void onPageEnd()                    { controller.unlockMoreNames(); }
            @Override public void onLoadMoreNamesClick()         { controller.syncNamesAsync(); }
            @Override public void onItemClick(ThreadItem item, int position) { controller.likeName(item, position); }
            @Override public void onItemLongClick(ThreadItem item, int bonus) { controller.openNameOptions(item, bonus); }
            @Override public void onRetry()                      { controller.emitShowDialog(); }
            @Override public void onClearAll()                   { controller.emitShowDialog(); }
            @Override public void onLoadMore()                   { controller.unlockMoreNames(); }
            @Override public void onScrollTop()                  { controller.scheduleHeaderRefresh(); }
            @Override public void onItemSwipe(ThreadItem item, int position) { controller.dislikeName(item, position); }
            @Override public void onSelectMode()                 { controller.unlockNames(); }
        };
    }

    public TagView.TagClickListener createTagViewListener() {
        return this::handleTagClick;
    }
}
