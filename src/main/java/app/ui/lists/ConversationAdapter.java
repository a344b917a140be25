/*
 * Shows SMS thread summaries with swipe actions, multi-selection and paged loading. Binding gives
 * non-pinned rows swipe and click handlers; pinned rows only open the important screen.
 * selectedIds, keyed by message id like getItemId, is changed by toggleSelection, onItemLongClick
 * and setSelectionMode, which broadcast SMS_MASS_SELECTION open or close. blockSelectedNumbers and
 * deleteSelected turn the selection into repository or network calls. For type-2 messages, each
 * bind subscribes to buildBlockedStatus, whose results toggle sendError, until unsubscribeAll.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;

import app.dialogs.BanDialog;
import app.dialogs.CountdownDialog;

import app.calls.Person2;
import app.calls.ThreadSummary;

import app.core.AppCore;
import app.core.AvatarRenderer;
import app.core.NetworkGateway;
import app.core.SmsRepository;

import app.ui.binding.ChatHistoryItemBinding;

import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DateUtils2;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;

import events.BlockRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adapter for conversation thread list display.
 * Handles swipe gestures, selection mode and blocking.
 */
public class ConversationAdapter extends BaseCursorAdapter<ThreadSummary, ConversationAdapter.ConversationHolder> {

    /**
     * The simple class name, exposed as a public constant.
     */
    public static final String className = ConversationAdapter.class.getSimpleName();

    // Selection state
    private boolean selectionMode = false;
    /**
     * Selection is keyed by message id, the same value getItemId returns, so it holds across
     * rebinding and reordering.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * Told the new selection count after each change. setSelectionMode calls it without a null
     * check, so it must be set before entering selection mode on a non-empty list.
     */
    private SelectionListener selectionListener;

    // Subscriptions for RxJava
    private List<Subscription> subscriptions = new ArrayList<>();

    // Position of the last clicked item
    private int clickedPosition = 0;

    /**
     * Receives the number of selected ids after each add or toggle.
     */
    public interface SelectionListener {
        void onSelectionChanged(int selected);
    }

    public ConversationAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        setHasStableIds(true);

