package highlight

import android.content.res.Resources
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Layout a HighlightStep in the root view.
 * @param rootView The root view to layout the HighlightStep in.
 */
fun HighlightStep.layoutIn(rootView: ViewGroup) {
    // Get the view to highlight.
    val target = targetView ?: return

    // Get the bounds of the view to highlight.
    val highlightRect = getViewRect(target)

    // Get the location of the root view on the screen.
    val location = IntArray(2)
    // Target and root are both measured on screen, so subtracting gives root-relative coordinates.
    // A target at x=120 inside a root at x=20 gives x=100.
    rootView.getLocationOnScreen(location)

    // Offset the highlight by the root view's location on the screen.
    highlightRect.left -= location[0]
    highlightRect.right -= location[0]
    highlightRect.top -= location[1]
    highlightRect.bottom -= location[1]

    // Offset the highlight by the padding of the root view.
    highlightRect.left -= rootView.paddingLeft
    highlightRect.right -= rootView.paddingLeft
    highlightRect.top -= rootView.paddingTop
    highlightRect.bottom -= rootView.paddingTop

    // Set the target rect of the HighlightStep.
    this.setTargetRect(highlightRect)

    // Expand the highlight rect by the step's padding and pass it to the shape.
    val rect = this.highlightRect
    // Each side moves outward, so size grows by twice the padding. Width 100 with
    // horizontalPadding 8 becomes 116.
    val horizontalPadding = this.horizontalPadding
    val verticalPadding = this.verticalPadding
    rect.left -= horizontalPadding
    rect.top -= verticalPadding
    rect.right += horizontalPadding
    rect.bottom += verticalPadding
    shape?.setRect(rect)
}

/**
 * 根据分辨率从 dp 的单位 转成为px(像素)
 */
fun dpToPx(dp: Float): Float {
    // Uses system-wide metrics rather than a Context's; 10dp at density 3 gives 30px.
    val scale = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, scale)
}

fun getViewRect(view: View?): RectF {
    // A null view yields an empty rect, which HighlightShape.draw skips.
    if (view == null) {
        return RectF()
    }
    val location = intArrayOf(0, 0)
    view.getLocationOnScreen(location)
    val result = RectF()
    result.left = location[0].toFloat()
    result.top = location[1].toFloat()
    result.right = location[0].toFloat() + view.width
    result.bottom = location[1].toFloat() + view.height
    return result
}

fun View.isAttached(): Boolean {
    return isAttachedToWindow
}
