package app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.b_2;
import androidx.vectordrawable.graphics.drawable.c_2;

class AnimatedDrawableCallback extends b_2 {

    final ViewAnimator owner;
    final ImageView view;
    final c_2 drawable;

    AnimatedDrawableCallback(ViewAnimator owner, ImageView view, c_2 drawable) {
        this.owner = owner;
        this.view = view;
        this.drawable = drawable;
    }

    /**
     * Start failures are printed and swallowed, so the runnable posted to the view never throws on
     * the main thread.
     */
    private static void restartAnimation(c_2 animatedVectorDrawable) {
        try {
            animatedVectorDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call posts a restart of the stored drawable to the view's queue, so the restart runs
     * later, not inside this callback.
     */
    @Override
    public void b(Drawable drawable) {
        super.b(drawable);
        view.post(() -> restartAnimation(this.drawable));
    }

    @Override
    public void c(Drawable drawable) {
        super.c(drawable);
    }
}
