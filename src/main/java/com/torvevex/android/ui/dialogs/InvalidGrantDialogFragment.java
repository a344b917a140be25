/*
 * Shows the invalid-grant error dialog: newInstance stores a description text and a code in the
 * arguments, and onCreateDialog inflates the layout set in the constructor and fills the
 * description from them. The dialog does not close on a touch outside it.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.ViewVisibility;

public class InvalidGrantDialogFragment extends BaseDialogFragment {

    private static final String TAG = InvalidGrantDialogFragment.class.getSimpleName();

    public TextView mErrorDescription;

    /**
     * Sets the layout id the base class uses to build the dialog view.
     */
    public InvalidGrantDialogFragment() {
        mLayoutId = R.layout.dialog_invalid_grant;
    }

    public static InvalidGrantDialogFragment newInstance(String text, String code) {
        Bundle args = new Bundle();
        args.putString("TorvevexApiClient.invalidGrant.text.extra", text);
        args.putString("TorvevexApiClient.invalidGrant.code.extra", code);
        InvalidGrantDialogFragment f = new InvalidGrantDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are read with no null check, so the fragment must be created through
        // newInstance.
        String text = getArguments().getString("TorvevexApiClient.invalidGrant.text.extra");
        String code = getArguments().getString("TorvevexApiClient.invalidGrant.code.extra");

        View dialogView = createView();
        ButterKnife.bind(this, dialogView);

        // With no text the description view is hidden; otherwise the aideText resource is
        // formatted with the code first and the text second, then rendered as HTML.
        if (TextUtils.isEmpty(text)) {
            ViewVisibility.hide(mErrorDescription);
        } else {
            mErrorDescription.setText(Html.fromHtml(getString(R.string.aideText, code, text)));
        }

        Dialog dialog = createDialog(dialogView, true, false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
