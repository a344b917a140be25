package highlight

/**
 * Sealed with four stateless cases; an exhaustive when needs no else.
 */
sealed class ShapeType{
    class ShapeTypeA : ShapeType()
    class ShapeTypeB : ShapeType()
    class ShapeTypeC : ShapeType()
    class ShapeTypeD : ShapeType()
}
