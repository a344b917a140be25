/*
 * Assigns the fragment's personView and progress fields from its layout with type-checked required
 * lookups, and releases both on unbind.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PersonViewEmpty;
import com.wang.avi.AVLoadingIndicatorView;

public class PersonEmptyFragment_ViewBinding implements Unbinder {
  private PersonEmptyFragment target;

  public PersonEmptyFragment_ViewBinding(PersonEmptyFragment target, View source) {
    this.target = target;

    // Fails at once if the view with this id is missing or is not a PersonViewEmpty.
    target.personView = Utils.findRequiredViewAsType(source, R.id.personView, "field 'personView'", PersonViewEmpty.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    PersonEmptyFragment target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personView = null;
    target.progress = null;
  }
}
