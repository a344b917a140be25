/*
 * forPattern checks the shared map and, on a miss, lets buildFormatter walk the pattern.
 * parseToken cuts the pattern into runs of one repeated letter or into quoted and non-letter text.
 * Each token then appends one element to a Joda DateTimeFormatterBuilder. For year and weekyear
 * fields, buildFormatter peeks at the next token with isNumeric to choose field width or leniency.
 * The finished formatter is shared with later callers through the map.
 */
package format;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Turns a letter pattern such as "yyyy-MM-dd" into a DateTimeFormatter, caching it per pattern
 * text. Unknown letters throw IllegalArgumentException.
 */
public class PatternParser {

    /**
     * Keyed by the exact pattern text, so "yyyy-MM-dd" and "yyyy-M-d" are separate entries. Joda
     * formatters are immutable, so one instance can serve concurrent callers.
     */
    private static final ConcurrentHashMap<String, DateTimeFormatter> cache =
            new ConcurrentHashMap<>();

    private static final AtomicReferenceArray<DateTimeFormatter> fastCache =
            new AtomicReferenceArray<>(25);

    public static DateTimeFormatter forPattern(String pattern) {
        return parsePattern(pattern);
    }

    private static DateTimeFormatter parsePattern(String pattern) {
        // Null and empty patterns are rejected before the map is touched; ConcurrentHashMap.get
        // throws on a null key.
        if (pattern == null || pattern.length() == 0) {
            throw new IllegalArgumentException("Invalid pattern specification");
        }

        DateTimeFormatter formatter = cache.get(pattern);
        // Two threads that miss together both build a formatter. putIfAbsent keeps the first one
        // stored, and the other thread discards its own and returns that one.
        if (formatter == null) {
            DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
            buildFormatter(builder, pattern);
            formatter = builder.toFormatter();

            // The cache is bounded; beyond 500 entries formatters are built but not stored.
            if (cache.size() < 500) {
                DateTimeFormatter oldFormatter = cache.putIfAbsent(pattern, formatter);
                if (oldFormatter != null) {
                    formatter = oldFormatter;
                }
            }
        }
        return formatter;
    }

