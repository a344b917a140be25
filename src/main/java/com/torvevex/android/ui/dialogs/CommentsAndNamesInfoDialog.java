package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.ui.views.CommentsAndNamesInfoView;

/**
 * Explains where a profile's comments and names come from. Close and "show rules" go to the
 * caller's listener.
 */
public class CommentsAndNamesInfoDialog extends MaterialDialog {

    protected CommentsAndNamesInfoDialog(Builder builder) {
        super(builder);
    }

    public static CommentsAndNamesInfoDialog create(Activity activity, CommentsAndNamesInfoView.Listener listener) {
        CommentsAndNamesInfoView customView = new CommentsAndNamesInfoView(activity, listener);

        Builder builder = new Builder(activity)
                .customView(customView, false);

        return new CommentsAndNamesInfoDialog(builder);
    }
}
