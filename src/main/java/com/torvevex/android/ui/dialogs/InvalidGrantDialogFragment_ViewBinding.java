package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the description view. inject fails if the layout lacks it, and reset clears it.
 */
public class InvalidGrantDialogFragment_ViewBinding implements Unbinder {
  private InvalidGrantDialogFragment target;

  public InvalidGrantDialogFragment_ViewBinding(final InvalidGrantDialogFragment target, View source) {
    this.target = target;

    target.mErrorDescription = Utils.findRequiredViewAsType(source, 2131361936, "field 'mErrorDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    InvalidGrantDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorDescription = null;
  }
}

