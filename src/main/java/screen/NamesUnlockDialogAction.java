package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class NamesUnlockDialogAction implements ListEntry {
    public final boolean flagged;
    public final boolean own;
    public final int sourceIndex;
    public final int position;

    public NamesUnlockDialogAction(boolean flagged, boolean own, int sourceIndex, int position) {
        this.flagged = flagged;
        this.own = own;
        this.sourceIndex = sourceIndex;
        this.position = position;
    }
}
