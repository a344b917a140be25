/*
 * Collects a free-text comment in a dialog and passes it to a CommentListener. The themed
 * constructor keeps a copy of the color picker theme and the listener. onViewCreated wires Send
 * and Cancel to one handler, then applies the theme and any text given earlier through
 * setPresetText. Send passes non-empty text to onSubmit and closes the dialog, while Cancel only
 * closes it without any callback. onDismiss drops the listener and theme.
 */
package app.dialogs2;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvevex.android.R;

import app.ui.binding.DialerNoteDialogBinding;

import callerinfo.DialerTheme;

public class CommentInputDialog extends DialogFragment {

    private DialerNoteDialogBinding binding;
    private CommentListener listener;

    private DialerTheme.ColorPickerTheme theme;

    /**
     * Read once in onViewCreated, so it must be set before the view is created. An empty value
     * leaves the field blank.
     */
    String presetText;

    public interface CommentListener {
        void onSubmit(String comment);
    }

    /**
     * Leaves the listener and theme null, so the dialog shows without theming and ignores every
     * click.
     */
    public CommentInputDialog() {
    }

    /**
     * Empty text does nothing and leaves the dialog open. Whitespace-only text counts as
     * non-empty, because TextUtils.isEmpty only checks the length.
     */
    private void submitText() {
        Editable text = binding.editText.getText();
        if (text != null && !TextUtils.isEmpty(text.toString())) {
            listener.onSubmit(text.toString());
            dismiss();
        }
    }

    /**
     * The listener is null for a no-argument instance and after onDismiss; in that case every
     * click is ignored.
     */
    private void handleClick(View view) {
        if (listener == null) return;

        final int id = view.getId();
        if (id == binding.actionSend.getId()) {
            submitText();
        } else if (id == binding.actionCancel.getId()) {
            dismiss();
        }
    }

    private final View.OnClickListener clickListener = this::handleClick;

    public static CommentInputDialog newInstance(DialerTheme dialerTheme, @NonNull CommentListener listener) {
        return new CommentInputDialog(dialerTheme, listener);
    }

    /**
     * Runs on every start and sets the window to full width and content height. The transparent
     * window background lets the themed root drawable serve as the dialog's visible frame.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null || getDialog().getWindow() == null) return;

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.actionSend.setOnClickListener(clickListener);
        binding.actionCancel.setOnClickListener(clickListener);

        // Without a context, neither the theme nor the preset text is applied.
        // A dialog recreated through the no-argument constructor has no theme to apply.
        if (getContext() != null) {
            if (theme != null) {
                final ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getTextColor()));
                binding.title.setTextColor(colorStateList);
                binding.editText.setTextColor(colorStateList);
                binding.actionSend.setTextColor(colorStateList);
                binding.actionCancel.setTextColor(colorStateList);
                binding.getRoot().setBackgroundResource(theme.getPickerDrawable());
            }

            if (!TextUtils.isEmpty(presetText)) {
                binding.editText.setText(presetText);
            }
        }
    }

    /**
     * commitAllowingStateLoss still adds the dialog after the host's state has been saved, where a
     * plain commit would throw.
     */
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

    @Override
    public void onDismiss(
            @NonNull DialogInterface dialog
    ) {
        super.onDismiss(dialog);

        listener = null;
        theme = null;
    }

    /**
     * Takes effect only if called before onViewCreated runs.
     */
    public void setPresetText(String text) {
        this.presetText = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialerIncallDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialerNoteDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Calls theme.getColorPickerTheme().copy(), so theme must not be null. The dialog keeps the
     * copy it gets back.
     */
    public CommentInputDialog(DialerTheme theme, CommentListener listener) {
        this.theme = theme.getColorPickerTheme().copy();
        this.listener = listener;
    }
}
