package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class UnlockNamesAction implements ListEntry {
    public final int count;

    public UnlockNamesAction(int count) {
        this.count = count;
    }
}
