/*
 * InfoToastViewLayout attaches this listener to a toast's entry animation, and when the animation
 * ends, dismissable toasts get an auto-hide timer.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;

import rx.Subscription;

class ToastAnimatorListener implements Animator.AnimatorListener {

    final InfoToastViewLayout layout;
    final boolean dismissable;
    final StatusToastView toast;

    ToastAnimatorListener(InfoToastViewLayout layout, boolean dismissable, StatusToastView toast) {
        this.layout = layout;
        this.dismissable = dismissable;
        this.toast = toast;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.dismissable) {
            // The subscription goes into the layout's shared map under the same size-based key, so
            // detaching the layout unsubscribes it. Non-dismissable toasts get no timer and stay
            // until a swipe or action hides them.
            Subscription subscription = this.layout.scheduleAutoHide(this.toast);
            this.layout.subscriptions.put("subscription_" + this.layout.subscriptions.size(), subscription);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
