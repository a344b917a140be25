package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class HistoryClearedAction implements ListEntry {
    public final int count;

    public HistoryClearedAction(int count) {
        this.count = count;
    }
}
