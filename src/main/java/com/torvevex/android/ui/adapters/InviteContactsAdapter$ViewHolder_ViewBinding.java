package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the four row views by id. Each is required and must match its field's type.
 */
public class InviteContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteContactsAdapter.ViewHolder target;

  public InviteContactsAdapter$ViewHolder_ViewBinding(final InviteContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    // checkBox must be an ImageView; its selected state shows whether the number is checked.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.avatarView = null;
    target.checkBox = null;
  }
}

