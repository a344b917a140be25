/*
 * Binds the single EditProfileView of EditProfileActivity after the base binding has run, and
 * clears it before handing teardown back to the base class.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.EditProfileView;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditProfileActivity target;

  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editProfileView = Utils.d(source, R.id.editProfileView, "field 'editProfileView'", EditProfileView.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editProfileView = null;

    // Own field first, then the base class, the reverse of the constructor's order.
    super.unbind();
  }
}
