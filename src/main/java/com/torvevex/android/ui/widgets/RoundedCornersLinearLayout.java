/*
 * Clips its drawing to a rectangle whose bottom corners are rounded by cornerRadius dp, 20 by
 * default, while the top corners stay square.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.ImageHelper;

public class RoundedCornersLinearLayout extends LinearLayout {

    private int cornerRadius = 20;
    private float[] cornerRadii;

    public RoundedCornersLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCornerRadii();
    }

    private void initCornerRadii() {
        float radius = ImageHelper.dpToPx(cornerRadius);
        // The radius pairs run top-left, top-right, bottom-right, bottom-left, so only the last
        // two corners are rounded.
        cornerRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(canvas.getClipBounds());
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        // Unlike RoundedCornersImageView, this clip is not wrapped in a try block, so an
        // UnsupportedOperationException from the canvas reaches the caller.
        canvas.clipPath(clipPath);

        super.onDraw(canvas);
    }
}
