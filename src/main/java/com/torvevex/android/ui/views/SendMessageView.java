/*
 * Wraps a message input and a send button. State arriving through ChangeNotifier callbacks on the
 * main thread is pushed into the input, while clicks, focus changes and text edits go to one
 * SendMessageListener. Those click, focus and text hooks are installed only by setViewListener
 * with a non-null listener, so until then the send button and the length counter do nothing. Each
 * text edit enables the send button when the text is non-empty and, if the counter is visible,
 * refreshes it.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torvevex.android.R;

import app.calls.ChangeNotifier;

import app.calls.QueryState;

import app.util.KeyboardHelper;

import app.ui.binding.WidgetSendMessageBinding;

import java.util.ArrayList;

public class SendMessageView
        extends FrameLayout
        implements ChangeNotifier.ChangeListener {

    protected int layoutResId = R.layout.widget_send_message;
    public WidgetSendMessageBinding binding;
    /**
     * A no-op default, so the listener field starts out non-null; setViewListener replaces it.
     */
    private SendMessageListener listener = new SendMessageListener() {
        @Override
        public void onSend() {
        }

        @Override
        public void onMessageTextChanged(String message) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }
    };

    public SendMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBinding(context);
    }

    private void bindMessage(QueryState message) {
        setMessageText(message.getTrimmedText());
        // Applies a full state: the trimmed text, the error from isSelected, and focus with the
        // keyboard when isExpanded is true.
        updateEmptyError(message.isSelected());
        focusInput(message.isExpanded());
    }

    private void updateEmptyError(boolean selected) {
        if (selected) {
            // The error shows while the state's selected flag is set. It is cleared when that flag
            // is false and on any focus change.
            binding.message.setError("Empty message!");
        } else {
            binding.message.setError(null);
        }
    }

    private void initBinding(Context context) {
        binding = WidgetSendMessageBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void onSendButtonClick(View v) {
        if (v.getId() == R.id.sendMessage) {
            if (listener != null) listener.onSend();
        }
    }

    private void handleFocusChange(View v, boolean hasFocus) {
        if (listener != null) listener.onFocusChange(v, hasFocus);
        // Any focus change, gained or lost, clears the empty-message error after the listener has
        // run.
        binding.message.setError(null);
    }

    public void setMessageText(String message) {
        binding.message.setText(message);
    }

    public void focusInput(boolean expanded) {
        if (expanded) {
            binding.message.requestFocus();
            // The keyboard opens 100 ms after focus is requested, not at once. With expanded
            // false, nothing happens.
            binding.message.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardHelper.showKeyboard(binding.message);
                }
            }, 100);
        }
    }


    @Override
    public void onChange(final Object data) {
        if (data == null) return;

        if (!(data instanceof QueryState)) {
            return;
        }

        // Updates that arrive off the main thread are dropped, not reposted, because views may
        // only be touched on that thread.
        if (Looper.myLooper() != Looper.getMainLooper()) return;

        bindMessage((QueryState) data);
    }


    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void setViewListener(SendMessageListener listener) {
        this.listener = listener;
        // A null listener clears the field and installs no hooks. Hooks added by earlier calls
        // stay attached and read the field, so while it is null they skip the listener callbacks.
        if (listener == null) return;

        View.OnClickListener buttonClickListener = v -> onSendButtonClick(v);
        binding.sendMessage.setOnClickListener(buttonClickListener);

        OnFocusChangeListener focusChangeListener = (v, hasFocus) -> handleFocusChange(v, hasFocus);
        binding.message.setOnFocusChangeListener(focusChangeListener);

        binding.message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                boolean enabled = charSequence.length() > 0 ? true : false;
                binding.sendMessage.setEnabled(enabled);
                if (SendMessageView.this.listener != null) {
                    SendMessageView.this.listener.onMessageTextChanged(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (binding.messageLength.getVisibility() == View.VISIBLE) {
                    ArrayList<String> parts = SmsManager.getDefault().divideMessage(editable.toString());
                    // Shows the character count over the number of SMS parts: 20 characters that
                    // fit in one part show "20/1".
                    binding.messageLength.setText(String.format("%d/%d", editable.length(), parts.size()));
                }

            }
        });
    }

    @Override
    public void onChange(final Object data, int action) {
        if (data == null) return;

        if (!(data instanceof QueryState)) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) return;

        QueryState message = (QueryState) data;

        // Action 2 refreshes only the error and action 1 only the text; any other action is
        // ignored.
        switch (action) {
            case 2: {
                updateEmptyError(message.isSelected());
                break;
            }
            case 1: {
                setMessageText(message.getTrimmedText());
                break;
            }
        }
    }


    public interface SendMessageListener {
        void onSend();

        void onMessageTextChanged(String message);

        void onFocusChange(View v, boolean hasFocus);
    }

}
