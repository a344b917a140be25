/*
 * Presents a bitmap in a bottom sheet that opens fully expanded. The incoming mode shows the
 * avatar over a blurred copy of the same bitmap; the outgoing mode shows a cover with the button
 * row pinned to the bottom and recolours the sheet's parent view. Close, report and change buttons
 * share one click listener that forwards report and change to AvatarDialogListener with the
 * incoming flag, so the listener can tell which mode the user acted in.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.binding.AvatarDialogBinding;
import app.util.ImageHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.R;

/**
 * Shows one bitmap in one of two ways: as an incoming avatar over a blurred copy, or as an
 * outgoing cover. onCreateView reads every setter value once, so the setters must be called before the view
 * is created.
 */
public class PhotoDialog extends BaseBottomDialog {
    private boolean isReportable = false;
    private Bitmap bitmap = null;
    private boolean isIncoming = false;
    private AvatarDialogListener listener;
    /**
     * Set in onCreateView and used there to reach every view of the layout.
     */
    private AvatarDialogBinding binding;
    /**
     * Defaults to true; false hides the report button whatever the reportable setting.
     */
    private boolean showFooter = true;

    /**
     * Report and change do nothing without a listener. Change calls dismiss before notifying; close
     * only calls dismiss.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btnClose) {
                dismiss();
            } else if (id == R.id.btnReport) {
                if (listener != null)
                    listener.onReport(isIncoming);
            } else if (id == R.id.btnChange) {
                if (listener != null) {
                    dismiss();
                    listener.onChange(isIncoming);
                }
            }
        }
    };

    public static PhotoDialog create() {
        return new PhotoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            // Skipping the collapsed state and starting expanded means the sheet opens at full
            // height and a downward drag hides it rather than stopping at a peek height.
            sheetDialog.getBehavior().setSkipCollapsed(true);
            sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the outgoing mode recolours the sheet's parent container; requireView works here
        // because onCreateView has already returned the root.
        if (!isIncoming)
            ((View) requireView().getParent()).setBackgroundColor(Color.parseColor("#9004040f"));
    }

    /**
     * incoming picks the display mode; a null bitmap leaves the image view empty.
     */
    public void setBitmap(Bitmap bitmap, boolean incoming) {
        this.bitmap = bitmap;
        this.isIncoming = incoming;
    }

    public void setShowFooter(boolean value) {
        this.showFooter = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AvatarDialogBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        binding.closeButton.setOnClickListener(clickListener);
        binding.reportButton.setOnClickListener(clickListener);
        binding.changeButton.setOnClickListener(clickListener);

        // The hidden avatar stays INVISIBLE and keeps its layout space, while a hidden cover is
        // GONE and takes none.
        binding.avatar.setVisibility(isIncoming ? View.VISIBLE : View.INVISIBLE);
        binding.cover.setVisibility(!isIncoming ? View.VISIBLE : View.GONE);

        if (isIncoming) {
            if (bitmap != null)
                binding.avatar.setImageBitmap(bitmap);

            try {
                // Any exception from blurring is printed and leaves the blur view without a
                // background; the blur layout is still shown.
                Bitmap blur = ImageHelper.fastBlur(bitmap, (float) 0.9, 10);
                binding.blur.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blur));
            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.blurLayout.setVisibility(View.VISIBLE);
        } else {
            if (bitmap != null)
                binding.cover.setImageBitmap(bitmap);

            // These RelativeLayout params assume buttonLayout sits in a RelativeLayout; they make
            // the row full width and anchor it to the parent's bottom edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binding.buttonLayout.setLayoutParams(params);

            binding.blurLayout.setVisibility(View.GONE);
        }

        if (isReportable)
            binding.reportButton.setVisibility(View.GONE);
        else
            binding.buttonLayout.setVisibility(View.GONE);

        // Applied after the reportable check, so showFooter false hides the report button in both
        // branches.
        if (!showFooter)
            binding.reportButton.setVisibility(View.GONE);

        return rootView;
    }

    public void setListener(AvatarDialogListener listener) {
        this.listener = listener;
    }

    public void setReportable(boolean value) {
        this.isReportable = value;
    }

    public interface AvatarDialogListener {
        void onReport(boolean isIncoming);

        void onChange(boolean isIncoming);
    }
}
