package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Sets mDialogTitle from the dialog view. findRequiredView throws if the view is missing.
 */
public class AlertDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlertDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361840, "field 'mDialogTitle'");
    target.mDialogTitle = (TextView) view;
  }

  public static void reset(AlertDialogFragment target) {
    target.mDialogTitle = null;
  }
}
