package app.calls;

import app.settings.model.DetailItem;

import java.util.List;

/**
 * The list is stored by reference, so outside edits show through getItems.
 */
public class SectionItem implements DetailItem {

    private final List<DetailItem> items;

    public SectionItem(List<DetailItem> items) {
        this.items = items;
    }

    public List<DetailItem> getItems() {
        return items;
    }
}
