/*
 * Builds a list dialog with two entries, pick from gallery and remove, and routes the tapped entry
 * to a listener.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

public class PhotoActionDialog extends MaterialDialog {
    public PhotoActionDialog(Builder builder) {
        super(builder);
    }

    public static PhotoActionDialog create(Activity context, PhotoActionListener listener) {
        Builder dialogBuilder = new Builder(context)
                .items(new String[]{context.getString(R.string.pick_gallery),
                        context.getString(R.string.remove)})
                .itemsCallback(new ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialogWrapper, View view, int position, CharSequence charSequence) {
                        // Position 0 is the gallery entry and any other position is treated as
                        // remove. The listener is called without a null check, so create needs a
                        // non-null one.
                        if (position == 0) {
                            listener.onPickGallery();
                            return;
                        }
                        listener.onRemove();
                    }
                });

        return new PhotoActionDialog(dialogBuilder);
    }

    public interface PhotoActionListener {
        void onPickGallery();

        void onRemove();
    }
}
