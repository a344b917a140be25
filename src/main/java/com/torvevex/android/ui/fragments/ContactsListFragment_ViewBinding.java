/*
 * Connects ContactsListFragment's six @BindView fields to views under a layout root, and clears
 * them again. Each lookup uses Utils.findRequiredView or findRequiredViewAsType, which fail with
 * the quoted field name when the id is missing or the view has the wrong class.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import com.rey.material.widget.FloatingActionButton;

public class ContactsListFragment_ViewBinding implements Unbinder {
  private ContactsListFragment target;

  public ContactsListFragment_ViewBinding(ContactsListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // listEmpty and newNumberLayout are plain Views, so no type check applies.
    target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerViewContainer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.fabAddToContact = Utils.findRequiredViewAsType(source, R.id.fabAddToContact, "field 'fabAddToContact'", FloatingActionButton.class);
    target.newNumberLayout = Utils.findRequiredView(source, R.id.newNumberLayout, "field 'newNumberLayout'");
  }

  @Override
  public void unbind() {
    ContactsListFragment target = this.target;
    // A second unbind throws because the first one nulls target; every field is then set to null
    // so the fragment keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.list = null;
    target.listEmpty = null;
    target.shimmerFrameLayout = null;
    target.fabAddToContact = null;
    target.newNumberLayout = null;
  }
}
