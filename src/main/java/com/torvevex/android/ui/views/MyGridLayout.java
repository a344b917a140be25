/*
 * A GridLayout that, before each layout pass, moves children marked GONE behind the visible ones.
 * Within each group, children keep their earlier relative order.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public class MyGridLayout extends GridLayout {

    /**
     * Snapshot of the children from the last reordering; it is replaced on each reorder.
     */
    View[] childViews = null;

    public MyGridLayout(Context context) {
        this(context, null);
    }

    public MyGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Re-adds the children so that all gone views come after the visible ones.
    private void reorderChildren() {
        // A reorder is needed only when a visible child follows a gone one. For visible, gone,
        // visible, the flag is set and the result is visible, visible, gone. An already sorted
        // list returns early without removing and re-adding views.
        boolean goneSeen = false, outOfOrder = false;
        for (int i = 0; i < getChildCount(); i++) {
            boolean gone = getChildAt(i).getVisibility() == View.GONE;
            if (!gone && goneSeen) outOfOrder = true;
            goneSeen |= gone;
        }
        if (!outOfOrder) return;

        // The children are copied first because removeAllViews empties the child list.
        childViews = new View[getChildCount()];

        for (int i = 0; i < getChildCount(); i++) {
            childViews[i] = getChildAt(i);
        }

        removeAllViews();

        for (int i = 0; i < childViews.length; i++) {
            if (childViews[i].getVisibility() != View.GONE)
                addView(childViews[i]);
        }

        for (int i = 0; i < childViews.length; i++) {
            if (childViews[i].getVisibility() == View.GONE)
                addView(childViews[i]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reordering runs before super so that positions are computed from the new child order.
        reorderChildren();
        super.onLayout(changed, l, t, r, b);
    }
}
