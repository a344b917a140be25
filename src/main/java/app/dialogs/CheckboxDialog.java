/*
 * Bottom dialog that asks for confirmation and can show a report switch. Cancel and the close icon
 * only dismiss, while the confirm button hands the switch state to the listener set through
 * setListener and then dismisses. setShowExtras has to be called before the view is created,
 * because the switch and its text are shown or hidden only once, in onCreateView.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.CommentRemoveDialogBinding;

public class CheckboxDialog extends BaseBottomDialog {

    private CommentRemoveDialogBinding binding;
    private OnCheckedListener listener;
    /**
     * Read only by updateExtrasVisibility, which runs once per onCreateView, so changing it later
     * does not touch a view that already exists.
     */
    private boolean showExtras = false;

    private void updateExtrasVisibility() {
        if (!showExtras) {
            binding.reportText.setVisibility(View.GONE);
            binding.reportSwitch.setVisibility(View.GONE);
        } else {
            binding.reportText.setVisibility(View.VISIBLE);
            binding.reportSwitch.setVisibility(View.VISIBLE);
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onConfirmClicked(View v) {
        confirm();
    }

    public static CheckboxDialog newInstance() {
        return new CheckboxDialog();
    }

    /**
     * Without a listener the confirm button still ends in dismiss(), the same as cancel and close.
     */
    private void confirm() {
        if (listener != null) {
            // The switch is read even when showExtras is false and the switch is hidden, so the
            // listener still gets its current state.
            listener.onChecked(binding.reportSwitch.isChecked());
        }

        dismiss();
    }

    /**
     * The listener is cleared after super.onPause(), so a confirm after this point reaches no one.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding has to be set before updateExtrasVisibility or confirm runs, since both
        // dereference it.
        binding = CommentRemoveDialogBinding.inflate(inflater, container, false);

        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.closeIcon.setOnClickListener(this::onCloseClicked);
        binding.removeButton.setOnClickListener(this::onConfirmClicked);

        updateExtrasVisibility();

        return binding.getRoot();
    }

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public void setShowExtras(boolean showExtras) {
        this.showExtras = showExtras;
    }

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

}
