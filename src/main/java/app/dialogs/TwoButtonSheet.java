/*
 * Shows a bottom sheet with an activate and a close button, expands it when the view is created,
 * and reports activation to an optional SheetConfirmListener. Both buttons share one click
 * listener that branches on view id. The binding lives from onCreateView to onDestroyView, and the
 * listener lives until onDestroy.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import app.ui.binding.ClosedProfileDialogBinding;

public class TwoButtonSheet extends BottomSheetDialogFragment {
    private ClosedProfileDialogBinding binding;
    private SheetConfirmListener listener;

    /**
     * Buttons are matched against the ids of the bound views. Confirm calls the listener before
     * dismissAllowingStateLoss; close only calls dismissAllowingStateLoss.
     */
    private void onButtonClicked(View view) {
        int id = view.getId();

        if (id == binding.actionActivate.getId()) {
            if (listener != null) {
                listener.onConfirm();
            }

            dismissAllowingStateLoss();
        } else if (id == binding.actionClose.getId()) {
            dismissAllowingStateLoss();
        }
    }

    public static TwoButtonSheet newInstance() {
        return new TwoButtonSheet();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons get the same listener instance, which onButtonClicked tells apart by id.
        binding.actionActivate.setOnClickListener(clickListener);
        binding.actionClose.setOnClickListener(clickListener);

        // The sheet is expanded only when the dialog exists and is a BottomSheetDialog.
        if (getDialog() != null && getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    public void setListener(SheetConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only inflation happens here; clicks are wired later, in onViewCreated, once binding is
        // set.
        binding = ClosedProfileDialogBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The listener is dropped in onDestroy, so a click that arrives later reaches no callback.
        listener = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Views are released with the fragment's view; binding must not be used after this.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Although declared after the methods, this field is initialized with the other instance
     * fields when the object is constructed, before any lifecycle call, so onViewCreated always
     * finds it set.
     */
    private final View.OnClickListener clickListener = this::onButtonClicked;

    public interface SheetConfirmListener {
        void onConfirm();
    }
}
