/*
 * A stateless empty-state row with view kind 104 and a fixed timestamp that is also 104.
 * isSameItem always returns false, even for another empty-state item.
 */
package app.list;

import app.adapters.MainListAdapter;

public class EmptyStateItem implements MainListAdapter.TimestampedItem {

    @Override
    public MainListAdapter.ListItem getSource() {

        return new EmptyStateItem();
    }

    @Override
    public int getViewKind() {

        return 104;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return false;
    }

    @Override
    public long getTimestamp() {

        return 104L;
    }
}
