/*
 * Shows SMS conversations as swipeable rows under date headers, and manages a multi-select mode
 * for sending to or blocking many conversations at once. onBindViewHolder wires each row's swipes,
 * clicks and long clicks, which either act on one conversation or feed toggleSelection.
 * toggleSelection keeps selectedIds, the row highlight, the listener count and the
 * SMS_MASS_SELECTION broadcasts in step. The bulk methods map selected ids back to items by
 * scanning the loaded list, so only loaded rows contribute. Send-error labels are computed off the
 * main thread, and pages arrive through appendItems, which moves the loading marker to the new
 * last row.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.data.presenter.ChatItem;
import app.calls.Person2;
import com.torvevex.android.helpers.Analytics;
import app.util.DateUtils2;
import app.util.PhoneNumberHelper;
import app.util.SwipeHelper;
import app.dialogs.CountdownDialog;
import app.dialogs.BanDialog;
import com.torvevex.android.ui.widgets.AvatarView;
import app.core.AppCore;
import app.core.AvatarRenderer;
import app.core.NetworkGateway;
import app.core.SmsRepository;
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

public class MessagesAdapter extends RecyclerHeaderAdapter<ChatItem, MessagesAdapter.ViewHolder> {
    /**
     * True while rows are being multi-selected; it disables swiping and routes row and avatar taps
     * to toggleSelection.
     */
    private boolean selectionMode = false;
    /**
     * Selected rows are keyed by SMS id rather than position, so a selection survives rebinding
     * and inserts. Entries are boxed Longs compared by value.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * Each send-error check started by bindSendError, one per bind of a message with status 2;
     * unsubscribeAll cancels them together.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private SelectionListener selectionListener;
    /**
     * Layout position of the row last opened as a conversation, returned by getLastPosition.
     */
    private int lastPosition = 0;

    public MessagesAdapter(Context context, int variant) {
        super(context, variant);
        // Stable ids need getItemId to be unique per row; it returns the SMS id.
        this.setHasStableIds(true);
        defaultLayoutId = R.layout.list_item_empty_header;
    }

    private void toggleSelection(final ViewHolder holder, long itemId) {
        // The highlight is computed before the list changes, so the negated contains gives the
        // state after the toggle: an unselected row becomes highlighted, and a selected one
        // returns to the clickable background.
        setRowHighlight(holder.body, !selectedIds.contains(itemId));

        if (!selectedIds.contains(itemId)) {
            selectedIds.add(itemId);
            holder.avatarView.setChecked(true);

            holder.ratingBody.setVisibility(View.GONE);
        } else {
            // itemId is a primitive long, which cannot widen to int, so this resolves to
            // remove(Object) on the boxed value and removes by content, not by index.
            selectedIds.remove(itemId);
            holder.avatarView.setChecked(false);

            holder.ratingBody.setVisibility(View.VISIBLE);
        }

        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedIds.size());
        }

        // Removing the last selection broadcasts CLOSE so a receiver of SMS_MASS_SELECTION can
        // leave selection mode; the selectionMode flag itself changes only through
        // setSelectionMode.
        if (selectedIds.size() < 1) {
            Intent selection = new Intent("SMS_MASS_SELECTION");
            selection.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(selection);
        }
    }

    /**
     * Cancels every send-error check still running, so no late result changes a sendError label.
     * The subscription list itself is not emptied.
     */
    public void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected ChatItem createItem() {
        return new ChatItem();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ChatItem item = items.get(position);
        final long itemId = item.sms.getId();
        final Contact contact = item.contact;
        final String address = PhoneNumberHelper.getInstance().formatNumber(item.sms.getAddress());

        // A row is styled as unread only when it has unread messages and the default-SMS status is
        // positive; with a status of 0 or below, unread rows look read.
        final boolean newMessage = (item.unreadCount > 0 && AppCore.getDefaultSmsStatus() > 0);

        // A right drag reveals bottomView, whose tap starts an SMS to the contact's numbers. A
        // left drag reveals leftView, which blocks or unblocks.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);

        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsSender.getInstance().sendSms(contact.getNumbers(), true);
            }
        });

        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banned contacts get a dialog to toggle the ban. Others are blocked at once: the
                // row is added to the selection and the bulk path runs with isBlock true.
                if (contact.isBanned()) {
                    showPersonDialog(contact);
                } else {
                    selectedIds.add(itemId);
                    sendSelectedPersons(true);
                }
            }
        });

        int leftColor;

        // The left action's color depends on ban state. It is also passed to the swipe listener,
        // so the revealed background uses the same color.
        if (contact.isBanned()) {
            leftColor = R.color.unblock;
            holder.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            leftColor = R.color.call_screen_red;
        }

        holder.leftView.setBackgroundColor(context.getResources().getColor(leftColor));

        holder.swipeLayout.addSwipeListener(
                SwipeHelper.createSwipeListener(
                        holder.bottomBody,
                        holder.body,
                        leftColor,
                        R.color.widget_option_selected
                )

        );

        // Swiping is off while selectionMode is true. The flag is read at bind time, so rows
        // already on screen see a mode change only when they are rebound.
        holder.swipeLayout.setSwipeEnabled(!selectionMode);

        // A non-empty photo URI is loaded into the avatar; otherwise a bitmap is drawn from the
        // contact's data.
        if (contact.getPhotoUri() != null && !contact.getPhotoUri().isEmpty()) {
            holder.avatarView.loadImageWithIndicator(contact.getPhotoUri(), false);
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, contact);
            holder.avatarView.setImageBitmapIndicator(bitmap, false);
        }

        // Selected rows show a checked avatar and a hidden rating area, matching what
        // toggleSelection sets.
        if (selectedIds.contains(itemId)) {
            holder.avatarView.setChecked(true);

            holder.ratingBody.setVisibility(View.GONE);
        } else {
            holder.avatarView.setChecked(false);

            holder.ratingBody.setVisibility(View.VISIBLE);
        }

        holder.ratingBody.setVisibility(View.GONE);

        holder.nameView.setText(contact.getDisplayName());
        holder.text.setText(item.sms.getBody());
        holder.timeView.setText(item.time);
        if (newMessage) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.sms_unread_name));
            holder.text.setTextColor(context.getResources().getColor(R.color.text_primary));

            holder.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            holder.text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_primary));
            holder.text.setTextColor(context.getResources().getColor(R.color.text_gray));

            holder.nameView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            holder.text.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        // The highlight is restored from selectedIds on every bind because holders are reused for
        // other rows.
        setRowHighlight(holder.body, selectedIds.contains(itemId));

        // The send-error check is asynchronous, so the label may change after this method returns.
        bindSendError(holder, item);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One listener serves both the avatar and the body; the view id picks the action.
                switch (view.getId()) {
                    case R.id.avatarView:
                        if (!selectionMode) {
                            // Outside selection mode, an avatar tap goes to the item listener with
                            // the avatar id, and a body tap opens the conversation.
                            itemListener.onItemClick(holder.avatarView, item, R.id.avatarView);
                        } else {
                            toggleSelection(holder, itemId);
                        }
                        break;
                    case R.id.body:
                        if (!selectionMode) {
                            // Saved before the conversation opens; getLastPosition returns it.
                            lastPosition = holder.getLayoutPosition();

                            // The conversation opens for the formatted address, which is also
                            // passed as the only recipient in a new mutable list.
                            SmsSender.openConversation(
                                    (Activity) context,
                                    address,
                                    false,
                                    new ArrayList<>(Collections.singletonList(address)),
                                    ""
                            );
                        } else {
                            toggleSelection(holder, itemId);
                        }
                        break;
                }
            }
        };

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the first long click enters selection mode and selects its row. Later long
                // clicks change nothing but are still consumed.
                if (!selectionMode) {
                    selectionMode = true;
                    selectedIds.add(itemId);

                    if (selectionListener != null) {
                        selectionListener.onSelectionCountChanged(selectedIds.size());
                    }

                    Intent selection = new Intent("SMS_MASS_SELECTION");
                    selection.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_OPEN");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(selection);
                }

                // Returning true consumes the long press, so the click listener does not also fire
                // and toggle off the row just selected.
                return true;
            }
        };

        holder.body.setOnClickListener(listener);
        holder.avatarView.setOnClickListener(listener);

        holder.avatarView.setOnLongClickListener(longClickListener);
        holder.body.setOnLongClickListener(longClickListener);

        // Only the item that appendItems flagged as the last loaded one shows the loading
        // indicator.
        holder.loadingContainer.setVisibility(item.loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Selected rows get a flat selected color; other rows get the pressed-state background.
     */
    private void setRowHighlight(View rowBody, boolean isSelected) {
        if (isSelected) {
            rowBody.setBackgroundResource(R.color.n_chat_selected_bg_color);
        } else {
            rowBody.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
        }
    }

    @Override
    public MessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getVariant(viewType), parent, false);
        return new MessagesAdapter.ViewHolder(v);
    }

    /**
     * Builds one recipient list for all selected conversations. For each selected id, the matching
     * loaded item adds its primary number and then every non-empty number, skipping duplicates.
     * Example: primaries A and C with numbers [A,B] and [B,C] give [A,B,C]. Ids with no loaded
     * item are skipped, and the CLOSE broadcast is sent even when no recipient was found.
     */
    public synchronized void sendSelectedMessages() {
        if (selectedIds.size() == 0) return;

        ArrayList<String> smsRecipient = new ArrayList<>();

        for (long id : selectedIds) {
            ChatItem tmp = null;

            for (ChatItem temp: items) {
                if (temp.sms.getId() == id) {
                    tmp = temp;
                    break;
                }
            }

            if (tmp != null) {
                if (!smsRecipient.contains(tmp.contact.getPrimaryNumber())) {
                    smsRecipient.add(tmp.contact.getPrimaryNumber());

                }

                ArrayList<String> numbers = tmp.contact.getNumbers();

                for (String number: numbers) {
                    if (!TextUtils.isEmpty(number) && !smsRecipient.contains(number))
                        smsRecipient.add(number);
                }

            }
        }

        if (smsRecipient.size() > 0) {
            SmsSender.getInstance().sendSms(smsRecipient, true);
        }

        Intent selection = new Intent("SMS_MASS_SELECTION");
        selection.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(selection);
    }

    /**
     * Blocks (isBlock true) or unblocks every selected conversation's address. Addresses are
     * formatted before de-duplication, so two rows whose raw addresses format alike count once.
     * The request goes to NetworkGateway with the person-changed action. The CLOSE broadcast, and
     * the info dialog when blocking, follow only when at least one number was found.
     */
    public synchronized void sendSelectedPersons(boolean isBlock) {
        if (selectedIds.size() == 0) return;

        ArrayList<String> numbers = new ArrayList<>();

        for (long id : selectedIds) {
            ChatItem tmp = null;

            for (ChatItem temp: items) {
                if (temp.sms.getId() == id) {
                    tmp = temp;
                    break;
                }
            }

            if (tmp != null) {
                String number = PhoneNumberHelper.getInstance().formatNumber(tmp.sms.getAddress());

                if (!numbers.contains(number)) {
                    numbers.add(number);
                }
            }
        }

        if (numbers.size() > 0) {
            Analytics.Events.logPersonChange(isBlock, true);

            NetworkGateway.getInstance().addListener(
                    new BlockRequest(numbers, isBlock, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")
            );

            Intent selection = new Intent("SMS_MASS_SELECTION");
            selection.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(selection);

            if (isBlock) {
                showInfoDialog();
            }
        }
    }

    // Emits whether the send error label should be visible for the message
    private Observable<Boolean> shouldShowSendError(final ChatItem item) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // && binds tighter than ||, so this reads (hasSim && status >= 0) || !hasSim.
                    // It is false only for a message with a SIM while the default-SMS status is
                    // negative.
                    Boolean simCheck1 =
                            item.sms.hasSim() &&
                                    AppCore.getDefaultSmsStatus() >= 0 ||
                                    !item.sms.hasSim();

                    // The chain below can emit one value and the error-text check another, and the
                    // observer applies each in order, so the last one decides the label. Example:
                    // send enabled, retry count 2, SIM check true, error text set gives true then
                    // false, so the label ends hidden. With no matching branch nothing is emitted,
                    // and the label keeps its state.
                    if (!item.sms.isSendEnabled() && simCheck1) {
                        subscriber.onNext(false);
                    } else if (item.sms.getRetryCount() <= 0) {
                        subscriber.onNext(false);
                    } else if (simCheck1) {
                        subscriber.onNext(true);
                    }

                    if (!TextUtils.isEmpty(item.sms.getErrorText())) {
                        // Inside this block the error text is non-empty, so the label shows only
                        // when the retry count is exactly 0 and the SIM check passes.
                        if ((item.sms.getRetryCount() != 0
                                || TextUtils.isEmpty(item.sms.getErrorText()))
                                || !simCheck1) {
                            subscriber.onNext(false);
                        } else {
                            subscriber.onNext(true);
                        }
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only status 2 is checked, and other statuses hide the label. The check runs on
     * the io scheduler and the result is applied on the main thread. Errors are ignored, so the
     * label keeps its current state.
     */
    private void bindSendError(final ViewHolder holder, ChatItem item) {
        if (item.sms.getStatus() != 2) {
            holder.sendError.setVisibility(View.GONE);
            return;
        }

        Subscription subscription = shouldShowSendError(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        holder.sendError.setVisibility(value ? View.VISIBLE : View.GONE);
                    }
                });

        // Kept so unsubscribeAll can cancel it.
        subscriptions.add(subscription);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Turning selection off clears every selection. Turning it on selects the item at
     * selectedPosition, reports the count and broadcasts OPEN. When the list is non-empty,
     * selectedPosition must index the loaded items and selectionListener must be set, since it is
     * called without a null check.
     */
    public void setSelectionMode(boolean selectionMode, int selectedPosition) {
        this.selectionMode = selectionMode;

        if (!selectionMode) {
            selectedIds.clear();
        } else {
            if (getItems().size() > 0) {
                ChatItem tmp = getItems().get(selectedPosition);

                selectedIds.add(tmp.sms.getId());

                selectionListener.onSelectionCountChanged(selectedIds.size());

                Intent selection = new Intent("SMS_MASS_SELECTION");
                selection.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_OPEN");
                LocalBroadcastManager.getInstance(context).sendBroadcast(selection);
            }

        }
    }

    /**
     * The ban toggle dialog needs context to be an Activity.
     */
    private void showPersonDialog(Contact person) {
        BanDialog dialog = BanDialog.createBanToggleDialog(
                false, person, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context
        );

        dialog.show();
    }

    private void showInfoDialog() {
        ConfirmDialog dialog = ConfirmDialog.create((Activity) context,
                new ConfirmDialog.OnCloseListener() {
                    @Override
                    public void onClose() {

                    }
                });

        dialog.show();
    }

    // Reads all rows into items and closes the cursor
    static public ArrayList<ChatItem> fromCursor(final Cursor data) {
        ArrayList<ChatItem> out = new ArrayList<>();

        // A null or already closed cursor yields an empty list. An empty open cursor also yields
        // an empty list and is then closed.
        if(data == null || data.isClosed()) return out;

        if (data.moveToFirst()) {
            do {
                ChatItem item = new ChatItem();
                item.readCursor(data);

                final int position = data.getPosition();
                out.add(item);
            } while (data.moveToNext());
        }

        if (!data.isClosed()) { data.close(); }

        return out;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public long getItemId(int position)
    {
        // The SMS id serves both as the stable row id and as the key in selectedIds.
        return items.get(position).sms.getId();
    }

    @Override
    protected String getHeaderText(int position) {
        return DateFormatter.format(items.get(position).sms.getDate()).toUpperCase();
    }

    /**
     * Adds a page at the end. The page's last item becomes the loading row, and the previous last
     * row loses the flag. Example: 20 items plus a page of 10 gives last 20, clears the flag on
     * row 19 and notifies inserts at 20 to 29. An empty page changes nothing.
     */
    public void appendItems(ArrayList<ChatItem> list) {
        if (list.size() == 0) return;

        final int last = items.size();
        list.get(list.size() - 1).loading = true;
        items.addAll(list);

        clearLoadingAt(last - 1);
        notifyItemRangeInserted(last, list.size());
    }

    /**
     * Clears the loading flag on the final row, if there is one.
     */
    public void clearLastLoading() {
        if(items.size() > 0)  {
            clearLoadingAt(items.size() - 1);
        }
    }

    private void clearLoadingAt(int position) {
        // A negative position, as when appending to an empty list, is ignored. The row is redrawn
        // only if its flag actually changed.
        if(position >= 0 && items.get(position).loading) {
            items.get(position).loading = false;
            notifyItemChanged(position);
        }
    }

    /**
     * ButterKnife.bind fills every field from the row layout. Each one is required, so a layout
     * missing any of these ids fails when the holder is created.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeLayout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.bottomView)
        public View bottomView;
        @BindView(R.id.leftView)
        public View leftView;
        @BindView(R.id.leftSwipeImage)
        public ImageView leftSwipeImage;
        @BindView(R.id.surfaceView)
        public View surfaceView;
        @BindView(R.id.avatarView)
        public AvatarView avatarView;
        @BindView(R.id.ratingBody)
        public RelativeLayout ratingBody;
        @BindView(R.id.ratingText)
        public TextView ratingText;
        @BindView(R.id.nameView)
        public TextView nameView;
        @BindView(R.id.timeView)
        public TextView timeView;
        @BindView(R.id.body)
        public View body;
        @BindView(R.id.divider)
        public View divider;
        @BindView(R.id.loadingContainer)
        public View loadingContainer;
        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.unreadCountView)
        public TextView unreadCountView;
        @BindView(R.id.sendError)
        public TextView sendError;
        @BindView(R.id.bottomBody)
        public RelativeLayout bottomBody;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the number of selected rows after each change made by a tap, a long click or
     * setSelectionMode turning selection on.
     */
    public interface SelectionListener {
        void onSelectionCountChanged(int count);
    }
}
