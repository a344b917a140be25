/*
 * Builds an information panel from an inflated binding, with a close button and rules links that
 * report back through HideNamesListener. The two bottom buttons switch between gray and colored
 * backgrounds. A layout pass that finds the content taller than the scroll area grays them. Every
 * scroll recolors them according to whether the scroll area has reached its bottom. setChangeState
 * rewrites the same layout's texts for a change alert and hides its extra paragraphs and rules
 * links.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.binding.CommentsAndNamesInfoBinding;

import com.torvevex.android.R;

public class HideNamesView extends RelativeLayout {
    /**
     * Set in the constructor and replaceable through setListener. It may be null, and then
     * handleClick drops every click without a callback.
     */
    private HideNamesListener listener;

    public CommentsAndNamesInfoBinding binding;

    public interface HideNamesListener {
        void onClose();
        void onShowRules();
    }

    /**
     * true gives the colored bottom-corner drawables and false the gray ones; both buttons change
     * together so they always match.
     */
    private void updateButtonBackgrounds(boolean scrolledDown) {
        if (scrolledDown) {
            binding.actionClose.setBackgroundResource(R.drawable.bg_btn_bottom_left_radius);
            binding.actionShowRulesTorvevex.setBackgroundResource(R.drawable.bg_btn_bottom_right_radius);
        } else {
            binding.actionClose.setBackgroundResource(R.drawable.bg_btn_bottom_left_radius_gray);
            binding.actionShowRulesTorvevex.setBackgroundResource(R.drawable.bg_btn_bottom_right_radius_gray);
        }

    }

    public HideNamesView(Context context, HideNamesListener listener) {
        super(context);
        this.listener = listener;
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Passing this view as parent with attach set to true makes the binding's root a child of
        // this layout.
        binding = CommentsAndNamesInfoBinding.inflate(LayoutInflater.from(context), this, true);

        binding.infoScroll.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // The observer reports scrolls anywhere in the view tree, so onScrolled reads the state
        // from infoScroll itself rather than from the event.
        binding.infoScroll.getViewTreeObserver().addOnScrollChangedListener(() -> onScrolled());

        View.OnClickListener operationListener = (v) -> handleClick(v);
        binding.actionClose.setOnClickListener(operationListener);
        binding.actionShowRulesTorvevex.setOnClickListener(operationListener);
        binding.textTorvevexRules.setOnClickListener(operationListener);
        binding.textTorvevexRules2.setOnClickListener(operationListener);
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int totalContentHeight = binding.scrollContent.getHeight();
        // Content height plus vertical padding is compared with the visible height. For a 400 px
        // scroll view with 380 px content and 16 px padding on each side, 412 > 400, so the
        // content overflows and the buttons turn gray. When the content fits, the backgrounds are
        // left unchanged.
        boolean canScroll = binding.infoScroll.getHeight() < totalContentHeight + binding.infoScroll.getPaddingTop() + binding.infoScroll.getPaddingBottom();

        if (canScroll) {
            updateButtonBackgrounds(false);
        }
    }

    private void onScrolled() {
        // canScrollVertically(1) is false once nothing more lies below, so reaching the bottom
        // colors the buttons and any position above it grays them.
        boolean scrolledToBottom = !binding.infoScroll.canScrollVertically(1);

        if (scrolledToBottom) {
            updateButtonBackgrounds(true);
        } else {
            updateButtonBackgrounds(false);
        }
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.actionClose) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.textTorvevexRules || id == R.id.textTorvevexRules2 || id == R.id.actionShowRulesTorvevex) {
            if (listener != null) {
                listener.onShowRules();
            }
        }
    }

    public void setChangeState(boolean disable) {
        binding.title.setText(disable ? R.string.profile_alert_hide_names_changes_disable_title : R.string.profile_alert_hide_names_changes_enable_title);
        binding.infoText.setText(disable ? R.string.profile_alert_hide_names_changes_disable_message : R.string.profile_alert_hide_names_changes_enable_message);
        binding.actionCloseText.setText(R.string.cancel);
        binding.actionAgreeText.setText(R.string.remove_number_action);
        binding.infoText2.setVisibility(View.GONE);
        binding.infoText3.setVisibility(View.GONE);
        binding.textTorvevexRules.setVisibility(View.GONE);
        binding.textTorvevexRules2.setVisibility(View.GONE);
    }

    public void setListener(HideNamesListener listener) {
        this.listener = listener;
    }
}
