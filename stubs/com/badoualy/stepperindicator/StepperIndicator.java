package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the badoualy stepper-indicator library, which no registry here serves: a row of
 * step dots joined by a line, where the steps up to the current one are filled.
 */
public class StepperIndicator extends View {

    /** The numcy tutorial that shows this indicator has three steps. */
    private static final int STEP_COUNT = 3;

    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentStep = 0;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        donePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        donePaint.setStrokeWidth(2 * density);
        todoPaint.setColor(Color.LTGRAY);
        todoPaint.setStrokeWidth(2 * density);
        setMinimumHeight((int) (24 * density));
    }

    /**
     * Steps count from 0; a step past the last one is shown as the last.
     */
    public void setCurrentStep(int step) {
        currentStep = Math.max(0, Math.min(step, STEP_COUNT - 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getHeight(), getWidth() / (STEP_COUNT * 3f)) / 2f;
        float cy = getHeight() / 2f;
        float gap = (getWidth() - 2 * radius) / (STEP_COUNT - 1);
        for (int i = 0; i < STEP_COUNT; i++) {
            float cx = radius + i * gap;
            if (i > 0) {
                canvas.drawLine(cx - gap + radius, cy, cx - radius, cy, i <= currentStep ? donePaint : todoPaint);
            }
            canvas.drawCircle(cx, cy, radius, i <= currentStep ? donePaint : todoPaint);
        }
    }
}
