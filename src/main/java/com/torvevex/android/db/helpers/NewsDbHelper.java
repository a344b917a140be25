/*
 * Stores short news entries with a type code and a creation time in milliseconds in the "news"
 * table. It lists them newest first and announces every insert through a local broadcast so
 * listeners can reload. One shared instance comes from getInstance; it takes the writable database
 * from MyAppDBManager when built and keeps the application context for the broadcast manager.
 * Callers add entries through add and read them back as NewsModel objects through getNews, which
 * maps each row with parseCursorToModel.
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
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;

import java.util.ArrayList;
import java.util.Locale;

public class NewsDbHelper {
    private static volatile NewsDbHelper instance;
    /**
     * Fetched once, when the singleton is constructed; every query and insert on this helper
     * shares this handle.
     */
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();
    private Context context;

    protected NewsDbHelper(final Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. The volatile field makes a fully built instance visible to
     * other threads. The context comes from AppCore, so that manager must be ready before
     * the first call.
     */
    public static NewsDbHelper getInstance() {
        if (instance == null) {
            synchronized (NewsDbHelper.class) {
                if (instance == null) {
                    Context c = AppCore.getInstance().getContext();
                    instance = new NewsDbHelper(c);
                }
            }
        }
        return instance;
    }

    /**
     * Probes the table layout: rawQuery fails if the table is missing, and getColumnIndexOrThrow
     * throws IllegalArgumentException if the id column is absent, so either exception reaches the
     * caller. Column metadata exists even for an empty table, so no row is needed.
     */
    public void checkTable() throws Exception {
        String raw_query = String
                .format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TableInfo.TABLE_NAME,
                        TableInfo._ID_COLUMN);
        Cursor cursor = this.database.rawQuery(raw_query, new String[]{});
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    public ArrayList<NewsModel> getNews() {
        ArrayList<NewsModel> result = new ArrayList<>();
        // Passing null for the columns selects every column; sorting by date descending puts the
        // latest entry first in the list.
        Cursor cursor = database.query(TableInfo.TABLE_NAME, null, null, null, null, null, TableInfo.DATE_COLUMN +" DESC");
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(parseCursorToModel(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return result;
    }

    /**
     * Synchronized on the instance, so inserts from several threads run one at a time. The row id
     * from insert is returned, and SQLiteDatabase.insert gives -1 when the row could not be
     * written; the refresh broadcast is sent after every call.
     */
    public synchronized long add(String text, int type) {
        long date = System.currentTimeMillis();
        ContentValues contentValues = asContentValues(text, type, date);
        long id = this.database.insert(TableInfo.TABLE_NAME, null, contentValues);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.torvevex.android.ui.fragments.NewsFragment.NEWS_REFRESH"));
        return id;
    }

    /**
     * Reads the row the cursor currently points at; column positions are looked up by name, so the
     * SELECT * column order does not matter.
     */
    private NewsModel parseCursorToModel(final Cursor cursor) {
        long id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String text = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.TEXT_COLUMN));
        int type = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.TYPE_COLUMN));
        long date = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo.DATE_COLUMN));

        return new NewsModel(id, text, type, date);
    }

    /**
     * Leaves out the id, so SQLite's AUTOINCREMENT assigns it on insert.
     */
    private ContentValues asContentValues(String text, int type, long date) {
        final ContentValues cv = new ContentValues();
        cv.put(TableInfo.TEXT_COLUMN, text);
        cv.put(TableInfo.TYPE_COLUMN, type);
        cv.put(TableInfo.DATE_COLUMN, date);
        return cv;
    }

    public static class NewsModel {
        private long id;
        private String text;
        private int type;
        private long date;

        public NewsModel() {
        }

        public NewsModel(long id, String text, int type, long date) {
            this.id = id;
            this.text = text;
            this.type = type;
            this.date = date;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public long getDate() {
            return date;
        }
    }

    public static class TableInfo extends MyBaseColumns {
        public static final String TABLE_NAME = "news";

        public static final String TEXT_COLUMN = "text";

        public static final String TYPE_COLUMN = "type";

        public static final String DATE_COLUMN = "date";

        /**
         * type is stored as TINYINT and date as INTEGER holding epoch milliseconds, matching what
         * add writes.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TEXT_COLUMN + " TEXT, " + TYPE_COLUMN + " TINYINT, " + DATE_COLUMN + " INTEGER);";
    }
}
