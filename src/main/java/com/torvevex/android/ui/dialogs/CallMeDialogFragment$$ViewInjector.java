package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

/**
 * Binds the code field and both buttons. All are required, so onCreateDialog can use them without
 * null checks.
 */
public class CallMeDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallMeDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361933, "field 'mUniqueCodeEditText'");
    target.mUniqueCodeEditText = (EditText) view;
    view = finder.findRequiredView(source, 2131361934, "field 'mActivateButton'");
    target.mActivateButton = (Button) view;
    view = finder.findRequiredView(source, 2131361935, "field 'mCancelButton'");
    target.mCancelButton = (Button) view;
  }

  public static void reset(CallMeDialogFragment target) {
    target.mUniqueCodeEditText = null;
    target.mActivateButton = null;
    target.mCancelButton = null;
  }
}
