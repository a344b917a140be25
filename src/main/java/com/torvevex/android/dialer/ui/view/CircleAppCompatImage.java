/*
 * Image view clipped to the outline of its own background drawable.
 */
package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleAppCompatImage extends AppCompatImageView {
    public CircleAppCompatImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupCircleOutline(context);
    }

    private void setupCircleOutline(Context context) {
        // A circular background drawable therefore yields a circular image, since clipping trims
        // drawing to that outline.
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(true);
    }
}
