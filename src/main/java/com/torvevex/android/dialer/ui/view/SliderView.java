/*
 * A horizontal slider drawn entirely on a canvas, with two round thumbs that start at opposite
 * ends of a rounded track. Measuring sizes the thumb from the screen height and lays out the
 * track, home positions, glow ovals and icon bitmaps. A touch down on a thumb picks it as the
 * active one and hides the other, moves shift it along the track in whole pixels, and release
 * either calls the actions listener once the thumb has covered more than 90% of the track or
 * animates it back home. Incoming mode swaps the colors, the icons and which callback each thumb
 * fires. The drag flags, active thumb and visibility flags are shared state that resetState or
 * resetAfterSnap restores after every completed gesture.
 */
package com.torvevex.android.dialer.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;


public class SliderView extends View {

    /**
     * Fraction of thumbSize: a corner radius of half the thumb height gives the track fully round
     * ends.
     */
    private static final float RADIUS_FRACTION = 0.5f;

    /**
     * Fraction of thumbSize used both to place the icon inside a thumb and to offset the outer
     * glow oval from the home position.
     */
    private static final float INSET_FRACTION = 0.25f;

    /**
     * Fraction of the measured width left empty on each side of the track.
     */
    private static final float SIDE_MARGIN_FRACTION = 0.10f;

    /**
     * Fraction of the screen height, not of the view height, that sets the thumb diameter and the
     * view height.
     */
    private static final double HEIGHT_FRACTION = 0.075;

    private float cornerRadius;

    private float inset;

    private float thumbSize;

    private float sideMargin;

    /**
     * Distance the thumb's left edge can travel, from minX to maxX; the divisor that turns
     * dragOffset into progress.
     */
    private float trackRange;

    /**
     * Clamp bounds for the left edge of the dragged thumb.
     */
    private float minX;
    private float maxX;

    private float lastTouchX;

    private final RectF trackRect = new RectF();
    private final RectF startHomeRect = new RectF();
    private final RectF endHomeRect = new RectF();

    private final RectF startThumbRect = new RectF();
    private final RectF endThumbRect = new RectF();

    private final RectF startIconRect = new RectF();
    private final RectF endIconRect = new RectF();

    private final RectF startOuterGlowRect = new RectF();
    private final RectF startInnerGlowRect = new RectF();

    private final RectF endOuterGlowRect = new RectF();
    private final RectF endInnerGlowRect = new RectF();

    private Bitmap startIcon;
    private Bitmap endIcon;

    private Rect startIconSrc;
    private Rect endIconSrc;

    /**
     * Left edge of the dragged thumb in whole pixels; seeded from that thumb's home position on
     * touch down.
     */
    private int dragOffset;

    /**
     * Points at startThumbRect or endThumbRect while a thumb is being dragged or snapping back,
     * and is null otherwise.
     */
    private RectF activeThumbRect = null;

    private Paint mainPaint;

    private Paint greenPaint;
    private Paint redPaint;

    private Paint green20Paint;
    private Paint green10Paint;

    private Paint red20Paint;
    private Paint red10Paint;

    private boolean startDragging = false;
    private boolean endDragging = false;

    private boolean startReached;
    private boolean endReached;

    private boolean touchEnabled = true;
    private boolean startVisible = true;
    private boolean endVisible = true;
    private boolean glowVisible = true;

    /**
     * When true, swaps the thumb colors and icons and which listener callback each thumb fires.
     */
    private boolean incomingMode = false;

    private InCallActivity.ActionsListener actionsListener;

