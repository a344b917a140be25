/*
 * Sorts an ImageView's scale type into two modes. The four FIT types and CENTER_INSIDE become
 * FIT_INSIDE; every other type, such as CENTER, CENTER_CROP or MATRIX, becomes CROP.
 */
package app.imaging;

import android.widget.ImageView;

public enum CropMode {
    FIT_INSIDE, CROP;

    public static CropMode fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
