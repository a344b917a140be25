/*
 * A stateless footer row with view kind 105 and a timestamp of 0. isSameItem matches any
 * FooterItem, and getSource returns a new instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class FooterItem implements MainListAdapter.TimestampedItem {

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof FooterItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new FooterItem();
    }

    @Override
    public int getViewKind() {

        return 105;
    }

    @Override
    public long getTimestamp() {

        return 0;
    }
}
