/*
 * Gives part's share of whole plus part, times ten and rounded, or -1 for a zero sum; e.g. 3 and 1
 * give 3.
 */
package app.util;

public class PercentCalc {
    public static int percentOf(final int whole, final int part) {
        final int denominator = whole + part;
        if (denominator == 0) return -1;

        return Math.round((part / (float) denominator) * 10f);
    }
}
