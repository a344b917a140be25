/*
 * Keeps one integer counter per string key in the notify table and announces changes by local
 * broadcast. save is the main write path: getIdByKey finds the row id for the key, then
 * updateEntry rewrites that row or insert adds a new one. getByKey reads a row back through
 * cursorToNotifyEntry. When the notify flag is set, writes call notifyChanged so that receivers in
 * the app can react.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppCore;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

import java.sql.Timestamp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotifyDao {
    private static volatile NotifyDao instance;

    private Context context;
    private SQLiteDatabase db;

    protected NotifyDao(Context context) {
        db = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static ContentValues toContentValues(NotifyEntry item) {
        ContentValues values = new ContentValues();
        values.put("KEY", item.getKey());
        values.put("count", item.getCount());

        return values;
    }

    /**
     * Returns 0 when no row has the key. save relies on 0 meaning absent, since AUTOINCREMENT ids
     * start at 1.
     */
    private long getIdByKey(String key) {
        String selectQuery = "SELECT " + NotifyTable.ID_COLUMN + " FROM notify WHERE KEY = ? LIMIT 1";
        String[] args = new String[]{key};
        Cursor cur = db.rawQuery(selectQuery, args);

        long flag = 0;
        if (cur != null && cur.moveToNext()) {
            flag = cur.getLong(cur.getColumnIndex(CommonColumns.ID_COLUMN));
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }

        return flag;
    }

    public static NotifyDao getInstance() {
        if (instance == null) {
            synchronized (NotifyDao.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new NotifyDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Takes over the cursor: it moves to the first row and then closes it, so callers must not use
     * the cursor afterwards. With no row, the entry keeps key "" and count 0.
     */
    private static NotifyEntry cursorToNotifyEntry(Cursor cur) {
        NotifyEntry result = new NotifyEntry();

        if (cur != null && cur.moveToFirst()) {
            result.setId(cur.getLong(cur.getColumnIndex(CommonColumns.ID_COLUMN)));
            result.setKey(cur.getString(cur.getColumnIndex("KEY")));
            result.setCount(cur.getInt(cur.getColumnIndex("count")));
        }

        if (cur != null && !cur.isClosed()) {
            cur.close();
        }

        return result;
    }

    /**
     * created_at gets the Timestamp.toString text, local time in the yyyy-mm-dd hh:mm:ss.fffffffff
     * form. updated_at stays unset on insert.
     */
    public synchronized long insert(final NotifyEntry item, boolean notify) {
        ContentValues values = toContentValues(item);
        values.put(NotifyTable.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        long flag = db.insert("notify", null, values);
        if (notify) {
            notifyChanged();
        }
        return flag;
    }

    public NotifyEntry getByKey(String key) {
        String selectQuery = "SELECT * FROM notify WHERE KEY = ? LIMIT 1";
        Cursor cur = db.rawQuery(selectQuery, new String[]{key});
        return cursorToNotifyEntry(cur);

    }

    /**
     * The looked-up id is written into the item before branching so that updateEntry can match by
     * it. On insert, flag becomes the new row id, or -1 on failure.
     */
    public synchronized long save(final NotifyEntry item, boolean notify) {
        long flag = getIdByKey(item.getKey());
        item.setId(flag);
        if (flag > 0) {
            updateEntry(item, notify);
        } else {
            flag = insert(item, notify);
        }
        if (notify) {
            notifyChanged();
        }
        return flag;
    }


    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app process get it.
     * The intent carries no extras.
     */
    protected void notifyChanged() {
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_NOTIFY_CHANGED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public synchronized boolean updateEntry(NotifyEntry entity, boolean notify) {
        ContentValues values = toContentValues(entity);
        // Only updated_at is stamped here; created_at keeps the value it got on insert.
        values.put(NotifyTable.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        // Matches by row id, so the entry's id must already be set, as save does.
        boolean result = db.update("notify", values, NotifyTable.ID_COLUMN + " = ?", new String[]{String.valueOf(entity.getId())}) >= 1;

        if (notify) {
            notifyChanged();
        }

        return result;
    }

    /**
     * The defaults of key "" and count 0 let getByKey return usable values when no row matches.
     */
    public static class NotifyEntry extends BaseModel2 {
        private String key = "";
        private int count = 0;

        public int getCount() {
            return count;
        }

        public String getKey() {
            return key;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "Notify: id" + getId() + ", key: " + getKey() + ", count: " + getCount();
        }
    }

    public static class NotifyTable extends CommonColumns {

        /**
         * KEY and count are the names toContentValues writes to. The timestamp column names come
         * from CommonColumns.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS "
                + "notify" + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "KEY" + " " + "TEXT_COLUMN" + ", "
                + "count" + " " + "TEXT_COLUMN" + ", "
                + CREATED_AT_COLUMN + " " + "DATETIME" + ", "
                + UPDATED_AT_COLUMN + " " + "DATETIME"
                + ");";
    }
}
