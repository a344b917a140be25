/*
 * Badge that either shows a formatted count or hides itself: setTextBadge makes it visible with
 * the StringUtils.formatCount text, and clear empties the text and hides it.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.FriendsBadgeBinding;

import app.util.StringUtils;

public class FriendsBadge extends ConstraintLayout {

    private FriendsBadgeBinding binding;

    public FriendsBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = FriendsBadgeBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void clear(){
        binding.badgeText.setText("");
        // Hiding the binding root means the badge takes no space until setTextBadge is called
        // again.
        binding.getRoot().setVisibility(GONE);
    }

    public void setTextBadge(long count){
        binding.getRoot().setVisibility(VISIBLE);
        binding.badgeText.setText(StringUtils.formatCount(count));
    }
}
