package app.dialogs2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.R;

import app.ui.binding.DialerKeypadDialogBinding;
import callerinfo.DialerTheme;

/**
 * DTMF keypad shown over the call screen. Pressing a key reports its digit, releasing it reports
 * the key up; the typed digits are shown above the keys and kept by the caller between openings.
 */
public class DialerKeypadDialog extends DialogFragment {

    private DialerKeypadDialogBinding binding;
    private Listener listener;
    private DialerTheme.DialpadTheme theme;
    private String digits = "";

    public interface Listener {
        void onKeyUp();

        void onKeyDown(char key);

        void onDismiss();
    }

    public DialerKeypadDialog() {
    }

    public static DialerKeypadDialog newInstance() {
        return new DialerKeypadDialog();
    }

    /**
     * Must run before the dialog is shown. digits is what was typed on earlier openings.
     */
    public void setup(DialerTheme dialerTheme, Listener listener, String digits) {
        this.theme = dialerTheme.getDialpadTheme().copy();
        this.listener = listener;
        this.digits = digits != null ? digits : "";
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindKey(View key, TextView primary, TextView secondary, char digit) {
        key.setOnTouchListener((v, event) -> {
            if (listener == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                digits = digits + digit;
                binding.keypadText.setText(digits);
                listener.onKeyDown(digit);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                listener.onKeyUp();
            }
            return true;
        });
        if (theme != null && getContext() != null) {
            primary.setTextColor(ContextCompat.getColor(getContext(), theme.getIconColor()));
            secondary.setTextColor(ContextCompat.getColor(getContext(), theme.getSecondaryColor()));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = DialerKeypadDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        bindKey(binding.oneKey, binding.onePrimaryText, binding.oneSecondaryText, '1');
        bindKey(binding.twoKey, binding.twoPrimaryText, binding.twoSecondaryText, '2');
        bindKey(binding.threeKey, binding.threePrimaryText, binding.threeSecondaryText, '3');
        bindKey(binding.fourKey, binding.fourPrimaryText, binding.fourSecondaryText, '4');
        bindKey(binding.fiveKey, binding.fivePrimaryText, binding.fiveSecondaryText, '5');
        bindKey(binding.sixKey, binding.sixPrimaryText, binding.sixSecondaryText, '6');
        bindKey(binding.sevenKey, binding.sevenPrimaryText, binding.sevenSecondaryText, '7');
        bindKey(binding.eightKey, binding.eightPrimaryText, binding.eightSecondaryText, '8');
        bindKey(binding.nineKey, binding.ninePrimaryText, binding.nineSecondaryText, '9');
        bindKey(binding.starKey, binding.starPrimaryText, binding.starSecondaryText, '*');
        bindKey(binding.zeroKey, binding.zeroPrimaryText, binding.zeroSecondaryText, '0');
        bindKey(binding.padKey, binding.padPrimaryText, binding.padSecondaryText, '#');
        binding.keypadText.setText(digits);
        if (theme != null) {
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), theme.getKeypadColor()));
            binding.keypadText.setTextColor(ContextCompat.getColor(requireContext(), theme.getIconColor()));
        }
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        binding = null;
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialerIncallDialog);
    }
}
