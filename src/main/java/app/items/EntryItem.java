/*
 * Bundles a note entry with a name and a count. The count is stored but has no getter.
 */
package app.items;

import app.db.NoteDao;

public class EntryItem implements Item {

    NoteDao.NoteEntry entry;
    String name;
    int count;

    public EntryItem(NoteDao.NoteEntry entry, String name, int count) {
        this.entry = entry;
        this.name = name;
        this.count = count;
    }

    public NoteDao.NoteEntry getEntry() {
        return entry;
    }

    public String getName() {
        return name;
    }
}
