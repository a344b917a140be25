/*
 * A stateless loading row whose view kind and id are both fixed at 303, so every instance reports
 * the same id. isSameItem matches any LoadingItem.
 */
package app.list;

import app.adapters.MainListAdapter;

public class LoadingItem implements MainListAdapter.IdItem {

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return item instanceof LoadingItem;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new LoadingItem();
    }

    @Override
    public int getViewKind() {

        return 303;
    }

    @Override
    public long getId() {

        return 303L;
    }
}
