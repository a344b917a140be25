/*
 * Keeps the target rectangle and two paths that subclasses rebuild in setRect. The draw method
 * then paints them: first the background path in a translucent paint, if enabled, then the
 * highlight path in opaque white. Until a non-empty rectangle has been set, draw paints nothing.
 */
package highlight

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * Represents the shape of the highlight
 */
open class HighlightShape(private val cornerRadius: Float = 0f) {

    private var drawBackground = false
    private var targetRect: RectF? = null

    protected val rect: RectF?
        get() = targetRect

    val path: Path by lazy { Path() }
    val bgPath: Path by lazy { Path() }
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isDither = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1affffff")
        style = Paint.Style.FILL
    }

    fun draw(canvas: Canvas) {
        // A missing or empty rectangle skips all drawing, so no path is painted for a degenerate
        // target.
        if (rect != null && rect?.isEmpty == false) {
            // The background is drawn before the highlight, so the highlight path paints over it.
            if (drawBackground) {
                canvas.drawPath(bgPath, bgPaint)
            }
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Overrides call super first, so rect is already set when they rebuild their paths from it.
     */
    open fun setRect(rectF: RectF) {
        this.targetRect = rectF
    }

    fun setBgColor(color: Int) {
        bgPaint.color = color
    }

    fun setDrawBackground(draw: Boolean) {
        this.drawBackground = draw
    }
}
