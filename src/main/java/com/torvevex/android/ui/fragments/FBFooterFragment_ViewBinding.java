/*
 * Binds the footer's button field to the fbbtn view and clears it on unbind, which may be called
 * only once.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class FBFooterFragment_ViewBinding implements Unbinder {
  private FBFooterFragment target;

  public FBFooterFragment_ViewBinding(FBFooterFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout has no fbbtn TextView.
    target.alterRegButton = Utils.findRequiredViewAsType(source, R.id.fbbtn, "field 'alterRegButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FBFooterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alterRegButton = null;
  }
}
