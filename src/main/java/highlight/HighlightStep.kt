package highlight

import android.graphics.RectF
import android.view.View
import android.view.animation.Animation
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * One step of a highlight tour: the view to highlight (given, or found by id when the tour is
 * shown), the shape drawn around it, and the tooltip (with its arrow image) placed beside it.
 */
class HighlightStep private constructor(builder: HighlightStepBuilder) {

    @IdRes
    val targetId: Int = builder.targetId
    var targetView: View? = builder.targetView
        internal set
    @LayoutRes
    val tooltipLayout: Int = builder.tooltipLayout
    @LayoutRes
    val imageLayout: Int = builder.imageLayout
    val shape: HighlightShape? = builder.shape
    val anchors: List<Anchor> = builder.anchors
    val margin: HighlightMargin = builder.margin
    val animation: Animation? = builder.animation
    val shapeType: ShapeType = builder.shapeType
    val tooltipState: TooltipState = builder.tooltipState

    private val targetRect = RectF()

    /**
     * A copy of the target's bounds in the overlay, to be grown by the paddings.
     */
    val highlightRect: RectF
        get() = RectF(targetRect)

    val horizontalPadding: Float
        get() = when (shape) {
            is CircleShape -> shape.horizontalPadding
            is RectShape -> shape.horizontalPadding
            else -> 0f
        }

    val verticalPadding: Float
        get() = when (shape) {
            is CircleShape -> shape.verticalPadding
            is RectShape -> shape.verticalPadding
            else -> 0f
        }

    fun setTargetRect(rect: RectF) {
        targetRect.set(rect)
    }

    /**
     * The target's bounds in the overlay, as layoutIn last set them.
     */
    fun getTargetRect(): RectF = RectF(targetRect)

    class HighlightStepBuilder {
        internal var targetId: Int = View.NO_ID
        internal var targetView: View? = null
        internal var tooltipLayout: Int = 0
        internal var imageLayout: Int = 0
        internal var shape: HighlightShape? = null
        internal var anchors: List<Anchor> = listOf(Anchor.AnchorCenter())
        internal var margin: HighlightMargin = HighlightMargin(0, 0, 0, 0)
        internal var animation: Animation? = null
        internal var shapeType: ShapeType = ShapeType.BelowCenter()
        internal var tooltipState: TooltipState = TooltipState.Bottom()

        fun setTargetId(@IdRes id: Int) = apply { targetId = id }
        fun setTargetView(view: View?) = apply { targetView = view }
        fun setTooltipLayout(@LayoutRes layout: Int) = apply { tooltipLayout = layout }
        fun setImageLayout(@LayoutRes layout: Int) = apply { imageLayout = layout }
        fun setShape(shape: HighlightShape) = apply { this.shape = shape }
        fun setAnchors(anchors: List<Anchor>) = apply { this.anchors = anchors }
        fun setMargin(margin: HighlightMargin) = apply { this.margin = margin }
        fun setAnimation(animation: Animation) = apply { this.animation = animation }
        fun setShapeType(shapeType: ShapeType) = apply { this.shapeType = shapeType }
        fun setTooltipState(tooltipState: TooltipState) = apply { this.tooltipState = tooltipState }
        fun build() = HighlightStep(this)
    }
}
