/*
 * Wraps a single title string as a list item, read through getTitle.
 */
package app.items;

public class TitleItem implements Item {

    String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
