package highlight

/**
 * Sealed with three stateless cases; an exhaustive when needs no else.
 */
sealed class TooltipState{
    class TooltipStateA : TooltipState()
    class TooltipStateB : TooltipState()
    class TooltipStateC : TooltipState()
}
