/*
 * Attaches the seven views of a PrefsNumcyAdapter row to its ViewHolder fields and detaches them
 * again. Each lookup is required, so a layout that lacks an id, or has a view of another class for
 * a typed field, makes construction throw. unbind works once and then throws.
 */
package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class PrefsNumcyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrefsNumcyAdapter.ViewHolder target;

  public PrefsNumcyAdapter$ViewHolder_ViewBinding(PrefsNumcyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentText'", TextView.class);
    target.subCheckImage = Utils.findRequiredViewAsType(source, R.id.subCheckImage, "field 'subCheckImage'", ImageView.class);
    target.subInfoText = Utils.findRequiredViewAsType(source, R.id.subInfoText, "field 'subInfoText'", TextView.class);
    // button is looked up untyped, so any view class with this id is accepted.
    target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'buttonText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder reference is dropped before the fields are nulled, so a second call throws
    // instead of clearing again.
    PrefsNumcyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.commentText = null;
    target.subCheckImage = null;
    target.subInfoText = null;
    target.button = null;
    target.buttonText = null;
  }
}
