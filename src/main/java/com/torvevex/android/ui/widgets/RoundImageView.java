/*
 * Turns every bitmap, or BitmapDrawable, it receives into a circular drawable. It center-crops the
 * bitmap to a square of its shorter side and rounds it with a corner radius of half that side.
 * Other drawable types are shown unchanged.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setRoundBitmap(Bitmap bitmap) {
        // Example: a 300 by 200 bitmap becomes a 200 by 200 crop with radius 100. A null bitmap,
        // or one with a zero side, clears the image.
        int potSize = bitmap == null ? 0 : Math.min(bitmap.getWidth(), bitmap.getHeight());

        if (potSize > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, potSize,potSize);
            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundDrawable.setAntiAlias(true);
            roundDrawable.setCornerRadius((float) bitmap.getWidth() / 2.0f);
            // RoundedBitmapDrawable is not a BitmapDrawable, so this call goes to the superclass
            // and does not loop back into setRoundBitmap.
            setImageDrawable(roundDrawable);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setRoundBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            setRoundBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }
}
