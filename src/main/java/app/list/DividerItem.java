/*
 * A stateless divider row with view kind 201. isSameItem matches any DividerItem, and getSource
 * returns a new instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class DividerItem implements MainListAdapter.SeparatorItem {

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof DividerItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new DividerItem();
    }

    @Override
    public int getViewKind() {

        return 201;
    }
}
