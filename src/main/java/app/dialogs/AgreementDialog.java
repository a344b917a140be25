/*
 * Shows a bottom sheet that displays one tag record as a policy and lets the user agree, decline
 * or close. A caller creates it with newInstance and hands over the record through setPolicy
 * before the view is built. Agree and decline taps go to an AgreementListener when one is held,
 * while the close icon only dismisses the sheet.
 */
package app.dialogs;

import app.db.TagStore;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.R;

import app.ui.binding.DialogTagDescriptionBinding;

public class AgreementDialog extends BaseBottomDialog {

    private DialogTagDescriptionBinding binding;

    /**
     * Read once, when the view is created in onCreateView, so setPolicy has to run before that
     * point for tagView to show the record.
     */
    private TagStore.TagRecord policy;
    private AgreementListener agreementListener;

    public static AgreementDialog newInstance() {
        return new AgreementDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Skipping the collapsed state and starting expanded makes the sheet open at full content
        // height, and dragging it down hides it instead of stopping halfway.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            bottomSheetDialog.getBehavior().setSkipCollapsed(true);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogTagDescriptionBinding.inflate(inflater, container, false);

        final View root = binding.getRoot();

        binding.btnAgree.setOnClickListener(clickListener);
        binding.btnNotAgree.setOnClickListener(clickListener);
        binding.imageClose.setOnClickListener(clickListener);

        binding.tagView.bind(policy);

        return root;
    }

    public void setPolicy(TagStore.TagRecord policy) {
        this.policy = policy;
    }

    /**
     * One listener serves all three controls by branching on the view id. Agree and decline do not
     * dismiss the sheet; only the close icon does.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.btnAgree) {
                if (agreementListener != null) agreementListener.onAgree();
            } else if (id == R.id.btnNotAgree) {
                if (agreementListener != null) agreementListener.onDecline();
            } else if (id == R.id.imageClose) {
                dismiss();
            }
        }
    };

    /**
     * Receives agree and decline taps. The dialog stays open after either one, so closing it is up
     * to the implementer.
     */
    public interface AgreementListener {
        void onAgree();

        void onDecline();
    }
}
