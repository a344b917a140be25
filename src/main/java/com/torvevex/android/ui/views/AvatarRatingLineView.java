/*
 * Draws a thick, round-capped arc that starts at 135 degrees and sweeps by sweepAngle. In
 * background mode (ratingLineMode 1) it is a solid track preset to the full 271 degrees. Otherwise
 * the arc is coloured by a sweep gradient rebuilt on each size change, and callers set its length
 * through setSweepAngle, which redraws.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.torvevex.android.R;


public class AvatarRatingLineView extends View {

    private Paint paint;
    @Keep
    private float sweepAngle = 0;
    private final float baseAngle = 271;
    private boolean showBackground = false;
    private int[] colors;
    private float[] positions;

    public AvatarRatingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AvatarRatingLineView, 0, 0);
        try {
            showBackground = a.getInteger(R.styleable.AvatarRatingLineView_ratingLineMode, 0) == 1;
        } finally {
            a.recycle();
        }

        initPaint();
    }

    /**
     * For example, 8.73 dp at density 2.0 is 17.46 px.
     */
    private float dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(dpToPx(8.73f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // In background mode the paint keeps a flat colour, because onSizeChanged installs the
        // shader only when showBackground is false.
        if (showBackground) {
            paint.setColor(getContext().getColor(R.color.avatar_rating_background));
            setSweepAngle(getLineAngle());
        }

        colors = new int[] {
                getContext().getColor(R.color.avatar_rating_dangerous_1),
                getContext().getColor(R.color.avatar_rating_dangerous_2),
                getContext().getColor(R.color.avatar_rating_dangerous_3),
                getContext().getColor(R.color.avatar_rating_unreliable),
                getContext().getColor(R.color.avatar_rating_neutral_1),
                getContext().getColor(R.color.avatar_rating_neutral_2),
                getContext().getColor(R.color.avatar_rating_good_1),
                getContext().getColor(R.color.avatar_rating_good_2),
                getContext().getColor(R.color.avatar_rating_reliable_1),
                getContext().getColor(R.color.avatar_rating_reliable_2),
                getContext().getColor(R.color.avatar_rating_reliable_3),
        };

        // Offsets into a full turn, one per colour. The last stop, 0.8225, is about 296 degrees,
        // and past it the last colour is held.
        positions = new float[] {
                0.f,
                0.20f,
                0.30f,
                0.33f,
                0.38f,
                0.50f,
                0.60f,
                0.67f,
                0.73f,
                0.82f,
                0.8225f,
        };
    }

    public void resetSweepAngle() {
        setSweepAngle(0f);
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        float scale = 2.21f;
        // Dividing by 2.21 instead of 2 leaves room for half the stroke. A 221 px wide view gets
        // radius 100, so the ring's outer edge stays inside the bounds while the half stroke is
        // under 10.5 px.
        float radius = Math.min(width, height) / scale;

        float left = width / 2.0f - radius + 0;
        float top = height / 2.0f - radius;
        float right = width / 2.0f + radius + 0;
        float bottom = height / 2.0f + radius;

        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawArc(rect, 135, sweepAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (!showBackground) {
            float cx = width / 2.0f;
            float cy = height / 2.0f;
            SweepGradient gradient = new SweepGradient(cx, cy, colors, positions);

            Matrix gradientMatrix = new Matrix();
            // The gradient starts at 3 o'clock, and rotating it by 90 moves its zero to 6 o'clock.
            // The arc start at 135 degrees is then 45 degrees, or fraction 0.125, into the
            // gradient, between the first two colours.
            gradientMatrix.preRotate(90, cx, cy);

            gradient.setLocalMatrix(gradientMatrix);

            paint.setShader(gradient);
        }
    }

    public void setSweepAngle(float angle) {
        sweepAngle = angle;
        invalidate();
    }

    public float getLineAngle() {
        return baseAngle;
    }

}
