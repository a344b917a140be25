package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.ui.views.LiteProfileDialogView;

/**
 * The short profile shown after a number search: a LiteProfileDialogView for the found person.
 * Its purchase, buy-number and close actions go to the caller's listener, which closes the
 * dialog.
 */
public class LiteProfileDialog extends MaterialDialog {

    protected LiteProfileDialog(Builder builder) {
        super(builder);
    }

    public static LiteProfileDialog create(Activity activity, LiteProfileDialogView.LiteProfileDialogListener listener, PersonModel person) {
        LiteProfileDialogView customView = new LiteProfileDialogView(activity);
        customView.setListener(listener);
        customView.setPerson(person);

        Builder builder = new Builder(activity)
                .customView(customView, false);

        return new LiteProfileDialog(builder);
    }
}
