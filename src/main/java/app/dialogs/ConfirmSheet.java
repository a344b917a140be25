/*
 * Shows a bottom sheet with allow and refuse buttons: allow runs an optional ConfirmListener and
 * then dismisses, while refuse only dismisses. When the dialog first shows, its sheet is forced to
 * the expanded state. The listener is set through setListener and is not stored in the arguments,
 * so a recreated fragment has none until it is set again.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.ui.binding.PermissionDialogBinding;

public class ConfirmSheet extends BottomSheetDialogFragment {
    private PermissionDialogBinding binding;
    private ConfirmListener listener;

    /**
     * The listener is optional and runs before dismiss.
     */
    private void onPositiveClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }

        dismiss();
    }

    private void onNegativeClicked(View view) {
        dismiss();
    }

    public static ConfirmSheet newInstance() {
        return new ConfirmSheet();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The sheet container is found by the Material design_bottom_sheet id once the
                // dialog is on screen. Any failure in the lookup, cast or state change is
                // swallowed, and the sheet keeps its default height.
                try {
                    FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Throwable t) {
                    // ignored
                }
            }
        });

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PermissionDialogBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        // Clicks are wired straight after inflation, so both buttons work as soon as the view
        // exists.
        binding.actionAllow.setOnClickListener(this::onPositiveClicked);
        binding.actionRefuse.setOnClickListener(this::onNegativeClicked);

        return view;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // The binding must not be used after this point, since its views are released with the
        // fragment's view.
        binding = null;
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
