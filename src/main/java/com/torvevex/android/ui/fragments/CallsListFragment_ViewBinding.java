/*
 * Fills and clears CallsListFragment's six annotated view fields. The constructor finds each view
 * by id inside the inflated layout and assigns it to the fragment; ButterKnife's required lookups
 * throw if an id is absent. unbind nulls the same fields and the stored target.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.R;

public class CallsListFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private CallsListFragment target;

    public CallsListFragment_ViewBinding(CallsListFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerViewContainer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.chipLayout = Utils.findRequiredView(source, R.id.chipLayout, "field 'chipLayout'");
        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chipGroup, "field 'chipGroup'", ChipGroup.class);
    }

    @Override
    public void unbind() {
        CallsListFragment t = this.target;
        // A second unbind call fails here, because the first one already cleared the target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.swipeRefreshLayout = null;
        t.list = null;
        t.listEmpty = null;
        t.shimmerFrameLayout = null;
        t.chipLayout = null;
        t.chipGroup = null;
    }
}
