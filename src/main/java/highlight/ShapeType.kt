package highlight

/**
 * Where the tooltip stands against the highlighted view: below it, at a side or centred, or above it.
 * Sealed with four stateless cases; an exhaustive when needs no else.
 */
sealed class ShapeType{
    class BelowSide : ShapeType()
    class BelowCenter : ShapeType()
    class Above : ShapeType()
    class AboveCenter : ShapeType()
}
