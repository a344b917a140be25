package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the three ViewHolder fields from the row view.
 */
public class RemindsDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindsDialogAdapter.ViewHolder target;

  public RemindsDialogAdapter$ViewHolder_ViewBinding(final RemindsDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the view is absent, so every row layout needs all three
    // views.
    target.position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'position'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.remind = Utils.findRequiredViewAsType(source, R.id.tv_num_remind, "field 'remind'", TextView.class);
  }

  @Override
  public void unbind() {
    RemindsDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.position = null;
    target.name = null;
    target.remind = null;
  }
}

