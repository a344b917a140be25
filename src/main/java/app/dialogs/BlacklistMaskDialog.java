package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import c4.f_2;

import com.torvevex.android.R;

public class BlacklistMaskDialog extends f_2 {
    protected BlacklistMaskDialog(f_2.d_2 builder) {
        super(builder);
    }

    /**
     * listener must not be null, as the confirm callback calls it without a check.
     */
    public static BlacklistMaskDialog createDialog(Activity activity, MaskInputListener listener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_blacklist_mask, null, false);
        EditText editMask = (EditText) dialogView.findViewById(R.id.editMask);

        f_2.d_2 builder = new f_2.d_2(activity)
                .m(dialogView, false)
                .C(R.color.dialog_ok)
                .t(R.color.dn_primary_text)
                .D(R.string.ok)
                .b(R.color.dn_primary_white_2)
                .u(android.R.string.cancel)
                .d(new f_2.e_2() {
                    @Override
                    public void d(f_2 dialog) {
                        // The mask is passed exactly as typed, including an empty string; nothing
                        // is trimmed or validated here.
                        listener.onMaskInput(editMask.getText().toString());
                    }
                });

        return new BlacklistMaskDialog(builder);
    }

    public interface MaskInputListener {
        void onMaskInput(String mask);
    }
}
