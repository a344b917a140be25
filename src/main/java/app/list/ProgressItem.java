/*
 * A stateless progress row with view kind 21. isSameItem matches any ProgressItem, and getSource
 * returns a new instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class ProgressItem implements MainListAdapter.ListItem {

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof ProgressItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new ProgressItem();
    }

    @Override
    public int getViewKind() {

        return 21;
    }
}
