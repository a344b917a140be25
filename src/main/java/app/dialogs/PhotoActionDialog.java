package app.dialogs;

import android.app.Activity;
import android.view.View;

import c4.f_2;

import com.torvevex.android.R;

/**
 * Two-item list: pick from gallery, or remove.
 */
public class PhotoActionDialog extends f_2 {
    public PhotoActionDialog(d_2 builder) {
        super(builder);
    }

    public static PhotoActionDialog create(Activity context, PhotoActionListener listener) {
        // Item order fixes the positions the click handler checks.
        d_2 dialogBuilder = new d_2(context)
                .q(new String[]{context.getString(R.string.pick_gallery),
                        context.getString(R.string.remove)})
                .r(new h_2() {

                    @Override
                    public void a(f_2 dialogWrapper, View view, int position, CharSequence charSequence) {
                        // Position 0 is the gallery item. Every other position, in practice 1, is
                        // treated as remove.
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
