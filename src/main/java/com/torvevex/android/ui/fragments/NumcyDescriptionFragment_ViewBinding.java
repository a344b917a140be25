/*
 * Finds six views in the fragment's layout by id, writes them into the fragment's fields, and on
 * unbind sets those same fields back to null so the fragment stops holding the views.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;

public class NumcyDescriptionFragment_ViewBinding implements Unbinder {
  private NumcyDescriptionFragment target;

  public NumcyDescriptionFragment_ViewBinding(NumcyDescriptionFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view is not an instance of the given class, so dropping or retyping one of
    // these views in the layout fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.descriptionLayout, "field 'descriptionLayout'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NumcyDescriptionFragment target = this.target;
    // Unbind works once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.scrollView = null;
    target.infoLayout = null;
    target.descriptionLayout = null;
    target.icon = null;
  }
}
