package screen;

import app.db.NoteDao;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class OpenNoteAction implements ListEntry {
    public final NoteDao.NoteEntry note;
    public final String number;
    public final int position;

    public OpenNoteAction(NoteDao.NoteEntry note, String number, int position) {
        this.note = note;
        this.number = number;
        this.position = position;
    }
}
