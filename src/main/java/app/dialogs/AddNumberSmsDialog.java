/*
 * Builds a MaterialDialog around the dialog_add_number_sms layout, which holds a hint line, a
 * number field and OK and Cancel buttons. The OK label depends on whether the hint is the
 * blacklist_new string, and the field's placeholder comes from PhoneNumberHelper. OK passes the
 * typed text to the listener and then cancels the dialog, while Cancel only dismisses it. The
 * dialog is created before the click listeners so they can capture it, and nothing here calls
 * show() on it.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import app.util.PhoneNumberHelper;

public class AddNumberSmsDialog extends MaterialDialog {

    protected AddNumberSmsDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public interface OnSmsNumberConfirmedListener {
        void onNumberConfirmed(String number);
    }

    public static AddNumberSmsDialog show(final Activity activity, String hint, final OnSmsNumberConfirmedListener listener) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogLayout = inflater.inflate(R.layout.dialog_add_number_sms, null, false);
        TextView hintView = (TextView) dialogLayout.findViewById(R.id.hintText);
        final EditText numberInput = (EditText) dialogLayout.findViewById(R.id.editText);
        final Button ok = (Button) dialogLayout.findViewById(R.id.btnOk);
        Button cancel = (Button) dialogLayout.findViewById(R.id.btnCancel);

        hintView.setText(hint);
        cancel.setText(android.R.string.cancel);
        // Only the exact blacklist_new text keeps the plain OK label; any other hint gets the
        // start_new_sms label at 18sp.
        if (hint.equals(activity.getString(R.string.blacklist_new))) {
            ok.setText(R.string.ok);
        }
        else {
            ok.setText(R.string.start_new_sms);
            ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        }

        // The placeholder is the getOwnNumber value when it is non-empty (TextUtils treats null as
        // empty); otherwise it is whatever formatInternational returns for "RU".
        String own = PhoneNumberHelper.getInstance().getOwnNumber();
        if (!TextUtils.isEmpty(own)) {
            numberInput.setHint(own);
        } else {
            numberInput.setHint(PhoneNumberHelper.getInstance().formatInternational("RU"));
        }


        MaterialDialog.Builder b = new MaterialDialog.Builder(activity).customView(dialogLayout, false).backgroundColorRes(android.R.color.transparent);
        final AddNumberSmsDialog dialog = new AddNumberSmsDialog(b);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes out exactly as typed, including an empty or unformatted field;
                // nothing is checked or normalized here.
                listener.onNumberConfirmed(numberInput.getText().toString());
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
