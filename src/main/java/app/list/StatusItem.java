/*
 * Row of view kind 6 that wraps a NoteDao.NoteEntry together with an enabled flag, both fixed
 * after construction since there are no setters. isSameItem relies on equals, which needs the same
 * enabled value and a note equal under Objects.equals, so toggling enabled alone gives a different
 * item; getSource reuses the same note reference.
 */
package app.list;

import app.adapters.MainListAdapter;
import app.db.NoteDao;

import java.util.Objects;

public class StatusItem implements MainListAdapter.ListItem {
    private NoteDao.NoteEntry note;
    private boolean enabled;

    @Override
    public int getViewKind() {
        return 6;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new StatusItem(note, enabled);
    }

    public NoteDao.NoteEntry getNote() {
        return note;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StatusItem that = (StatusItem) o;
        return enabled == that.enabled && Objects.equals(note, that.note);
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(note, enabled);
    }

    public StatusItem(NoteDao.NoteEntry note, boolean enabled) {
        this.note = note;
        this.enabled = enabled;
    }

    /**
     * Leaves note null and enabled false.
     */
    public StatusItem() {}
}
