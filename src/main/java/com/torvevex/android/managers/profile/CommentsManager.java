/*
 * Keeps the list model of a profile screen: a header section built from a Person2 profile and a
 * comments section built from CommentModel pages and their reply threads, joined by getItems into
 * one list. loadItems rebuilds both sections when the shown profile changes, running initItems and
 * then setComments. The selector methods (setEditTarget, setAnswerTarget, selectPosition and
 * others) set currentIndex, currentItem and mode. Later calls such as submitAnswer,
 * submitNewComment, deleteComment, loadMoreReplies and hasMoreReplies read that selection. Network
 * calls return Observables whose doOnNext or doOnCompleted hooks change the lists only after the
 * server succeeds. After release every list is null, so no other method may be called.
 */
package com.torvevex.android.managers.profile;

import app.adapters.MainListAdapter.ListItem;
import app.adapters.MainListAdapter.TimestampedItem;

import app.calls.Person2;
import app.calls.ScreenState;

import app.core.PreferenceStore;
import app.core.RemoteConfig;

import app.db.NoteDao;

import app.items.FriendsStateFactory;
import app.items.NeuroOwlReportPresenter;
import app.items.SpanItem;

import app.list.AbstractCommentItem;
import app.list.CommentFlags;
import app.list.CommentInfo;
import app.list.ContactItem;
import app.list.CounterItem;
import app.list.CounterStateItem;
import app.list.EmptyStateItem;
import app.list.ExpandItem;
import app.list.FooterItem;
import app.list.GroupItem;
import app.list.IntValueItem;
import app.list.PairItem;
import app.list.ProgressItem;
import app.list.RequestItem;
import app.list.SeparatorItem;
import app.list.StatusItem;
import app.list.TextItem;
import app.list.ThreadComment;
import app.list.TimedItem;

import app.styles.ActionType;
import app.styles.LikeType;

import app.util.AppPrefs;

import responses.ActionResponse;

import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonV11Model;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;

/**
 * Every index stored or returned for the comments section (currentIndex, pendingIndex, loadThread
 * positions) points into the items list, not into the joined list; selectPosition converts a
 * joined position into an items index.
 */
public class CommentsManager {

    /**
     * Holds the profile's number. loadItems uses it as a key to detect a change of profile,
     * requests use it when byProfileId is set, and setComments treats the value "Privatenumber"
     * specially.
     */
    private String profileId;
    /**
     * Holds the profile's local id, or 0 when it has none. It is the second key loadItems checks,
     * and it identifies the profile in getProfileComments, postComment and getCommentsPaged.
     */
    private long cursor;
    /**
     * isOwnProfile comes from isMyPerson. byProfileId comes from isNotificationsEnabled and
     * selects which API calls load and post comments. showPrivate sets the value given to the
     * CounterItem prompt.
     */
    private boolean isOwnProfile, byProfileId, showPrivate;
    /**
     * These flags mark that the comments list starts with entries outside the paged server list:
     * the own comment first, then the pinned one.
     */
    private boolean hasOwnComment = false, hasPinned = false;
    /**
     * totalCount is the profile's comment count and changes as own comments are added or removed.
     * loadedCount is the paging offset. pendingIndex is where the placeholder reply sits.
     * currentIndex is the selected row in items.
     */
    private int totalCount = 0, loadedCount = 0, pendingIndex = 0, currentIndex;
    /**
     * When false, buildItems returns only the header rows; addStatusItem clears it for some
     * profile views.
     */
    private boolean showComments = true;

    private ApiClient api;
    private PreferenceStore userSession;

    /**
     * Raw models in the same order buildCommentItems used: own comment, pinned comment, then
     * loaded pages.
     */
    private ArrayList<CommentModel> comments;

    private List<ListItem> headerItems, items;
    private AbstractCommentItem currentItem;
    private InputMode mode = InputMode.NEW;

    /**
     * profileId stays null until the first loadItems; TextUtils.isEmpty treats that as empty, so
     * the first load always rebuilds.
     */
    public CommentsManager(ApiClient apiClient, PreferenceStore userSession) {
        this.api = apiClient;
        this.userSession = userSession;
        this.comments = new ArrayList<>();
        this.items = new ArrayList<>();
        this.headerItems = new ArrayList<>();
    }

    /**
     * Returns the profile view name. The value "FROM_CONFIG", matched in any case, is replaced by
     * the full state from RemoteConfig. The result is null when the profile or its view is null.
     */
    private String resolveSource(Person2 profile) {
        if (profile == null) return null;
        String s = profile.getProfileView();
        return (s == null) ? null
                : s.equalsIgnoreCase("FROM_CONFIG") ? RemoteConfig.getInstance().getProfileFullState() : s;
    }

    /**
     * Returns a new list on each call, with header rows first and comment rows after them. Adding
     * to or removing from the result leaves headerItems and items unchanged.
     */
    private List<ListItem> buildItems() {
        List<ListItem> response = headerItems.stream().map(ListItem::getSource).collect(Collectors.toList());
        if (showComments) {
            response.addAll(items.stream().map(ListItem::getSource).collect(Collectors.toList()));
        }
        return response;
    }

