package highlight

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.max

/**
 * A circle around the highlighted view, grown by the paddings. With a radius above 0 the circle
 * has that radius (plus the padding); otherwise it circumscribes the padded view. The background
 * ring reaches one padding further.
 */
class CircleShape(val horizontalPadding: Float, val verticalPadding: Float, private val radius: Float) : HighlightShape(radius) {
    override fun setRect(rectF: RectF) {
        super.setRect(rectF)
        rect?.let { r ->
            path.reset()
            bgPath.reset()
            val padding = max(horizontalPadding, verticalPadding)
            val circleRadius = if (radius > 0f) radius + padding else max(r.width(), r.height()) / 2f
            path.addCircle(r.centerX(), r.centerY(), circleRadius, Path.Direction.CW)
            bgPath.addCircle(r.centerX(), r.centerY(), circleRadius + padding, Path.Direction.CW)
            setDrawBackground(true)
        }
    }
}
