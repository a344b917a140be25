/*
 * Base for stored rows that carry an id and two timestamps, mapped to and from SQLite columns
 * "_id", "created_at" and "updated_at". Subclasses extend toContentValues and fromCursor by
 * calling the super method first and then adding their own columns. fromCursor fills the existing
 * instance rather than building a new one. The timestamps are transient, so Java serialization
 * skips them.
 */
package app.model2;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class Entity {
    protected long id;
    protected transient long createdAt, updatedAt;

    /**
     * Only non-zero values are put, so id 0 or a negative id leaves "_id" out, and timestamps of 0
     * leave their columns out.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        if (id > 0) {
            contentValues.put("_id", id);
        }

        if (createdAt != 0) {
            contentValues.put("created_at", createdAt);
        }

        if (updatedAt != 0) {
            contentValues.put("updated_at", updatedAt);
        }

        return contentValues;
    }

    /**
     * The check is exact class equality, so a SuggestedContact instance called with Entity.class
     * throws. The method returns this same object after setting it.
     */
    public <T extends Entity> T fromCursor(Cursor cursor, Class<T> clazz) {
        if (clazz != this.getClass()) {
            throw new IllegalArgumentException("Can't cast " + clazz.getSimpleName());
        }

        setId(cursor.getLong(cursor.getColumnIndex("_id")));
        setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
        setUpdatedAt(cursor.getLong(cursor.getColumnIndex("updated_at")));

        return clazz.cast(this);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
