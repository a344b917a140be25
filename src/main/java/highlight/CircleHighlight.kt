/*
 * Turns the target rectangle into two concentric circles centred on it, each sized from the
 * rectangle's longer side. The background circle uses the absolute offset, while the highlight
 * circle uses the signed offset.
 */
package highlight

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max

class CircleHighlight(private val padding: Float, private val offset: Float) : HighlightShape(padding) {
    override fun setRect(rectF: RectF) {
        super.setRect(rectF)
        // Both paths are reset first, so calling setRect again replaces the circles instead of
        // adding to them.
        rect?.let { r ->
            path.reset()
            bgPath.reset()
            // Because the background radius uses abs(offset), it is never smaller than the
            // highlight radius. For example, a 100x40 rectangle with offset -20 gives a background
            // radius of 60 and a highlight radius of 40.
            bgPath.addCircle(
                (r.left + r.right) / 2f,
                (r.top + r.bottom) / 2f,
                (max(r.height(), r.width()) + abs(offset)) / 2f,
                Path.Direction.CW
            )
            path.addCircle(
                (r.left + r.right) / 2f,
                (r.top + r.bottom) / 2f,
                (max(r.height(), r.width()) + offset) / 2f,
                Path.Direction.CW
            )
            setDrawBackground(true)
        }

    }
}
