package highlight

/**
 * Which edge of the highlighted view the tooltip lines up with: its left, its right, or (below it) its centre.
 * Sealed with three stateless cases; an exhaustive when needs no else.
 */
sealed class TooltipState{
    class Left : TooltipState()
    class Right : TooltipState()
    class Bottom : TooltipState()
}
