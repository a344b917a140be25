/*
 * List entry holding a title string given at construction and returned by its getter.
 */
package app.items;

public class TitleItem2 implements ListEntry {

    String title;

    public TitleItem2(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
