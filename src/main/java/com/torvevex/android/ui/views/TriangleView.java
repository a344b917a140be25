/*
 * Draws a single filled triangle whose apex points in one of four directions, spanning the view's
 * measured bounds. The colour and direction are read once from XML attributes in the constructor.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.torvevex.android.R;


/**
 * Draws a filled triangle across the view bounds. triangleColor sets the colour, defaulting to
 * black at alpha 128 of 255. triangleShape sets the direction, defaulting to 4.
 */
public class TriangleView extends android.view.View {
	/**
	 * The path is reused across draws and reset at the start of each onDraw, so no path is
	 * allocated while drawing.
	 */
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int fillColor;
	private final int shape;

	public TriangleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// FILL_AND_STROKE also strokes the outline with the paint's default stroke width.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
		fillColor = styled.getColor(R.styleable.TriangleView_triangleColor, ColorUtils.setAlphaComponent(Color.BLACK, 128));
		shape = styled.getInteger(R.styleable.TriangleView_triangleShape, 4);

		paint.setColor(fillColor);
		styled.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		path.reset();
        // Each case builds three corners from the measured size. For a 100 × 40 view, case 1 uses
        // (100,0), (0,20) and (100,40), so the apex points left. Case 2 points up, case 3 points
        // right and case 4 points down. Any shape value outside 1 to 4 draws nothing.
        switch (shape) {
            case 1:
                path.moveTo(getMeasuredWidth(), 0);
                path.lineTo(0, getMeasuredHeight() / 2f);
                path.lineTo(getMeasuredWidth(), getMeasuredHeight());
                path.close();
                canvas.drawPath(path, paint);
                break;
            case 2:
                path.moveTo(0, getMeasuredHeight());
                path.lineTo(getMeasuredWidth() / 2f, 0);
                path.lineTo(getMeasuredWidth(), getMeasuredHeight());
                path.close();
                canvas.drawPath(path, paint);
                break;
            case 3:
                path.moveTo(0, 0);
                path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2f);
                path.lineTo(0, getMeasuredHeight());
                path.close();
                canvas.drawPath(path, paint);
                break;
            case 4:
				path.moveTo(0, 0);
				path.lineTo(getMeasuredWidth() / 2f, getMeasuredHeight());
				path.lineTo(getMeasuredWidth(), 0);
				path.close();
				canvas.drawPath(path, paint);
				break;
		}
	}
}
