/*
 * Holds two strings set in the constructor and read back as first and second.
 */
package app.items;

public class NamePair implements Item {

    String first;
    String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
