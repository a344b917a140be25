package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class NoteDeletedAction implements ListEntry {
    public final String note;

    public NoteDeletedAction(String note) {
        this.note = note;
    }
}
