/*
 * Holds a text string. No constructor sets it, so it starts null.
 */
package app.items;

public class TextItem implements Item {

    String text;

    public String getText() {
        return text;
    }
}
