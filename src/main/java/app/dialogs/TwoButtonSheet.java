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
     * W2; close only calls W2.
     */
    private void onButtonClicked(View view) {
        int id = view.getId();

        if (id == binding.actionActivate.getId()) {
            if (listener != null) {
                listener.onConfirm();
            }

            W2();
        } else if (id == binding.actionClose.getId()) {
            W2();
        }
    }

    public static TwoButtonSheet newInstance() {
        return new TwoButtonSheet();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // clickListener is a field set at construction, so both buttons share one handler
        // instance.
        binding.actionActivate.setOnClickListener(clickListener);
        binding.actionClose.setOnClickListener(clickListener);

        // Only a BottomSheetDialog is forced to the expanded state; any other dialog is left as it
        // is.
        if (Y2() != null && Y2() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) Y2()).r().P0(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void q1(Bundle savedInstanceState) {
        super.q1(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    public void setListener(SheetConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = ClosedProfileDialogBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void v1() {
        // The listener is dropped in v1, so a click that arrives later reaches no callback.
        listener = null;

        super.v1();
    }

    @Override
    public void x1() {
        binding = null;
        super.x1();
    }

    private final View.OnClickListener clickListener = this::onButtonClicked;

    public interface SheetConfirmListener {
        void onConfirm();
    }
}
