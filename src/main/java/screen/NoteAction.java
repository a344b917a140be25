package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class NoteAction implements ListEntry {
    public final String note;

    public NoteAction(String note) {
        this.note = note;
    }
}
