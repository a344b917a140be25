/*
 * Contract for list rows: each reports its kind, an id, and whether it matches another row.
 */
package app.calls;

public interface ListItem {

    enum ItemType {
        TITLE_NUMBER, TITLE_CALLS, NUMBER, CALL, EMPTY, DIVIDER, MORE
    }

    ItemType getType();

    long getId();

    boolean isSameAs(ListItem other);
}
