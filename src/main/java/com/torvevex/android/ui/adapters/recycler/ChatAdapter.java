/*
 * Fills a RecyclerView with chat messages under day headers, one row per SMS record, and picks a
 * sent or received layout from the record's type. onBindViewHolder first sets the first- and
 * last-row margins and the plain body text. A linkified copy is then built on an io thread and
 * stored in spannableCache under the row's stable id. Sent messages get status styling, clicks and
 * long clicks go to itemListener, and text-to-speech buttons send a local broadcast.
 * attachedHolders tracks the rows on screen so refreshSpannedBodies can apply cached spans later,
 * and ChatItem reads each record from the cursor.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony.Sms;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.data.database.HistoryRepository;
import app.util.DateUtils2;
import com.torvevex.android.helpers.ListItems.ListItemInfo;
import com.torvevex.android.helpers.OnMessageTapListener;
import app.util.PhoneNumberHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import app.util.ViewVisibility;
import app.calls.Person2;
import com.torvevex.android.ui.activities.BaseActivity;
import app.ui.items.CursorItem;
import app.util.ActivityNavigator;
import app.core.AppCore;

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

public class ChatAdapter extends RecyclerHeaderAdapter<ChatAdapter.ChatItem, ChatAdapter.ViewHolder> {

    /**
     * One factory shared by all adapters, used to wrap raw body strings into Spannable objects
     * that Linkify can mark up.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Rows currently attached to the window, kept up to date by onViewAttachedToWindow and
     * onViewDetachedFromWindow; refreshSpannedBodies walks only these.
     */
    List<ViewHolder> attachedHolders = new ArrayList<>();
    /**
     * Linkify results keyed by stable item id. A null value means no links were found. Because
     * binds test containsKey, an item stored with null is not linkified again.
     */
    Map<Long, Spannable> spannableCache = new HashMap<>();
    RecyclerView recyclerView;
    /**
     * Set by enableTextToSpeech. When true, every bind resets the row to show the start button and
     * hide the stop button.
     */
    private boolean ttsEnabled = false;
    /**
     * Applies only to the row at layout position 0; every other row hides the no-reply label.
     */
    private boolean noReplyVisible = false;

    /**
     * Called when the user taps a row's stop button. The adapter itself only swaps the two
     * buttons.
     */
    public interface TextToSpeechListener {
        void onTextToSpeechStop();
    }

    /**
     * Thread on which linkify results are delivered. Replacing it through setUiScheduler also
     * stops onNext from setting spans directly.
     */
    Scheduler uiScheduler = AndroidSchedulers.mainThread();
    private TextToSpeechListener ttsListener;

    public ChatAdapter(Context context, RecyclerView view, TextToSpeechListener ttsListener) {
        super(context);
        this.recyclerView = view;
        // getItemId returns the record id, and both spannableCache and the recycled-holder check
        // in loadLinkifiedText depend on a holder's id naming its record.
        setHasStableIds(true);
        defaultLayoutId = R.layout.list_item_empty_header;
        this.ttsListener = ttsListener;
    }

    private void bindContact(String number, ViewHolder holder, Contact contact) {
        refreshContact(contact, number, holder);
    }

    /**
     * Hands the body to the chat screen through a local broadcast. The boolean extra is true only
     * for type 2, which is Sms.MESSAGE_TYPE_SENT.
     */
    private void startTextToSpeech(String body, int type) {
        Intent data = new Intent("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH");
        data.putExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA_TEXT_TO_SPEECH", body);
        data.putExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA2_TEXT_TO_SPEECH", type == 2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(data);
    }

    /**
     * A null span changes nothing, so a body with no links keeps its plain text.
     * LinkMovementMethod makes the link spans respond to taps.
     */
    private void setSpannedBody(Spannable body, ViewHolder holder) {
        if (body != null) {
            holder.bodyView.setText(body);
            holder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Only sent messages (Sms.MESSAGE_TYPE_SENT) are styled here. ready becomes false when the
     * record has a SIM and AppCore reports a negative default-SMS status; this blocks the failed
     * marker in the first block and the not-sent look in the second.
     */
    private void updateStatus(ViewHolder holder, ChatItem item) {

        boolean ready = true;

        if (item.hasSim() && AppCore.getDefaultSmsStatus() < 0) {
            ready = false;
        }

        // Example: isSent false with ready true gives the sent background. isSent true with status
        // 0 reaches isNotDelivered, which is true because status is not above 0, and also gives
        // the sent background. Only isSent true, a positive status and ready show the failed icon.
        if (item.getViewType() == Sms.MESSAGE_TYPE_SENT) {
            if (!item.isSent() && ready) {
                ViewVisibility.hide(holder.statusFailed);
                holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
            } else if (item.isNotDelivered()) {
                ViewVisibility.hide(holder.statusFailed);
                holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
            } else if (ready) {
                ViewVisibility.show(holder.statusFailed);
                holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_not_send));

            }

            // When the subject is non-empty, this block runs last and overrides the choice above.
            // Status 0 with ready shows the not-sent look; every other case shows the sent look.
            if (item.hasBody()) {
                if (item.isPendingDelivery() && ready) {
                    ViewVisibility.show(holder.statusFailed);
                    holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_not_send));
                } else {
                    ViewVisibility.hide(holder.statusFailed);
                    holder.containerBg.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
                }
            }
        }
    }

    private Subscription loadLinkifiedText(String text, final ViewHolder holder) {
        // The id is captured when the request starts. If the holder is recycled to another item
        // before the result arrives, the result is cached for this id but not drawn into the new
        // row.
        final long itemId = holder.getItemId();

        return Observable.create(new Observable.OnSubscribe<Spannable>() {
            @Override
            public void call(Subscriber<? super Spannable> subscriber) {
                Spannable result = spannableFactory.newSpannable(text);
                boolean linkified = false;

                try {
                    // These two errors are caught and treated as finding no links, so the row
                    // keeps its plain text.
                    linkified = Linkify.addLinks(result, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
                } catch (NoClassDefFoundError | UnsatisfiedLinkError ignore) {

                }

                // Emits null when nothing was linked, so the cache records that no span is needed.
                subscriber.onNext(linkified ? result : null);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
                .subscribe(new Observer<Spannable>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Spannable spannable) {
                        spannableCache.put(itemId, spannable);
                        // Spans are set only when uiScheduler is the same object
                        // AndroidSchedulers.mainThread() returns here and the holder still
                        // shows the same item. With a scheduler from
                        // setUiScheduler the result is only cached, for refreshSpannedBodies to
                        // apply.
                        if (uiScheduler == AndroidSchedulers.mainThread() && holder.getItemId() == itemId) {
                            setSpannedBody(spannable, holder);
                        }
                    }
                });

    }

    private void refreshContact(Contact c, String sms, ViewHolder holder) {
        c.refresh();
    }

    /**
     * For each number found in the body, the number is normalized and its contact is looked up. A
     * stale contact is looked up again and passed to bindContact on the main thread; any other
     * contact is refreshed directly.
     */
    private void loadNumberInfo(ArrayList<String> numbers, final ViewHolder holder) {
        for (final String sms : numbers) {
            final String phone = PhoneNumberHelper.getInstance().normalize(sms);

            final Contact c = ActivityNavigator.getInstance().findContact(phone, true);

            if (c.isStale()) {

                Observable.just(ActivityNavigator.getInstance().findContact(phone, true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(contact -> bindContact(phone, holder, contact), throwable -> {
                        }, () -> {
                        });

            } else {
                refreshContact(c, phone, holder);
            }
        }
    }

    @Override
    protected ChatItem createItem() {
        return new ChatItem();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ChatItem item = items.get(position);

        // Rows are recycled, so the margin and no-reply label are set on both branches. Both show
        // only when the holder sits at layout position 0 and its item equals the first item.
        if (holder.getLayoutPosition() == 0 && item.equals(items.get(0))) {
            holder.firstMessageMargin.setVisibility(View.VISIBLE);
            if (holder.noReply != null) {
                if (noReplyVisible) {
                    holder.noReply.setVisibility(View.VISIBLE);
                } else {
                    holder.noReply.setVisibility(View.GONE);
                }
            }
        } else {
            holder.firstMessageMargin.setVisibility(View.GONE);
            if (holder.noReply != null) {
                holder.noReply.setVisibility(View.GONE);
            }
        }

        // The bottom margin appears on any row whose item equals the last item, and is removed
        // from every other row.
        if (item.equals(items.get(items.size() - 1))) {
            holder.lastMessageMargin.setVisibility(View.VISIBLE);
        } else {
            holder.lastMessageMargin.setVisibility(View.GONE);
        }


        // Show the message body, or hide it when empty
        if (TextUtils.isEmpty(item.record.getBody())) {
            ViewVisibility.hide(holder.bodyView);
        } else {
            ViewVisibility.show(holder.bodyView);
            // The plain text is set at once so the row is never blank. The linkified version
            // replaces it later, either when the job finishes or on a later bind.
            holder.bodyView.setText(item.record.getBody());

            // The first bind of an id starts the linkify job and registers its subscription with
            // the activity. The adapter's context must be a BaseActivity, or the cast throws
            // ClassCastException.
            if (!spannableCache.containsKey(holder.getItemId())) {

                ((BaseActivity) context).addSubscription(loadLinkifiedText(item.record.getBody(), holder));

            } else {
                // Cached spans are applied only while the list is idle. During a scroll the row
                // keeps plain text until a later bind or refreshSpannedBodies.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    setSpannedBody(spannableCache.get(holder.getItemId()), holder);
                }
            }
        }

        holder.timeView.setText(item.timeLabel);

        updateStatus(holder, item);

        // Long presses on either the row or the body report action code 1337 to itemListener and
        // consume the event.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemListener.onAction(v, item, 1337);
                return true;
            }
        });

        holder.bodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemListener.onAction(v, item, 1337);
                return true;
            }
        });

        // A plain tap on the row reports R.id.bodyView as the action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onAction(v, item, R.id.bodyView);
            }
        });

        // Number lookup runs only for layouts that have infoText and only for a non-empty body.
        // When no numbers are found, the info view is hidden.
        if (holder.infoText != null && !TextUtils.isEmpty(item.record.getBody())) {
            ArrayList<String> numbers = MyPhoneNumberUtil.getInstance().getPhoneNumbersFromText(item.record.getBody());
            if (numbers.size() > 0) {
                loadNumberInfo(numbers, holder);
            } else {
                holder.info.setVisibility(View.GONE);
            }
        }

        if (holder.textToSpeech != null) {
            // Start hides its own button with INVISIBLE, which keeps its layout space, and shows
            // stop before broadcasting the body.
            holder.textToSpeech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.textToSpeech.setVisibility(View.INVISIBLE);
                    holder.stopTextToSpeech.setVisibility(View.VISIBLE);
                    startTextToSpeech(item.record.getBody(), item.record.getType());
                }
            });
        }

        if (holder.stopTextToSpeech != null) {
            // Stop restores the start button, removes itself with GONE, and notifies ttsListener.
            holder.stopTextToSpeech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.textToSpeech.setVisibility(View.VISIBLE);
                    holder.stopTextToSpeech.setVisibility(View.GONE);
                    ttsListener.onTextToSpeechStop();
                }
            });
        }

        if (holder.containerBg != null && holder.timeView != null) {
            // Posted so it runs after layout, when widths are measured. If the status row is wider
            // than the bubble, it aligns to the bubble's end; otherwise it aligns to the start.
            // Example: status 300 px and bubble 200 px gives ALIGN_END.
            holder.containerBg.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams();
                    if (holder.statusContainer.getWidth() > holder.containerBg.getWidth()) {
                        lp.addRule(RelativeLayout.ALIGN_END, R.id.containerBg);
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_START, R.id.containerBg);
                    }
                    holder.statusContainer.setLayoutParams(lp);
                }
            });
        }

        // A tap on the body starts speech just like the start button. onLongTap does nothing here;
        // long presses are handled by the listener set above.
        holder.bodyView.setOnClickListener(new OnMessageTapListener() {

            @Override
            public void onTap() {
                holder.textToSpeech.setVisibility(View.INVISIBLE);
                holder.stopTextToSpeech.setVisibility(View.VISIBLE);
                startTextToSpeech(item.record.getBody(), item.record.getType());
            }

            @Override
            public void onLongTap() {

            }
        });

        if (ttsEnabled) {
            holder.textToSpeech.setVisibility(View.VISIBLE);
            holder.stopTextToSpeech.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout that getVariant picks for this view type. Passing parent with false
        // gives the layout params without attaching the view.
        View v = LayoutInflater.from(context)
                .inflate(getVariant(viewType), parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

    /**
     * Takes effect only the next time the first row is bound; no refresh is requested here.
     */
    public void setNoReplyVisible(boolean noReplyVisible) {
        this.noReplyVisible = noReplyVisible;
    }

    /**
     * With any scheduler other than the main-thread one, onNext only caches results.
     * refreshSpannedBodies must then be called to show links.
     */
    public void setUiScheduler(Scheduler s) {
        uiScheduler = s;
    }

    /**
     * Applies cached spans to every attached row, skipping ids with no entry or a null entry.
     */
    public void refreshSpannedBodies() {
        for (ViewHolder attached : attachedHolders) {
            if (spannableCache.containsKey(attached.getItemId())) {
                Spannable spanned = spannableCache.get(attached.getItemId());
                if (spanned != null) {
                    attached.bodyView.setText(spanned);
                    attached.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header text is marked selected for unread records, and getHeaderText replaces the
        // day label with the unread label for them.
        RecyclerHeaderAdapter.HeaderViewHolder holder = (RecyclerHeaderAdapter.HeaderViewHolder) viewHolder;
        ChatItem item = items.get(position);
        holder.textView.setSelected(!item.record.isRead());
        holder.textView.setText(getHeaderText(position));
    }

    @Override
    public long getItemId(int position) {
        // Two items that share a record id would also share one cached span.
        return items.get(position).record.getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the raw Sms type. getVariant maps MESSAGE_TYPE_SENT to the sent layout
        // and every other value to the received layout.
        return items.get(position).getViewType();
    }

    @Override
    protected String getHeaderText(int position) {
        return items.get(position).record.isRead()
                ? items.get(position).headerLabel : context.getString(R.string.n_chat_unread_header);
    }

    public void enableTextToSpeech() {
        ttsEnabled = true;
    }

    @Override
    public int getVariant(int type) {
        if (type == Sms.MESSAGE_TYPE_SENT) {
            return R.layout.list_item_chat_sent;
        }
        return R.layout.list_item_chat_received;
    }

    /**
     * bind must run before any other member is used. It builds the record from the current cursor
     * row, then formats a time label and an uppercase day label from the record's date.
     */
    public static class ChatItem extends CursorItem {
        public String timeLabel;
        public String headerLabel;
        public HistoryRepository.SmsRecordData record;

        @Override
        public void bind(Cursor cursor) {
            record = new HistoryRepository.SmsRecordData();
            HistoryRepository.readRecord(record, cursor, false);
            timeLabel = DateFormatter.formatTime(record.getDate());
            headerLabel = DateFormatter.formatDay(record.getDate()).toUpperCase();
        }

        @Override
        public ListItemInfo toListItem() {
            Contact contact = new Contact();
            contact.setNumber(record.getAddress());
            ListItemInfo i = new ListItemInfo(contact);
            i.setId(record.getId());
            return i;
        }

        public int getViewType() {
            return record.getType();
        }

        /**
         * True when the record's subject is non-empty. updateStatus uses this to decide whether
         * its second block runs.
         */
        public boolean hasBody() {
            return !TextUtils.isEmpty(record.getSubject());
        }

        /**
         * True only for a status of exactly 0 together with a non-empty subject.
         */
        public boolean isPendingDelivery() {
            return (record.getStatus() == 0) && hasBody();
        }

        public boolean isSent() {
            return record.isSent();
        }

        public boolean isNotDelivered() {
            // False only for a positive status; a status of 0 or any negative status gives true.
            return !(record.getStatus() > 0);
        }

        public boolean hasSim() {
            return record.hasSim();
        }

        @Override
        public String toString() {
            // Lowercased body followed by the address with no separator. For example, body "Hi"
            // and address "+123" give "hi+123". A null field appears as "null".
            return String.format("%s%s", record.getBody(), record.getAddress()).toLowerCase();
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. Optional ones, such as noReply or
     * textToSpeech, stay null when the inflated layout lacks that view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeView)
        public TextView timeView;
        @BindView(R.id.bodyView)
        public TextView bodyView;
        @BindView(R.id.status_failed)
        public ImageView statusFailed;
        @BindView(R.id.containerBg)
        public View containerBg;
        @BindView(R.id.info)
        public View info;
        @BindView(R.id.infoText)
        public TextView infoText;
        @BindView(R.id.textToSpeech)
        public ImageView textToSpeech;
        @BindView(R.id.stopTextToSpeech)
        public ImageView stopTextToSpeech;
        @BindView(R.id.statusContainer)
        public RelativeLayout statusContainer;
        @BindView(R.id.noReply)
        public TextView noReply;
        @BindView(R.id.firstMessageMargin)
        public View firstMessageMargin;
        @BindView(R.id.lastMessageMargin)
        public View lastMessageMargin;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
