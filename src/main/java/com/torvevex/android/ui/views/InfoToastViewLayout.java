/*
 * Stacks up to three StatusToastView notices, one per type, in binding.layout and runs each
 * notice's lifecycle. addToastWithListener creates a toast, parks it below the container, and
 * shows it 100 ms later through ViewAnimator; ToastAnimatorListener then schedules an automatic
 * hide for dismissable toasts. Every way of hiding a toast (timer, swipe or action click) goes
 * through hideToast, which shrinks its height and removes the view. Every Rx timer subscription
 * goes into the subscriptions map, which ToastAnimatorListener also writes to, and all of them are
 * unsubscribed when the view is detached.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ui.binding.InfoToastViewBinding2;

import app.util.ViewAnimator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoToastViewLayout extends LinearLayout {

    private InfoToastViewBinding2 binding;

    public InfoToastViewLayout(Context context) {
        super(context);
        initBinding(context);
    }

    public InfoToastViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = InfoToastViewBinding2.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Scans the container's children in order and ignores any child that is not a StatusToastView.
     */
    private boolean hasToastOfType(String type) {
        for (int i = 0; i < binding.layout.getChildCount(); i++) {
            View view = binding.layout.getChildAt(i);
            if (view instanceof StatusToastView) {
                StatusToastView stv = (StatusToastView) view;
                if (stv.getType().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The animator is built with ofInt, so the animated value is an Integer; writing the height
     * back through setLayoutParams triggers a new layout on each frame.
     */
    private static void applyAnimatedHeight(StatusToastView toast, ValueAnimator it) {
        int val = (int) it.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = toast.getLayoutParams();
        layoutParams.height = val;
        toast.setLayoutParams(layoutParams);
    }

    private void onHideTimerTick(StatusToastView toast, Long aLong) {
        this.hideToast(toast);
    }

    /**
     * The toast's dismissable flag goes into the listener so that, when the entry animation ends,
     * only dismissable toasts get an auto-hide timer.
     */
    private void showAfterDelay(StatusToastView toast, boolean dismissable, Long aLong) {
        this.showToast(toast, new ToastAnimatorListener(this, dismissable, toast));
    }

    /**
     * Swipes dismiss only dismissable toasts that are VISIBLE at that moment, so a toast that is
     * still off screen or already hiding ignores them.
     */
    private StatusToastView.SwipeListener createToastListener(StatusToastView toast, TypeCallback callback, boolean dismissable, DismissListener dismissListener) {
        return new StatusToastView.SwipeListener() {
            @Override
            public void onSwipeRight() {
                if (toast != null && dismissable) {
                    if (toast.getVisibility() == VISIBLE) {
                        // onSwipeRight passes true, which moves the toast by its negative measured
                        // width.
                        slideOut(toast, true);
                    }
                }
            }

            @Override
            public void onSwipeLeft() {
                if (toast != null && dismissable) {
                    if (toast.getVisibility() == VISIBLE) {
                        slideOut(toast, false);
                    }
                }
            }

            @Override
            public void onActionClick() {
                if (toast == null) return;
                // For the NO_CONNECT type, all toasts are removed at once without their shrink
                // animation, and then the callback receives the type.
                hideToast(toast);
                if (toast.getType().equals("NO_CONNECT")) {
                    binding.layout.removeAllViews();
                }
                if (callback != null) {
                    callback.onTypeSelected(toast.getType());
                }
            }

            @Override
            public void onModerationClick() {
                // Only notifies the listener; the toast itself stays on screen.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        };
    }

    private void slideOut(StatusToastView toast, boolean slideToLeft) {
        // Slides the toast its full measured width over 300 ms, and the end callback then calls
        // hideToast to shrink and remove it.
        toast.animate()
                .translationX(slideToLeft ? -toast.getMeasuredWidth() : toast.getMeasuredWidth())
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideToast(toast);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    public void hideToast(StatusToastView toast){
        // hide
        toast.setVisibility(INVISIBLE);
        // animate shrink height
        ValueAnimator vas = ValueAnimator.ofInt(toast.getMeasuredHeight(), 0);
        vas.addUpdateListener(it -> applyAnimatedHeight(toast, it));
        vas.setDuration(300);
        vas.start();
        vas.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.layout.removeView(toast);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public Subscription scheduleAutoHide(StatusToastView toast){
        // Fires once after 3000 ms; the wait runs on the io scheduler, but the hide runs on the
        // main thread because it changes views.
        return Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        aLong -> {
                            onHideTimerTick(toast, aLong);
                        }
                );
    }

    public void addToast(String type, boolean dismissable, TypeCallback callback) {
        addToastWithListener(type, dismissable, callback, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing keeps pending show and hide timers from touching views after detach; the
        // map itself keeps its entries.
        for(Map.Entry<String, Subscription> pair : this.subscriptions.entrySet()){
            Subscription subscription = pair.getValue();
            if(subscription != null) subscription.unsubscribe();
        }
    }

    public void addToastWithListener(String type, boolean dismissable, TypeCallback callback, DismissListener dismissListener) {
        // A request beyond three children, or for a type that is already shown, is dropped, not
        // queued.
        if (binding.layout.getChildCount() >= 3) return;
        if (hasToastOfType(type)) return;

        StatusToastView toast = new StatusToastView(getContext());
        toast.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        toast.setType(type);
        toast.setListener(createToastListener(toast, callback, dismissable, dismissListener));
        // Index 0 puts the newest toast first in the container.
        binding.layout.addView(toast, 0);

        final ViewTreeObserver observer = toast.getViewTreeObserver();
        // Runs once after the first layout: the toast is parked 500 px below the container's
        // bottom and hidden, and these become the gone and visible points that showToast uses. The
        // listener removes itself so later layouts do not reset the position.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toast.setExpireVisiblePoint(0);
                toast.setExpireGonePoint(binding.layout.getHeight() + 500);
                toast.setY(binding.layout.getHeight() + 500);
                toast.setVisibility(INVISIBLE);

                ViewTreeObserver obs = toast.getViewTreeObserver();
                if (obs.isAlive()) {
                    obs.removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The 100 ms delay lets the layout pass above run before the slide-in. Timeline for a
        // dismissable toast: shown at about 100 ms, entry ends at about 800 ms, auto-hide fires at
        // about 3800 ms, and the toast is removed at about 4100 ms.
        Subscription subscription = Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> showAfterDelay(toast, dismissable, aLong));
        // Keys are built from the current map size, so the entries are subscription_0,
        // subscription_1 and so on; nothing removes entries, so every key is unique.
        this.subscriptions.put("subscription_"+this.subscriptions.size(), subscription);
    }

    /**
     * ToastAnimatorListener also adds its auto-hide subscriptions to this map, using the same key
     * scheme.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();

    public void showToast(StatusToastView toast, Animator.AnimatorListener listener) {
        try {
            // Animates over 700 ms between the toast's visible and gone points. If ViewAnimator
            // throws, the toast is just made visible, and the listener passed in is not run, so no
            // auto-hide is scheduled.
            ViewAnimator.getInstance().translateWithVisibility(700,
                    toast,
                    true, toast.getExpireVisiblePoint(),
                    toast.getExpireGonePoint(), listener);
        } catch (Exception e) {
            toast.setVisibility(VISIBLE);
        }
    }

    public interface TypeCallback {
        void onTypeSelected(String type);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
