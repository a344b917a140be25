package highlight

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/**
 * Shows a tour of highlight steps over an activity: the screen is dimmed with the background
 * colour, the step's view is cut out in its shape, and the step's tooltip stands beside it. A tap
 * goes to the next step; after the last one (or on back, when cancelable) the tour closes and the
 * dismiss callback runs.
 */
class Highlighter private constructor(private val activity: Activity) {

    private val steps = mutableListOf<HighlightStep>()
    private var backgroundColor = Color.parseColor("#99000000")
    private var cancelable = true
    private var onDismiss: (() -> Unit)? = null

    fun addSteps(steps: List<HighlightStep>) = apply { this.steps.addAll(steps) }

    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setOnDismiss(block: () -> Unit) = apply { onDismiss = block }

    fun show() {
        if (steps.isEmpty() || activity.isFinishing) return
        val root = activity.window.decorView as ViewGroup
        val overlay = HighlightView(activity, backgroundColor)
        root.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        var index = 0
        val close = {
            root.removeView(overlay)
            onDismiss?.invoke()
        }
        overlay.setOnClickListener {
            index++
            if (index < steps.size) overlay.showStep(root, steps[index]) else close()
        }
        overlay.setOnKeyListener { _, keyCode, event ->
            if (cancelable && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                close()
                true
            } else {
                false
            }
        }
        overlay.post { overlay.showStep(root, steps[index]) }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = Highlighter(activity)

        @JvmStatic
        fun with(fragment: Fragment) = Highlighter(fragment.requireActivity())
    }
}

/**
 * The dimmed layer with the current step's shape cut out, and the step's tooltip on it.
 */
@SuppressLint("ViewConstructor")
internal class HighlightView(context: Context, private val dimColor: Int) : FrameLayout(context) {

    private var step: HighlightStep? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun showStep(root: ViewGroup, step: HighlightStep) {
        this.step = step
        if (step.targetView == null && step.targetId != NO_ID) {
            step.targetView = root.findViewById(step.targetId)
        }
        step.layoutIn(this)
        removeAllViews()
        addTooltip(step)
        requestFocus()
        invalidate()
    }

    private fun addTooltip(step: HighlightStep) {
        val inflater = LayoutInflater.from(context)
        val target = step.getTargetRect()
        val above = step.shapeType is ShapeType.Above || step.shapeType is ShapeType.AboveCenter
        val gravity = when (step.tooltipState) {
            is TooltipState.Left -> Gravity.START
            is TooltipState.Right -> Gravity.END
            is TooltipState.Bottom -> Gravity.CENTER_HORIZONTAL
        }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val image = if (step.imageLayout != 0) inflater.inflate(step.imageLayout, column, false) else null
        val tooltip = if (step.tooltipLayout != 0) inflater.inflate(step.tooltipLayout, column, false) else null
        // The arrow image stands between the view and the tooltip.
        val parts = if (above) listOfNotNull(tooltip, image) else listOfNotNull(image, tooltip)
        for (part in parts) {
            val params = LinearLayout.LayoutParams(part.layoutParams)
            params.gravity = anchorGravity(step, gravity)
            column.addView(part, params)
        }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = step.margin.left
        params.rightMargin = step.margin.right
        val centered = step.shapeType is ShapeType.BelowCenter || step.shapeType is ShapeType.AboveCenter
        params.gravity = if (centered) Gravity.CENTER_HORIZONTAL else gravity
        if (above) {
            params.gravity = params.gravity or Gravity.BOTTOM
            params.bottomMargin = (height - target.top).toInt() + step.margin.bottom
        } else {
            params.gravity = params.gravity or Gravity.TOP
            params.topMargin = target.bottom.toInt() + step.margin.top
        }
        addView(column, params)
        step.animation?.let { column.startAnimation(it) }
    }

    private fun anchorGravity(step: HighlightStep, fallback: Int): Int = when (step.anchors.firstOrNull()) {
        is Anchor.AnchorStart -> Gravity.START
        is Anchor.AnchorEnd -> Gravity.END
        is Anchor.AnchorCenter -> fallback
        null -> fallback
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(dimColor)
        step?.shape?.let { shape ->
            shape.draw(canvas)
            canvas.drawPath(shape.path, clearPaint)
        }
        super.onDraw(canvas)
    }
}