    private void addLoaded(int count) {
        loadedCount += count;
    }

    /**
     * Adds the bio as a text row only when it is non-empty and the profile's local id differs from
     * the own id stored in AppPrefs.
     */
    private void addNumberItem(Person2 profile) {
        if (!TextUtils.isEmpty(profile.getBio()) && profile.getLocalId() != AppPrefs.getOwnProfileId()) {
            headerItems.add(new TextItem(profile.getBio()));
        }
    }

    /**
     * The factory may return null for a profile; in that case no row is added.
     */
    private void addExtraItem(Person2 profile, FriendsStateFactory presenter) {
        ListItem item = presenter.createState(profile);
        if (item != null) {
            headerItems.add(item);
        }
    }

    /**
     * Skipped for the own profile and for private numbers. With notifications enabled the row is
     * added even when the note is null; with them disabled it needs a note with non-empty text.
     */
    private void addDescriptionItem(Person2 profile) {
        if (!profile.isMyPerson() && !profile.isPrivateNumber()) {
            NoteDao.NoteEntry note = profile.getNote();
            if (profile.isNotificationsEnabled() || (!profile.isNotificationsEnabled()
                    && profile.getNote() != null && !TextUtils.isEmpty(profile.getNote().getText()))) {
                headerItems.add(new StatusItem(note, profile.isNotificationsEnabled()));
            }
        }
    }

    // Own and pinned comments are not counted as loaded items.
    private void updateLoadedCount() {
        // Example: 17 models with both own and pinned entries give 15, which becomes the offset
        // for the next page request.
        loadedCount = comments.size();
        if (loadedCount > 0) {
            if (hasOwnComment) {
                loadedCount--;
            }
            if (hasPinned) {
                loadedCount--;
            }
        }
        // Keeps the offset at zero or above, for instance when only one model exists but both
        // flags are set.
        if (loadedCount < 0) {
            loadedCount = 0;
        }
    }

    /**
     * The presenter may return null, and then nothing is added.
     */
    private void addTagItem(Person2 profile, NeuroOwlReportPresenter reportPresenter) {
        ListItem item = reportPresenter.buildState(profile.getNeuroOwlModel());
        if (item != null) {
            headerItems.add(item);
        }
    }

