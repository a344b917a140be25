/*
 * Keeps a table of phone numbers marked to be ignored, on the app's shared writable database. A
 * single lazily built instance reads every row to form the ignore list, and add checks that list
 * before inserting, so a number already marked is not stored twice. checkTable probes the table so
 * a caller can tell whether its schema is present.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;

import java.util.ArrayList;
import java.util.Locale;

public class AftercallDbHelper {
    private SQLiteDatabase database;
    private Context context;

    private static volatile AftercallDbHelper instance;

    protected AftercallDbHelper(Context context) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds the helper once, taking the context from
     * AppCore on first use.
     */
    public static AftercallDbHelper getInstance() {
        if (instance == null) {
            synchronized (AftercallDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new AftercallDbHelper(context);
                }
            }
        }
        return instance;
    }

    public void checkTable() throws Exception {

        String query = String.format(
                Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN
        );

        // Even on an empty table the query yields a cursor that carries the column names, and the
        // probe needs nothing more than those names.
        Cursor cursor = database.rawQuery(query, new String[0]);

        // Throws IllegalArgumentException when the _id column is absent, and checkTable lets that
        // exception propagate to its caller.
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }

    }

    public ArrayList<String> getIgnoreList() {
        ArrayList<String> list = new ArrayList<>();

        // All rows are read and filtered in Java, and only rows whose ignore column holds 1 add
        // their number to the list.
        Cursor cursor = database.query(TableInfo.TABLE_NAME, null, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                AftercallModel aftercallModel = parseCursorToModel(cursor);

                if (aftercallModel.isIgnore()) {
                    list.add(aftercallModel.getNumber());
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }

    public synchronized long add(String number) {

        ArrayList<String> ignoreLis = getIgnoreList();

        // The duplicate check is an exact string match against the ignore list, so the same number
        // written in another format is stored as a new row.
        if (ignoreLis.contains(number)) {
            // Here -1 means the number is already present; SQLiteDatabase.insert also returns -1
            // on failure, so callers cannot tell the two cases apart by the value.
            return -1;
        } else {
            ContentValues contentValues = asContentValues(number, true);
            return database.insert(TableInfo.TABLE_NAME, null, contentValues);
        }
    }

    private AftercallModel parseCursorToModel(Cursor cursor) {

        long id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex(NUMBER_COLUMN));
        boolean ignore = CursorHelper.getInt(cursor, cursor.getColumnIndex(IGNORE_COLUMN)) == 1;

        return new AftercallModel(id, number, ignore);

    }

    private ContentValues asContentValues(String number, boolean ignore) {
        ContentValues cv = new ContentValues();

        cv.put(NUMBER_COLUMN, number);
        // The flag is stored as the integer 1 or 0, which matches the == 1 test in
        // parseCursorToModel.
        cv.put(IGNORE_COLUMN, ignore ? 1 : 0);

        return cv;
    }

    public static class AftercallModel {
        private long id;
        private String number;
        private boolean ignore;

        public AftercallModel() {
        }

        public AftercallModel(long id, String number, boolean ignore) {
            this.id = id;
            this.number = number;
            this.ignore = ignore;
        }

        public String getNumber() {
            return number;
        }

        public boolean isIgnore() {
            return ignore;
        }
    }

    public static class TableInfo extends MyBaseColumns {
        public static final String TABLE_NAME = "aftercall";
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT, " +
                IGNORE_COLUMN + " INTEGER);";
    }

    /**
     * Declared on the outer class and used by TableInfo's create statement and by every read and
     * write in this class.
     */
    public static final String NUMBER_COLUMN = "number";
    public static final String IGNORE_COLUMN = "ignore";
}
