package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.DialogFriendSyncAllowBinding;

public class FriendsConsentDialog extends BottomSheetDialogFragment {

    /**
     * Fragment tag derived from the class name, which keeps it distinct from other tags.
     */
    public static final String TAG = FriendsConsentDialog.class.getName() + ".FRIENDS_CONSENT_OBTAIN_DIALOG_TAG";

    private OnConsentListener listener;

    private final View.OnClickListener clickListener = this::onButtonClicked;

    public FriendsConsentDialog() {
    }

    /**
     * Accept stores the sync permission before calling the listener, so the listener already sees
     * it set. If listener is null, as after recreation, Accept only stores it. Cancel changes nothing.
     */
    private void onButtonClicked(View v) {
        int id = v.getId();
        if (id == R.id.btnShow) {
            App.getAppComponent().setFriendsConsentWasObtained(true);
            if (listener != null) {
                listener.onAccept();
            }
            dismiss();
        }
        else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * The cast assumes a BottomSheetDialog. If design_bottom_sheet is absent, the sheet keeps its
     * default state.
     */
    private static void expandSheet(DialogInterface dialog) {
        View bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static FriendsConsentDialog newInstance(OnConsentListener listener) {
        return new FriendsConsentDialog(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is local; no field keeps the view after this method.
        DialogFriendSyncAllowBinding binding = DialogFriendSyncAllowBinding.inflate(inflater, container, false);
        final ConstraintLayout containerLayout = binding.getRoot();

        binding.syncAllow.btnShow.setOnClickListener(clickListener);
        binding.syncAllow.btnCancel.setOnClickListener(clickListener);

        // Expansion waits for the show callback, when the sheet view exists. If getDialog() is null here,
        // no show listener is set and the sheet is never expanded.
        if (getDialog() != null) {
            getDialog().setOnShowListener(di -> expandSheet(di));
        }

        return containerLayout;
    }

    private FriendsConsentDialog(OnConsentListener listener) {
        this.listener = listener;
    }

    public interface OnConsentListener {
        void onAccept();
    }
}
