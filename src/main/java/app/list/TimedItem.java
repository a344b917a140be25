package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * A row holding a timestamp and an int kind.
 */
public class TimedItem implements MainListAdapter.ListItem {
    private long timestamp;
    private int kind;

    /**
     * Always returns 12, whatever kind holds.
     */
    @Override
    public int getViewKind() {
        return 12;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new TimedItem(timestamp, kind);
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Both timestamp and kind must match, so the same time with a different kind is a different
     * item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimedItem timedItem = (TimedItem) o;
        return timestamp == timedItem.timestamp && kind == timedItem.kind;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, kind);
    }

    public TimedItem(long timestamp, int kind) {
        this.timestamp = timestamp;
        this.kind = kind;
    }

    public TimedItem() {}
}
