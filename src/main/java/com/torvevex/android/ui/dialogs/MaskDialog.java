/*
 * Prompts for a blacklist filter mask and passes the typed text to an OnResultListener when the
 * positive button is pressed. Cancelling closes the dialog without calling the listener.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

public class MaskDialog extends MaterialDialog {

    private static final String TAG = MaskDialog.class.getSimpleName();

    protected MaskDialog(Builder builder) {
        super(builder);
    }

    public static MaskDialog newInstance(Activity activity, final OnResultListener listener) {

        View filterView = LayoutInflater.from(activity).inflate(R.layout.blacklist_filter_mask_content, null, false);
        // The callback captures this field, so the text is read at click time, not when the dialog
        // is created.
        final EditText editText = (EditText) filterView.findViewById(R.id.mask_input);

        Builder builder = new Builder(activity)
                .customView(filterView, false)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.materialIconColorDark)
                .positiveText(R.string.dialog_mask_negative_button)
                .negativeText(android.R.string.cancel)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        // The mask is forwarded exactly as typed, with no trimming or validation,
                        // so a blank field yields an empty string; listener must be non-null.
                        listener.onMaskEnter(editText.getText().toString());
                    }
                });

        return new MaskDialog(builder);
    }


    public interface OnResultListener {
        void onMaskEnter(String mask);
    }
}
