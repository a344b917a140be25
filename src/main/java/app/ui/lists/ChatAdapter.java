/*
 * Binds SMS conversation rows from a cursor-backed list into a RecyclerView, choosing a sent or
 * received layout from the message type. Each row shows the plain body at once. The body is then
 * linkified on an I/O thread and cached by message id, and the adapter tracks attached holders so
 * refreshSpannables can apply cached spans later. A SIM label is added to the time when the device
 * reports exactly two subscriptions, and clearSimIdsIfManyUnknown drops those labels when too many
 * messages lack a subscription id. Taps and long presses go to the inherited clickListener, speak
 * actions broadcast a local text-to-speech intent, and stop actions call the OnChatResetListener.
 */
package app.ui.lists;

import app.core.AppCore;
import app.db.SmsDao;
import app.calls.Person2;
import app.ui.base.BaseActivity;
import app.util.ActivityNavigator;
import app.util.DateUtils2;
import app.util.DebouncedClickListener;
import app.util.MenuHelper;
import app.util.PhoneNumberHelper;
import app.util.ViewVisibility;
import app.ui.items.CursorItem;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * items, context, clickListener and headerLayoutRes used below are inherited from
 * BaseCursorAdapter.
 */
public class ChatAdapter extends BaseCursorAdapter<ChatAdapter.ChatItem, ChatAdapter.ChatViewHolder> {


    /**
     * Loaded once in the constructor. If it is null or its size is anything other than two, SIM
     * labelling and the unknown-SIM check are both disabled.
     */
    private List<SubscriptionInfo> subscriptions = null;

    /**
     * -1 means no known SIM. The ids are only set when there are exactly two subscriptions, and
     * clearSimIdsIfManyUnknown can clear them back to -1.
     */
    private int simOneId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    private int simTwoId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;

    /**
     * Counts items whose subId is -1. hasUnknownSimMessages recounts it on each call.
     */
    private int unknownSimCount = 0;
    /**
     * Percentage of items with an unknown subId at or above which clearSimIdsIfManyUnknown removes
     * the SIM labels.
     */
    private final int unknownSimPercentLimit = 10;

    /**
     * Only its scroll state is read, so that binding applies cached spans only while the list is
     * idle.
     */
    RecyclerView recyclerView;

    /**
     * Set by enableActions. When true, every bind resets the speak button to visible and the stop
     * button to gone.
     */
    private boolean showActions = false;
    /**
     * Controls noReplyText on the row at adapter position 0 only.
     */
    private boolean showFirstHeader = false;

    /**
     * Called when the user taps the stop-speaking button, after the speak button has been
     * restored.
     */
    private OnChatResetListener listener;

    /**
     * Kept equal to the holders currently on screen by the attach and detach callbacks, and walked
     * by refreshSpannables.
     */
    List<ChatViewHolder> attachedHolders = new ArrayList<>();

    private final static Spannable.Factory SPANNABLE_FACTORY = Spannable.Factory.getInstance();
    /**
     * Keyed by message id, which is also the stable item id. A null value records that no links
     * were added, so the key alone stops a second background load for that message.
     */
    Map<Long, Spannable> spannableCache = new HashMap<>();

    /**
     * Thread on which link results are delivered. Results are applied to a view only when this
     * field is the scheduler AndroidSchedulers.mainThread() returns, so a scheduler set through
     * setScheduler only fills the cache.
     */
    Scheduler scheduler = AndroidSchedulers.mainThread();

    public void setScheduler(Scheduler scheduler){
        this.scheduler = scheduler;
    }

