/*
 * A list row that carries only a selected index, which the no-argument constructor sets to -1,
 * with a fixed view kind of 100. Rows match under isSameItem only when their indexes are equal,
 * and getSource returns a fresh copy with the same index.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class CounterItem implements MainListAdapter.TimestampedItem {

    private int selectedIndex;

    public CounterItem() {

        this.selectedIndex = -1;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new CounterItem(selectedIndex);
    }

    public int getSelectedIndex() {

        return selectedIndex;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CounterItem data = (CounterItem) o;

        return selectedIndex == data.selectedIndex;
    }

    @Override
    public int hashCode() {

        return Objects.hash(selectedIndex);
    }

    public CounterItem(int selectedIndex) {

        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getViewKind() {

        return 100;
    }

    /**
     * Fixed at -2 for every instance, whatever the index.
     */
    @Override
    public long getTimestamp() {

        return -2;
    }
}
