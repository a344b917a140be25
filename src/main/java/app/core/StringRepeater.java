/*
 * Builds text repeated count times, rejecting negative counts and results longer than an int can
 * index.
 */
package app.core;

public final class StringRepeater {
  public static String repeat(String text, int count) {
    if (count < 0) {
      throw new IllegalArgumentException("count is negative: " + count);
    }

    final int len = text.length();
    if (count == 0 || len == 0) {
      return "";
    }

    if (count == 1) {
      // The same string instance is returned, with no copy made.
      return text;
    }

    // Dividing rather than multiplying keeps the check itself from overflowing. For example,
    // length 3 and count 4 pass and size the builder to 12.
    if (text.length() > Integer.MAX_VALUE / count) {
      throw new OutOfMemoryError(
          "Repeating " + text.length() +" bytes String " + count +
              " times will produce a String exceeding maximum size.");
    }

    final int limit = len * count;
    final StringBuilder builder = new StringBuilder(limit);

    for (int index = 0; index < count; index++) {
      builder.append(text);
    }
    return builder.toString();
  }
}
