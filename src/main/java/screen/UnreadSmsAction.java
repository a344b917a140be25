package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class UnreadSmsAction implements ListEntry {
    public final int count;

    public UnreadSmsAction(int count) {
        this.count = count;
    }
}
