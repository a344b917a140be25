/*
 * Turns the hide-name layout into a review form for one number, fixed at construction. The send
 * button starts disabled. A text watcher enables it, recolors its label and shows the field label
 * whenever the input is non-empty. Sending trims the text, passes it with the number to
 * ActivityNavigator.sendReview and then calls the listener's onDone; closing calls onDone
 * directly.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

import app.util.ActivityNavigator;

import app.ui.binding.LayoutHideNameViewBinding;

/**
 * View for entering and sending a review for a number.
 */
public class ReviewInputView extends FrameLayout {

    private LayoutHideNameViewBinding binding;
    private String number;
    private ReviewListener listener;

    public ReviewInputView(Context context, String lookupNumber) {
        super(context);
        this.number = lookupNumber;
        initView(context);
    }

    private void initView(Context context) {
        binding = LayoutHideNameViewBinding.inflate(LayoutInflater.from(context), this, true);

        // Only the send-report part of the layout is shown; the start part is hidden.
        binding.hideNameSendReport.setVisibility(VISIBLE);
        binding.hideNameStart.setVisibility(GONE);
        binding.reportNameTitle.setText(R.string.neurowl_review_title);
        binding.reportDesc.setText(R.string.neurowl_review_description);
        binding.reportEditText.setHint(R.string.neurowl_review_placeholder);
        binding.editTextLabel.setText(R.string.neurowl_review_placeholder);

        // Disabled until the first non-empty text, because afterTextChanged has not run yet.
        binding.actionSendReport.setClickable(false);
        binding.actionSendReport.setEnabled(false);
        binding.actionSendReport.setOnClickListener(this::onSubmitClick);
        binding.actionCloseReport.setOnClickListener(this::onCloseClick);

        addTextWatcher();
    }

    private void addTextWatcher() {
        binding.reportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used, so the state is checked once per edit against the
                // full text.
                updateSubmitState(s);
            }
        });
    }

    // -------------------------------------------------------------------------
    // Click handlers
    // -------------------------------------------------------------------------

    private void onSubmitClick(View v) {
        submitReview();
    }

    private void onCloseClick(View v) {
        // With no listener set, closing does nothing.
        if (listener != null) listener.onDone();
    }

    // -------------------------------------------------------------------------
    // State update
    // -------------------------------------------------------------------------

    private void updateSubmitState(Editable text) {
        // Any character, spaces included, enables sending. The text is trimmed only when sent, so
        // input of only spaces sends an empty review.
        if (text.length() > 0) {
            binding.sendReportText.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
            binding.actionSendReport.setClickable(true);
            binding.actionSendReport.setEnabled(true);
            binding.editTextLabel.setVisibility(VISIBLE);
        } else {
            binding.sendReportText.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
            binding.actionSendReport.setClickable(false);
            binding.actionSendReport.setEnabled(false);
            // INVISIBLE rather than GONE keeps the label's space, so the field does not shift when
            // the label appears.
            binding.editTextLabel.setVisibility(INVISIBLE);
        }
    }

    private void submitReview() {
        try {
            String reviewText = binding.reportEditText.getText().toString().trim();
            ActivityNavigator.sendReview(this.getContext(), number, reviewText);
            // onDone runs only after sendReview returns. An exception from either call is
            // swallowed, including one from a listener that was never set, and the view stays
            // open.
            listener.onDone();
        } catch (Exception e) {
            // ignore
        }
    }

    public void setListener(ReviewListener listener) {
        this.listener = listener;
    }

    public interface ReviewListener {
        void onDone();
    }
}
