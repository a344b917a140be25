/*
 * Builds a confirmation dialog that either bans or unbans a person, taking every label from the
 * single ban flag. Confirming updates the local Person, records the action through Traktor and
 * registers a BlockRequest with the NetworkGateway. Cancelling only closes the dialog.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.BaseActivity;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.utils.Traktor;

import app.core.NetworkGateway;

import events.BlockRequest;

public class BanDialog extends MaterialDialog {
    private static final String TAG = BanDialog.class.getSimpleName();

    public BanDialog(Builder builder) {
        super(builder);
    }

    /**
     * The ban flag picks between paired string resources: true gives dialog_title_ban,
     * dialog_description_ban and dialog_ok_ban, and false gives the unban ones.
     */
    public static BanDialog newInstance(final boolean ban, final Person person, final String intentFilter, Activity activity) {
        Builder builder = new Builder(activity)
                .title(ban ? R.string.dialog_title_ban : R.string.dialog_title_unban)
                .content(ban ? R.string.dialog_description_ban : R.string.dialog_description_unban)
                .positiveText(ban ? R.string.dialog_ok_ban : R.string.dialog_ok_unban)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.materialIconColorDark)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The in-memory Person gets the new flag before the request is created, so
                        // the model already holds it when the request is registered.
                        person.setBanned(ban);
                        Traktor.Profile.ban(ban, true);
                        // The request carries the person's number, the ban flag and the caller's
                        // intentFilter.
                        NetworkGateway.getInstance().addListener(new BlockRequest(person.getNumber(), ban, intentFilter));
                    }
                });
        BanDialog dialog = new BanDialog(builder);

        // Only BaseActivity hosts receive the dialog through setProgressDialog; any other activity
        // just gets it returned.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).setProgressDialog(dialog);
        }

        return dialog;
    }
}
