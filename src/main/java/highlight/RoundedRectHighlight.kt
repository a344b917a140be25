/*
 * Builds a rounded-rectangle highlight exactly on the target rectangle, plus a background copy
 * grown by padding on every side. It then turns background drawing on.
 */
package highlight

import android.graphics.Path
import android.graphics.RectF

class RoundedRectHighlight(private val padding: Float, private val cornerRadius: Float) : HighlightShape(0f) {
  override fun setRect(rectF: RectF) {
      super.setRect(rectF)
      rect?.let { r ->
          path.reset()
          bgPath.reset()
          // In the eight-value radii array, only the first pair, which is the top-left corner,
          // gets cornerRadius, so the other three corners stay square. With padding 8, a left edge
          // of 10 moves out to 2.
          bgPath.addRoundRect(
            r.left - padding,
            r.top - padding,
            r.right + padding,
            r.bottom + padding,
            floatArrayOf(
              cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, 0f, 0f
            ),
            Path.Direction.CW
        )
          path.addRoundRect(
            r.left,
            r.top,
            r.right,
            r.bottom,
            floatArrayOf(
               cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, 0f, 0f
            ),
            Path.Direction.CW
        )
      }
      // This sits outside the let block, so background drawing is enabled even when rect is null.
      setDrawBackground(true)
  }
}
