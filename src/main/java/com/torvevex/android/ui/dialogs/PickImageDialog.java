/*
 * Offers three image actions as a list and maps the tapped position to the matching
 * OnPickDialogListener method.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

public class PickImageDialog extends MaterialDialog {
    public PickImageDialog(Builder builder) {
        super(builder);
    }

    public static PickImageDialog newInstance(Activity activity, final OnPickDialogListener listener) {

        // The order of this array fixes the positions the callback checks: gallery, camera, then
        // remove.
        Builder builder = new Builder(activity)
                .items(new String[]{activity.getString(R.string.toolbar_my_profile_choose_gallery), activity.getString(R.string.toolbar_my_profile_choose_camera), activity.getString(R.string.toolbar_my_profile_choose_remove)})
                .itemsCallback(new ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        // Position 0 picks gallery and position 1 camera; every other position,
                        // here only 2, falls through to onRemove, so a new item appended to the
                        // array would also land there.
                        if (which == 0) {
                            listener.onPickGallery();
                        } else if (which == 1) {
                            listener.onPickCamera();
                        } else {
                            listener.onRemove();
                        }
                    }
                });

        return new PickImageDialog(builder);
    }

    public interface OnPickDialogListener {
        void onPickGallery();
        void onPickCamera();
        void onRemove();
    }
}