        // Every header in this list uses the empty header layout.
        headerLayoutRes = R.layout.list_item_empty_header;
    }

    /**
     * Toggle selection state for an item.
     */
    private void toggleSelection(ConversationHolder holder, long id) {
        // The background is chosen from the state before the toggle. An id not yet selected gets
        // the selected color, matching the add just below.
        setSelectedBackground(holder.binding.body, !selectedIds.contains(id));

        if (!selectedIds.contains(id)) {
            selectedIds.add(id);
            holder.binding.avatarView.setChecked(true);
            holder.binding.ratingBody.setVisibility(View.GONE);
        } else {
            // With a primitive long, List.remove boxes to remove(Object), because long cannot
            // narrow to the int index overload. So this removes the id value, not an index.
            selectedIds.remove(id);
            holder.binding.avatarView.setChecked(false);
            holder.binding.ratingBody.setVisibility(View.VISIBLE);
        }

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedIds.size());
        }

        // Emptying the selection broadcasts close, but selectionMode itself stays true here.
        if (selectedIds.size() < 1) {
            Intent selectionActionIntent = new Intent("SMS_MASS_SELECTION");
            selectionActionIntent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(selectionActionIntent);
        }
    }

    /**
     * Convert cursor to ArrayList of ThreadSummary items.
     */
    public static ArrayList<ThreadSummary> cursorToList(Cursor cursor) {
        // A null or closed cursor gives an empty list. Otherwise every row is bound and tagged
        // with its cursor position. The cursor is closed afterwards, so callers must not reuse it.
        ArrayList<ThreadSummary> list = new ArrayList<>();
        if (cursor == null || cursor.isClosed()) {
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                ThreadSummary item = new ThreadSummary();
                item.bind(cursor);
                item.position = cursor.getPosition();
                list.add(item);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Clear loadingMore flag for item at position (for load more).
     */
    private void clearLoadMoreFlag(int position) {
        // The >= 0 guard skips position -1, which appendItems passes when the list was empty. Only
        // a set flag triggers a redraw.
        if (position >= 0 && items.get(position).loadingMore) {
            items.get(position).loadingMore = false;
            notifyItemChanged(position);
        }
    }

    /**
     * May emit zero, one or two values, and the last one wins in the view. First step: with no
     * sent flag and with permission, emit false. If the status is 0 or less, emit false.
     * Otherwise, with permission, emit true. With the sent flag, positive status and no
     * permission, nothing is emitted. If delivered is non-empty, a second value follows, true
     * only when the status is 0 and permission holds.
     */
    private Observable<Boolean> buildBlockedStatus(final ThreadSummary nitem) {
        // The work runs on subscription, on whatever scheduler the caller picks;
        // subscribeBlockedStatus chooses io.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                try {
                    boolean chatBanned = false;

                    // True when isInboxOrSent() is false, or when it is true and
                    // getDefaultSmsStatus() is 0 or more.
                    boolean hasSmsPermission = (nitem.message.isInboxOrSent() && AppCore.getDefaultSmsStatus() >= 0)
                                               || !nitem.message.isInboxOrSent();

                    // Example: unsent message with permission emits false. A sent message with
                    // status 0 and permission also emits false; if delivered is set, true follows.
                    if (!nitem.message.isSent() && hasSmsPermission) {
                        chatBanned = false;
                        subscriber.onNext(chatBanned);
                    } else if (nitem.message.getStatus() <= 0) {
                        chatBanned = false;
                        subscriber.onNext(chatBanned);
                    } else if (hasSmsPermission) {
                        chatBanned = true;
                        subscriber.onNext(chatBanned);
                    }

                    // Any non-empty delivered value forces a second emission that overrides the
                    // first, because the observer just sets visibility each time.
                    if (!TextUtils.isEmpty(nitem.message.getDelivered())) {
                        if (nitem.message.getStatus() == 0
                                && !TextUtils.isEmpty(nitem.message.getDelivered())
                                && hasSmsPermission) {
                            chatBanned = true;
                            subscriber.onNext(chatBanned);
                        } else {
                            chatBanned = false;
                            subscriber.onNext(chatBanned);
                        }
                    }
                    // Completion follows the emissions; any exception becomes onError, which the
                    // observer ignores.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The view argument is unused. Every number of the person goes to deleteThreads with true.
     */
    private static void blockPerson(Person2 person, View view) {
        SmsRepository.getInstance().deleteThreads(person.getNumbers(), true);
    }

    /**
     * For a contact not yet banned, the id joins the current selection and deleteSelected(true)
     * runs. Any already selected ids are therefore included in the same spam request.
     */
    private void onSelectClick(Person2 person, long id, View view) {
        if (person.isBanned()) {
            showPersonDialog(person);
        } else {
            selectedIds.add(id);
            deleteSelected(true);
        }
    }

    /**
     * Dispatches on the clicked view's id. Pinned items always open the important screen. Outside
     * selection mode, the avatar goes to clickListener. The body records its position and opens
     * the SIM dialog with the number as the only list entry. In selection mode both views toggle
     * selection.
     */
    private void onItemClick(ThreadSummary nitem, ConversationHolder holder, long id, String number, View view) {
        if (view.getId() == R.id.avatarView) {
            if (nitem.pinned) {
                ActivityNavigator.startImportantActivity((Activity) context);
                return;
            }
            if (!selectionMode) {
                clickListener.onItemClick(holder.binding.avatarView, nitem, R.id.avatarView);
            } else {
                toggleSelection(holder, id);
            }
        } else if (view.getId() == R.id.body) {
            if (nitem.pinned) {
                ActivityNavigator.startImportantActivity((Activity) context);
                return;
            }
            if (!selectionMode) {
                clickedPosition = holder.getAdapterPosition();
                ArrayList<String> numbers = new ArrayList<>(Collections.singletonList(number));
                SmsRepository.showSimDialog((Activity) context, number, false, numbers, "");
            } else {
                toggleSelection(holder, id);
            }
        }
    }

    /**
     * Only the first long click enters selection mode and broadcasts open. Later long clicks while
     * it is active change nothing, but still return true to consume the event.
     */
    private boolean onItemLongClick(long id, View view) {
        if (!selectionMode) {
            selectionMode = true;
            selectedIds.add(id);

            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedIds.size());
            }

            Intent selectionActionIntent = new Intent("SMS_MASS_SELECTION");
            selectionActionIntent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_OPEN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(selectionActionIntent);
        }
        return true;
    }

    /**
     * Set background color for selected/unselected item.
     */
    private void setSelectedBackground(View body, boolean state) {
        // Selected rows get a flat color. Unselected rows get back the click-highlight drawable.
        if (state) {
            body.setBackgroundResource(R.color.n_chat_selected_bg_color);
        } else {
            body.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
        }
    }

    private void showPromoDialog() {
        // The listener's onOk does nothing, so the dialog is only shown.
        CountdownDialog.create((Activity) context, new CountdownDialog.CountdownListener() {
            @Override
            public void onOk() {
            }
        }).show();
    }

    private void showPersonDialog(Person2 person) {
        BanDialog.createBanToggleDialog(false, person, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context).show();
    }

    /**
     * Subscribe to blocked status for an item.
     */
    private void subscribeBlockedStatus(final ConversationHolder holder, final ThreadSummary nitem) {
        // Only items whose getType() is 2 query their blocked status.
        if (nitem.message.getType() != 2) {
            return;
        }
        // Each subscription is kept so unsubscribeAll can cancel it. The status is computed on the
        // io scheduler and delivered on the main thread, where views may be touched.
        subscriptions.add(
                buildBlockedStatus(nitem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                                // No-op
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are ignored
                            }

                            @Override
                            public void onNext(Boolean banned) {
                                // Every emitted value overwrites the visibility, so the last one
                                // decides what the row shows.
                                holder.binding.sendError.setVisibility(banned ? View.VISIBLE : View.GONE);
                            }
                        }));
    }

    @Override
    protected String getHeaderText(int position) {
        // The header is the message's smart date, uppercased.
        return DateUtils2.formatSmartDateString(items.get(position).message.getDate()).toUpperCase();
    }

    @Override
    public long getItemId(int position) {
        // The message id is both the stable id and the key stored in selectedIds.
        return items.get(position).message.getId();
    }

    /**
     * Unsubscribe from all RxJava subscriptions.
     */
    public void unsubscribeAll() {
        // Cancels every subscription collected by subscribeBlockedStatus.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected ThreadSummary createItem() {
        return new ThreadSummary();
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatHistoryItemBinding binding = ChatHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ConversationHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ConversationHolder holder, int position) {
        final ThreadSummary nitem = items.get(position);
        final long id = nitem.message.getId();
        final Person2 person = nitem.contact;
        // The normalized number is what the SIM dialog receives on body click.
        final String number = PhoneNumberHelper.getInstance().normalize(nitem.message.getNumber());

        // Unread styling needs both a positive count and a positive default-SMS status. Three
        // unread messages with status 0 render as read.
        boolean hasUnread = nitem.unreadCount > 0 && AppCore.getDefaultSmsStatus() > 0;


        // Pinned rows get no drag edges or swipe handlers, and swiping is turned off for them.
        if (!nitem.pinned) {
            holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.binding.bottomView);
            holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.binding.leftView);

            holder.binding.bottomView.setOnClickListener(view -> blockPerson(person, view));
            holder.binding.leftView.setOnClickListener(view -> onSelectClick(person, id, view));


            int color;
            // Banned contacts get the unblock color and a delete icon on the left panel. Others
            // get red and no icon.
            if (person.isBanned()) {
                color = R.color.unblock;
                holder.binding.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
            } else {
                color = R.color.call_screen_red;
                holder.binding.leftSwipeImage.setImageDrawable(null);
            }

            holder.binding.leftView.setBackgroundColor(context.getResources().getColor(color));
            // Clears listeners from earlier binds first, so a recycled holder does not stack one
            // listener per bind.
            holder.binding.swipeLayout.removeAllSwipeListener();
            holder.binding.swipeLayout.addSwipeListener(SwipeHelper.createSwipeListener(holder.binding.bottomBody, holder.binding.body, color, R.color.widget_option_selected));
            // Swiping is disabled while selection mode is on.
            holder.binding.swipeLayout.setSwipeEnabled(!selectionMode);
        } else {
            holder.binding.swipeLayout.setSwipeEnabled(false);
        }

        if (person.getDisplayName() != null && !person.getDisplayName().isEmpty()) {
            holder.binding.avatarView.loadImageWithIndicator(person.getDisplayName(), false);
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, person);
            holder.binding.avatarView.setImageBitmapIndicator(bitmap, false);
        }

        // Checked state is restored from selectedIds by id, so it survives recycling.
        if (selectedIds.contains(id)) {
            holder.binding.avatarView.setChecked(true);
            holder.binding.ratingBody.setVisibility(View.GONE);
        } else {
            holder.binding.avatarView.setChecked(false);
            holder.binding.ratingBody.setVisibility(View.VISIBLE);
        }

        // Applied after the selection branch, so ratingBody ends hidden in every case.
        holder.binding.ratingBody.setVisibility(View.GONE);
        holder.binding.nameView.setText(person.getBestName());

        if (isRtl) {
            holder.binding.nameView.setGravity(Gravity.RIGHT);
        }

        holder.binding.text.setText(nitem.message.getText());
        holder.binding.timeView.setText(nitem.dateLabel);

        if (nitem.pinned) {
            holder.binding.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dn_primary_black));
            holder.binding.text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dn_text_gray));
            // Pinned rows get a fixed background tint and plain typefaces, whatever their unread
            // count.
            holder.binding.body.setBackgroundTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(context, R.color.static_sms_background)));
            holder.binding.nameView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            holder.binding.text.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        } else {
            if (hasUnread) {
                holder.binding.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dn_primary_black));
                holder.binding.text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dn_primary_text_2));
                holder.binding.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                holder.binding.text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            } else {
                holder.binding.nameView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dn_primary_text));
                holder.binding.text.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.dn_text_gray));
                holder.binding.nameView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                holder.binding.text.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            }
        }

        // The background follows membership in selectedIds, just like the avatar check.
        setSelectedBackground(holder.binding.body, selectedIds.contains(id));

        // Reset before any async result arrives, so a recycled row does not show a stale error.
        // Pinned rows never subscribe and stay hidden.
        holder.binding.sendError.setVisibility(View.GONE);
        if (!nitem.pinned) {
            subscribeBlockedStatus(holder, nitem);
        }

        // One listener serves body and avatar, because onItemClick dispatches on the view id.
        View.OnClickListener listener = view -> onItemClick(nitem, holder, id, number, view);
        View.OnLongClickListener longListener = view -> onItemLongClick(id, view);
        holder.binding.body.setOnClickListener(listener);
        if (!nitem.pinned) {
            holder.binding.avatarView.setOnClickListener(listener);
            holder.binding.avatarView.setOnLongClickListener(longListener);
            holder.binding.body.setOnLongClickListener(longListener);
        } else {
            // Pinned rows drop every avatar and long-click handler; only body taps remain.
            holder.binding.avatarView.setOnClickListener(null);
            holder.binding.avatarView.setOnLongClickListener(null);
            holder.binding.body.setOnLongClickListener(null);
            // A cleared listener leaves the avatar clickable; unset that so taps reach the body.
            holder.binding.avatarView.setClickable(false);
            holder.binding.avatarView.setLongClickable(false);
        }
        // The loading indicator shows only on the item flagged loadingMore, which is the last one
        // appended.
        holder.binding.loadingContainer.setVisibility(nitem.loadingMore ? View.VISIBLE : View.GONE);
    }

    public static class ConversationHolder extends RecyclerView.ViewHolder {
        public ChatHistoryItemBinding binding;

        public ConversationHolder(ChatHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * An empty batch changes nothing. Otherwise the flag moves from the old last item to the new
     * last one. With 20 items plus 20 new, item 39 is flagged, item 19 is cleared and redrawn, and
     * range 20–39 is inserted. The caller's last element is mutated too.
     */
    public void appendItems(ArrayList<ThreadSummary> newItems) {
        if (newItems.size() == 0) {
            return;
        }
        int oldSize = items.size();
        // Mark last item as loading placeholder
        newItems.get(newItems.size() - 1).loadingMore = true;
        items.addAll(newItems);
        clearLoadMoreFlag(oldSize - 1);

        notifyItemRangeInserted(oldSize, newItems.size());
    }

    /**
     * Set only by a body click outside selection mode; 0 until then.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    /**
     * Clears the loading flag on the last item, e.g. when no further page arrives.
     */
    public void refreshLoadMore() {
        if (items.size() > 0) {
            clearLoadMoreFlag(items.size() - 1);
        }
    }

    /**
     * Passes all numbers of the selected contacts to SmsRepository.deleteThreads.
     */
    public synchronized void blockSelectedNumbers() {
        // Ids are matched to items by a linear scan on message id, and ids with no matching row
        // are skipped. The close broadcast is sent even when no number was found, and selectedIds
        // is left as is.
        if (selectedIds.size() == 0) {
            return;
        }

        ArrayList<String> numbers = new ArrayList<>();

        for (long id : selectedIds) {
            ThreadSummary item = null;
            for (ThreadSummary n : items) {
                if (n.message.getId() == id) {
                    item = n;
                    break;
                }
            }
            if (item != null) {
                // The primary number goes first, then every non-empty alternate number. Duplicates
                // across items are added once.
                if (!numbers.contains(item.contact.getNumber())) {
                    numbers.add(item.contact.getNumber());
                }
                for (String spamNumber : item.contact.getNumbers()) {
                    if (!TextUtils.isEmpty(spamNumber) && !numbers.contains(spamNumber)) {
                        numbers.add(spamNumber);
                    }
                }
            }
        }

        if (numbers.size() > 0) {
            SmsRepository.getInstance().deleteThreads(numbers, true);
        }

        Intent selectionActionIntent = new Intent("SMS_MASS_SELECTION");
        selectionActionIntent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(selectionActionIntent);
    }

    /**
     * Sends a block request for the numbers of all selected items.
     */
    public synchronized void deleteSelected(boolean isSpam) {
        // Collects each selected row's normalized message number, once each. Only when at least
        // one is found does it log analytics, queue a BlockRequest with the person-changed action,
        // and broadcast close. A spam request also shows the countdown dialog.
        if (selectedIds.size() == 0) {
            return;
        }

        ArrayList<String> numbers = new ArrayList<>();

        for (long id : selectedIds) {
            ThreadSummary item = null;
            for (ThreadSummary n : items) {
                if (n.message.getId() == id) {
                    item = n;
                    break;
                }
            }
            if (item != null) {
                String myTagIndex = PhoneNumberHelper.getInstance().normalize(item.message.getNumber());
                if (!numbers.contains(myTagIndex)) {
                    numbers.add(myTagIndex);
                }
            }
        }

        if (numbers.size() > 0) {
            AnalyticsTracker.ProfileEvents.banOrUnban(isSpam, true);
            NetworkGateway.getInstance().addListener(new BlockRequest(numbers, isSpam, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
            Intent selectionActionIntent = new Intent("SMS_MASS_SELECTION");
            selectionActionIntent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(selectionActionIntent);

            if (isSpam) {
                showPromoDialog();
            }
        }
    }

    /**
     * Set selection listener.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Set selection mode and optionally select an item.
     */
    public void setSelectionMode(boolean selection, int position) {
        // Turning the mode off clears every selected id. Turning it on with a non-empty list
        // selects the item at position, which must be a valid index, then notifies the listener
        // and broadcasts open.
        selectionMode = selection;

        if (!selectionMode) {
            selectedIds.clear();
        } else {
            if (getItems().size() > 0) {
                ThreadSummary item = getItems().get(position);
                selectedIds.add(item.message.getId());
                selectionListener.onSelectionChanged(selectedIds.size());

                Intent selectionActionIntent = new Intent("SMS_MASS_SELECTION");
                selectionActionIntent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_OPEN");
                LocalBroadcastManager.getInstance(context).sendBroadcast(selectionActionIntent);
            }
        }
    }
}
