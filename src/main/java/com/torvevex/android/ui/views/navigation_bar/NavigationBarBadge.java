/*
 * Shows a small count badge: setTextBadge makes it visible with the count formatted by
 * StringUtils.formatCount, and reset clears the text and hides it.
 */
package com.torvevex.android.ui.views.navigation_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.NavigationBarBadgeBinding;

import app.util.StringUtils;

public class NavigationBarBadge extends ConstraintLayout {

    private NavigationBarBadgeBinding binding;

    public NavigationBarBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = NavigationBarBadgeBinding.inflate(LayoutInflater.from(context), this, true);
        // Starts hidden with no text until a count is set.
        reset();
    }

    public void setTextBadge(long count) {
        binding.getRoot().setVisibility(VISIBLE);
        binding.badge.setText(StringUtils.formatCount(count));
    }

    public void reset() {
        binding.badge.setText("");
        binding.getRoot().setVisibility(GONE);
    }
}