    /**
     * Covers rows bound while the list was scrolling, which got only plain text. Rows whose cached
     * value is null keep that plain text.
     */
    public void refreshSpannables(){
        for (ChatViewHolder holder : attachedHolders){
            if(spannableCache.containsKey(holder.getItemId())){
                Spannable spannable = spannableCache.get(holder.getItemId());
                if(spannable != null) {
                    holder.bodyText.setText(spannable);
                    holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * Builds the linkified body off the main thread and returns the Subscription so the caller can
     * register it. The item id is captured before the work starts. By delivery time the holder may
     * have been recycled for another message, so the span is applied only if the holder's id still
     * matches, while the cache is filled either way.
     */
    private Subscription loadSpannable(final String text, final ChatViewHolder holder){
        final long itemId = holder.getItemId();
        return Observable.create(new Observable.OnSubscribe<Spannable>() {

            @Override
            public void call(Subscriber<? super Spannable> subscriber) {
                Spannable spannable = SPANNABLE_FACTORY.newSpannable(text);
                boolean res = false;
                try {
                    // addLinks returns false when nothing matched, and in that case nothing is
                    // worth applying.
                    res = Linkify.addLinks(spannable, Linkify.ALL);
                } catch (NoClassDefFoundError | UnsatisfiedLinkError error){
                    // text stays without links
                }
                // A null emission covers both "no links found" and a caught linking error, and it
                // is cached as "nothing to apply".
                subscriber.onNext(!res ? null : spannable);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).
            observeOn(scheduler)
            .subscribe(new Observer<Spannable>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Spannable sp) {
                    spannableCache.put(itemId, sp);
                    if(scheduler == AndroidSchedulers.mainThread() && holder.getItemId() == itemId) {
                        applySpannable(sp, holder);
                    }
                }
            });
    }

    /**
     * Stable ids let the RecyclerView match rows to message ids across cursor changes. SIM
     * subscriptions are read once, here.
     */
    public ChatAdapter(Context context, RecyclerView recyclerView, OnChatResetListener listener) {
        super(context);

        this.recyclerView = recyclerView;
        setHasStableIds(true);

        headerLayoutRes = R.layout.list_item_empty_header;

        this.listener = listener;

        loadSimSubscriptions(context);
    }

    /**
     * Only meaningful with two SIMs and a non-empty list. Every item with subId -1 is counted,
     * read or not.
     */
    private boolean hasUnknownSimMessages() {
        // Recounts from zero on each call so the count matches the current items. For example, 200
        // items with 7 whose subId is -1 gives unknownSimCount 7 and returns true.
        if(subscriptions != null && subscriptions.size() == 2 && items != null && !items.isEmpty()) {
            unknownSimCount = 0;
            for (ChatItem item : items) {
                if (item.message.getSubId() == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    unknownSimCount++;
                }
            }
            return unknownSimCount > 0;
        }

        return false;
    }

    /**
     * Maps a subscription id to a 1-based slot using the order of the loaded list. Returns -1 (no
     * label) for an unknown id, when there are not exactly two SIMs, or after both ids were reset
     * to -1.
     */
    private int getSimSlot(Context context, int subId) {
        if(subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID || subscriptions == null || subscriptions.size() != 2){
            return -1;
        }

        if(subId == simOneId){
            return 1;
        }

        if(subId == simTwoId){
            return 2;
        }

        return -1;
    }

    /**
     * Slot numbers follow the order returned by PhoneNumberHelper. With one SIM, three SIMs or a
     * null list, both ids stay -1.
     */
    private void loadSimSubscriptions(Context context) {
        subscriptions = PhoneNumberHelper.getInstance().getSubscriptions(context);
        if (subscriptions != null && subscriptions.size() == 2) {
            simOneId = subscriptions.get(0).getSubscriptionId();
            simTwoId = subscriptions.get(1).getSubscriptionId();
        }
    }

    /**
     * Offers the message body to a translator (or, without one, to the share chooser).
     */
    private void onPhoneClick(ChatItem item, View view) {
        ActivityNavigator.openTranslate(context, item.message.getText());
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered with it in this process. The
     * boolean extra is true only for message type 2, the same type that selects the sent layout.
     */
    private void sendTextToSpeech(String text, int type) {
        Intent intent = new Intent("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH");
        intent.putExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA_TEXT_TO_SPEECH", text);
        intent.putExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA2_TEXT_TO_SPEECH", type == 2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A null span leaves the plain text set during binding. LinkMovementMethod is what makes the
     * link spans respond to taps.
     */
    private void applySpannable(Spannable sp, ChatViewHolder holder) {
        if(sp != null) {
            holder.bodyText.setText(sp);
            holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Only sent rows (direction 2) are styled, and received rows keep their layout defaults.
     * isDefault is true whenever isInboxOrSent is false; otherwise it needs AppCore's default-SMS
     * status to be 0 or more.
     */
    private void applyStatusBackground(final ChatViewHolder holder, ChatItem item) {
        boolean isDefault = item.isIncoming() && AppCore.getDefaultSmsStatus() >= 0 || !item.isIncoming();
        // The checks run in order. An undelivered message gets the plain sent background first, a
        // status of 0 or less gets it next, and only the remaining case with isDefault shows the
        // status container on the not-sent background.
        if (item.getDirection() == 2) {
            if (!item.isDelivered() && isDefault) {
                ViewVisibility.hide(holder.statusContainer);
                holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
            } else if (item.isNotSent()) {
                ViewVisibility.hide(holder.statusContainer);
                holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
            } else {
                if (isDefault) {
                    ViewVisibility.show(holder.statusContainer);
                    holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_not_send));
                }
            }

            // A non-empty delivered caption overrides the result above. A pending message (status
            // 0) with isDefault shows the status container; anything else hides it.
            if(item.hasCaption()) {
                if (item.isPendingText() && isDefault) {
                    ViewVisibility.show(holder.statusContainer);
                    holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_not_send));
                } else {
                    ViewVisibility.hide(holder.statusContainer);
                    holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
                }
            }
        }
    }

    /**
     * Unread messages get a selected title, so the header style can differ from read ones.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        ChatItem item = items.get(position);

        headerViewHolder.title.setSelected(!item.message.isRead());
        String text = getHeaderText(position);
        headerViewHolder.title.setText(text);
    }

    /**
     * headerText is the upper-cased smart date built in ChatItem.bind. Every unread item shares
     * one unread string instead of its date.
     */
    @Override
    protected String getHeaderText(int position) {
        ChatItem item = items.get(position);
        if (item.message.isRead()) {
            return items.get(position).headerText;
        } else {
            return context.getString(R.string.n_chat_unread_header);
        }
    }

    public void enableActions() {
        showActions = true;
    }

    /**
     * The threshold is items.size() / 100 * 10, that is 10%. For example, 50 items gives 5.0, so 5
     * or more unknown messages clear both ids and 4 keep them. hasUnknownSimMessages must run
     * first in the && because it refreshes unknownSimCount. After clearing, getSimSlot returns -1
     * for every message and notifyDataSetChanged rebinds the rows without labels.
     */
    public void clearSimIdsIfManyUnknown() {
        if(hasUnknownSimMessages() && (items.size() / 100.f) * unknownSimPercentLimit <= unknownSimCount) {
            simOneId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
            simTwoId = SubscriptionManager.INVALID_SUBSCRIPTION_ID;
            notifyDataSetChanged();
        }
    }

    @Override
    protected ChatItem createItem() {
        return new ChatItem();
    }

    /**
     * The message id here is also the key for spannableCache through holder.getItemId().
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).message.getId();
    }

    /**
     * Holders are recycled across messages, so each visibility below is set explicitly in both
     * branches.
     */
    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        final ChatItem item = items.get(position);
        // firstMargin and noReplyText show only when the holder is at adapter position 0 and its
        // item equals the first item.
        boolean order = holder.getAdapterPosition() == 0 && item.equals(items.get(0));

        if(order){
            holder.firstMargin.setVisibility(View.VISIBLE);
            if(holder.noReplyText != null) {
                if (showFirstHeader) {
                    holder.noReplyText.setVisibility(View.VISIBLE);
                } else {
                    holder.noReplyText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.firstMargin.setVisibility(View.GONE);
            if(holder.noReplyText != null) {
                holder.noReplyText.setVisibility(View.GONE);
            }
        }

        // Compared with equals against the last item; lastMargin shows only on that row.
        if(item.equals(items.get(items.size() - 1))){
            holder.lastMargin.setVisibility(View.VISIBLE);
        } else {
            holder.lastMargin.setVisibility(View.GONE);
        }

        // Plain text is set at once. A linkified version replaces it either now, from the cache
        // while the list is idle, or later from loadSpannable. The subscription is registered with
        // the hosting BaseActivity, so context must be one.
        if (!TextUtils.isEmpty(item.message.getText())) {
            ViewVisibility.show(holder.bodyText);
            holder.bodyText.setText(item.message.getText());
            if(!spannableCache.containsKey(holder.getItemId())) {
                ((BaseActivity) context).addSubscription(loadSpannable(item.message.getText(), holder));
            }else {
                if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    applySpannable(spannableCache.get(holder.getItemId()), holder);
                }
            }
        } else {
            ViewVisibility.hide(holder.bodyText);
        }

        // For example, a message on the second SIM shows its time followed by " • SIM 2"; an
        // unknown id shows the time only.
        int slot = getSimSlot(context, item.message.getSubId());
        String timeText = item.timeText;

        if (slot != -1) {
            timeText += " \u2022 SIM " + slot;
        }
        holder.timeText.setText(timeText);

        applyStatusBackground(holder, item);

        // While listenersAttached is false, every bind replaces these listeners so they capture
        // the item now held by this holder.
        if (!item.listenersAttached) {
            // 1337 is the long-press action code
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatAdapter.this.clickListener.onItemClick(v, item, 1337);
                    return true;
                }
            });

            holder.bodyText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatAdapter.this.clickListener.onItemClick(v, item, 1337);
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatAdapter.this.clickListener.onItemClick(v, item, R.id.bodyView);
                }
            });

