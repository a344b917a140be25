/*
 * Fixed header row of view kind 1 with no data; any HeaderItem2 matches any other, and getSource
 * returns a fresh empty instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class HeaderItem2 implements MainListAdapter.ListItem {
    @Override
    public int getViewKind() {
        return 1;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return other instanceof HeaderItem2;
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new HeaderItem2();
    }

    public HeaderItem2() {}
}
