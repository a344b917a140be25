/*
 * Builds a MaterialDialog around an inflated mask-entry layout with OK and cancel buttons. When OK
 * is pressed, it hands the typed text to a caller-supplied listener. Callers outside the package
 * get an instance through createDialog, since the constructor is protected.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

public class BlacklistMaskDialog extends MaterialDialog {
    protected BlacklistMaskDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static BlacklistMaskDialog createDialog(Activity activity, MaskInputListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_blacklist_mask, null, false);
        EditText editMask = (EditText) dialogView.findViewById(R.id.editMask);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(dialogView, false)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .positiveText(R.string.ok)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The field is read at click time, not at creation, so the text passed is
                        // whatever was typed last. An empty field yields an empty string here, not
                        // null.
                        listener.onMaskInput(editMask.getText().toString());
                    }
                });

        return new BlacklistMaskDialog(builder);
    }

    public interface MaskInputListener {
        void onMaskInput(String mask);
    }
}
