/*
 * Shared base for row objects: it holds the row id and the creation and update times, writes them
 * into ContentValues and reads them back from a cursor. Subclasses extend asContentValues and bind
 * and call the base version first, so the common columns are handled the same way in each
 * subclass.
 */
package com.torvevex.android.db.dao.objects;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class BaseObject {
    protected long mId;
    /**
     * transient keeps both timestamps out of default Java serialization, while the id is still
     * included.
     */
    protected transient long mCreatedAt;
    protected transient long mUpdatedAt;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public ContentValues asContentValues() {
        ContentValues cv = new ContentValues();
        // _id is written only when it is positive, so a new object with id 0 leaves the key for
        // SQLite to assign on insert; zero timestamps are left out the same way.
        if (mId > 0) {
            cv.put("_id", mId);
        }
        if (mCreatedAt != 0) {
            cv.put("created_at", mCreatedAt);
        }
        if (mUpdatedAt != 0) {
            cv.put("updated_at", mUpdatedAt);
        }

        return cv;
    }

    public <T extends BaseObject> T bind(Cursor cursor, Class<T> classOfT) {
        if (classOfT != getClass()) {
            throw new IllegalArgumentException("Can't cast " + classOfT.getSimpleName());
        }

        setId(cursor.getLong(cursor.getColumnIndex("_id")));
        setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
        setUpdatedAt(cursor.getLong(cursor.getColumnIndex("updated_at")));

        return classOfT.cast(this);
    }
}
