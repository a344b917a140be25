/*
 * A stateless header row with view kind 203. isSameItem matches any HeaderItem, and getSource
 * returns a new instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class HeaderItem implements MainListAdapter.SeparatorItem {

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof HeaderItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new HeaderItem();
    }

    @Override
    public int getViewKind() {

        return 203;
    }
}
