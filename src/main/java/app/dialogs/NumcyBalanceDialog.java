/*
 * Shows a bottom dialog whose texts depend on a NumcyState, together with the current balance read
 * from the app component, and offers close and replenish buttons. The state travels in the
 * arguments as an enum ordinal and is restored in onCreate. It then selects the texts in
 * onViewCreated. Replenish hands the state to an optional listener and closes; the listener is
 * cleared in onDestroy.
 */
package app.dialogs;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.Locale;

import app.ui.binding.NeuroOwlDialogBinding;

public class NumcyBalanceDialog extends BaseBottomDialog {
    public static final String TAG = NumcyBalanceDialog.class.getSimpleName();

    /**
     * NO_NUMCY selects the empty texts, while ERROR and DISLIKE both get the error description.
     * Values are stored by ordinal, so reordering them changes what saved arguments mean.
     */
    public enum NumcyState {
        NO_NUMCY,
        ERROR,
        DISLIKE
    }

    private NeuroOwlDialogBinding binding;
    private NumcyState state;
    private ReplenishListener replenishCallback;

    private void showBalance() {
        int balance = App.getAppComponent().getNumcyBalance();
        binding.balanceText.setText(String.valueOf(balance));

        // A zero or negative balance turns the box and both texts red, while a positive one keeps
        // the layout colors. Example: a balance of 0 shows "0" in red.
        if (balance <= 0) {
            binding.balanceLayout.setBackgroundResource(R.drawable.bg_red_border_red_16dp);
            binding.balanceText.setTextColor(ContextCompat.getColor(requireContext(), R.color.nb_red_shadow));
            binding.balanceTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.nb_red_shadow));
        }
    }

    private void bindListeners() {
        binding.ivClose.setOnClickListener(this::onCloseClicked);
        binding.actionBuy.setOnClickListener(this::onReplenishClicked);
    }

    private void showError() {
        // The two strings are joined with a blank line between them. Only the description changes;
        // the title and button keep their layout values.
        String desc = String.format(Locale.getDefault(), "%s\n\n%s", getString(R.string.neurowl_error_description), getString(R.string.numcy_not_debited));
        binding.tvDesc.setText(desc);
    }

    private void showEmpty() {
        binding.tvTitle.setText(getText(R.string.neurowl_numcy_empty_title));
        binding.tvDesc.setText(getText(R.string.neurowl_numcy_empty_description));
        binding.actionBuy.setText(getText(R.string.numcy_balance_replenish));
        binding.ivAttention.setImageResource(R.drawable.ic_report_big);
        binding.ivAttention.setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.update_app_blue)
            )
        );
    }

    private void updateContent() {
        // A null state, which happens only when no arguments were set, falls into the error
        // branch.
        if (state == NumcyState.NO_NUMCY) {
            showEmpty();
        } else {
            showError();
        }
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    private void onReplenishClicked(View view) {
        // dismissAllowingStateLoss runs only when a callback is set; without one the button does nothing.
        if (replenishCallback != null) {
            replenishCallback.onReplenish(state);

            dismissAllowingStateLoss();
        }
    }

    public static NumcyBalanceDialog newInstance(NumcyState state) {
        Bundle args = new Bundle();
        // Paired with values()[...] in onCreate; both sides must keep using the ordinal.
        args.putInt("type", state.ordinal());

        NumcyBalanceDialog fragment = new NumcyBalanceDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has set binding; the texts are chosen first, then the listeners
        // and the balance are set.
        updateContent();
        bindListeners();
        showBalance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            // With the key missing, the default 0 maps to NO_NUMCY; a number outside the enum
            // range would throw ArrayIndexOutOfBoundsException.
            state = NumcyState.values()[args.getInt("type", 0)];
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NeuroOwlDialogBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared in onDestroy rather than onDestroyView, so the listener outlives a view rebuild.
        // A fragment recreated by the system starts without one until setListener is called again.
        replenishCallback = null;
    }

    public void setListener(ReplenishListener listener) {
        this.replenishCallback = listener;
    }

    public interface ReplenishListener {
        void onReplenish(NumcyBalanceDialog.NumcyState state);
    }
}
