/*
 * Sealed class with three stateless cases; an exhaustive when needs no else.
 */
package highlight

sealed class Anchor {
    class AnchorStart : Anchor()
    class AnchorEnd : Anchor()
    class AnchorCenter : Anchor()
}