    private int screenHeight;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Renders the drawable into a square ARGB bitmap of the given size so onDraw can blit it
     * without scaling when the target rect matches.
     */
    private Bitmap createIcon(int icon, int size) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon);

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Only a touch inside a thumb's current oval bounds starts a drag; anywhere else leaves
     * activeThumbRect null, so later moves and the release do nothing.
     */
    private void onTouchDown(float x, float y) {
        if (startThumbRect.contains(x, y)) {
            startDragging = true;
            activeThumbRect = startThumbRect;
            // The opposite thumb is hidden for the whole drag and only shown again by a reset.
            endVisible = false;
            lastTouchX = x;
            dragOffset = 0;
        } else if (endThumbRect.contains(x, y)) {
            endDragging = true;
            activeThumbRect = endThumbRect;
            startVisible = false;
            lastTouchX = x;
            dragOffset = (int) endHomeRect.left;
        }
    }

    /**
     * Hides both glows from the first move onwards, and only acts while a thumb is active.
     */
    private void onDragMove(float x) {
        if (activeThumbRect != null) {
            glowVisible = false;

            // Truncated to whole pixels. lastTouchX advances only by the applied amount, so any
            // sub-pixel part of each move carries over to the next one.
            final int dx = (int) (x - lastTouchX);
            lastTouchX += dx;

            applyDelta(dx);
            invalidate();
        }
    }

    /**
     * Requires setActionsListener to have been called before any thumb can reach its goal. A
     * reached thumb fires its callback and jumps home with no animation; an active thumb that
     * falls short snaps back instead.
     */
    private void onTouchRelease() {
        if (endReached) {
            if (!startDragging) {
                // In incoming mode the end thumb requests an end and the start thumb requests a
                // hide; otherwise the mapping is reversed.
                if (incomingMode) {
                    actionsListener.onEndRequested();
                } else {
                    actionsListener.onHideRequested();
                }
                resetState();
                return;
            }
        } else if (startReached && !endDragging) {
            if (incomingMode) {
                actionsListener.onHideRequested();
            } else {
                actionsListener.onEndRequested();
            }
            resetState();
            return;
        }
        if (activeThumbRect != null) {
            animateSnap();
        }
    }

    /**
     * Progress is worked out before clamping, so pulling past maxX or minX still counts. Example:
     * width 1000 and screen height 2000 give thumbSize 150, sideMargin 100 and trackRange 650; a
     * start thumb at dragOffset 700 gives progress 600/650, about 0.92, so startReached is set.
     */
    private void applyDelta(int dx) {
        dragOffset += dx;

        // 0 when the left edge sits at minX and 1 at maxX, because maxX minus sideMargin equals
        // trackRange.
        float progress = (dragOffset - sideMargin) / trackRange;

        // Progress of the dragged thumb towards the opposite end of the track
        progress = endDragging ? 1f - progress : progress;

        // Both flags are recomputed on every move, so dragging back below the threshold clears
        // them again. For the end thumb, with the figures above, the threshold is dragOffset below
        // 165.
        endReached = endDragging && progress > 0.9f;
        startReached = startDragging && progress > 0.9f;

        // The clamp only adjusts the stored offset; the progress above has already been taken from
        // the unclamped value.
        if (dragOffset < minX) dragOffset = (int) minX;
        if (dragOffset > maxX) dragOffset = (int) maxX;

        if (startDragging) {
            startThumbRect.set(dragOffset,
                    0,
                    dragOffset + thumbSize,
                    thumbSize);
            updateStartIconRect();
        } else if (endDragging) {
            endThumbRect.set(dragOffset,
                    0,
                    dragOffset + thumbSize,
                    thumbSize);
            updateEndIconRect();
        }
    }

    private void init(Context context) {
        // Pixel height of the display, read once here; layoutSlider derives the thumb size from
        // it.
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        initPaints(context);

        // animate is false because thumbSize is still zero at this point; onMeasure builds the
        // icons later.
        setIncomingMode(App.getAppComponent().isDialerSwitchButtons(), false);
    }

    private void updateColors(Context context) {
        greenPaint.setColor(incomingMode ?
                ContextCompat.getColor(context, R.color.slider_red) :
                ContextCompat.getColor(context, R.color.slider_green));

        redPaint.setColor(incomingMode ?
                ContextCompat.getColor(context, R.color.slider_green) :
                ContextCompat.getColor(context, R.color.slider_red));

        green20Paint.setColor(incomingMode ?
                ContextCompat.getColor(context, R.color.slider_red_20) :
                ContextCompat.getColor(context, R.color.slider_green_20));

        green10Paint.setColor(incomingMode ?
                ContextCompat.getColor(context, R.color.slider_red_10) :
                ContextCompat.getColor(context, R.color.slider_green_10));

        red20Paint.setColor(incomingMode ?
                ContextCompat.getColor(context, R.color.slider_green_20) :
                ContextCompat.getColor(context, R.color.slider_red_20));

        red10Paint.setColor(incomingMode ?
                ContextCompat.getColor(context, R.color.slider_green_10) :
                ContextCompat.getColor(context, R.color.slider_red_10));
    }

    /**
     * Rebuilds both icon bitmaps at half the thumb size, matching the icon rect that a
     * quarter-thumb inset leaves on each side. It returns early before the first measurement,
     * while thumbSize is still 0.
     */
    private void updateIcons() {
        Context context = getContext();
        if (context == null) return;

        int size = (int) (thumbSize / 2);
        if (size == 0) return;

        // Incoming mode swaps the two icons, just as updateColors swaps the paints.
        int startIconRes = incomingMode ? R.drawable.ic_call_end : R.drawable.ic_call_start;
        int endIconRes = incomingMode ? R.drawable.ic_call_start : R.drawable.ic_call_end;

        startIcon = createIcon(startIconRes, size);
        endIcon = createIcon(endIconRes, size);

        startIconSrc = new Rect(0, 0, size, size);
        endIconSrc = new Rect(0, 0, size, size);
    }

    private void initPaints(Context context) {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setColor(ContextCompat.getColor(context, R.color.dialer_slider_main_color));

        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(ContextCompat.getColor(context, R.color.slider_green));

        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(ContextCompat.getColor(context, R.color.slider_red));

        green20Paint = new Paint();
        green20Paint.setAntiAlias(true);
        green20Paint.setStyle(Paint.Style.FILL);
        green20Paint.setColor(ContextCompat.getColor(context, R.color.slider_green_20));

        green10Paint = new Paint();
        green10Paint.setAntiAlias(true);
        green10Paint.setStyle(Paint.Style.FILL);
        green10Paint.setColor(ContextCompat.getColor(context, R.color.slider_green_10));

        red20Paint = new Paint();
        red20Paint.setAntiAlias(true);
        red20Paint.setStyle(Paint.Style.FILL);
        red20Paint.setColor(ContextCompat.getColor(context, R.color.slider_red_20));

        red10Paint = new Paint();
        red10Paint.setAntiAlias(true);
        red10Paint.setStyle(Paint.Style.FILL);
        red10Paint.setColor(ContextCompat.getColor(context, R.color.slider_red_10));
    }

    private void layoutSlider(int width) {
        // The height comes from the screen, so it ignores the height measure spec, and it is
        // truncated to an int for the measured height.
        thumbSize = (float) (screenHeight * HEIGHT_FRACTION);
        cornerRadius = thumbSize * RADIUS_FRACTION;
        inset = thumbSize * INSET_FRACTION;

        setMeasuredDimension(width, (int) thumbSize);

        sideMargin = getMeasuredWidth() * SIDE_MARGIN_FRACTION;
        trackRange = getMeasuredWidth() - sideMargin * 2 - thumbSize;

        minX = sideMargin;
        // Equals the end home rect's left edge, so the end thumb starts at progress 1 and 1 -
        // progress gives 0.
        maxX = getMeasuredWidth() - thumbSize - sideMargin;

        trackRect.set(sideMargin, 0, getMeasuredWidth() - sideMargin, getMeasuredHeight());

        startHomeRect.set(sideMargin, 0, sideMargin + thumbSize, thumbSize);

        endHomeRect.set(sideMargin + (getMeasuredWidth() - sideMargin * 2) - thumbSize,
                0,
                sideMargin + (getMeasuredWidth() - sideMargin * 2),
                thumbSize);

        // Every measure pass puts both thumbs back at their home positions.
        startThumbRect.set(startHomeRect);
        endThumbRect.set(endHomeRect);

        // Half the thumb diameter, used to push the inner glow oval further toward the track's
        // center than the outer one.
        float iconInset = thumbSize / 2f;

        updateStartIconRect();
        updateEndIconRect();

        // Each glow is a thumb-sized oval shifted toward the center; onDraw paints the inner one
        // first, then the outer one, then the thumb on top, so only their inner edges show as a
        // fading trail.
        startOuterGlowRect.set(sideMargin + inset, 0, sideMargin + thumbSize + inset, thumbSize);
        startInnerGlowRect.set(sideMargin + iconInset, 0, sideMargin + thumbSize + iconInset, thumbSize);

        endOuterGlowRect.set(sideMargin + (getMeasuredWidth() - sideMargin * 2) - thumbSize - inset,
                0,
                sideMargin + (getMeasuredWidth() - sideMargin * 2) - inset,
                thumbSize);

        endInnerGlowRect.set(sideMargin + (getMeasuredWidth() - sideMargin * 2) - thumbSize - iconInset,
                0,
                (getMeasuredWidth() - sideMargin * 2) + sideMargin - iconInset,
                thumbSize);
    }

    /**
     * Moves the active thumb's rect to the animated left edge and keeps its icon centered on it;
     * the else branch covers the end thumb.
     */
    private void onSnapUpdate(ValueAnimator animation) {
        activeThumbRect.left = (float) animation.getAnimatedValue();
        activeThumbRect.right = (float) animation.getAnimatedValue() + thumbSize;

        if (startDragging) {
            updateStartIconRect();
        } else {
            updateEndIconRect();
        }

        invalidate();
    }

    /**
     * Sets the thumb exactly at home even if the animation was cancelled partway, then clears
     * every drag flag and re-enables touch.
     */
    private void resetAfterSnap() {
        if (startDragging) {
            startThumbRect.set(startHomeRect);
            updateStartIconRect();
        } else {
            endThumbRect.set(endHomeRect);
            updateEndIconRect();
        }

        endReached = false;
        startReached = false;

        startDragging = false;
        endDragging = false;

        invalidate();

        activeThumbRect = null;
        touchEnabled = true;
        startVisible = true;
        endVisible = true;
        glowVisible = true;
    }

    /**
     * Animates the active thumb's left edge from where it was released back to its own home over
     * 300 ms. Touch stays disabled until the end or cancel callback runs resetAfterSnap.
     */
    private void animateSnap() {
        RectF borderRect = startDragging ? startHomeRect : endHomeRect;

        ValueAnimator snapAnimation = ValueAnimator.ofFloat(activeThumbRect.left, borderRect.left);
        snapAnimation.addUpdateListener(animation -> onSnapUpdate(animation));
        snapAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetAfterSnap();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetAfterSnap();
            }
        });
        snapAnimation.setDuration(300);
        snapAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        touchEnabled = false;
        snapAnimation.start();
    }

    /**
     * Puts both thumbs home at once and clears all drag state, with no animation; used after a
     * callback fires.
     */
    private void resetState() {
        startThumbRect.set(startHomeRect);
        endThumbRect.set(endHomeRect);

        updateStartIconRect();
        updateEndIconRect();

        activeThumbRect = null;
        touchEnabled = true;

        startVisible = true;
        endVisible = true;
        glowVisible = true;

        endReached = false;
        startReached = false;

        startDragging = false;
        endDragging = false;

        invalidate();
    }

    /**
     * The icon rect is the thumb inset by a quarter of its size on each side, so it spans half the
     * thumb, the same size as the icon bitmap.
     */
    private void updateStartIconRect() {
        startIconRect.set(startThumbRect.left + inset, inset,
                startThumbRect.right - inset, thumbSize - inset);
    }

    private void updateEndIconRect() {
        endIconRect.set(endThumbRect.left + inset, inset,
                endThumbRect.right - inset, thumbSize - inset);
    }

    /**
     * Colors change at once; icons are rebuilt only when animate is true, otherwise they pick up
     * the new mode at the next measure.
     */
    public void setIncomingMode(boolean incomingMode, boolean animate) {
        this.incomingMode = incomingMode;

        updateColors(getContext());

        if (animate) {
            updateIcons();
        }

        if (animate) invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) return;

        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, mainPaint);

        if (startVisible) {
            if (glowVisible) {
                canvas.drawOval(startInnerGlowRect, green10Paint);
                canvas.drawOval(startOuterGlowRect, green20Paint);
            }

            canvas.drawOval(startThumbRect, greenPaint);
            canvas.drawBitmap(startIcon, startIconSrc, startIconRect, null);
        }

        if (endVisible) {
            if (glowVisible) {
                canvas.drawOval(endInnerGlowRect, red10Paint);
                canvas.drawOval(endOuterGlowRect, red20Paint);
            }

            canvas.drawOval(endThumbRect, redPaint);
            canvas.drawBitmap(endIcon, endIconSrc, endIconRect, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            layoutSlider(width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        updateIcons();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling performClick on touch down lets click listeners and accessibility services see
        // the tap, even while touch is disabled.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
        }

        // While touchEnabled is false during a snap animation, events go to the default View
        // handling and leave the slider state alone.
        if (event == null || !touchEnabled) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the horizontal drag; the flag is cleared
            // again on ACTION_UP.
            getParent().requestDisallowInterceptTouchEvent(true);
            onTouchDown(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onDragMove(x);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
            onTouchRelease();
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Only the value 1 selects the dark track color; any other value restores the default.
     */
    public void setMainColor(int nightModeOn) {
        mainPaint.setColor(nightModeOn == 1 ?
                ContextCompat.getColor(getContext(), R.color.dialer_bg_blurred_actions_dark) :
                ContextCompat.getColor(getContext(), R.color.dialer_slider_main_color));

        invalidate();
    }

    public void setActionsListener(InCallActivity.ActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }
}
