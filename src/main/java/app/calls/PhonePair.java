/*
 * A detail row holding two strings, first and second, both fixed at construction and returned
 * unchanged.
 */
package app.calls;

import app.settings.model.DetailItem;

public class PhonePair implements DetailItem {

    private final String first;
    private final String second;

    public PhonePair(String first, String second) {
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
