package highlight

/**
 * The tooltip's distance from the highlighted view, in pixels, on each side.
 */
data class HighlightMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
