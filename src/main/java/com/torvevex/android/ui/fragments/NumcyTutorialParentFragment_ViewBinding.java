/*
 * Binds the single view pager of the tutorial parent from its layout into the fragment's viewPager
 * field and clears it on unbind.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.HackyViewPager;

public class NumcyTutorialParentFragment_ViewBinding implements Unbinder {
  private NumcyTutorialParentFragment target;

  public NumcyTutorialParentFragment_ViewBinding(NumcyTutorialParentFragment target, View source) {
    this.target = target;

    // Fails with IllegalStateException if the layout lacks this id or the view there is something
    // other than a HackyViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    NumcyTutorialParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
