/*
 * Shows the confirmation-code screen and, on its first layout after show, picks one of two
 * arrangements by measured space. If the free space below the content fits the illustration, the
 * scroll area ends above it. Otherwise the illustration is hidden and the scroll area extends to
 * the bottom. Button taps are forwarded to a single listener set through an overload of
 * setOnClickListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.text.HtmlCompat;

import com.torvevex.android.R;

import app.ui.binding.SendConfirmationCodeBinding;

import app.util.ViewAnimator;

public class SendConfirmationCodeView extends ConstraintLayout {
    private SendConfirmationCodeBinding binding;
    private SendConfirmationCodeListener listener;
    /**
     * Set once by arrangeOnLayout and never cleared, so only the first show measures and arranges
     * the layout; later calls keep that arrangement.
     */
    private boolean layoutListenerAttached = false;

    public SendConfirmationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private boolean hasSpaceForNotice() {
        // Example: a 1200 px layout with 900 px of content leaves 300 px free, which fits a 250 px
        // image, so the expanded arrangement is used.
        int emptySpace = binding.layout.getMeasuredHeight() - binding.clContainer.getMeasuredHeight();
        return emptySpace >= binding.ivOwl.getMeasuredHeight();
    }

    private void arrangeCompactLayout() {
        // INVISIBLE rather than GONE: the image keeps its space, but the scroll area is no longer
        // bound to it.
        binding.ivOwl.setVisibility(INVISIBLE);
        binding.scrollView.setVisibility(VISIBLE);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.layout);
        // Rebinds only the scroll area's bottom edge, to the parent's bottom; every other
        // constraint is cloned from the current layout.
        set.connect(binding.scrollView.getId(), ConstraintSet.BOTTOM, binding.layout.getId(), ConstraintSet.BOTTOM);
        set.applyTo(binding.layout);
    }

    private void initViews(Context context) {
        binding = SendConfirmationCodeBinding.inflate(LayoutInflater.from(context), this, true);
        binding.btnSend.setOnClickListener(this::onSubmitClick);
        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.tvNotice.setOnClickListener(this::onHelpClick);
        ViewAnimator.getInstance().enableLayoutTransitions(binding.layout);
        String text = context.getString(R.string.whatsapp_auth_notice);
        // The notice string is parsed as HTML in compact mode, so its markup is rendered as styled
        // text.
        binding.tvNotice.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    private void onSubmitClick(View view) {
        SendConfirmationCodeListener clickListener = this.listener;
        if (clickListener != null) {
            clickListener.onSubmit();
        }
    }

    private void onBackClick(View view) {
        SendConfirmationCodeListener clickListener = this.listener;
        if (clickListener != null) {
            clickListener.onBack();
        }
    }

    private void onHelpClick(View view) {
        SendConfirmationCodeListener clickListener = this.listener;
        if (clickListener != null) {
            clickListener.onHelp();
        }
    }

    private void arrangeExpandedLayout() {
        binding.ivOwl.setVisibility(VISIBLE);
        binding.scrollView.setVisibility(VISIBLE);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.layout);
        // Ties the bottom of the scroll area to the top of the image, so the two do not overlap.
        set.connect(binding.scrollView.getId(), ConstraintSet.BOTTOM, binding.ivOwl.getId(), ConstraintSet.TOP);
        set.applyTo(binding.layout);
    }

    private void arrangeOnLayout() {
        if (layoutListenerAttached) return;
        layoutListenerAttached = true;
        binding.layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (hasSpaceForNotice()) {
                            arrangeExpandedLayout();
                        } else {
                            arrangeCompactLayout();
                        }
                        // Removed after the first callback, so the sizes are read once, when the
                        // layout has real measured values.
                        binding.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    public void show() {
        setVisibility(VISIBLE);
        arrangeOnLayout();
    }

    /**
     * An overload, not an override of View.setOnClickListener: taps on the view itself are
     * unaffected, and this listener only receives the back, help and submit button events.
     */
    public void setOnClickListener(SendConfirmationCodeListener listener) {
        this.listener = listener;
    }

    public interface SendConfirmationCodeListener {
        void onBack();
        void onHelp();
        void onSubmit();
    }
}
