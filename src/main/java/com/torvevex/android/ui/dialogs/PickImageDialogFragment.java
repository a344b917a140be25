/*
 * Asks the user whether to pick an image from the gallery or take a photo, and reports the choice
 * through a two-method listener. The positive button maps to the gallery and the negative button
 * to the camera.
 */
package com.torvevex.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.torvevex.android.R;

public class PickImageDialogFragment extends DialogFragment {

    /**
     * No-op default, so a click before setListener is called does nothing.
     */
    private OnPickDialogListener mListener = new OnPickDialogListener() {
        @Override
        public void onPickGallery() {

        }

        @Override
        public void onPickCamera() {

        }
    };

    public interface OnPickDialogListener {
        void onPickGallery();
        void onPickCamera();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button calls onPickGallery and the negative button calls onPickCamera,
        // whatever order the platform draws them in.
        builder.setMessage(R.string.ask_select_image_from)
                .setPositiveButton(R.string.ask_gallery, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // setListener accepts null, so each button checks before calling.
                        if (mListener != null) {
                            mListener.onPickGallery();
                        }
                    }
                })
                .setNegativeButton(R.string.ask_photo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (mListener != null) {
                            mListener.onPickCamera();
                        }
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * The listener is kept only in this field, not in the arguments, so an instance the framework
     * re-creates starts with the no-op default.
     */
    public void setListener(OnPickDialogListener listener) {
        mListener = listener;
    }
}
