/*
 * Lets a Parser stand in for a FormatParser, passing each call through and turning the
 * CharSequence into a String before parsing.
 */
package format;

class ParserAdapter implements FormatParser {

    private final Parser delegate;

    private ParserAdapter(Parser delegate) {
        this.delegate = delegate;
    }

    /**
     * A NativeFormatParser is returned as it is, cast to FormatParser; a null parser fails
     * instanceof and yields null.
     */
    static FormatParser wrap(Parser parser) {
        if (parser instanceof NativeFormatParser) {
            return (FormatParser) parser;
        }
        return parser == null ? null : new ParserAdapter(parser);
    }

    Parser getDelegate() {
        return this.delegate;
    }

    @Override
    public int estimatedLength() {
        return this.delegate.estimatedLength();
    }

    @Override
    public int parseInto(ParseContext ctx, CharSequence text, int position) {
        return this.delegate.parseInto(ctx, text.toString(), position);
    }
}
