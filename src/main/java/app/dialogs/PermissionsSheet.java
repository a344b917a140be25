/*
 * Shows a bottom sheet explaining a permission request in one of two text sets, SMS or contacts
 * and calls. The sheet expands when its view is created, and after the allow button dismisses it,
 * an optional listener runs. The mode is kept in a static field shared by all instances, while a
 * per-instance needsRefresh flag decides whether onResume rewrites the texts. onCreateView applies
 * the contacts and calls texts at once; the SMS texts are applied on the first onResume.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ui.binding.DialogPermBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;

public class PermissionsSheet extends BottomSheetDialogFragment {
    private PermissionsActionListener listener;
    // true shows the SMS texts, false the contacts and calls texts; shared by all instances
    private static boolean smsMode = true;
    /**
     * Starts true so the first onResume call always applies the texts, even if setSmsMode never ran on
     * this instance.
     */
    private boolean needsRefresh = true;
    private DialogPermBinding binding;

    /**
     * The parameter shadows the static field, and callers pass that field. The contacts set fills
     * four descriptions and shows the fourth row; the SMS set fills three and hides the fourth
     * with GONE, leaving its text untouched.
     */
    private void updatePermissionTexts(boolean smsMode) {
        if (!smsMode) {
            binding.permissionImage.setImageResource(R.drawable.permissions_contacts_and_calls);
            // getContext is called only from onCreateView and onResume, while the fragment is
            // attached.
            binding.permissionTitle.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_title));
            binding.permissionDesc1.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_1));
            binding.permissionDesc2.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_2));
            binding.permissionDesc3.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_3));
            binding.permissionDesc4.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_4));
            binding.permissionDescNote.setText(getContext().getText(R.string.text_permissions_сontacts_and_calls_gray));
            binding.permissionDesc4Layout.setVisibility(View.VISIBLE);
        } else {
            binding.permissionImage.setImageResource(R.drawable.permissions_sms);
            binding.permissionTitle.setText(getContext().getText(R.string.text_permissions_sms_title));
            binding.permissionDesc1.setText(getContext().getText(R.string.text_permissions_sms_1));
            binding.permissionDesc2.setText(getContext().getText(R.string.text_permissions_sms_2));
            binding.permissionDesc3.setText(getContext().getText(R.string.text_permissions_sms_3));
            binding.permissionDescNote.setText(getContext().getText(R.string.text_permissions_sms_gray));
            binding.permissionDesc4Layout.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is optional; with none set, only dismiss runs.
     */
    private void onConfirmClicked(View view) {
        // dismiss runs first and the listener after it, the reverse of the order in ConfirmSheet.
        dismiss();

        if (listener != null) {
            listener.onAction();
        }
    }

    private void expandSheet() {
        Dialog d = getDialog();

        // instanceof is false for a null dialog too, so both a missing dialog and one of another
        // type are left alone.
        if (d instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
            BottomSheetBehavior behavior = bottomSheetDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static PermissionsSheet newInstance() {
        return new PermissionsSheet();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: a new sheet has needsRefresh true, so its first resume applies the current mode
        // and clears the flag. Later resumes do nothing until setSmsMode changes the mode.
        if (needsRefresh) {
            updatePermissionTexts(smsMode);
            needsRefresh = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        expandSheet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPermBinding.inflate(inflater, container, false);

        View view = binding.getRoot();

        // In SMS mode nothing is set here; those texts are left to the needsRefresh check in onResume.
        if (!smsMode) {
            updatePermissionTexts(smsMode);
        }

        binding.actionAllow.setOnClickListener(this::onConfirmClicked);

        return view;
    }

    public void setListener(PermissionsActionListener listener) {
        this.listener = listener;
    }

    public void setSmsMode(boolean sms) {
        // Only a real change raises the flag; setting the same mode again leaves it alone. Because
        // smsMode is static, the new mode also reaches other instances, but only this instance's
        // flag is raised.
        if (smsMode != sms) {
            needsRefresh = true;
        }

        smsMode = sms;
    }

    @Override
    public void onDestroyView() {
        // Views are released with the fragment's view; binding must not be used after this.
        binding = null;
        super.onDestroyView();
    }

    public interface PermissionsActionListener {
        void onAction();
    }
}
