/*
 * Holds the selected and unselected looks of a navigation bar item, each bundling icon and text
 * colors, a background drawable, a typeface and a size for the background oval. The constants are
 * built when the enum is first used and resolve colors and fonts through the AppCore context, so
 * that context must be available by then. NavigationBarItemView reads these getters whenever an
 * item's selection changes.
 */
package com.torvevex.android.ui.views.navigation_bar;

import android.content.Context;
import android.graphics.Typeface;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.torvevex.android.R;

import app.core.AppCore;

import app.util.ImageHelper;

enum NavigationBarItemStyle {

    /**
     * Full parent width and a height of 26 dp converted to pixels and rounded.
     */
    SELECTED(
            ContextCompat.getColor(getAppContext(), R.color.navigation_bar_icon_selected),
            ContextCompat.getColor(getAppContext(), R.color.navigation_bar_text_selected),
            R.drawable.navigation_bar_oval_rounded_corners_selected,
            ResourcesCompat.getFont(AppCore.getInstance().getContext(), R.font.roboto_bold),
            new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    Math.round(ImageHelper.dpToPx(getSelectedHeightDp()))
            )
    ),
    /**
     * Width and height come from 0 dp and 1 dp, converted and rounded; a width of 0 px is
     * ConstraintLayout's MATCH_CONSTRAINT, which sizes the oval by its start and end constraints.
     */
    UNSELECTED(
            ContextCompat.getColor(getAppContext(), R.color.navigation_bar_icon_unselected),
            ContextCompat.getColor(getAppContext(), R.color.navigation_bar_text_unselected),
            R.drawable.navigation_bar_oval_rounded_corners_unselected,
            ResourcesCompat.getFont(AppCore.getInstance().getContext(), R.font.roboto_medium),
            new ConstraintLayout.LayoutParams(
                    Math.round(ImageHelper.dpToPx(getUnselectedWidthDp())),
                    Math.round(ImageHelper.dpToPx(getUnselectedHeightDp()))
            )
    );

    private final int iconColor;
    private final int textColor;
    private final int backgroundRes;
    private final Typeface typeface;
    /**
     * Template only: getLayoutParams hands out copies, so this instance is never attached to a
     * view.
     */
    private final ConstraintLayout.LayoutParams layoutParams;

    NavigationBarItemStyle(
            int iconColor,
            int textColor,
            int backgroundRes,
            Typeface typeface,
            ConstraintLayout.LayoutParams layoutParams
    ) {
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
        this.typeface = typeface;
        this.layoutParams = layoutParams;
    }

    private static int getSelectedHeightDp() {
        return 26;
    }

    private static int getUnselectedWidthDp() {
        return 0;
    }

    private static int getUnselectedHeightDp() {
        return 1;
    }

    private static Context getAppContext() {
        return AppCore.getInstance().getContext();
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Each call returns a new copy, so every item that uses this style gets its own instance.
     */
    public ConstraintLayout.LayoutParams getLayoutParams() {
        // Only width and height are copied; constraints are set separately by the item view.
        return new ConstraintLayout.LayoutParams(layoutParams.width, layoutParams.height);
    }
}
