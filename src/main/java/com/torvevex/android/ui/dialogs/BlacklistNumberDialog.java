/*
 * Asks for a phone number to blacklist and hands the raw text to an OnResultListener when the
 * positive button is pressed. Before the dialog is built, an example number is appended to the
 * hint so the user sees the expected format.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.utils.MyPhoneNumberUtil;

public class BlacklistNumberDialog extends MaterialDialog {

    private static final String TAG = BlacklistNumberDialog.class.getSimpleName();

    protected BlacklistNumberDialog(Builder builder) {
        super(builder);
    }

    public static BlacklistNumberDialog newInstance(Activity activity, final OnResultListener listener) {

        View customView = LayoutInflater.from(activity).inflate(R.layout.blacklist_number_content, null, false);


        TextView hintText = (TextView) customView.findViewById(R.id.hint);
        final EditText editText = (EditText) customView.findViewById(R.id.input);

        // getExampleNumber() with no argument supplies the default example; when it returns null
        // or empty, the RU region example is used instead.
        String format = MyPhoneNumberUtil.getInstance().getExampleNumber();

        if (!TextUtils.isEmpty(format)) {
            // The example is appended to whatever hint the layout already holds, after one space.
            hintText.setText(hintText.getText() + " " + format);
        } else {
            hintText.setText(hintText.getText() + " " + MyPhoneNumberUtil.getInstance().getExampleNumber("RU"));
        }


        Builder builder = new Builder(activity)
                .customView(customView, false)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.materialIconColorDark)
                .positiveText(R.string.dialog_mask_negative_button)
                .negativeText(android.R.string.cancel)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        // The text is passed on without validation or trimming, so a blank field
                        // sends an empty string; the cancel button calls nothing.
                        listener.onNewEnter(editText.getText().toString());
                    }
                });

        return new BlacklistNumberDialog(builder);
    }


    /**
     * The caller implements this to receive the entered number.
     */
    public interface OnResultListener {
        void onNewEnter(String number);
    }
}
