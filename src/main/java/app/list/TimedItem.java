package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * A row holding a timestamp and the string resource of its text.
 */
public class TimedItem implements MainListAdapter.ListItem {
    private long timestamp;
    private int textRes;

    /**
     * Always returns 12, whatever textRes holds.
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
        return new TimedItem(timestamp, textRes);
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Both timestamp and textRes must match, so the same time with a different textRes is a
     * different item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimedItem timedItem = (TimedItem) o;
        return timestamp == timedItem.timestamp && textRes == timedItem.textRes;
    }

    public int getTextRes() {
        return textRes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, textRes);
    }

    public TimedItem(long timestamp, int textRes) {
        this.timestamp = timestamp;
        this.textRes = textRes;
    }

    public TimedItem() {}
}
