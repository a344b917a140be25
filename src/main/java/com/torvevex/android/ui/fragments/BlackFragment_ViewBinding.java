/*
 * Binds BlackFragment's five view fields from the inflated layout and clears them on unbind. Every
 * view is required: the lookups fail when an id is missing, and the shimmer container, list and
 * refresh layout must also have the declared types. The target is cleared first, so a second
 * unbind throws IllegalStateException rather than clearing again.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;

public class BlackFragment_ViewBinding implements Unbinder {
  private BlackFragment target;

  public BlackFragment_ViewBinding(BlackFragment target, View source) {
    this.target = target;

    // The button and empty view are bound as plain views with no type check.
    target.fabBan = Utils.findRequiredView(source, R.id.fabBan, "field 'fabBan'");
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerViewContainer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BlackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabBan = null;
    target.shimmerFrameLayout = null;
    target.list = null;
    target.listEmpty = null;
    target.swipeRefreshLayout = null;
  }
}
