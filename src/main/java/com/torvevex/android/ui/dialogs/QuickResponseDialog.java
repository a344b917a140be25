package com.torvevex.android.ui.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

/**
 * Asks for the text of a reply to a call. Send hands the typed text (possibly empty) to the
 * listener; cancel hands on nothing.
 */
public class QuickResponseDialog extends MaterialDialog {

    protected QuickResponseDialog(Builder builder) {
        super(builder);
    }

    public static QuickResponseDialog create(Activity activity, final QuickResponseListener listener) {
        Builder builder = new Builder(activity)
                .title(R.string.send_message)
                .input("", "", true, new InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        listener.onMessage(input.toString());
                    }
                })
                .positiveText(R.string.send)
                .negativeText(android.R.string.cancel);
        return new QuickResponseDialog(builder);
    }

    public interface QuickResponseListener {
        void onMessage(String message);
    }
}
