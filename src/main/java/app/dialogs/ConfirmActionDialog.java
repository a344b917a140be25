/*
 * Bottom dialog with a close icon that only dismisses and a retry button that dismisses and then
 * calls the OnConfirmListener given through setListener.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.AuthErrorDialogBinding;

public class ConfirmActionDialog extends BaseBottomDialog {

    private AuthErrorDialogBinding binding;
    private OnConfirmListener listener;

    private void onCancel(View v) {
        dismiss();
    }

    /**
     * dismiss() runs before the listener. A null listener only skips the callback.
     */
    private void onConfirm(View v) {
        dismiss();
        if (listener != null) {
            listener.onAction();
        }
    }

    public static ConfirmActionDialog newInstance() {
        return new ConfirmActionDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached in onViewCreated, which runs after onCreateView has assigned
        // binding, so binding is already set here.
        binding.icClose.setOnClickListener(this::onCancel);
        binding.btnRetry.setOnClickListener(this::onConfirm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AuthErrorDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The listener lives only in this field and newInstance passes none, so an instance that never
     * gets a setListener call just closes on retry.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onAction();
    }
}
