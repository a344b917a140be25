/*
 * Offers three preset replies and an "other" choice in a bottom sheet, and reports the pick to an
 * OptionsListener. The themed constructor keeps a copy of the incoming dialog theme and the
 * listener; onViewCreated wires the five buttons to one handler and applies the theme. A preset
 * reports the text its button currently shows, and the close button dismisses with no callback. A
 * cancelled dialog reports onCancel, and onDismiss then clears the listener, binding and theme.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

import callerinfo.DialerTheme;

import app.ui.binding.DialerSmsVariantsBinding;

public class OptionsSheet extends BottomSheetDialogFragment {

    private DialerSmsVariantsBinding binding;
    private OptionsListener listener;
    private DialerTheme.IncomingDialogTheme theme;

    public interface OptionsListener {
        void onValueSelected(String value);

        void onOtherSelected();

        void onCancel();
    }

    /**
     * Leaves the listener and theme null, and onCreate dismisses an instance created this way.
     */
    public OptionsSheet() {
    }

    /**
     * Ignores every click once the listener is gone. Each choice reports first and then dismisses.
     * Calling dismiss directly does not pass through onCancel, so the close button produces no
     * listener call at all.
     */
    private void handleClick(View view) {
        if (listener == null) return;

        final int id = view.getId();
        if (id == binding.closeButton.getId()) {
            dismiss();
        } else if (id == binding.variant1.getId()) {
            // The reported value is whatever text the button displays, not a fixed constant.
            listener.onValueSelected(binding.variant1.getText().toString());
            dismiss();
        } else if (id == binding.variant2.getId()) {
            listener.onValueSelected(binding.variant2.getText().toString());
            dismiss();
        } else if (id == binding.variant3.getId()) {
            listener.onValueSelected(binding.variant3.getText().toString());
            dismiss();
        } else if (id == binding.variantOther.getId()) {
            // "Other" reports onOtherSelected rather than a value.
            listener.onOtherSelected();
            dismiss();
        }
    }

    private final View.OnClickListener clickListener = this::handleClick;

    /**
     * Same as the themed constructor; the listener must not be null, or onCreate dismisses the
     * sheet.
     */
    public static OptionsSheet newInstance(DialerTheme dialerTheme, @NonNull OptionsListener listener) {
        return new OptionsSheet(dialerTheme, listener);
    }

    /**
     * The background needs only the theme, while the text colors also need a context for
     * ContextCompat.getColor. The parent container is made transparent so the themed background is
     * the only visible frame.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.variant1.setOnClickListener(clickListener);
        binding.variant2.setOnClickListener(clickListener);
        binding.variant3.setOnClickListener(clickListener);
        binding.variantOther.setOnClickListener(clickListener);
        binding.closeButton.setOnClickListener(clickListener);

        // A sheet recreated through the no-argument constructor has no theme to apply.
        if (theme != null) {
            binding.getRoot().setBackgroundResource(theme.getBackground());
        }

        if (getContext() != null && theme != null) {
            final ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getTextColor()));
            binding.title.setTextColor(colorStateList);
            binding.variant1.setTextColor(colorStateList);
            binding.variant2.setTextColor(colorStateList);
            binding.variant3.setTextColor(colorStateList);
            binding.variantOther.setTextColor(colorStateList);
        }

        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Opens the sheet fully expanded and skips the collapsed state.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            bottomSheetDialog.getBehavior().setSkipCollapsed(true);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // Fall back to adding the sheet through a transaction
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Runs when the dialog is cancelled, before onDismiss clears the listener, so the cancel is
     * still reported.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * After this no field is left set, and handleClick ignores any further clicks.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        listener = null;
        binding = null;
        theme = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses DialogStyle for the sheet's dialog.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // A sheet recreated through the no-argument constructor has no listener to report a
        // choice to, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attach set to false because the fragment manager attaches the returned
        // root. onViewCreated relies on this binding.
        binding = DialerSmsVariantsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Calls theme.getIncomingDialogTheme().copy(), so theme must not be null.
     */
    public OptionsSheet(DialerTheme theme, OptionsListener listener) {
        this.listener = listener;
        this.theme = theme.getIncomingDialogTheme().copy();
    }
}
