/*
 * Collects reply text in a themed AlertDialog and reports either the text or a cancel to a
 * TextEntryListener. The view is built and styled in onCreateDialog and set as the AlertDialog's
 * content, and onStart sizes the window to full width with a 16dp transparent inset on each side.
 * Send reports non-empty text through onSubmit and dismisses; both the Cancel button and a
 * cancelled dialog report onCancel. onCancel and onDismiss both clear the binding, listener and
 * theme.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvevex.android.R;

import callerinfo.DialerTheme;

import app.ui.binding.DialogDialerSmsWriteBinding;

public class TextEntryDialog extends DialogFragment {

    private DialogDialerSmsWriteBinding binding;
    private TextEntryListener listener;

    private DialerTheme.ColorPickerTheme theme;

    public interface TextEntryListener {
        void onSubmit(String comment);
        void onCancel();
    }

    /**
     * Leaves the listener and theme null, so the dialog shows unthemed and ignores every click.
     */
    public TextEntryDialog() {
    }

    /**
     * Empty text leaves the dialog open with no callback. Whitespace-only text passes, because
     * TextUtils.isEmpty only checks the length.
     */
    private void submitText() {
        if (binding.editText.getText() != null && !TextUtils.isEmpty(binding.editText.getText().toString())) {
            listener.onSubmit(binding.editText.getText().toString());
            dismiss();
        }
    }

    /**
     * The Cancel button reports onCancel itself before calling dismiss, because dismissing
     * directly does not go through the fragment's onCancel.
     */
    private void handleClick(View view) {
        if (listener == null) return;

        final int id = view.getId();
        if (id == binding.actionSend.getId()) {
            submitText();
        } else if (id == binding.actionCancel.getId()) {
            listener.onCancel();
            dismiss();
        }
    }

    private final View.OnClickListener clickListener = this::handleClick;

    public static TextEntryDialog newInstance(DialerTheme dialerTheme, @NonNull TextEntryListener listener) {
        return new TextEntryDialog(dialerTheme, listener);
    }

    /**
     * The inset is 16dp in pixels; at a density of 2.625 it is 42 px, which leaves a transparent
     * margin on the left and right of the full-width window.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null || getDialog().getWindow() == null) return;

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int horizontalMargin = (int) (16 * getContext().getResources().getDisplayMetrics().density);

        InsetDrawable backgroundDrawable = new InsetDrawable(
                new ColorDrawable(Color.TRANSPARENT),
                horizontalMargin,
                0,
                horizontalMargin,
                0 
        );

        getDialog().getWindow().setBackgroundDrawable(backgroundDrawable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without a parent because the AlertDialog below takes the root as its content
        // view.
        binding = DialogDialerSmsWriteBinding.inflate(inflater);

        binding.actionCancel.setOnClickListener(clickListener);
        binding.actionSend.setOnClickListener(clickListener);
        // Clipping to the outline cuts the container's content to the shape of its background.
        binding.container.setClipToOutline(true);

        // The theming runs only when both a context and a theme are present, so an instance built
        // without arguments keeps the layout's own colors.
        if (getContext() != null && theme != null) {
            final ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getTextColor()));
            binding.title.setTextColor(colorStateList);
            binding.editText.setTextColor(colorStateList);
            binding.actionSend.setTextColor(colorStateList);
            binding.actionCancel.setTextColor(colorStateList);

            binding.getRoot().setBackgroundResource(theme.getPickerDrawable());
        }

        return new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .create();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // Fall back to adding the dialog through a transaction
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Runs when the dialog is cancelled, for example by the back button. onDismiss follows and
     * clears the same fields again.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCancel();
        }
        binding = null;
        listener = null;
        theme = null;
    }

    @Override
    public void onDismiss(
            @NonNull DialogInterface dialog
    ) {
        super.onDismiss(dialog);

        binding = null;
        listener = null;
        theme = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialerIncallDialog);
    }

    /**
     * Calls theme.getColorPickerTheme().copy(), so theme must not be null. The listener may report
     * both onSubmit and onCancel over the dialog's life.
     */
    public TextEntryDialog(DialerTheme theme, TextEntryListener listener) {
        this.listener = listener;
        this.theme = theme.getColorPickerTheme().copy();
    }
}
