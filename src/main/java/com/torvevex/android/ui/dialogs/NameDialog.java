package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.ui.views.HideNameView;

/**
 * Dialog holding one HideNameView, through which the user hides or reports a name.
 */
public class NameDialog extends MaterialDialog {

    protected NameDialog(Builder builder) {
        super(builder);
    }

    public static NameDialog create(Activity activity, HideNameView.HideNameListener listener, boolean showAntispy, int reportMode) {
        HideNameView view = new HideNameView(activity, listener, showAntispy, reportMode);
        return new NameDialog(new Builder(activity).customView(view, false));
    }
}
