package app.dialogs2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.R;

import java.util.List;

import app.core.Permissions;
import app.ui.binding.AccountPickerDialogBinding;
import callerinfo.DialerTheme;

/**
 * Asks which SIM places the call. The rows are the first two call-capable phone accounts; the
 * position of the tapped row goes to the listener, and any other way of closing cancels.
 */
public class AccountPickerDialog extends DialogFragment {

    private AccountPickerDialogBinding binding;
    private Listener listener;
    private DialerTheme.ColorPickerTheme theme;

    public interface Listener {
        void onAccountSelected(int position);

        void cancel();
    }

    public AccountPickerDialog() {
    }

    public AccountPickerDialog(DialerTheme theme, Listener listener) {
        this.listener = listener;
        this.theme = theme.getColorPickerTheme().copy();
    }

    public static AccountPickerDialog newInstance(DialerTheme dialerTheme, @NonNull Listener listener) {
        return new AccountPickerDialog(dialerTheme, listener);
    }

    private void select(int position) {
        Listener l = listener;
        // Cleared first, so the dismissal that follows does not report a cancel as well.
        listener = null;
        if (l != null) {
            l.onAccountSelected(position);
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = AccountPickerDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        binding.varSim1.setOnClickListener(v -> select(0));
        binding.varSim2.setOnClickListener(v -> select(1));
        binding.checker.setVisibility(View.GONE);
        binding.checkerText.setVisibility(View.GONE);
        bindAccounts();
        if (theme != null) {
            ColorStateList textColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), theme.getTextColor()));
            binding.carrierSim1.setTextColor(textColor);
            binding.carrierSim2.setTextColor(textColor);
            binding.phoneSim1.setTextColor(textColor);
            binding.phoneSim2.setTextColor(textColor);
            binding.getRoot().setBackgroundResource(theme.getPickerDrawable());
        }
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }

    private void bindAccounts() {
        binding.imageSim1.setImageResource(R.drawable.ic_sim_1);
        binding.imageSim2.setImageResource(R.drawable.ic_sim_2);
        binding.carrierSim1.setText("SIM 1");
        binding.carrierSim2.setText("SIM 2");
        if (!Permissions.hasPhoneStatePermission(requireContext())) {
            return;
        }
        TelecomManager telecom = requireContext().getSystemService(TelecomManager.class);
        List<PhoneAccountHandle> handles = telecom.getCallCapablePhoneAccounts();
        for (int i = 0; i < handles.size() && i < 2; i++) {
            PhoneAccount account = telecom.getPhoneAccount(handles.get(i));
            if (account == null) {
                continue;
            }
            CharSequence label = account.getLabel();
            String number = account.getAddress() != null ? account.getAddress().getSchemeSpecificPart() : "";
            if (i == 0) {
                if (label != null) binding.carrierSim1.setText(label);
                binding.phoneSim1.setText(number);
            } else {
                if (label != null) binding.carrierSim2.setText(label);
                binding.phoneSim2.setText(number);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.cancel();
        }
        binding = null;
        listener = null;
        theme = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialerIncallDialog);
    }
}
