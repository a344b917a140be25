/*
 * Renders one navigation bar item: an icon, a label, a count badge and a background oval whose
 * look and placement depend on selection. setItemSelected copies colors, typeface, background and
 * size from NavigationBarItemStyle, then rewires the oval's constraints. The root's layout
 * transition animates the resulting size and position change over 70 ms.
 */
package com.torvevex.android.ui.views.navigation_bar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.ui.binding.NavigationBarItemBinding;

public class NavigationBarItemView extends ConstraintLayout {

    private NavigationBarItemBinding binding;

    public NavigationBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = NavigationBarItemBinding.inflate(LayoutInflater.from(context), this, true);
        // getLayoutTransition returns null unless the item layout declares one; CHANGING makes the
        // oval's resize and move animate.
        binding.getRoot()
               .getLayoutTransition()
               .enableTransitionType(LayoutTransition.CHANGING);
        binding.getRoot()
               .getLayoutTransition()
               .setDuration(70);
    }

    public void setTextBadge(long count) {
        binding.badge.setTextBadge(count);
    }

    public void hideBadge() {
        binding.badge.reset();
    }

    public void setItemSelected(boolean isSelected) {
        binding.tvText.setTextColor(
                isSelected ? NavigationBarItemStyle.SELECTED.getTextColor() : NavigationBarItemStyle.UNSELECTED.getTextColor()
                        );
        binding.ivIcon.setColorFilter(
                isSelected ? NavigationBarItemStyle.SELECTED.getIconColor() : NavigationBarItemStyle.UNSELECTED.getIconColor()
                        );
        binding.tvText.setTypeface(
                isSelected ? NavigationBarItemStyle.SELECTED.getTypeface() : NavigationBarItemStyle.UNSELECTED.getTypeface()
                        );
        binding.bgOval.setBackgroundResource(
                isSelected ? NavigationBarItemStyle.SELECTED.getBackgroundRes() : NavigationBarItemStyle.UNSELECTED.getBackgroundRes()
                        );

        // The new params carry only width and height and drop the oval's earlier constraints, so
        // the constraint step below must run after this call.
        binding.bgOval.setLayoutParams(
                isSelected ? NavigationBarItemStyle.SELECTED.getLayoutParams() : NavigationBarItemStyle.UNSELECTED.getLayoutParams()
                                      );

        if (isSelected) {
            applySelectedConstraints();
        } else {
            applyUnselectedConstraints();
        }
    }

    private void applySelectedConstraints() {
        ConstraintSet set = new ConstraintSet();
        // clone reads the current layout, so the freshly set size is kept while the four
        // connections below are added.
        set.clone(binding.getRoot());

        // Selected: the oval is centered horizontally on the guideline and vertically on
        // viewCenterHorizontal.
        set.connect(binding.bgOval.getId(), ConstraintSet.START, binding.guideline.getId(), ConstraintSet.START);
        set.connect(binding.bgOval.getId(), ConstraintSet.END, binding.guideline.getId(), ConstraintSet.END);
        set.connect(binding.bgOval.getId(), ConstraintSet.TOP, binding.viewCenterHorizontal.getId(), ConstraintSet.TOP);
        set.connect(binding.bgOval.getId(), ConstraintSet.BOTTOM, binding.viewCenterHorizontal.getId(), ConstraintSet.BOTTOM);

        set.applyTo(binding.getRoot());
    }

    private void applyUnselectedConstraints() {
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());

        // Unselected: the oval spans the item's root horizontally and is aligned vertically with
        // the icon.
        set.connect(binding.bgOval.getId(), ConstraintSet.START, binding.getRoot()
                                                         .getId(), ConstraintSet.START);
        set.connect(binding.bgOval.getId(), ConstraintSet.END, binding.getRoot()
                                                         .getId(), ConstraintSet.END);
        set.connect(binding.bgOval.getId(), ConstraintSet.TOP, binding.ivIcon.getId(), ConstraintSet.TOP);
        set.connect(binding.bgOval.getId(), ConstraintSet.BOTTOM, binding.ivIcon.getId(), ConstraintSet.BOTTOM);

        set.applyTo(binding.getRoot());
    }

    /**
     * Takes resource ids, not text or images.
     */
    public void setText(int resId) {
        binding.tvText.setText(resId);
    }

    public void setIcon(int resId) {
        binding.ivIcon.setImageResource(resId);
    }

    public void setListener(View.OnClickListener listener) {
        binding.getRoot()
               .setOnClickListener(listener);
    }
}
