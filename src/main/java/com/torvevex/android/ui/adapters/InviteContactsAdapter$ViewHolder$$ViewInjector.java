package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Fills the four row views by id. Each is required and must match its field's type.
 */
public class InviteContactsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.adapters.InviteContactsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatarView, "field 'avatarView'");
    target.avatarView = (AvatarView) view;
    // checkBox must be an ImageView; its selected state shows whether the number is checked.
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = (ImageView) view;
  }

  /**
   * Nulls every field set by inject so the holder stops referencing the row views.
   */
  public static void reset(com.torvevex.android.ui.adapters.InviteContactsAdapter.ViewHolder target) {
    target.name = null;
    target.number = null;
    target.avatarView = null;
    target.checkBox = null;
  }
}
