/*
 * Maps a badge row, made of a name, a level and an owning profile id, to and from SQLite.
 * asContentValues adds the three badge_ columns to the id and timestamp values from BaseObject,
 * and bind fills the base fields before its own, so one cursor row becomes a complete BadgeObject.
 */
package com.torvevex.android.db.dao.objects;

import android.content.ContentValues;
import android.database.Cursor;

public class BadgeObject extends BaseObject {
    private String mName;
    private int mLevel;
    private long mProfileId;

    @Override
    public ContentValues asContentValues() {
        final ContentValues cv = super.asContentValues();
        cv.put("badge_name", mName);
        cv.put("badge_level", mLevel);
        cv.put("badge_profile_id", mProfileId);

        return cv;
    }

    @Override
    public <T extends BaseObject> T bind(Cursor cursor, Class<T> classOfT) {
        // Only the exact BadgeObject class is accepted, and this check runs before the base
        // class's own check.
        if (classOfT != BadgeObject.class) {
            throw new IllegalArgumentException(String.format("Can't cast to %s", classOfT.getSimpleName()));
        }

        super.bind(cursor, classOfT);
        mName = cursor.getString(cursor.getColumnIndex("badge_name"));
        mLevel = cursor.getInt(cursor.getColumnIndex("badge_level"));
        mProfileId = cursor.getLong(cursor.getColumnIndex("badge_profile_id"));
        return classOfT.cast(this);
    }
}
