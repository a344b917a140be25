/*
 * Binds an EditProfileView's branding image, avatar, name and surname inputs, and phone list by
 * resource id, throwing if an id is missing or a view is not of the declared type. No listeners
 * are attached, so unbind only nulls the five fields, and it throws if called a second time.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class EditProfileView_ViewBinding implements Unbinder {
  private EditProfileView target;

  public EditProfileView_ViewBinding(EditProfileView target, View source) {
    this.target = target;

    target.branding = Utils.findRequiredViewAsType(source, R.id.branding, "field 'branding'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", EditText.class);
    target.surnameView = Utils.findRequiredViewAsType(source, R.id.surnameView, "field 'surnameView'", EditText.class);
    // A RecyclerView shows no rows until it has an adapter and a layout manager; neither is set
    // here.
    target.phonesList = Utils.findRequiredViewAsType(source, R.id.phonesList, "field 'phonesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditProfileView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.branding = null;
    target.avatarView = null;
    target.nameView = null;
    target.surnameView = null;
    target.phonesList = null;
  }
}
