/*
 * Shows a bottom sheet with an allow and a refuse action and forces it to the expanded state once
 * it appears. The allow button calls the registered listener's onPrimary and then dismisses the
 * sheet, while refuse only dismisses it. The listener is kept in a plain field and is not passed
 * through newInstance, so it has to be given with setListener before the user taps.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.ui.binding.PermNotificationDialogBinding;

public class ActionSheetDialog extends BottomSheetDialogFragment {

    private PermNotificationDialogBinding binding;

    private ActionSheetListener listener;

    public static ActionSheetDialog newInstance() {
        return new ActionSheetDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet is expanded from an on-show listener because its view is looked up by id
        // inside the dialog once the dialog is shown. Any exception raised there is caught, and
        // the sheet then keeps its default state.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                    FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Throwable e) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PermNotificationDialogBinding.inflate(inflater, container, false);

        binding.actionAllow.setOnClickListener(this::onPrimaryClick);
        binding.actionRefuse.setOnClickListener(this::onSecondaryClick);

        return binding.getRoot();
    }

    private void onPrimaryClick(View view) {
        // A null listener is allowed, and the click still dismisses the sheet.
        if (listener != null) {
            listener.onPrimary();
        }
        dismiss();
    }

    private void onSecondaryClick(View view) {
        dismiss();
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped before super, so no view reference outlives the view, and click
        // handlers must not touch binding after this point.
        binding = null;
        super.onDestroyView();
    }

    public interface ActionSheetListener {
        void onPrimary();
    }
}
