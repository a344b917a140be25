package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the code field and both buttons. All are required, so onCreateDialog can use them without
 * null checks.
 */
public class CallMeDialogFragment_ViewBinding implements Unbinder {
  private CallMeDialogFragment target;

  public CallMeDialogFragment_ViewBinding(final CallMeDialogFragment target, View source) {
    this.target = target;

    target.mUniqueCodeEditText = Utils.findRequiredViewAsType(source, 2131361933, "field 'mUniqueCodeEditText'", EditText.class);
    target.mActivateButton = Utils.findRequiredViewAsType(source, 2131361934, "field 'mActivateButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, 2131361935, "field 'mCancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    CallMeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUniqueCodeEditText = null;
    target.mActivateButton = null;
    target.mCancelButton = null;
  }
}