    /**
     * Views BASIC, WEB and CANCELED, matched in any case, hide the comments section; the first two
     * also add a row. For any other view, a calls count above zero adds a timed row, with the
     * device date converted from seconds to milliseconds.
     */
    private void addStatusItem(Person2 profile) {
        String name = resolveSource(profile);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.equalsIgnoreCase("BASIC")) {
            showComments = false;
            headerItems.add(new SeparatorItem());
        } else if (name.equalsIgnoreCase("WEB")) {
            showComments = false;
            headerItems.add(new PairItem(profile.getCommentsCount(), profile.getContactsCount(), profile.getProfileName()));
        } else if (name.equalsIgnoreCase("CANCELED")) {
            showComments = false;
        } else if (profile.getCallsCount() > 0) {
            int textId = getStatusTextRes(profile.getCallsCount());
            long milliseconds = profile.getDeviceDate() * 1000L;
            headerItems.add(new TimedItem(milliseconds, textId));
        }
    }

    /**
     * replaceHeaderItem builds the same GroupItem, so these two argument lists must stay in step.
     */
    private void addHeaderItem(Person2 mProfile) {
        headerItems.add(new GroupItem(
                mProfile.getTagList(),
                mProfile.getNumber(),
                mProfile.getMyTagIndex(),
                mProfile.getCommentsCount(),
                mProfile.getContactsCount(),
                mProfile.isUnwanted(),
                mProfile.isVerified(),
                mProfile.isPro(),
                mProfile.isManyCalls(),
                mProfile.isSpy()
        ));
    }

    private void onTextChanged(String text) {
        applyEditedText(text);
    }

    private void onAnswerSaved(String answer) {
        saveAnswer(answer);
    }

    /**
     * updateDislikeCount runs before toggleDislike, so it sees the state from before the toggle.
     */
    private static void unlikeComment(AbstractCommentItem item) {
        item.updateDislikeCount();
        item.toggleDislike();
    }

    /**
     * As with dislikes, the like count is updated before the flag flips, so the count step sees
     * the old state.
     */
    private static void onLikeToggled(AbstractCommentItem item) {
        item.updateLikeCount();
        item.toggleLike();
    }

    /**
     * The parameter shadows the field, which is why the field is reached through this. The last
     * row, the trailing expand or progress row added by setComments or by an earlier page, is
     * dropped first, and ExpandItem is added back only while more remain. Example: totalCount 40
     * with 30 models loaded ends with ExpandItem.
     */
    private void onCommentsLoaded(List<CommentModel> items) {
        if (!this.items.isEmpty()) {
            this.items.remove(this.items.size() - 1);
        }
        if (items != null && !items.isEmpty()) {
            this.comments.addAll(items);
            this.items.addAll(buildCommentItems(items));
            this.addLoaded(items.size());
        }
        if (totalCount > comments.size()) {
            this.items.add(new ExpandItem(false));
        }
    }

    /**
     * position was captured in loadThread before the request, so any insertion or removal in items
     * during the request shifts the rows this method writes.
     */
    private void onThreadLoaded(CounterStateItem counterItem, int position, boolean addHeader, List<CommentModel> replies) {
        // Finds the parent comment by matching timestamps and grows both its size and its count by
        // the number of replies received.
        for (ListItem existingItem : items) {
            if (existingItem instanceof TimestampedItem &&
                    ((TimestampedItem) existingItem).getTimestamp() == counterItem.getTimestamp()) {
                ThreadComment item = (ThreadComment) existingItem;
                long threadSize = item.getThreadSize() + replies.size();
                item.setThreadSize(threadSize);
                item.setThreadCount(threadSize);
                break;
            }
        }

        // Replies are numbered from the counter's count. Example: count 2 and three replies give
        // versions 2, 3 and 4.
        List<ListItem> replyItems = buildReplies(replies, counterItem.getCount());
        if (replyItems.size() > 0) {
            ((CommentFlags) replyItems.get(replyItems.size() - 1)).setEnabled(true);
            CounterStateItem update = counterItem.getSourceState();
            update.setActive(false);
            if (replyItems.size() != counterItem.getVersion()) {
                update.setVersion(replyItems.size());
            }
            // The counter slot takes an inactive copy of its source state, and the replies are
            // inserted in front of it, so the counter ends up after them. With addHeader, the row
            // just before the inserted block is removed.
            items.set(position, update);
            items.addAll(position, replyItems);
            if (addHeader) {
                items.remove(position - 1);
            }
        } else {
            // With no replies, the row before the counter is replaced by a copy (enabled, or
            // marked as having no thread) and the counter row is removed.
            if (items.get(position - 1) instanceof CommentFlags) {
                CommentFlags item = ((CommentFlags) items.get(position - 1)).duplicate();
                item.setEnabled(true);
                items.set(position - 1, item);
            } else if (items.get(position - 1) instanceof ThreadComment) {
                ThreadComment item = (ThreadComment) ((ThreadComment) items.get(position - 1)).duplicate();
                item.setHasThread(false);
                items.set(position - 1, item);
            }
            items.remove(position);
        }
    }

    /**
     * Collapses a loaded block: the version rows just before the counter are removed. Example: a
     * counter at 10 with version 3 loses rows 7 to 9 and moves to 7.
     */
    private void loadThreadItems(int position, CounterStateItem source, Subscriber<? super Void> subscriber) {
        int startIndex = position - (int) source.getVersion();
        CounterStateItem target = source.getSourceState();
        // The counter becomes active again, which is the opposite of onThreadLoaded.
        target.setActive(true);
        items.set(position, target);

        // The removal is skipped when version is larger than position; the counter is still
        // swapped.
        if (startIndex >= 0 && position < items.size()) {
            items.subList(startIndex, position).clear();
        }

        try {
            for (ListItem it : items) {
                if (it instanceof TimestampedItem &&
                        ((TimestampedItem) it).getTimestamp() == source.getTimestamp()) {
                    ThreadComment item = (ThreadComment) it;
                    // The parent's size is reset to the counter's count. A failed cast in this
                    // search goes to onError instead of completing.
                    item.setThreadSize(source.getCount());
                    break;
                }
            }
        } catch (Exception e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onCompleted();
    }

    private void onNewCommentSaved(String text, Long value) {
        insertOwnComment(text, value);
    }

    private void onCommentUpdated(String text, Long value) {
        updateOwnCommentState(value, text);
    }

    private void onPostError(Throwable throwable) {
        removePending();
    }

    /**
     * Unlike applyEditedText, this updates only the row, not the comments list. Timestamps are in
     * seconds.
     */
    private void saveAnswer(String answer) {
        currentItem.setText(answer);
        currentItem.setUpdatedAt(System.currentTimeMillis() / 1000);
    }

    /**
     * Acts only when the selection is a ThreadComment. On the own profile the comment is hidden
     * with "PROFILE_OWNER"; a comment with a thread is hidden with "AUTHOR" so its replies stay.
     */
    private void removeOwnComment() {
        if (currentItem instanceof ThreadComment) {
            AbstractCommentItem item = (AbstractCommentItem) items.get(currentIndex);
            if (isOwnProfile) {
                item.setHiddenBy("PROFILE_OWNER");
            } else if (!((ThreadComment) item).isHasThread()) {
                // Relies on the own comment being at index 0 of comments. The row becomes a
                // CounterItem prompt (1 when showPrivate, otherwise -1), so the user can write
                // again.
                comments.remove(0);
                items.remove(currentIndex);
                items.add(currentIndex, new CounterItem(showPrivate ? 1 : -1));
                hasOwnComment = false;
                totalCount--;
                // When the last comment is gone, the count row at index 0 shows 0 and an empty
                // state row is appended.
                if (totalCount == 0) {
                    if (items.get(0) instanceof IntValueItem) {
                        ((IntValueItem) items.get(0)).setValue(0);
                    }
                    items.add(new EmptyStateItem());
                }
            } else {
                item.setHiddenBy("AUTHOR");
            }
        }
    }

    /**
     * Needs the own comment at index 0 of comments and a selected row; both are changed so that
     * they agree.
     */
    private void applyEditedText(String text) {
        comments.get(0).setText(text);
        currentItem.setText(text);
        currentItem.setUpdatedAt(System.currentTimeMillis() / 1000);
    }

    /**
     * Puts the new own comment at index 0 of comments and swaps the first CounterItem row for it.
     * The count row at index 0 is rebuilt with the incremented total, and any empty state row is
     * removed.
     */
    private void insertOwnComment(String text, long id) {
        hasOwnComment = true;
        CommentModel item = new CommentModel();
        item.setId(id);
        item.setText(text);
        item.setProfileId(userSession.getOwnProfileId());
        item.setCreatedAtTimestamp(System.currentTimeMillis() / 1000);
        item.setAvatar(userSession.getProfileMyAvatar());
        item.setFirstName(userSession.getString(PreferenceStore.PrefKey.USER_NAME, ""));
        ThreadComment commentItem = new ThreadComment();
        commentItem.bind(item, userSession.getOwnProfileId());
        comments.add(0, item);
        // When no CounterItem exists, position stays 0, and row 0 is the one replaced.
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CounterItem) {
                position = i;
                break;
            }
        }
        items.remove(position);
        items.add(position, commentItem);
        totalCount++;
        // Every empty state row goes, because a comment now exists.
        items.removeIf(it -> it instanceof EmptyStateItem);
        if (items.get(0) instanceof IntValueItem) {
            items.remove(0);
            items.add(0, new IntValueItem(totalCount));
        }
    }

    /**
     * A model with id -1 becomes a CommentInfo row with no replies. Any other model becomes a
     * ThreadComment followed by its inline replies, numbered from 0.
     */
    private List<ListItem> buildCommentItems(List<CommentModel> items) {
        List<ListItem> result = new ArrayList<>();
        for (CommentModel item : items) {
            if (item.getId() == -1L) {
                CommentInfo descItem = new CommentInfo();
                descItem.bindComment(item);
                result.add(descItem);
            } else {
                ThreadComment commentItem = new ThreadComment();
                commentItem.bind(item, userSession.getOwnProfileId());
                result.add(commentItem);
                if (item.getThreadCount() > 0 && item.getThread() != null) {
                    result.addAll(buildReplies(item.getThread(), 0));
                    // The last inline reply is enabled only when the whole thread arrived inline.
                    if (item.getThreadCount() == item.getThread().size()) {
                        ((CommentFlags) result.get(result.size() - 1)).setEnabled(true);
                    }
                    // Example: thread count 5 with 2 inline replies adds an active counter with
                    // count 3 and version 2 after them.
                    long count = item.getThreadCount() - item.getThread().size();
                    if (count > 0) {
                        result.add(new CounterStateItem(item.getId(), count, item.getThread().size(), true));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only CommentFlags rows are marked; other selections are left as they are.
     */
    private void markMessageStatus() {
        if (currentItem instanceof CommentFlags) {
            currentItem.setHiddenBy("MESSAGE");
        }
    }

    /**
     * version is base plus the position in the page, which gives each reply a running number
     * inside its thread.
     */
    private List<ListItem> buildReplies(List<CommentModel> replies, int base) {
        List<ListItem> replyItems = new ArrayList<>();
        for (int i = 0; i < replies.size(); i++) {
            CommentModel reply = replies.get(i);
            CommentFlags flags = new CommentFlags();
            flags.bind(reply, userSession.getOwnProfileId());
            flags.setVersion(base + i);
            replyItems.add(flags);
        }
        return replyItems;
    }

    /**
     * The row is updated only after the request completes, so a failed request leaves the old
     * text.
     */
    private Observable<Void> sendAnswerRequest(String text) {
        return api.updateComment(currentItem.getTimestamp(), text)
                .doOnCompleted(() -> onAnswerSaved(text));
    }

    /**
     * Runs when the server returns the new reply's id. When the thread is not fully loaded it
     * stops, leaving the placeholder from addPendingComment in place.
     */
    private void updateOwnCommentState(long id, String text) {
        if (currentItem instanceof ThreadComment) {

            ThreadComment item = (ThreadComment) items.get(currentIndex);
            if (item.getThreadCount() > item.getThreadSize()) {
                return;
            }
            CommentModel commentModel = new CommentModel();
            commentModel.setId(id);
            commentModel.setText(text);
            commentModel.setProfileId(userSession.getOwnProfileId());

            long createdAt = System.currentTimeMillis() / 1000;
            commentModel.setCreatedAtTimestamp(createdAt);
            commentModel.setUpdatedAtTimestamp(createdAt);
            commentModel.setAvatar(userSession.getProfileMyAvatar());
            commentModel.setFirstName(userSession.getString(PreferenceStore.PrefKey.USER_NAME, ""));

            CommentFlags commentFlags = new CommentFlags();
            commentFlags.bind(commentModel, userSession.getOwnProfileId());
            commentFlags.setEnabled(true);
            // The new reply's version is the thread count before the increment on the copy below.
            commentFlags.setVersion(item.getThreadCount());

            ThreadComment itemCopy = (ThreadComment) item.duplicate();
            if (item.getThreadCount() > 0) {
                // The reply that was last until now is disabled, because only the last reply of a
                // thread is enabled.
                CommentFlags last = ((CommentFlags) items.get(currentIndex + (int) item.getThreadSize())).duplicate();
                last.setEnabled(false);
                items.set(currentIndex + (int) item.getThreadSize(), last);
            } else {
                itemCopy.setHasThread(true);
            }
            itemCopy.incrementThreadCount();
            itemCopy.incrementThreadSize();
            items.set(currentIndex, itemCopy);
            // The slot at currentIndex + threadSize + 1 is the placeholder position
            // addPendingComment used, so it is overwritten rather than inserted. Example: parent
            // at 4 with size 2 disables row 6, fills row 7 and bumps a counter at row 8.
            items.set(currentIndex + (int) item.getThreadSize() + 1, commentFlags);

            if (items.size() > currentIndex + (int) item.getThreadSize() + 2
                    && items.get(currentIndex + (int) item.getThreadSize() + 2) instanceof CounterStateItem) {
                CounterStateItem nextItem = (CounterStateItem) items.get(currentIndex + (int) item.getThreadSize() + 2);
                nextItem.incrementVersion();
            }
        }
    }

    /**
     * Removes the placeholder when the post fails; it relies on no rows having been added or
     * removed before it since addPendingComment.
     */
    private void removePending() {
        items.remove(pendingIndex);
    }

    /**
     * Swaps the first ContactItem for a progress-state copy and returns its header index, or -1
     * when there is none.
     */
    public int setProgressItem() {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof ContactItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ContactItem item = new ContactItem();
            item.setPrimaryPhone(ScreenState.PROGRESS);
            item.setPosition(100);
            headerItems.remove(index);
            headerItems.add(index, item);
        }
        return index;
    }

    public void setShowPrivate(boolean showPrivate) {
        this.showPrivate = showPrivate;
    }

    public InputMode getMode() {
        return mode;
    }

    /**
     * Delegates to the presenter; the call may consume a pending state there, so it should not be
     * repeated casually.
     */
    public boolean isBlocked(NeuroOwlReportPresenter presenter) {
        return presenter.consumePendingFirst();
    }

    public List<ListItem> getItems() {
        return buildItems();
    }

    /**
     * Returns the header index that was rebuilt, or -1 when there is no GroupItem.
     */
    public int replaceHeaderItem(Person2 profile) {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof GroupItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            headerItems.remove(index);
            headerItems.add(index, new GroupItem(
                    profile.getTagList(),
                    profile.getNumber(),
                    profile.getMyTagIndex(),
                    profile.getCommentsCount(),
                    profile.getContactsCount(),
                    profile.isUnwanted(),
                    profile.isVerified(),
                    profile.isPro(),
                    profile.isManyCalls(),
                    profile.isSpy()
            ));
        }
        return index;
    }

    /**
     * A StatusItem is built even when there is no slot for it; in that case it is dropped and
     * nothing changes.
     */
    public void replaceAnswerItem(Person2 profile) {
        ListItem item = new StatusItem(profile.getNote(), profile.isNotificationsEnabled());
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof StatusItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            headerItems.remove(index);
            headerItems.add(index, item);
        }
    }

    /**
     * Appends to comments and does not clear it; loadItems clears it first. A null page list
     * clears everything, including the own and pinned comments just added.
     */
    public void setComments(List<CommentModel> comments, CommentModel myComment,
                            PersonV11Model.PinnedComment pinnedComment,
                            String partialName, boolean isSpy) {
        // The prompt value defaults to 1; it becomes 2 for "Privatenumber" and -1 when private
        // comments are not shown.
        int targetValue = 1;
        if (myComment != null && myComment.getId() > 0) {
            this.comments.add(myComment);
            hasOwnComment = true;
        } else {
            hasOwnComment = false;
        }
        if (pinnedComment != null && !pinnedComment.getText().isEmpty()) {
            this.comments.add(new CommentModel(pinnedComment.getText(), pinnedComment.getCreatedAtTimestamp(),
                    pinnedComment.getName(), pinnedComment.getAvatar()));
            hasPinned = true;
        } else {
            hasPinned = false;
        }
        if (comments != null) {
            this.comments.addAll(comments);
        } else {
            this.comments.clear();
        }
        this.items = buildCommentItems(this.comments);
        // On another user's profile, a partial name adds a FooterItem. Otherwise a CounterItem
        // prompt is added when the user has no own comment and the profile is not a spy.
        if (!isOwnProfile) {
            if (partialName != null) {
                this.items.add(0, new FooterItem());
            } else if (!hasOwnComment) {
                if (profileId.equals("Privatenumber")) {
                    targetValue = 2;
                } else if (!showPrivate) {
                    targetValue = -1;
                }
                if (!isSpy) {
                    this.items.add(0, new CounterItem(targetValue));
                }
            }
        }
        // The count row is inserted last at index 0, so it always comes before the footer or
        // prompt; insertOwnComment and removeOwnComment look for it there.
        items.add(0, new IntValueItem(totalCount));
        if (totalCount > 0) {
            // comments.size includes the own and pinned entries. Example: totalCount 20 with 16
            // models adds ExpandItem. onCommentsLoaded later removes whichever trailing row is
            // here.
            if (this.comments.size() != this.totalCount) {
                this.items.add(new ExpandItem(false));
            } else {
                this.items.add(new ProgressItem());
            }
        } else {
            this.items.add(new EmptyStateItem());
            this.items.add(new ProgressItem());
        }
        this.updateLoadedCount();
    }

    /**
     * The GroupItem is always first and the status rows always last; tab visibility only moves the
     * tag row before or after the description and number rows.
     */
    public void initItems(Person2 profile, FriendsStateFactory presenter,
                          NeuroOwlReportPresenter reportPresenter, ProfileTabs tabs) {
        this.addHeaderItem(profile);
        if (tabs.isVisible()) {
            this.addDescriptionItem(profile);
            this.addNumberItem(profile);
            this.addTagItem(profile, reportPresenter);
            this.addExtraItem(profile, presenter);
        } else {
            this.addTagItem(profile, reportPresenter);
            this.addDescriptionItem(profile);
            this.addNumberItem(profile);
            this.addExtraItem(profile, presenter);
        }
        this.addStatusItem(profile);
    }

    /**
     * Expects the counter at currentIndex + threadSize + 2. Example: parent at 4 with size 3 reads
     * row 9, and the cast fails when another row is there.
     */
    public Observable<List<CommentModel>> loadMoreReplies() {
        ThreadComment item = (ThreadComment) items.get(currentIndex);
        int indexOfCounter = currentIndex + (int) item.getThreadSize() + 2;
        return loadThread((CounterStateItem) items.get(indexOfCounter), true);
    }

    /**
     * The selection changes only for an index above 0; at 0 or when the item is missing, the
     * previous currentItem stays while currentIndex changes.
     */
    public void setAnswerTarget(AbstractCommentItem item) {
        mode = InputMode.ANSWER;
        this.currentIndex = this.items.indexOf(item);
        if (currentIndex > 0) {
            this.currentItem = (AbstractCommentItem) this.items.get(currentIndex);
        }
    }

    public void setEditTarget(int position) {
        mode = InputMode.EDIT;
        this.currentIndex = position;
        this.currentItem = (AbstractCommentItem) this.items.get(position);
    }

    /**
     * An item missing from items gives index -1, and get(-1) throws.
     */
    public void setEditTargetItem(AbstractCommentItem item) {
        mode = InputMode.EDIT;
        this.currentIndex = this.items.indexOf(item);
        this.currentItem = (AbstractCommentItem) this.items.get(currentIndex);
    }

    public void selectItem(AbstractCommentItem item) {
        this.currentIndex = this.items.indexOf(item);
        this.currentItem = (AbstractCommentItem) this.items.get(currentIndex);
    }

    /**
     * Converts a joined list position by subtracting the header rows and one more. Example: with 4
     * headers, position 7 selects index 2. Returns whether that comment is the user's own.
     */
    public boolean selectPosition(int position) {
        this.currentIndex = position - this.headerItems.size() - 1;
        this.currentItem = (AbstractCommentItem) this.items.get(currentIndex);
        return currentItem.isOwn();
    }

    public void setItemIndex(AbstractCommentItem currentItem, int index) {
        currentItem.addCommentUp(index);
    }

    /**
     * Every later call, reset included, throws because the lists and the client are null.
     */
    public void release() {
        this.api = null;
        this.userSession = null;
        this.comments = null;
        this.items = null;
        this.headerItems = null;
        this.currentItem = null;
        this.totalCount = 0;
        this.loadedCount = 0;
        this.pendingIndex = 0;
    }

    /**
     * The request removes or adds the dislike depending on the current state; the local toggle
     * runs only after it completes.
     */
    public Observable<BaseV2Model<ActionResponse>> dislikeComment(AbstractCommentItem info) {
        return api.reportCall(info.getTimestamp(), info.isDisliked() ? ActionType.REMOVE : ActionType.ADD, LikeType.DISLIKE, 0)
                .doOnCompleted(() -> unlikeComment(info));
    }

    public Observable<BaseV2Model<ActionResponse>> likeComment(AbstractCommentItem info) {
        return api.reportCall(info.getTimestamp(), info.isLiked() ? ActionType.REMOVE : ActionType.ADD, LikeType.LIKE, 0)
                .doOnCompleted(() -> onLikeToggled(info));
    }

    /**
     * Requests pages of 15, offset by loadedCount. The own profile and profiles keyed by number
     * use profile-id endpoints; otherwise the local id is used.
     */
    public Observable<List<CommentModel>> loadComments() {
        Observable<List<CommentModel>> request;
        if (byProfileId) {
            if (isOwnProfile) {
                request = api.getMyComments(15, loadedCount);
            } else {
                request = api.getInterestingComments(profileId, 15, loadedCount);
            }
        } else {
            request = api.getProfileComments(cursor, 15, loadedCount);
        }
        return request.doOnNext(this::onCommentsLoaded);
    }

    /**
     * The counter's position is read now and used when the response arrives.
     */
    public Observable<List<CommentModel>> loadThread(CounterStateItem counterItem, boolean addHeader) {
        Observable<List<CommentModel>> request = api.getCommentsPaged(counterItem.getTimestamp(),
                byProfileId ? profileId : null,
                cursor,
                counterItem.getCount(),
                counterItem.getVersion());
        int position = items.indexOf(counterItem);
        return request.doOnNext((items) -> onThreadLoaded(counterItem, position, addHeader, items));
    }

    /**
     * Inserts a placeholder reply under the selected parent before the server answers. The last
     * constructor argument is true when all replies are loaded, and the version is the parent's
     * thread size plus one.
     */
    public void addPendingComment() {
        try {
            ThreadComment item = (ThreadComment) items.get(currentIndex);
            CommentFlags flags = new CommentFlags(true, userSession.getString(PreferenceStore.PrefKey.USER_NAME, ""),
                    userSession.getProfileMyAvatar(), System.currentTimeMillis() / 1000, item.getThreadCount() <= item.getThreadSize());
            flags.setVersion(item.getThreadSize() + 1);

            ThreadComment itemCopy = (ThreadComment) item.duplicate();
            // When replies are shown, the current last one is disabled; otherwise the parent is
            // marked as having a thread.
            if (item.getThreadCount() > 0 && item.getThreadSize() > 0) {
                CommentFlags last = ((CommentFlags) items.get(currentIndex + (int) item.getThreadSize())).duplicate();
                last.setEnabled(false);
                items.set(currentIndex + (int) item.getThreadSize(), last);
            } else if (!itemCopy.isHasThread()) {
                itemCopy.setHasThread(true);
                items.set(currentIndex, itemCopy);
            }
            pendingIndex = currentIndex + (int) item.getThreadSize() + 1;
            items.add(pendingIndex, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any digit rejects the text, and so does an empty string. Example: "call me 5" returns false.
     * A null argument throws.
     */
    public boolean isValidText(String mMessage) {
        if (mMessage.matches(".*\\d+.*")) {
            return false;
        }
        return !mMessage.isEmpty();
    }

    /**
     * True only for a ThreadComment selection whose count is above its loaded size.
     */
    public boolean hasMoreReplies() {
        boolean hasMoreReplies = false;
        if (currentItem instanceof ThreadComment) {
            ThreadComment current = (ThreadComment) items.get(currentIndex);
            hasMoreReplies = current.getThreadCount() > current.getThreadSize();
        }
        return hasMoreReplies;
    }

    /**
     * Clears the selection; NEW mode has no current item.
     */
    public void setNewTarget(int position) {
        mode = InputMode.NEW;
        this.currentIndex = position;
        this.currentItem = null;
    }

    /**
     * Counts and flags are kept. Because profileId becomes empty and cursor 0, the next loadItems
     * rebuilds for any profile.
     */
    public void reset() {
        this.profileId = "";
        this.cursor = 0L;
        this.items.clear();
        this.headerItems.clear();
        this.comments.clear();
        this.currentItem = null;
        this.showComments = true;
    }

    public void setNewTargetItem(CounterItem item) {
        mode = InputMode.NEW;
        this.currentIndex = this.items.indexOf(item);
        this.currentItem = null;
    }

    /**
     * Rebuilds only when the number differs (or none is stored) and the local id is 0 or differs
     * from cursor; otherwise the cached rows are returned. Example: reopening the same number
     * returns the existing list.
     */
    public List<ListItem> loadItems(Person2 profile,
                                    FriendsStateFactory presenter,
                                    NeuroOwlReportPresenter reportPresenter,
                                    ProfileTabs tabs) {
        if ((TextUtils.isEmpty(profileId) || !profileId.equalsIgnoreCase(profile.getNumber()))
                && (profile.getLocalId() == 0 || profile.getLocalId() != cursor)) {
            headerItems.clear();
            items.clear();
            comments.clear();
            showComments = true;

            profileId = profile.getNumber();
            cursor = (profile.getLocalId() != 0) ? profile.getLocalId() : 0L;
            isOwnProfile = profile.isMyPerson();
            totalCount = profile.getCommentsCount();
            byProfileId = profile.isNotificationsEnabled();
            this.initItems(profile, presenter, reportPresenter, tabs);
            this.setComments(profile.getComments(), profile.getMyComment(), profile.getPinnedComment(), profile.getPartialName(), profile.isSpy());
            return buildItems();
        }
        return buildItems();
    }

    /**
     * The collapse runs on the subscriber's thread at subscription time, using the position
     * captured now.
     */
    public Observable<Void> collapseThread(CounterStateItem counterItem) {
        int position = items.indexOf(counterItem);
        return Observable.create(subscriber -> loadThreadItems(position, counterItem, subscriber));
    }

    /**
     * Posts a top-level comment by number or by local id. Each emitted id inserts the own comment
     * in place of the prompt row.
     */
    public Observable<Long> addTag(String mMessage) {
        Observable<Long> request;
        if (byProfileId) {
            request = api.postCommentByPhone(profileId, mMessage);
        } else {
            request = api.postComment(cursor, mMessage);
        }
        return request.doOnNext((value) -> onNewCommentSaved(mMessage, value));
    }

    /**
     * Unchanged text gives an empty Observable with no request. View kind 102 goes through
     * updateComment; other kinds use editCommentV6, which also updates comments[0].
     */
    public Observable<Void> submitAnswer(String mMessage) {
        if (mMessage.equals(currentItem.getText())) {
            return Observable.empty();
        }
        if (currentItem.getViewKind() == 102) {
            return sendAnswerRequest(mMessage);
        } else {
            return api.editCommentV6(currentItem.getTimestamp(), mMessage)
                    .doOnCompleted(() -> onTextChanged(mMessage));
        }
    }

    /**
     * The placeholder is added at once, before subscription. Success replaces it and an error
     * removes it, so an Observable that is never subscribed leaves it in the list.
     */
    public Observable<Long> submitNewComment(String mMessage) {
        addPendingComment();
        return api.postCommentByProfileId(currentItem.getTimestamp(), mMessage)
                .doOnNext(value -> onCommentUpdated(mMessage, value))
                .doOnError(this::onPostError);
    }

    /**
     * Returns the first CounterItem index in items, or -1.
     */
    public int findPendingIndex() {
        int targetIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CounterItem) {
                targetIndex = i;
                break;
            }
        }
        return targetIndex;
    }

    /**
     * The row changes only after the request completes: a 102 row is marked hidden, any other row
     * goes through removeOwnComment.
     */
    public Observable<Void> deleteComment() {
        if (currentItem.getViewKind() == 102) {
            return api.removeFriend(currentItem.getTimestamp())
                    .doOnCompleted(this::markMessageStatus);
        } else {
            return api.deleteComment(currentItem.getTimestamp())
                    .doOnCompleted(this::removeOwnComment);
        }
    }

    /**
     * Returns null when the header has no ContactItem.
     */
    public SpanItem buildContactSpan(NeuroOwlReportPresenter presenter) {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof ContactItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            ContactItem item = (ContactItem) headerItems.get(index);
            return new SpanItem(index, presenter.getCount(), presenter.getLimit(), item.getPrimaryPhone());
        }
        return null;
    }

    /**
     * Returns the own comment when hasOwnComment is set, otherwise the pinned or first page entry.
     */
    public CommentModel getFirstComment() {
        return !comments.isEmpty() ? comments.get(0) : null;
    }

    /**
     * Replaces the first RequestItem; returns its index, or -1 when nothing changed.
     */
    public int replaceRatingItem(ListItem item) {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof RequestItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            headerItems.remove(index);
            headerItems.add(index, item);
        }
        return index;
    }

    /**
     * Returns the index of the first own comment row in items, or -1.
     */
    public int findLikedIndex() {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            ListItem it = items.get(i);
            if (it instanceof AbstractCommentItem) {
                AbstractCommentItem item = (AbstractCommentItem) it;
                if (item.isOwn()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public int replaceProgressItem(ContactItem item) {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof ContactItem) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            headerItems.remove(index);
            headerItems.add(index, item);
        }
        return index;
    }

    public int findRatingIndex() {
        int index = -1;
        for (int i = 0; i < headerItems.size(); i++) {
            if (headerItems.get(i) instanceof StatusItem) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * No search is done; the index must already be valid, or remove throws.
     */
    public void setProgressAt(ContactItem item, int index) {
        headerItems.remove(index);
        headerItems.add(index, item);
    }

    /**
     * Only 1, 2 and 3 have their own strings; every other value, 0 and negatives included, falls
     * to the last one. addStatusItem calls it only with counts above zero.
     */
    private int getStatusTextRes(int value) {
        if (value == 1) {
            return R.string.profile_status_0;
        } else if (value == 2) {
            return R.string.profile_status_1;
        } else if (value == 3) {
            return R.string.profile_status_2;
        } else {
            return R.string.profile_status_4;
        }
    }

    /**
     * Set by the target selectors; NEW is the starting value.
     */
    protected enum InputMode {NEW, EDIT, ANSWER}

}
