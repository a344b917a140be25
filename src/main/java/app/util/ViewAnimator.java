/*
 * Gathers view animation helpers behind a lazily created singleton: fades, slides and translations
 * built on each view's property animator, a rating arc driven by an object animator, layout
 * transition settings, and looping animated vector drawables. A drawable load waits on a short
 * timer that delivers on the main thread, then inflates the drawable, gives it a restarting
 * callback and starts it. Slide helpers change visibility when the animation ends, either through
 * their own listener or through one passed in.
 */
package app.util;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torvevex.android.ui.views.AvatarRatingLineView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewAnimator {

    private static ViewAnimator instance = null;

    private ViewAnimator() {

    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static ViewAnimator getInstance() {
        if (instance == null) {
            instance = new ViewAnimator();
        }

        return instance;
    }

    /**
     * Inflates the drawable from resId, registers the callback that restarts it on each end so it
     * loops, sets it on the view and starts it. Any exception, such as a failed inflation, is
     * printed and swallowed.
     */
    private void applyAnimatedDrawable(Context context, int resId, ImageView imageView, Long time) {
        try {
            AnimatedVectorDrawableCompat animatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, resId);
            AnimatedDrawableCallback animateVectorCallback =
                    new AnimatedDrawableCallback(this, imageView, animatedVectorDrawable);
            animatedVectorDrawable.registerAnimationCallback(animateVectorCallback);
            imageView.setImageDrawable(animatedVectorDrawable);
            animatedVectorDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void animateRating(AvatarRatingLineView view, final float num) {

        // Zero, negative or NaN num leaves rating at 0, so the arc animates from 0 to 0.
        float rating = 0.0f;

        if (num > 0) {
            rating = num;
        }

        // ObjectAnimator drives this through a setSweepAngle setter on the view, and each rating
        // point adds a tenth of the line angle: a line angle of 300 with num 7.5 animates from 0
        // to 225 over one second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "sweepAngle", 0,
                view.getLineAngle() * rating * 0.1f);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        objectAnimator.start();
    }

    @SuppressWarnings("ConstantConditions")
    public void fadeTo(@NonNull View view, float fadeAlpha, long duration) {
        // View.animate() returns the same animator for a view, so clearing the listener keeps one
        // set by another helper from firing at the end of this fade.
        view.animate().alpha(fadeAlpha).setDuration(duration).setListener(null);
    }

    /**
     * Works only on a container that already has a LayoutTransition; without one the null pointer
     * exception is caught and nothing changes. setDuration here sets 100 ms for every transition
     * type, not just APPEARING.
     */
    public void enableLayoutTransitions(@NonNull ViewGroup container) {
        try {
            container.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
            container.getLayoutTransition().setDuration(100L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Enables animation of children changing size or position and applies duration to all
     * transition types; a container without a LayoutTransition is left as it is.
     */
    public void setLayoutTransitionDuration(@NonNull ViewGroup container, long duration) {
        try {
            container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            container.getLayoutTransition().setDuration(duration);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Slides outgoing sideways to offset pixels over 300 ms, then hides it, moves it back to its
     * start x and shows incoming. A cancelled animation skips the swap.
     */
    public void slideAndSwap(final View outgoing, final View incoming, final int offset) {
        final float startX = outgoing.getX();
        outgoing.animate().translationX(offset).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                outgoing.setVisibility(View.GONE);
                outgoing.setX(startX);
                incoming.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * Leaves only the single-argument onAnimationEnd abstract, so an anonymous subclass writes
     * just that callback.
     */
    public abstract static class NoOpAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation, boolean isReverse) {

        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Moves the view by offset relative to its current translation, down for positive and up for
     * negative, over 300 ms with a sharply accelerating curve, then sets it GONE. The property
     * animator starts on its own without a start call.
     */
    public void hideWithSlide(@NonNull final View view, int offset) {
        AccelerateInterpolator accelerator = new AccelerateInterpolator(5);
        view.animate()
                .translationYBy(offset)
                .setDuration(300)
                .setInterpolator(accelerator)
                .setListener(new NoOpAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.clearAnimation();
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Waits 20 ms and applies the drawable on the main thread, where views may be changed;
     * unsubscribing the returned subscription before then cancels the load.
     */
    public Subscription loadAnimatedDrawableDelayed(final Context context,
                                                           final ImageView imageView,
                                                           final int resId) {
        return Observable.timer(20, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> applyAnimatedDrawable(context, resId, imageView, aLong));
    }

    /**
     * Shows the view first so the slide is visible, then shifts it by offset from its current
     * translation with a decelerating curve; the listener passed in replaces any earlier one.
     */
    public void slideIn(@NonNull View view, int offset, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        DecelerateInterpolator accelerator = new DecelerateInterpolator(5);
        view.animate()
                .translationYBy(offset)
                .setDuration(300)
                .setInterpolator(accelerator)
                .setListener(listener);
    }

    /**
     * Animates translationY to an absolute target, top when showing and bottom when hiding, over
     * duration ms. The view is made visible first so a hide can be seen. Without a listener the
     * default one sets VISIBLE or INVISIBLE at the end; a supplied listener replaces it, and the
     * view stays visible unless that listener changes it.
     */
    public void translateWithVisibility(
            int duration,
            @NonNull final View view,
            boolean isShow,
            int top,
            int bottom,
            Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        BaseInterpolator accelerator = isShow
                ? new DecelerateInterpolator(5)
                : new AccelerateInterpolator(5);
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        view.animate()
                .translationY(isShow ? top : bottom)
                .setDuration(duration)
                .setInterpolator(accelerator)
                .setListener(listener != null ? listener : new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(visibility);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }
}
