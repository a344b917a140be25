/*
 * Binds PersonViewEmpty's blurView field by resource id, failing if the view is missing or is not
 * an ImageView, and unbind nulls it; a second unbind throws because the first clears the target
 * reference.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PersonViewEmpty_ViewBinding implements Unbinder {
  private PersonViewEmpty target;

  public PersonViewEmpty_ViewBinding(PersonViewEmpty target, View source) {
    this.target = target;

    target.blurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'blurView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonViewEmpty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurView = null;
  }
}
