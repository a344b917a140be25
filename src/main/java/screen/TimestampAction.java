package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class TimestampAction implements ListEntry {
    public final long timestamp;
    public final boolean flag;

    public TimestampAction(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