    private static void buildFormatter(DateTimeFormatterBuilder builder, String pattern) {
        int length = pattern.length();
        // A one-element array lets parseToken report back where its token ended.
        int[] indexRef = new int[1];

        for (int i = 0; i < length; i++) {
            indexRef[0] = i;
            String token = parseToken(pattern, indexRef);

            // indexRef now holds the token's last character, and the loop's i++ steps past it. For
            // "yyyy-MM" the token "yyyy" leaves i at 3, and the next pass starts at 4 and reads
            // "'-".
            i = indexRef[0];

            int tokenLen = token.length();
            if (tokenLen == 0) {
                break;
            }
            char c = token.charAt(0);

            switch (c) {
                case 'G':
                    builder.appendEraText();
                    break;
                case 'C':
                    builder.appendCenturyOfEra(tokenLen, tokenLen);
                    break;
                case 'x':
                    // If the next token is numeric, as in "yyMMdd", the two-digit field is not
                    // parsed leniently. The lookahead moves indexRef, but the next iteration resets it
                    // from i, so scanning resumes right after this token.
                    if (tokenLen == 2) {
                        boolean lenientParse = true;
                        if (i + 1 < length) {
                            indexRef[0]++;
                            if (isNumeric(parseToken(pattern, indexRef))) {
                                lenientParse = false;
                            }
                            indexRef[0]--;
                        }
                        // The pivot is taken from the clock when the formatter is built, and a
                        // cached formatter keeps that pivot for as long as it stays in the map.
                        builder.appendTwoDigitWeekyear(
                                new DateTime().getWeekyear() - 30,
                                lenientParse);
                    } else {
                        // With no numeric neighbour the field accepts up to 9 digits. Before a
                        // numeric field, as in "xxxxww", the maximum shrinks to the letter count,
                        // so the following digits stay for the next field.
                        int maxYear = 9;
                        if (i + 1 < length) {
                            indexRef[0]++;
                            if (isNumeric(parseToken(pattern, indexRef))) {
                                maxYear = tokenLen;
                            }
                            indexRef[0]--;
                        }
                        builder.appendWeekyear(tokenLen, maxYear);
                    }
                    break;
                case 'y':
                    if (tokenLen == 2) {
                        // Same lookahead as for 'x', with the calendar year: in "yyMMdd" the next
                        // token "MM" is numeric, so parsing accepts only the strict two-digit
                        // form.
                        boolean lenientParse = true;
                        if (i + 1 < length) {
                            indexRef[0]++;
                            if (isNumeric(parseToken(pattern, indexRef))) {
                                lenientParse = false;
                            }
                            indexRef[0]--;
                        }
                        builder.appendTwoDigitYear(
                                new DateTime().getYear() - 30,
                                lenientParse);
                    } else {
                        int maxYear = 9;
                        if (i + 1 < length) {
                            indexRef[0]++;
                            // For "yyyyMMdd" the next token is "MM", so appendYear(4, 4) is used
                            // and a run of eight digits splits as four, two and two.
                            if (isNumeric(parseToken(pattern, indexRef))) {
                                maxYear = tokenLen;
                            }
                            indexRef[0]--;
                        }
                        builder.appendYear(tokenLen, maxYear);
                    }
                    break;
                // Four or more letters give the year of era, but "YY" uses the same two-digit year
                // call as "yy".
                case 'Y':
                    if (tokenLen == 2) {
                        boolean lenientParse = true;
                        if (i + 1 < length) {
                            indexRef[0]++;
                            if (isNumeric(parseToken(pattern, indexRef))) {
                                lenientParse = false;
                            }
                            indexRef[0]--;
                        }
                        builder.appendTwoDigitYear(new DateTime().getYear() - 30, lenientParse);
                    } else {
                        int maxYear = 9;
                        if (i + 1 < length) {
                            indexRef[0]++;
                            if (isNumeric(parseToken(pattern, indexRef))) {
                                maxYear = tokenLen;
                            }
                            indexRef[0]--;
                        }
                        builder.appendYearOfEra(tokenLen, maxYear);
                    }
                    break;
                case 'M':
                    // "M" and "MM" give numbers with that minimum width, "MMM" the short month
                    // name, and four or more letters the full name.
                    if (tokenLen >= 3) {
                        if (tokenLen >= 4) {
                            builder.appendMonthOfYearText();
                        } else {
                            builder.appendMonthOfYearShortText();
                        }
                    } else {
                        builder.appendMonthOfYear(tokenLen);
                    }
                    break;
                case 'd':
                    builder.appendDayOfMonth(tokenLen);
                    break;
                case 'h':
                    builder.appendClockhourOfHalfday(tokenLen);
                    break;
                case 'H':
                    builder.appendHourOfDay(tokenLen);
                    break;
                case 'm':
                    builder.appendMinuteOfHour(tokenLen);
                    break;
                case 's':
                    builder.appendSecondOfMinute(tokenLen);
                    break;
                case 'S':
                    // Minimum and maximum digits both equal the letter count, so "SSS" fixes three
                    // fraction digits.
                    builder.appendFractionOfSecond(tokenLen, tokenLen);
                    break;
                case 'e':
                    builder.appendDayOfWeek(tokenLen);
                    break;
                case 'w':
                    builder.appendWeekOfWeekyear(tokenLen);
                    break;
                case 'a':
                    builder.appendHalfdayOfDayText();
                    break;
                case 'k':
                    builder.appendClockhourOfDay(tokenLen);
                    break;
                case 'K':
                    builder.appendHourOfHalfday(tokenLen);
                    break;
                case 'z':
                    // Three or fewer letters give the short zone name; four or more give the long
                    // name.
                    if (tokenLen >= 4) {
                        builder.appendTimeZoneName();
                    } else {
                        builder.appendTimeZoneShortName(null);
                    }
                    break;
                case 'Z':
                    // "Z" writes the offset without a separator and "ZZ" with one; both use hours
                    // and minutes and accept "Z" for a zero offset when parsing. Three or more
                    // letters give the zone ID.
                    if (tokenLen == 1) {
                        builder.appendTimeZoneOffset(null, "Z", false, 2, 2);
                    } else if (tokenLen == 2) {
                        builder.appendTimeZoneOffset(null, "Z", true, 2, 2);
                    } else {
                        builder.appendTimeZoneId();
                    }
                    break;
                case 'E':
                    // Day names as text, short for up to three letters and full from four; the
                    // numeric day of week uses 'e'.
                    if (tokenLen >= 4) {
                        builder.appendDayOfWeekText();
                    } else {
                        builder.appendDayOfWeekShortText();
                    }
                    break;
                case 'D':
                    builder.appendDayOfYear(tokenLen);
                    break;
                case '\'':
                    // Literal tokens begin with the marker quote added by parseToken, which
                    // substring(1) drops. For the pattern "''" the token is "''", so a single
                    // quote is appended.
                    String sub = token.substring(1);
                    if (sub.length() == 1) {
                        builder.appendLiteral(sub.charAt(0));
                    } else {
                        builder.appendLiteral(new String(sub));
                    }
                    break;
                default:
                    // Any letter without a case ends here, so the whole pattern fails and nothing
                    // is cached for it.
                    throw new IllegalArgumentException("Illegal pattern component: " + token);
            }
        }
    }

