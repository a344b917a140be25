package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Sets mDialogTitle from the dialog view. findRequiredView throws if the view is missing.
 */
public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    target.mDialogTitle = Utils.findRequiredViewAsType(source, 2131361840, "field 'mDialogTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogTitle = null;
  }
}

