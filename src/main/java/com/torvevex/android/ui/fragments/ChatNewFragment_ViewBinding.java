/*
 * Wires a ChatNewFragment to the views in its inflated layout and undoes that wiring later. The
 * constructor looks up each required view under the source view, stores it in the fragment's
 * fields, and attaches debounced click listeners to the two clickable layouts. unbind() is the
 * only teardown and may run once per binding. It nulls the fragment's fields and detaches the
 * listeners, so the views no longer call into the fragment.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;

public class ChatNewFragment_ViewBinding implements Unbinder {
  private ChatNewFragment target;

  /**
   * Kept separately from the fragment's field so unbind() can still reach the view after that
   * field is nulled.
   */
  private View sendMessageLayoutView;

  private View newNumberLayoutView;

  public ChatNewFragment_ViewBinding(final ChatNewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent or the view has the wrong type, and
    // the quoted description names the field in the error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerViewContainer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.fabAddToContact = Utils.findRequiredView(source, R.id.fabAddToContact, "field 'fabAddToContact'");
    target.sendMessageTo = Utils.findRequiredViewAsType(source, R.id.sendMessageTo, "field 'sendMessageTo'", TextView.class);
    // The lookup and the cast are separate steps so the uncast view can be stored for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.sendMessageLayout, "field 'sendMessageLayout' and method 'onViewClicked'");
    target.sendMessageLayout = Utils.castView(view, R.id.sendMessageLayout, "field 'sendMessageLayout'", RelativeLayout.class);
    sendMessageLayoutView = view;
    // Both layouts call the same onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newNumberLayout, "field 'newNumberLayout' and method 'onViewClicked'");
    target.newNumberLayout = Utils.castView(view, R.id.newNumberLayout, "field 'newNumberLayout'", RelativeLayout.class);
    newNumberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatNewFragment target = this.target;
    // A second unbind() throws, because target was already set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.list = null;
    target.listEmpty = null;
    target.shimmerFrameLayout = null;
    target.rootLayout = null;
    target.fabAddToContact = null;
    target.sendMessageTo = null;
    target.sendMessageLayout = null;
    target.newNumberLayout = null;

    // Clearing the listeners drops the anonymous classes, which still hold the fragment.
    sendMessageLayoutView.setOnClickListener(null);
    sendMessageLayoutView = null;
    newNumberLayoutView.setOnClickListener(null);
    newNumberLayoutView = null;
  }
}
