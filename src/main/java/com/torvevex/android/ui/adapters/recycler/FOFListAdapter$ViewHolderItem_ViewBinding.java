/*
 * Fills the eight view fields of a contact or request row holder with views found by id in the
 * row, and nulls them on unbind. Both row layouts that use this holder must therefore contain
 * every one of these ids, or construction throws. The avatar, name, number and next-icon lookups
 * also check the view's type. unbind may run only once, since a cleared target makes the next call
 * throw.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class FOFListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private FOFListAdapter.ViewHolderItem target;

  public FOFListAdapter$ViewHolderItem_ViewBinding(FOFListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // The view with this id must be an AvatarView, the app's own widget, or the cast in the lookup
    // fails.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.nextIcon, "field 'nextIcon'", ImageView.class);
    target.newFriendsMark = Utils.findRequiredView(source, R.id.newFriendsMark, "field 'newFriendsMark'");
    target.emptyMarginTop = Utils.findRequiredView(source, R.id.emptyMarginTop, "field 'emptyMarginTop'");
    target.emptyMarginBottom = Utils.findRequiredView(source, R.id.emptyMarginBottom, "field 'emptyMarginBottom'");
  }

  @Override
  public void unbind() {
    FOFListAdapter.ViewHolderItem target = this.target;
    // Guards against double unbinding, which would otherwise null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.avatar = null;
    target.name = null;
    target.number = null;
    target.nextIcon = null;
    target.newFriendsMark = null;
    target.emptyMarginTop = null;
    target.emptyMarginBottom = null;
  }
}
