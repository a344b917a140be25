package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the description view. inject fails if the layout lacks it, and reset clears it.
 */
public class InvalidGrantDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.dialogs.InvalidGrantDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361936, "field 'mErrorDescription'");
    target.mErrorDescription = (TextView) view;
  }

  public static void reset(com.torvevex.android.ui.dialogs.InvalidGrantDialogFragment target) {
    target.mErrorDescription = null;
  }
}
