/*
 * An immutable holder of two strings, set once by the constructor and read through the two
 * getters.
 */
package app.model;

public class StringPair {
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
