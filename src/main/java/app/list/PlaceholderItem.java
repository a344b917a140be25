/*
 * A stateless placeholder row with view kind 5. isSameItem matches any PlaceholderItem, and
 * getSource returns a new instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class PlaceholderItem implements MainListAdapter.ListItem {

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof PlaceholderItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new PlaceholderItem();
    }

    @Override
    public int getViewKind() {

        return 5;
    }
}
