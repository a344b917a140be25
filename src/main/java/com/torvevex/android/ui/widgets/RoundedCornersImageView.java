/*
 * Clips its image to a rectangle with 20dp rounded top corners and square bottom corners, built
 * from the canvas clip bounds on every draw.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.ImageHelper;

public class RoundedCornersImageView extends AppCompatImageView {

    private float[] cornerRadii;

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerRadii();
    }

    private void initCornerRadii() {
        float radius = ImageHelper.dpToPx(20);
        // Path.addRoundRect reads these as x and y radius pairs for the top-left, top-right,
        // bottom-right and bottom-left corners.
        cornerRadii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(canvas.getClipBounds());
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);

        try {
            canvas.clipPath(clipPath);
        } catch (UnsupportedOperationException ignored) {}

        super.onDraw(canvas);
    }
}
