package highlight

import android.graphics.Path
import android.graphics.RectF

/**
 * A rounded rectangle over the padded highlighted view; the background reaches one padding
 * further on each side.
 */
class RectShape(val horizontalPadding: Float, val verticalPadding: Float, private val radius: Float) : HighlightShape(radius) {
    override fun setRect(rectF: RectF) {
        super.setRect(rectF)
        rect?.let { r ->
            path.reset()
            bgPath.reset()
            path.addRoundRect(r, radius, radius, Path.Direction.CW)
            bgPath.addRoundRect(
                RectF(r.left - horizontalPadding, r.top - verticalPadding, r.right + horizontalPadding, r.bottom + verticalPadding),
                radius + horizontalPadding, radius + verticalPadding, Path.Direction.CW
            )
            setDrawBackground(true)
        }
    }
}
