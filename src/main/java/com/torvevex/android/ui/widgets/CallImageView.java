/*
 * Shows an image center-cropped and clipped to a shield shape: a rectangle whose bottom fifth
 * narrows to a point at the bottom center. The clip path is rebuilt from the measured size after
 * each measure pass and applied before each draw.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CallImageView extends AppCompatImageView {

    private Path clipPath;

    public CallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScaleType();
    }

    /**
     * Example: for 100 by 200, the sides run down to y = 160 and meet at the point (50, 200).
     */
    private void updateClipPath() {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        clipPath = new Path();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(width, 0);
        clipPath.lineTo(width, (float) (height*0.8));
        clipPath.lineTo(width/2f, height);
        clipPath.lineTo(0, (float) (height*0.8));
        clipPath.lineTo(0, 0);
        clipPath.close();
    }

    private void configureScaleType() {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clip the canvas to the custom path
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding here keeps the path in step with the new measured size, and measuring comes
        // before drawing, so onDraw has a path.
        updateClipPath();
    }
}
