/*
 * Makes an animated vector drawable loop: when its animation ends, a restart is posted to the
 * image view's message queue instead of being called inside the callback. Any exception from
 * restarting is printed and swallowed.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

class AnimatedDrawableCallback extends Animatable2Compat.AnimationCallback {

    final ViewAnimator owner;
    final ImageView view;
    final AnimatedVectorDrawableCompat drawable;

    AnimatedDrawableCallback(ViewAnimator owner, ImageView view, AnimatedVectorDrawableCompat drawable) {
        this.owner = owner;
        this.view = view;
        this.drawable = drawable;
    }

    private static void restartAnimation(AnimatedVectorDrawableCompat animatedVectorDrawable) {
        try {
            animatedVectorDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // Posting lets the end callback return before start is called again on the same drawable.
        view.post(() -> restartAnimation(this.drawable));
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
    }
}
