/*
 * A detail row that groups other detail rows; it keeps the list it is given, not a copy.
 */
package app.calls;

import app.settings.model.DetailItem;

import java.util.List;

public class GroupItem implements DetailItem {

    private final List<DetailItem> items;

    public GroupItem(List<DetailItem> items) {
        this.items = items;
    }

    public List<DetailItem> getItems() {
        return items;
    }
}
