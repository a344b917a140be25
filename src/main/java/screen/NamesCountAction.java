package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class NamesCountAction implements ListEntry {
    public final int count;

    public NamesCountAction(int count) {
        this.count = count;
    }
}
