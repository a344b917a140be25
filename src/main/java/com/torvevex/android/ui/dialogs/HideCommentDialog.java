package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.ui.views.HideCommentView;

/**
 * Hosts a HideCommentView for one comment: hide it for Numcy or report it. The view's actions
 * go to the caller's listener, which closes the dialog.
 */
public class HideCommentDialog extends MaterialDialog {

    protected HideCommentDialog(Builder builder) {
        super(builder);
    }

    public static HideCommentDialog create(Activity activity, long commentId, HideCommentView.CategoryListener listener, boolean showReport) {
        HideCommentView customView = new HideCommentView(activity, commentId, listener, showReport);

        Builder builder = new Builder(activity)
                .customView(customView, false);

        return new HideCommentDialog(builder);
    }
}
