/*
 * Shows an animated loader until setItem fills the question container with one of three layouts,
 * picked by the item's type string: yes/no buttons, tag rows or emoji rows. It then swaps the
 * loader for the content with a shared-axis transition. Each layout gets a listener built here
 * that forwards a vote to the single VoteListener set through setListener, passing either the
 * chosen tag or the fixed "FEEL_ABOUT" option, plus the id. Tag and emoji choices first ask
 * PollManager to stop animations tied to that id inside the container. The constructor inflates
 * the binding, so every other method relies on it being set.
 */
package com.torvevex.android.ui.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.torvevex.android.R;

import app.core.PollManager;

import com.google.android.material.transition.MaterialSharedAxis;

import app.ui.binding.LayoutPollViewBinding;

import app.ui.lists.PollAdapter;

import androidx.transition.TransitionManager;

/**
 * Poll view that fills its container according to the poll item's type
 * and reports votes to its listener.
 */
public class PollView extends ConstraintLayout {

    /**
     * Created once in init and attached to this view; the helpers read pollQuestionContainer,
     * ivLoader and content from it.
     */
    private LayoutPollViewBinding binding;

    /**
     * May stay null; every forwarding callback checks it first, so votes made before setListener
     * are dropped silently.
     */
    private VoteListener listener;

    /** Interface for handling vote events. */
    public interface VoteListener {
        void onVote(String option, long messageId);
    }

    public interface FeelAboutListener {
        void onYes(long messageId);
        void onNo(long messageId);
    }

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void stopTagAnimations(long id) {
        PollManager.stopStaleTagAnimations(id, binding.pollQuestionContainer);
    }

    private void stopEmojiAnimations(long id) {
        PollManager.stopStaleEmojiAnimations(id, binding.pollQuestionContainer);
    }

    /**
     * isPositive picks the forward or backward direction along the X axis; showContent passes
     * false.
     */
    private MaterialSharedAxis createTransition(boolean isPositive) {
        return new MaterialSharedAxis(MaterialSharedAxis.X, isPositive);
    }

    private void init(Context context) {
        binding = LayoutPollViewBinding.inflate(LayoutInflater.from(context), this, true);
        setup();
    }

    private void enableChangingTransitions() {
        // The container may have no LayoutTransition, so CHANGING is enabled only when one exists,
        // letting layout changes of its children animate.
        LayoutTransition lt = binding.pollQuestionContainer.getLayoutTransition();
        if (lt != null) {
            lt.enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    private void startLoaderAnimation() {
        // Glide plays the animated raw resource in the loader image, which stays visible until
        // showContent hides it.
        Glide.with(getContext()).load(R.raw.loader_dots_blue).into(binding.ivLoader);
    }

    private void setup() {
        enableChangingTransitions();
        startLoaderAnimation();
    }

    private PollOptionView.PollOptionListener createTagListener() {
        return new PollOptionView.PollOptionListener() {
            @Override
            public void onSelected(long creativeId, String tag, String pollStep) {
                // Animations are stopped before the vote is forwarded, keyed by the same id that
                // goes to the listener.
                stopTagAnimations(creativeId);
                if (listener != null) listener.onVote(tag, creativeId);
            }

            @Override
            public void onDeselected(long creativeId, String tag) {
            }
        };
    }

    private FeelAboutListener createFeelAboutListener() {
        return new FeelAboutListener() {
            @Override public void onYes(long messageId) {
                // Yes and No both report the option "FEEL_ABOUT" with the message id.
                if (listener != null) listener.onVote("FEEL_ABOUT", messageId);
            }

            @Override public void onNo(long messageId) {
                if (listener != null) listener.onVote("FEEL_ABOUT", messageId);
            }
        };
    }

    private EmojiView.EmojiSelectionListener createEmojiListener() {
        return new EmojiView.EmojiSelectionListener() {
            @Override
            public void onUnselectedTapped(int messageId, String emoji, String tag) {
                // The int id widens to long when passed to onVote.
                stopEmojiAnimations(messageId);
                if (listener != null) listener.onVote(tag, messageId);
            }

            @Override
            public void onSelectedTapped(int messageId, String emoji) {
            }
        };
    }

    /**
     * Fills the poll container with the UI matching the item's type.
     */
    public void setItem(PollAdapter.PollItem item) {
        // The match ignores case, so "feel_about" also counts; any type other than these two falls
        // through to emoji rows.
        if (item.getType().equalsIgnoreCase("FEEL_ABOUT")) {
            PollManager.fillYesNoButtons(binding.pollQuestionContainer, createFeelAboutListener(), item);
        } else if (item.getType().equalsIgnoreCase("EMOTAG")) {
            PollManager.fillTagRows(binding.pollQuestionContainer, item, createTagListener());
            // Of the three layouts, only the tag rows get row animations, started after they are
            // filled.
            PollManager.startCompatRowAnimations(binding.pollQuestionContainer);
        } else {
            PollManager.fillEmojiRows(binding.pollQuestionContainer, item, createEmojiListener());
        }
        // Every branch ends here, so the loader is hidden whichever layout was built.
        showContent();
    }

    /** Shows the poll content and hides loading state. */
    public void showContent() {
        // The delayed transition must begin before the visibility changes so the container
        // appearing and the loader vanishing animate together.
        TransitionManager.beginDelayedTransition(binding.content, createTransition(false));
        binding.pollQuestionContainer.setVisibility(VISIBLE);
        binding.ivLoader.setVisibility(GONE);
    }

    /** Callback for vote events. */
    public void setListener(VoteListener listener) { this.listener = listener; }
}
