/*
 * Holds a title and an expanded flag; only the title has a getter.
 */
package app.items;

public class SectionItem implements Item {

    String title;
    boolean expanded;

    public SectionItem(String title, boolean expanded){
        this.title = title;
        this.expanded = expanded;
    }

    public String getTitle() {
        return title;
    }
}
