package app.dialogs2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.PrefsCallsWidgets;

/**
 * Chooses how an incoming call is answered on the call screen: two buttons (0), one button (1)
 * or a slider (2). The choice is stored in the settings and then passed to the listener.
 */
public class DialerOptionsDialog extends DialogFragment {

    private PrefsCallsWidgets.DialerOptionsListener listener;

    public static DialerOptionsDialog newInstance(PrefsCallsWidgets.DialerOptionsListener listener) {
        DialerOptionsDialog dialog = new DialerOptionsDialog();
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] items = {
                getString(R.string.dialer_options_two_button),
                getString(R.string.dialer_options_one_button),
                getString(R.string.dialer_options_slider)
        };
        int selected = Math.max(0, Math.min(2, App.getPreferences().getDialerAnswerActionsVariant()));

        return new MaterialDialog.Builder(requireActivity())
                .items(items)
                .itemsCallbackSingleChoice(selected, (dialog, view, which, text) -> {
                    App.getPreferences().setDialerAnswerActionsVariant(which);
                    if (listener != null) {
                        listener.onDialerOptionSelected(which);
                    }
                    dismiss();
                    return true;
                })
                .negativeText(android.R.string.cancel)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog restored after recreation has no listener; its choice is still stored.
        listener = null;
    }
}
