package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class ClearHistoryAction implements ListEntry {
    public final String number;

    public ClearHistoryAction(String number) {
        this.number = number;
    }
}
