/*
 * Shows one received SMS with its sender and an embedded reply input. bindItem fills in the time
 * and text and focuses the input, and bindPerson fills in the avatar, name and formatted number.
 * The message text appears plain at once and is replaced by a linked version if background link
 * detection finds anything. Taps on the avatar, delete, open and close views go to one listener,
 * chosen by view id, and the reply listener is passed through to the embedded SendMessageView.
 */
package com.torvevex.android.ui.views;

import app.db.SmsDao;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevex.android.R;

import app.calls.Person2;

import app.core.AvatarRenderer;

import app.util.PhoneNumberHelper;
import app.util.DateUtils2;

import app.ui.binding.WidgetSmsQuickResponseBinding;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsQuickResponseView extends RelativeLayout {

    public WidgetSmsQuickResponseBinding binding;

    protected SmsQuickResponseListener listener = null;
    protected SendMessageView.SendMessageListener sendViewListener = null;

    /**
     * Shared factory for the Spannable copies that link detection marks up.
     */
    private static final Spannable.Factory spannableFactory =
            Spannable.Factory.getInstance();

    public SmsQuickResponseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    /**
     * Link detection runs on the io scheduler, and its result is delivered on the main thread,
     * where the TextView is updated.
     */
    private Subscription linkifyText(final String txt, final TextView view) {
        return Observable.create(new Observable.OnSubscribe<Spannable>() {
            @Override
            public void call(Subscriber<? super Spannable> subscriber) {
                boolean matched = false;
                Spannable spannable = spannableFactory.newSpannable(txt);
                try {
                    // If the linkifier cannot load, the error is caught and matched stays false,
                    // so the text stays plain.
                    matched = Linkify.addLinks(
                            spannable,
                            Linkify.ALL);
                } catch (NoClassDefFoundError | UnsatisfiedLinkError e) {
                }
                // A null result means no links were found; applySpannable then leaves the text
                // that bindItem set.
                subscriber.onNext(matched ? spannable : null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Spannable>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Spannable spannable) {
                        applySpannable(spannable, view);
                    }
                });
    }


    private void applySpannable(Spannable spannable, TextView view) {
        if (null != spannable) {
            view.setText(spannable);
            // The movement method is needed for taps on the links to be handled.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void bindItem(SmsDao.SmsMessage2 item) {
        binding.timeView.setText("--- "
                + DateUtils2.formatClockTimeFromString(item.getDate())
                + " ---");

        // Plain text is set first, so the message shows at once, before the background link pass
        // finishes.
        binding.text.setText(item.getText());
        linkifyText(item.getText(), binding.text);

        binding.sendMessageView.focusInput(true);
    }


    public void bindPerson(Person2 person) {
        binding.avatarView.setPerson(person);

        Bitmap bitmap;
        // A non-empty display name goes to loadImageWithIndicator; otherwise an avatar bitmap is
        // rendered for the contact. Both paths carry the banned flag.
        if (!(person.getDisplayName() == null) && !person.getDisplayName().isEmpty()) {
            String text = person.getDisplayName();
            binding.avatarView.loadImageWithIndicator(text, person.isBanned());
        } else {
            bitmap = AvatarRenderer.createAvatarForContact(getContext(), person);
            binding.avatarView.setImageBitmapIndicator(bitmap, person.isBanned());
        }
        binding.nameView.setText(person.getBestName());
        binding.numberView.setText(PhoneNumberHelper.getInstance().formatNumber(person.getNumber()));
    }

    public void clearInput() {
        binding.sendMessageView.setMessageText("");
    }

    protected void initView(Context context) {
        binding = WidgetSmsQuickResponseBinding.inflate(LayoutInflater.from(context), this, true);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after initView still receives
                // clicks.
                if (listener == null) return;

                int resId = v.getId();
                if (resId == R.id.avatarView) {
                    listener.onAvatarClick();
                } else if (resId == R.id.deleteView) {
                    listener.onDelete();
                } else if (resId == R.id.openView) {
                    listener.onOpen();
                } else if (resId == R.id.closeView) {
                    listener.onClose();
                }
            }
        };

        binding.avatarView.setOnClickListener(clickListener);
        binding.deleteView.setOnClickListener(clickListener);
        binding.openView.setOnClickListener(clickListener);
        binding.closeView.setOnClickListener(clickListener);

        // initView runs from the constructor, so in this class it sees the field's initial null;
        // setSendViewListener wires the input later.
        if (sendViewListener != null) {
            binding.sendMessageView.setViewListener(sendViewListener);
        }

    }

    public void setViewListener(SmsQuickResponseListener listener) {
        this.listener = listener;
    }

    public void setSendViewListener(SendMessageView.SendMessageListener listener) {
        sendViewListener = listener;
        SendMessageView sendMessageView = binding.sendMessageView;
        // Skipped only when the layout has no embedded input; the listener is still stored in the
        // field.
        if (sendMessageView != null) {
            sendMessageView.setViewListener(listener);
        }
    }

    public interface SmsQuickResponseListener {
        void onClose();

        void onOpen();

        void onAvatarClick();

        void onDelete();
    }

}
