/*
 * A row holding one expanded flag, with view kind 17. isSameItem matches any ExpandItem whatever
 * its flag, and equals is not overridden, so distinct instances compare by identity. setExpanded
 * changes the flag in place.
 */
package app.list;

import app.adapters.MainListAdapter;

public class ExpandItem implements MainListAdapter.ListItem {

    private boolean expanded;

    public ExpandItem(boolean expanded) {

        this.expanded = expanded;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof ExpandItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new ExpandItem(expanded);
    }

    public boolean isExpanded() {

        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getViewKind() {

        return 17;
    }
}
