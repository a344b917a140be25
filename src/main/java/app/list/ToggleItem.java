/*
 * A row holding one enabled flag, with view kind 14. isSameItem compares that flag through equals,
 * while getId returns 14 for every instance. Two items with different flags therefore report the
 * same id but are not the same item.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class ToggleItem implements MainListAdapter.IdItem {

    private boolean enabled;

    public ToggleItem(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new ToggleItem(enabled);
    }

    public boolean isEnabled() {

        return enabled;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ToggleItem data = (ToggleItem) o;

        return enabled == data.enabled;
    }

    @Override
    public int hashCode() {

        return Objects.hash(enabled);
    }

    @Override
    public int getViewKind() {

        return 14;
    }

    /**
     * Constant and equal to the view kind, whatever the flag.
     */
    @Override
    public long getId() {

        return 14L;
    }
}
