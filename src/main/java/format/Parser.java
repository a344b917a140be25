/*
 * Declares a parser that estimates its length and parses text starting at a position.
 */
package format;

public interface Parser {
    int estimatedLength();

    int parseInto(ParseContext ctx, String text, int position);
}
