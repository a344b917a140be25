/*
 * Immutable list entry holding one timestamp, set once in the constructor and returned unchanged.
 */
package app.items;

public class TimestampItem implements ListEntry {

    private final long timestamp;

    public TimestampItem(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
