/*
 * Keeps one counter row per string key in the "notify" table, with text timestamps for creation
 * and last update. add and update write a Notify's key and count, stamp the matching time column,
 * and broadcast a local change intent when needNotify is true. replace chooses between them by
 * first looking up an existing row with the same key. Reads go through getByKey, which maps the
 * first matching row into a Notify, and all writes are synchronized on the shared singleton from
 * getInstance.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;

import java.sql.Timestamp;

public class NotifyDbHelper {

    private static volatile NotifyDbHelper instance;
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();
    private Context context;

    protected NotifyDbHelper(final Context context) {
        this.context = context;
    }

    public static NotifyDbHelper getInstance() {
        if (instance == null) {
            synchronized (NotifyDbHelper.class) {
                if (instance == null) {
                    Context c = AppCore.getInstance().getContext();
                    instance = new NotifyDbHelper(c);
                }
            }
        }
        return instance;
    }

    public synchronized long add(final Notify notify, final boolean needNotify) {
        ContentValues contentValues = asContentValues(notify);
        // Timestamp.toString gives the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff in the
        // default time zone; only add sets the created-at column.
        contentValues.put(TableInfo.CREATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());

        long id = database.insert(TableInfo.TABLE_NAME, null, contentValues);
        if (needNotify)
            sendBroadcastDataChanged();

        return id;
    }

    public synchronized boolean update(final Notify notify, final boolean needNotify) {
        ContentValues contentValues = asContentValues(notify);
        contentValues.put(TableInfo.UPDATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());

        // Matches on the id the caller put in notify; an id with no row, such as 0, changes
        // nothing and the method returns false. The broadcast still follows when needNotify is
        // set.
        int affected = database.update(TableInfo.TABLE_NAME, contentValues, TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(notify.getId())});
        if (needNotify)
            sendBroadcastDataChanged();

        return affected >= 1;
    }

    public synchronized long replace(final Notify notify, final boolean needNotify) {
        // findByKey returns 0 when no row has this key, which sends control to add. The id is
        // stored in notify before branching because update matches rows by notify.getId().
        // Example: a stored row with id 7 for key "x" makes replace update row 7 and return 7.
        long id = findByKey(notify.getKey());
        notify.setId(id);
        if (id > 0) {
            update(notify, needNotify);
        } else {
            id = add(notify, needNotify);
        }
        if (needNotify)
            sendBroadcastDataChanged();

        return id;
    }

    protected void sendBroadcastDataChanged() {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_NOTIFY_CHANGED"));
    }

    /**
     * Holds only key and count; callers add the timestamp column they need, and the id is left out
     * so inserts get an AUTOINCREMENT id.
     */
    public static ContentValues asContentValues(final Notify notify) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TableInfo.KEY_COLUMN, notify.getKey());
        contentValues.put(TableInfo.COUNT_COLUMN, notify.getCount());

        return contentValues;
    }

    /**
     * Always returns a Notify; when no row matches, it keeps its default empty key and zero count.
     * parseFromCursor closes the cursor.
     */
    public Notify getByKey(final String key) {
        String sql = "SELECT * FROM " + TableInfo.TABLE_NAME + " WHERE " + TableInfo.KEY_COLUMN
                + " = ? LIMIT 1";

        Cursor cursor = database.rawQuery(sql, new String[]{key});

        return parseFromCursor(cursor);
    }

    private long findByKey(final String key) {
        // 0 means not found; SQLite AUTOINCREMENT ids start at 1, so any real row id is above 0.
        long id = 0;

        String sql = "SELECT " + TableInfo._ID_COLUMN + " FROM " + TableInfo.TABLE_NAME + " WHERE " + TableInfo.KEY_COLUMN
                + " = ? LIMIT 1";

        Cursor cursor = database.rawQuery(sql, new String[]{key});
        // With LIMIT 1, if several rows share a key, only the first one SQLite returns is used.
        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN));
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return id;
    }

    private static Notify parseFromCursor(Cursor cursor) {
        Notify notify = new Notify();

        // Only the first row is read; if the cursor is empty the fields stay at their defaults.
        if (cursor != null && cursor.moveToFirst()) {
            notify.setId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
            notify.setKey(cursor.getString(cursor.getColumnIndex(TableInfo.KEY_COLUMN)));
            notify.setCount(cursor.getInt(cursor.getColumnIndex(TableInfo.COUNT_COLUMN)));
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return notify;
    }

    /**
     * Id accessors come from BaseModel2; key starts as an empty string and count as 0 until set.
     */
    public static class Notify extends BaseModel2 {
        private String key = "";
        private int count = 0;

        public Notify() {
            super();
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            return "Notify: id" + getId() + ", key: " + getKey() + ", count: " + getCount();
        }
    }

    public static class TableInfo extends MyBaseColumns {

        public static final String TABLE_NAME = "notify";

        public static final String KEY_COLUMN = "KEY";

        public static final String COUNT_COLUMN = "count";

        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                KEY_COLUMN + " TEXT_COLUMN, " + COUNT_COLUMN + " TEXT_COLUMN, " + CREATED_AT_COLUMN + " DATETIME, " + UPDATED_AT_COLUMN + " DATETIME" +
                ");";

    }
}
