/*
 * Binds the container, avatar, name and number views of a MakeCallAdapter.ViewHolder from its row
 * view, and unbind nulls all four.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class MakeCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MakeCallAdapter.ViewHolder target;

  public MakeCallAdapter$ViewHolder_ViewBinding(MakeCallAdapter.ViewHolder target, View source) {
    this.target = target;

    // The container is kept as a plain View because MakeCallAdapter only sets a click listener on
    // it; the other views are cast to their widget types.
    target.mainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    MakeCallAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.avatar = null;
    target.contactName = null;
    target.contactPhone = null;
  }
}
