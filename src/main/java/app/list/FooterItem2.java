/*
 * Fixed footer row of view kind 2 with no data; any FooterItem2 matches any other, and getSource
 * returns a fresh empty instance.
 */
package app.list;

import app.adapters.MainListAdapter;

public class FooterItem2 implements MainListAdapter.ListItem {
    @Override
    public int getViewKind() {
        return 2;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return other instanceof FooterItem2;
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new FooterItem2();
    }

    public FooterItem2() {
    }
}
