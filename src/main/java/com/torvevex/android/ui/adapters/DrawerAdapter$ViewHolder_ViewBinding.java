package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the title and count views, both required in the drawer item layout. reset drops both
 * references.
 */
public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ViewHolder target;

  public DrawerAdapter$ViewHolder_ViewBinding(final DrawerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.textViewDrawerItemTitle, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.textViewDrawerItemCount, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
  }
}

