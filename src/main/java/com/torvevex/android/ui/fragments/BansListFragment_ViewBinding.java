/*
 * Looks up the views of a bans-list fragment's layout and stores them in the fragment's fields,
 * and clears those fields again on unbind. The constructor needs an inflated view tree that holds
 * every required id, and unbind may run only once per instance.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;

public class BansListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as a sign of a
   * second call.
   */
  private BansListFragment target;

  public BansListFragment_ViewBinding(BansListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerViewContainer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    // Optional view: findViewById returns null when the layout has no chipLayout id, so the
    // fragment must cope with a null chipLayout, whereas the required lookups above fail at bind
    // time.
    target.chipLayout = source.findViewById(R.id.chipLayout);
  }

  @Override
  public void unbind() {
    BansListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.list = null;
    target.listEmpty = null;
    target.shimmerFrameLayout = null;
    target.image = null;
    target.emptyText = null;
    target.chipLayout = null;
  }
}
