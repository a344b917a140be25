/*
 * Keeps a list of number strings to ignore in the local "protection" table. add inserts a number
 * with its ignore flag set unless getIgnoreList already contains it. getIgnoreList scans every row
 * and keeps the numbers whose flag reads as 1. Rows convert to ProtectionModel through
 * parseCursorToModel, and values for insert are built by asContentValues. The lazily created
 * singleton shares MyAppDBManager's writable database.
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

public class ProtectionDbHelper {
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();
    private Context context;

    private static volatile ProtectionDbHelper instance;

    protected ProtectionDbHelper(final Context context) {
        this.context = context;
    }

    public static ProtectionDbHelper getInstance() {
        if (instance == null) {
            synchronized (ProtectionDbHelper.class) {
                if (instance == null) {
                    final Context context = AppCore.getInstance().getContext();
                    instance = new ProtectionDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks only that the table exists and has an _id column; a missing table makes rawQuery
     * throw.
     */
    public void checkTable() throws Exception {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                TableInfo.TBL_NAME, TableInfo._ID_COLUMN);

        Cursor c = database.rawQuery(query, new String[]{});

        c.getColumnIndexOrThrow(TableInfo._ID_COLUMN);

        if (!c.isClosed()) {
            c.close();
        }
    }

    //числа, которые игнорируем
    public ArrayList<String> getIgnoreList() {
        // Reads the whole table and filters in Java. Rows whose ignore value is not 1 are skipped,
        // and an empty table gives an empty list.
        ArrayList<String> numbers = new ArrayList<>();

        Cursor c = database.query(
                TableInfo.TBL_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );

        if (c != null && c.moveToFirst()) {
            do {
                ProtectionModel pModel = parseCursorToModel(c);
                if (pModel.isIgnore()) numbers.add(pModel.getNumber());
            } while (c.moveToNext());
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return numbers;
    }

    /**
     * Returns -1 when the number is already in the ignore list, otherwise the new row id, which is
     * also -1 if the insert fails. The check and the insert run under this instance's lock, so two
     * add calls on it cannot both insert the same number.
     */
    public synchronized long add(String number) {
        ArrayList<String> ignore = getIgnoreList();

        if (ignore.contains(number)) return -1;

        ContentValues cv = asContentValues(number, true);
        return database.insert(TableInfo.TBL_NAME, null, cv);
    }

    //TABLE INFO

    public static class TableInfo extends MyBaseColumns {
        /**
         * Kept private, so only this helper can build queries against these columns.
         */
        private static final String NUMBER_COLUMN = "number";
        private static final String IGNORE_COLUMN = "ignore";

        private static final String TBL_NAME = "protection";

        /**
         * The ignore flag is an INTEGER holding 1 or 0, written by asContentValues.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TableInfo.TBL_NAME + " (" +
                TableInfo._ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT, " + IGNORE_COLUMN + " INTEGER);";
    }

    //PROTECTION MODEL

    public static class ProtectionModel {
        private long id;
        private String number;
        private boolean ignore;

        public ProtectionModel() {
            //NOP
        }

        public ProtectionModel(long id, String number, boolean ignore) {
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

    /**
     * Reads columns by name through CursorHelper, and ignore becomes true only when the stored
     * integer equals 1.
     */
    private ProtectionModel parseCursorToModel(Cursor c) {
        long id = CursorHelper.getLong(c, c.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(c, c.getColumnIndex(TableInfo.NUMBER_COLUMN));
        boolean isIgnore = CursorHelper.getInt(c, c.getColumnIndex(TableInfo.IGNORE_COLUMN)) == 1;

        return new ProtectionModel(id, number, isIgnore);
    }

    private ContentValues asContentValues(String number, boolean ignore) {
        ContentValues cv = new ContentValues();

        cv.put(TableInfo.NUMBER_COLUMN, number);
        // Written explicitly as 1 or 0, which matches the "== 1" test used when reading.
        cv.put(TableInfo.IGNORE_COLUMN, ignore ? 1 : 0);

        return cv;
    }
}