    private static String parseToken(String pattern, int[] indexRef) {
        StringBuilder buf = new StringBuilder();
        // The first character chooses the mode: a letter starts a run of that same letter, and
        // anything else starts literal text.
        int i = indexRef[0];
        int length = pattern.length();

        char c = pattern.charAt(i);
        if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            buf.append(c);

            // From index 0 of "yyyyMM" this gives "yyyy" and leaves the index at 3, the last 'y'.
            while (i + 1 < length) {
                char peek = pattern.charAt(i + 1);
                if (peek != c) {
                    break;
                }
                buf.append(c);
                i++;
            }
        } else {
            // This quote marks the token as literal for buildFormatter and is not part of the
            // text.
            buf.append('\'');

            boolean inLiteral = false;

            for (; i < length; i++) {
                c = pattern.charAt(i);

                if (c == '\'') {
                    // A doubled quote adds one quote character and skips the second, whether or
                    // not quoted mode is on; a single quote only toggles quoted mode and adds
                    // nothing.
                    if (i + 1 < length && pattern.charAt(i + 1) == '\'') {
                        buf.append(c);
                        i++;
                    } else {
                        inLiteral = !inLiteral;
                    }
                } else if (inLiteral || !(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')) {
                    // Letters are taken only while quoted, so "'at' HH" yields the token "'at "
                    // and stops before H.
                    buf.append(c);
                } else {
                    // Steps back one so the index points at the last literal character and the
                    // caller's i++ lands on the letter. An unclosed quote runs to the end of the
                    // pattern, leaving the index at its length.
                    i--;
                    break;
                }
            }
        }

        indexRef[0] = i;
        return buf.toString();
    }

    /**
     * Decides from the first character only, so empty tokens and literal tokens starting with the
     * quote marker are not numeric.
     */
    private static boolean isNumeric(String token) {
        int tokenLen = token.length();
        if (tokenLen > 0) {
            char c = token.charAt(0);
            switch (c) {
                case 'C':
                case 'D':
                case 'F':
                case 'H':
                case 'K':
                case 'S':
                case 'W':
                case 'Y':
                case 'c':
                case 'd':
                case 'e':
                case 'h':
                case 'k':
                case 'm':
                case 's':
                case 'w':
                case 'x':
                case 'y':
                    return true;
                // "M" and "MM" are numeric. With three or more letters the case falls through to
                // default and returns false, since those tokens are month names.
                case 'M':
                    if (tokenLen <= 2) {
                        return true;
                    }
                default:
                    return false;
            }
        }
        return false;
    }
}
