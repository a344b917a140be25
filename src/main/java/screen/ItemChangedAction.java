package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class ItemChangedAction implements ListEntry {
    public final int position;

    public ItemChangedAction(int position) {
        this.position = position;
    }
}
