package com.torvevex.android.ui.decorators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torvevex.android.ui.views.InfoToastViewLayout;

/**
 * Lifts the extended FAB above an InfoToastViewLayout in the same CoordinatorLayout, so the toast
 * never covers the button.
 */
public class CustomExtendedFloatingActionButtonBehavior extends CoordinatorLayout.Behavior<ExtendedFloatingActionButton> {

    /**
     * Toast height seen on the previous change. It starts at 0, so the first visible toast always
     * counts as opening.
     */
    private int lastHeight = 0;

    public CustomExtendedFloatingActionButtonBehavior() {
    }

    public CustomExtendedFloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Empty implementation to satisfy CoordinatorLayout inflation
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ExtendedFloatingActionButton child, @NonNull View dependency) {
        // Return true if the dependency is of type InfoToastViewLayout
        return dependency instanceof InfoToastViewLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull ExtendedFloatingActionButton child, @NonNull View dependency) {
        // React to the changes in the height of dependency (InfoToastViewLayout)
        if (dependency instanceof InfoToastViewLayout) {
            // Growing animates over 300 ms, while shrinking snaps at once so the button tracks a
            // closing toast frame by frame.
            int toastHeight = dependency.getHeight();
            // Example: a 120 px toast at translationY 0 gives -120. At translationY 200 it gives
            // 80, clamped to 0, so the button never drops below its resting place.
            float targetY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());

            // если тост открывается (= увеличивается или появляется)
            if (toastHeight > lastHeight) {
                // Adjust the translation of the child relative to the height of the toast
                child.animate().translationY(targetY).setDuration(300);
            } else {
                // Установить обратно, если тост закрывается
                child.setTranslationY(targetY);
            }

            lastHeight = toastHeight;
            // True tells CoordinatorLayout the child's position was changed.
            return true;
        }
        return false;
    }
}
