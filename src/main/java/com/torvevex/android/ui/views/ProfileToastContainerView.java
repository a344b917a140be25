/*
 * Stacks up to three swipeable toasts in a container, newest on top, each keyed by an identifier:
 * the warning mode's name or a phone number. Both show methods skip a duplicate key or a full
 * container. Otherwise they insert the view through addToast and schedule its removal after three
 * seconds. Swipes reported through ToastListener slide the toast out by its width and remove it
 * when the animation ends. toastViews maps keys to views, so removal and duplicate checks work by
 * key.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.ProfileToastContainerBinding;

import java.util.HashMap;
import java.util.Map;

import app.util.ViewAnimator;

public class ProfileToastContainerView extends LinearLayoutCompat {

    public interface ToastCallbacks {
        void onConfirm();

        void onDismiss();

        void onFirstToggle(boolean checked);

        void onSecondToggle(boolean checked);
    }

    public interface ToastActionListener {
        void onTextAction(String phone);

        void onAction();
    }

    public interface ToastListener {
        void onSwipedAway();

        void onRestored();
    }

    private ProfileToastContainerBinding binding;
    private Map<String, View> toastViews;

    public ProfileToastContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void addToast(String identifier, View toast) {
        // Index 0 puts the newest toast at the top of the container.
        binding.container.addView(toast, 0);
        toastViews.put(identifier, toast);
    }

    private void removeToast(String identifier) {
        try {
            binding.container.removeView(toastViews.get(identifier));
            toastViews.remove(identifier);
        } catch (Throwable ignored) {
        }
    }

    private void init(Context context) {
        binding = ProfileToastContainerBinding.inflate(LayoutInflater.from(context), this, true);
        toastViews = new HashMap<>();
    }

    private boolean hasToast(String identifier) {
        return toastViews.containsKey(identifier);
    }

    /**
     * Checks the key first, so the delayed call does nothing for a toast already swiped away; like
     * removeToast, it swallows any exception.
     */
    private void dismissToast(String identifier) {
        try {
            if (toastViews.containsKey(identifier)) {
                binding.container.removeView(toastViews.get(identifier));
                toastViews.remove(identifier);
            }
        } catch (Throwable ignored) {
        }
    }

    private ToastListener createToastListener(View toast, String identifier) {
        return new ToastListener() {
            @Override
            public void onSwipedAway() {
                if (toast != null) {
                    animateToast(toast, identifier, true);
                }
            }

            @Override
            public void onRestored() {
                if (toast != null) {
                    animateToast(toast, identifier, false);
                }
            }
        };
    }

    private void scheduleDismiss(String identifier) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        new Handler().postDelayed(() -> dismissToast(identifier), 3000);
    }

    private void animateToast(View toast, String identifier, boolean leftToRight) {
        ViewPropertyAnimator animator = toast.animate();
        int w = toast.getMeasuredWidth();
        // A swipe away moves the toast by minus its measured width and a restore moves it by plus
        // that width. Both end in removal after 300 ms.
        animator.translationX(leftToRight ? -w : w)
                .setDuration(300)
                .setListener(new ViewAnimator.NoOpAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeToast(identifier);
                    }
                });
    }

    public void showToast(ExpireWarningView.WarningMode mode, ToastCallbacks callbacks) {

        // Three children is the cap; a request beyond it is dropped, not queued.
        if (binding.container.getChildCount() >= 3) return;
        if (hasToast(mode.name())) return;

        ExpireWarningView toast = new ExpireWarningView(getContext());
        toast.configure(mode, callbacks, createToastListener(toast, mode.name()));
        addToast(mode.name(), toast);

        scheduleDismiss(mode.name());
    }

    public void showMessageToast(String phone, ToastActionListener listener) {

        if (binding.container.getChildCount() >= 3) return;
        if (hasToast(phone)) return;

        ProfileToastCardView toast = new ProfileToastCardView(getContext());
        toast.bindToast(phone, listener, createToastListener(toast, phone));
        addToast(phone, toast);

        scheduleDismiss(phone);
    }
}
