/*
 * Holds the favorites table, a list of numbers keyed by an autoincrement id, behind a singleton
 * over the writable database. It supplies the schema, a wipe of all rows and a schema check, with
 * no per-number reads or writes.
 */
package com.torvevex.android.db.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;

import java.util.Locale;

public class FavoriteDbHelper {
    private static volatile FavoriteDbHelper instance;
    private SQLiteDatabase database;
    private Context context;

    protected FavoriteDbHelper(Context context) {
        this.database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static FavoriteDbHelper getInstance() {
        if (instance == null) {
            synchronized (FavoriteDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new FavoriteDbHelper(context);
                }
            }
        }

        return instance;
    }

    public static class TableInfo extends MyBaseColumns {
        public static final String NUMBER_COLUMN = "number";
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS favorites" +
                " (" + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                " " + NUMBER_COLUMN + " TEXT" +
                ");";
    }

    /**
     * A null where clause matches every row, so this empties the table; any SQLiteException is
     * silently dropped.
     */
    public synchronized void flush() {
        try {
            database.delete("favorites", null, null);
        } catch (SQLiteException ignore) {
        }
    }

    /**
     * Passes on an empty table, because the column set comes from the query, but throws if _id or
     * number is missing or if the table does not exist.
     */
    public void checkTable() throws Exception {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "favorites", TableInfo._ID_COLUMN);
        Cursor cI = database.rawQuery(query, new String[]{});
        cI.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.NUMBER_COLUMN);

        if (!cI.isClosed()) {
            cI.close();
        }
    }

}
