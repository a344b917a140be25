/*
 * List entry exposing a package-private text field that has no constructor or setter here and so
 * starts out null.
 */
package app.items;

public class TextItem2 implements ListEntry {

    String text;

    public String getText() {
        return text;
    }

}