            holder.translateButton.setOnClickListener(view -> onPhoneClick(item, view));

            // Speaking swaps the speak button for the stop button and broadcasts the text. Stop
            // swaps them back and notifies the OnChatResetListener.
            if (holder.speakButton != null) {
                holder.speakButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.speakButton.setVisibility(View.INVISIBLE);
                        holder.stopSpeakButton.setVisibility(View.VISIBLE);
                        sendTextToSpeech(item.message.getText(), item.message.getType());
                    }
                });
            }

            if (holder.stopSpeakButton != null) {
                holder.stopSpeakButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.speakButton.setVisibility(View.VISIBLE);
                        holder.stopSpeakButton.setVisibility(View.GONE);
                        listener.onReset();
                    }
                });
            }

            // DebouncedClickListener separates single from double taps. Only a double tap on the
            // body starts speech, the same way the speak button does.
            holder.bodyText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick() {

                }

                @Override
                public void onDoubleClick() {
                    holder.speakButton.setVisibility(View.INVISIBLE);
                    holder.stopSpeakButton.setVisibility(View.VISIBLE);
                    sendTextToSpeech(item.message.getText(), item.message.getType());
                }
            });
        }

        // Posted so it runs after layout, when widths are known. If the status row is wider than
        // the bubble, it aligns to the bubble's end; otherwise it aligns to its start.
        if(holder.containerBg != null) {
            if(holder.timeText != null) {
                holder.containerBg.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.statusLayout.getLayoutParams();
                        if (holder.statusLayout.getWidth() > holder.containerBg.getWidth()) {
                            params.addRule(RelativeLayout.ALIGN_END, R.id.containerBg);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_START, R.id.containerBg);
                        }
                        holder.statusLayout.setLayoutParams(params);
                    }
                });
            }
        }

        // Runs last so it overrides any speak or stop state left on this recycled holder by an
        // earlier tap.
        if(showActions){
            holder.speakButton.setVisibility(View.VISIBLE);
            holder.stopSpeakButton.setVisibility(View.GONE);
        }
    }

    /**
     * The message type doubles as the view type. getItemLayout maps 2 to the sent layout and every
     * other value to the received layout.
     */
    @Override
    public int getItemViewType(int position) {
        ChatItem item = items.get(position);
        return item.getDirection();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context)
                .inflate(getItemLayout(viewType), viewGroup, false));
    }

    @Override
    public int getItemLayout(int viewType) {
        if (viewType == 2) {
            return R.layout.list_item_chat_sent;
        } else {
            return R.layout.list_item_chat_received;
        }
    }

    /**
     * Works with onViewDetachedFromWindow to keep attachedHolders limited to holders on screen.
     */
    @Override
    public void onViewAttachedToWindow(ChatAdapter.ChatViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ChatAdapter.ChatViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

    public void setShowFirstHeader(boolean show) {
        showFirstHeader = show;
    }

    public interface OnChatResetListener {
        void onReset();
    }

    /**
     * findViewById returns null for ids missing from the inflated layout, which is why binding
     * null-checks several of these fields.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public TextView bodyText;
        public RelativeLayout statusContainer;
        public View containerBg;
        public View firstMargin;
        public View lastMargin;
        public View infoLayout;
        public TextView infoText;
        public ImageView translateButton;
        public ImageView speakButton;
        public ImageView stopSpeakButton;
        public RelativeLayout statusLayout;
        public TextView noReplyText;

        public ChatViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.timeView);
            bodyText = (TextView) itemView.findViewById(R.id.bodyView);
            statusContainer = (RelativeLayout) itemView.findViewById(R.id.containerStatus);
            containerBg = itemView.findViewById(R.id.containerBg);
            infoLayout = itemView.findViewById(R.id.info);
            infoText = (TextView) itemView.findViewById(R.id.infoText);
            noReplyText = (TextView) itemView.findViewById(R.id.noReply);
            translateButton = (ImageView) itemView.findViewById(R.id.translate);

            speakButton = (ImageView) itemView.findViewById(R.id.textToSpeech);
            stopSpeakButton = (ImageView) itemView.findViewById(R.id.stopTextToSpeech);

            statusLayout = (RelativeLayout) itemView.findViewById(R.id.statusContainer);
            firstMargin = itemView.findViewById(R.id.firstMessageMargin);
            lastMargin = itemView.findViewById(R.id.lastMessageMargin);
        }
    }

    /**
     * Filled from one cursor row in bind. The time and header strings are formatted there once, so
     * binding does no date formatting.
     */
    public static class ChatItem extends CursorItem {

        public SmsDao.SmsMessage2 message;
        public String timeText;
        public String headerText;
        public boolean listenersAttached = false;

        @Override
        public void bind(Cursor c) {
            message = SmsDao.fillMessage(new SmsDao.SmsMessage2(), c, false);
            timeText = DateUtils2.formatFullDateTime(message.getCreatedAt());
            headerText = DateUtils2.formatSmartDateString(message.getCreatedAt()).toUpperCase();
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
             Person2 person = new Person2();
             person.setNumber(message.getNumber());
             // The context-menu entry carries the message id in its timestamp slot.
             MenuHelper.ContextMenuEntry entry = new MenuHelper.ContextMenuEntry(person);
             entry.setTimestamp(message.getId());
             return entry;
        }

        /**
         * The message type serves as direction and view type; 2 is treated as sent throughout the
         * adapter.
         */
        public int getDirection() {
            return message.getType();
        }

        /**
         * A non-empty delivered value counts as a caption, and applyStatusBackground lets it
         * override the status styling.
         */
        public boolean hasCaption() {
            return !TextUtils.isEmpty(message.getDelivered());
        }

        public boolean isPendingText() {
            return message.getStatus() == 0 && hasCaption();
        }

        public boolean isDelivered() {
            return message.isSent();
        }

        /**
         * A status of 0 or less counts as not sent, so a pending message (status 0) is included.
         */
        public boolean isNotSent() {
            return message.getStatus() <= 0;
        }

        public boolean isIncoming() {
            return message.isInboxOrSent();
        }

        /**
         * Lower-cased body followed by number. For example, "Hi" and "+100" give "hi+100".
         */
        @Override
        public String toString() {
            return String.format("%s%s", message.getText(), message.getNumber()).toLowerCase();
        }
    }
}
