package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.NotesListInfoDialogBinding;

/**
 * Info dialog. Close and OK both end in dismiss() and report nothing back.
 */
public class ConfirmDialog extends BaseBottomDialog {

    private NotesListInfoDialogBinding binding;

    private void onNegativeClicked(View v) {
        dismiss();
    }

    private void onPositiveClicked(View view) {
        dismiss();
    }

    /**
     * An empty Bundle is passed to setArguments before the instance is returned.
     */
    public static ConfirmDialog newInstance() {
        Bundle args = new Bundle();
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NotesListInfoDialogBinding.inflate(inflater, container, false);

        binding.ivClose.setOnClickListener(this::onNegativeClicked);
        binding.btnOk.setOnClickListener(this::onPositiveClicked);

        return binding.getRoot();
    }
}
