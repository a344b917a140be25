package app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows and hides views; a null view is ignored.
 */
public class ViewVisibility {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a hidden view with a short fade; a view already shown stays as it is.
     */
    public static void fadeIn(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }
}
