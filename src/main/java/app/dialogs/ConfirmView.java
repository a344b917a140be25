/*
 * Inflates a two-button confirmation layout into this view and forwards the close button to the
 * listener's onCancel and the continue button to its onConfirm.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DialogTransitBinding;

public class ConfirmView extends ConstraintLayout {

    private ConfirmListener listener;

    private DialogTransitBinding binding;

    /**
     * The listener is required, because both click handlers call it without a null check.
     */
    public ConfirmView(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DialogTransitBinding.inflate(inflater, this, true);

        binding.dialogActionClose.setOnClickListener(this::onCancelClicked);
        binding.dialogActionContinue.setOnClickListener(this::onConfirmClicked);

        // Clipping to the outline makes the container's children follow the outline of its
        // background.
        binding.container.setClipToOutline(true);
    }

    private void onCancelClicked(View view) {
        listener.onCancel();
    }

    private void onConfirmClicked(View view) {
        listener.onConfirm();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
