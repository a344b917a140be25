/*
 * Row of view kind 13 carrying a single int. isSameItem delegates to equals, which compares only
 * that value, so items holding 5 and 5 match while 5 and 6 do not; getSource copies the value into
 * a new item, and setValue changes it in place.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class IntValueItem implements MainListAdapter.ListItem {
    private int value;

    @Override
    public int getViewKind() {
        return 13;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new IntValueItem(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IntValueItem that = (IntValueItem) o;
        return value == that.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    public IntValueItem(int value) {
        this.value = value;
    }
}
