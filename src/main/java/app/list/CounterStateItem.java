/*
 * A list row holding an order, a version counter, a count and an active flag. getTimestamp returns
 * order, and isSameItem uses full equality over all four fields. Bumping the version or flipping
 * active therefore makes an item differ from a copy taken earlier through getSource or
 * getSourceState.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class CounterStateItem implements MainListAdapter.TimestampedItem {

    private long order;

    private long version;

    private int count;

    private boolean active;

    public CounterStateItem(long order, long version, int count, boolean active) {

        this.order = order;
        this.version = version;
        this.count = count;
        this.active = active;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public long getTimestamp() {

        return order;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        return new CounterStateItem(order, version, count, active);
    }

    /**
     * Makes the same copy as getSource, but typed as CounterStateItem so callers need no cast.
     */
    public CounterStateItem getSourceState() {

        return new CounterStateItem(order, version, count, active);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CounterStateItem data = (CounterStateItem) o;

        return order == data.order && version == data.version && count == data.count && active == data.active;
    }

    public long getVersion() {

        return version;
    }

    public int getCount() {

        return count;
    }

    /**
     * Adds one in place, for example version 3 becomes 4. Because the version takes part in
     * equality, the item then stops matching its earlier copies.
     */
    public void incrementVersion() {

        ++version;
    }

    @Override
    public int hashCode() {

        return Objects.hash(order, version, count, active);
    }

    public boolean isActive() {

        return active;
    }

    public void setActive(boolean active) {

        this.active = active;
    }

    public void setVersion(long version) {

        this.version = version;
    }

    @Override
    public int getViewKind() {

        return 16;
    }
}
