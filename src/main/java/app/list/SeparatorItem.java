/*
 * Divider row of view kind 9 with no data; any SeparatorItem matches any other, and getSource
 * returns a fresh empty instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class SeparatorItem implements MainListAdapter.ListItem {
    @Override
    public int getViewKind() {
        return 9;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return other instanceof SeparatorItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new SeparatorItem();
    }

    public SeparatorItem() {}
}
