/*
 * Draws a TextView and then paints a solid, full-height strip over one of its side edges. The
 * strip's colour, width in dp and side come from three fields that the setters change and that
 * draw reads on each pass. The strip is skipped in the layout editor preview.
 */
package com.torvevex.android.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.ImageHelper;

public class SwitchComponent extends TextView {

    /**
     * Defaults until a setter runs: opaque white, 10 dp wide, strip on the right edge because mode
     * is true.
     */
    private int overlapColor = 0xFFFFFFFF;
    private int overlapSize = 10;
    private boolean mode = true;

    public SwitchComponent(Context context) {
        super(context);
    }

    public SwitchComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void draw(Canvas canvas) {
        // Painting after super.draw puts the strip on top of the background and text rather than
        // under them.
        super.draw(canvas);

        if (isInEditMode()) {
            return;
        }

        int right = getWidth();
        int left = 0;
        int bottom = getHeight();
        // overlapSize is in dp and is converted to pixels here; if it comes to 30 px on a 200 px
        // wide view, the right-edge strip spans x 170 to 200.
        int overlap = (int) ImageHelper.dpToPx(overlapSize);
        int margin = (int) ImageHelper.dpToPx(6);

        Point p1, p2, p3, p4;

        // Overlap strip on the right edge in mode, otherwise on the left edge
        if (mode) {
            p1 = new Point(right -overlap, 0);
            p2 = new Point(right, 0);
            p3 = new Point(right, bottom);
            p4 = new Point(right-overlap, bottom);
        } else {
            // Mirrors the right-edge case: with a 30 px overlap the strip spans x 0 to 30, traced
            // top-right, top-left, bottom-left, bottom-right.
            p1 = new Point(left +overlap, 0);
            p2 = new Point(left, 0);
            p3 = new Point(left, bottom);
            p4 = new Point(left+overlap, bottom);
        }

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.lineTo(p4.x, p4.y);
        path.lineTo(p1.x, p1.y);
        path.close();

        Paint paint = new Paint();
        paint.setColor(overlapColor);

        canvas.drawPath(path, paint);
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public void setOverlapColor(int overlapColor) {
        this.overlapColor = overlapColor;
    }

    public void setOverlapSize(int overlapSize) {
        this.overlapSize = overlapSize;
    }
}
