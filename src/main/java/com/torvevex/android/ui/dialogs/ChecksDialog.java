package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.ui.views.ExpireNumcyView;

/**
 * The checks (Numcy days) dialog: an ExpireNumcyView of the given type, whose accept, balance and
 * footer taps go to the caller's listener. The listener decides when the dialog closes.
 */
public class ChecksDialog extends MaterialDialog {

    protected ChecksDialog(Builder builder) {
        super(builder);
    }

    public static ChecksDialog create(Activity activity, int type, ExpireNumcyView.ExpireActionListener listener) {
        ExpireNumcyView customView = new ExpireNumcyView(activity, type, listener);

        Builder builder = new Builder(activity)
                .customView(customView, false);

        return new ChecksDialog(builder);
    }
}
