/*
 * Comment editor for the post-call screen. A text watcher tracks the input length, which drives a
 * character counter and enables the send button only for lengths 1 to 200. The two buttons report
 * send or cancel to a listener and then hide the keyboard.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.StringUtils;
import app.util.KeyboardHelper;

import app.ui.binding.WidgetAftercallCommentBinding;

public class AftercallCommentView extends ConstraintLayout {

    /**
     * Upper bound for an accepted comment; longer text stays in the field but disables sending.
     */
    private final int maxLength = 200;
    /**
     * Mirrors the current text length; set by the text watcher and by reset.
     */
    private int commentLength;

    public interface CommentListener {
        void onSend(String comment);
        void onCancel();
    }

    private CommentListener listener;
    private WidgetAftercallCommentBinding binding;

    public AftercallCommentView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    /**
     * For example, 0 or 201 characters disable send, while 1 or 200 enable it. The enabled state
     * is changed only when it differs from the current one.
     */
    private void updateSendState() {
        binding.tvCommentCounter.setText(String.valueOf(this.commentLength));
        if (this.commentLength > 0 && this.commentLength <= maxLength) {
            if (!binding.tvApply.isEnabled()) {
                binding.tvApply.setEnabled(true);
            }
        } else {
            if (binding.tvApply.isEnabled()) {
                binding.tvApply.setEnabled(false);
            }
        }
    }

    private void hideKeyboard() {
        KeyboardHelper.hideKeyboardForView(binding.textInput);
    }

    private void initBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetAftercallCommentBinding.inflate(inflater, this, true);
        setupViews();
    }
    private void bindClickListeners() {
        View.OnClickListener listener = this::onButtonClicked;
        binding.tvApply.setOnClickListener(listener);
        binding.tvCancel.setOnClickListener(listener);
    }

    private void setupViews() {
        bindClickListeners();
        attachTextWatcher();
        // Runs once at setup, so the counter reads 0 and send starts disabled.
        updateSendState();
    }

    private void attachTextWatcher() {
        binding.textInput.addTextChangedListener(createTextWatcher());
    }

    /**
     * Any click hides the keyboard, even when no listener is set.
     */
    private void onButtonClicked(View button) {
        int id = button.getId();
        if (id == binding.tvApply.getId()) {
            // Sends the full text as typed; the length is not re-checked here and is limited only
            // through the button's enabled state.
            if (listener != null && binding.textInput.getText() != null) {
                listener.onSend(binding.textInput.getText().toString());
            }
        } else if (id == binding.tvCancel.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        hideKeyboard();
    }

    private TextWatcher createTextWatcher() {
        return new StringUtils.SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AftercallCommentView.this.commentLength = s.length();
                AftercallCommentView.this.updateSendState();
            }
        };
    }

    /**
     * Clearing the text also fires the watcher, which sets the same length of 0 again.
     */
    public void reset() {
        this.commentLength = 0;
        binding.textInput.setText("");
        updateSendState();
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }
}
