/*
 * Records searched number strings with a millisecond time in the "search_history" table. add
 * appends a row on every call, so the same number can appear many times. getSearchHistoryCountWeek
 * lists the numbers from the last seven days, newest first. getItem fetches one row for a number,
 * remove deletes all rows for a number only when getItem finds one, and clear empties the table.
 * The lazily created singleton shares MyAppDBManager's writable database.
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

public class SearchHistoryDbHelper {
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();
    private Context context;

    private static volatile SearchHistoryDbHelper instance;

    protected SearchHistoryDbHelper(final Context context) {
        this.context = context;
    }

    public static SearchHistoryDbHelper getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryDbHelper.class) {
                if (instance == null) {
                    final Context context = AppCore.getInstance().getContext();
                    instance = new SearchHistoryDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks only that the table exists and has an _id column.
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

    /**
     * Returns the numbers themselves, not a count, including repeats, ordered by time with the
     * newest first.
     */
    public ArrayList<String> getSearchHistoryCountWeek() {
        ArrayList<String> numbers = new ArrayList<>();

        // 60*60*24*7 is 604,800 seconds, and times 1000L gives 604,800,000 ms. With a current time
        // of 700,000,000 ms the cutoff is 95,200,000, and the strict ">" excludes a row stamped
        // exactly at the cutoff.
        long dateWeek = System.currentTimeMillis() - 60 * 60 * 24 * 7 * 1000L;

        String where = TableInfo.DATE_VALUES + " > ?";
        String[] whereArgs = new String[]{String.valueOf(dateWeek)};

        Cursor c = database.query(
                TableInfo.TBL_NAME,
                null,
                where,
                whereArgs,
                null,
                null,
                TableInfo.DATE_VALUES + " DESC"
        );

        if (c != null && c.moveToFirst()) {
            do {
                SearchHistoryModel model = parseCursorToModel(c);
                numbers.add(model.getNumber());
            } while (c.moveToNext());
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return numbers;
    }

    /**
     * Does not check for an existing row, so every call adds a new entry stamped with the current
     * epoch milliseconds.
     */
    public synchronized long add(String number) {
        long time = System.currentTimeMillis();

        ContentValues cv = asContentValues(number, time);

        return database.insert(TableInfo.TBL_NAME, null, cv);
    }

    /**
     * Returns the number of deleted rows, which covers every row with that number, or -1 when
     * getItem finds none. getItem returns a model with id 0 when nothing matches, which is what
     * makes the guard fail.
     */
    public synchronized long remove(String number) {

        if (getItem(number).getId() > 0) {
            return database.delete(TableInfo.TBL_NAME, TableInfo.NUMBER_COLUMN + " = ? ", new String[]{number});
        }

        return -1;
    }

    public synchronized void clear() {
        database.delete(TableInfo.TBL_NAME, null, null);
    }

    /**
     * With no ORDER BY, which of several rows for the same number comes back is not fixed. With no
     * match, the result has id 0 and a null number.
     */
    public synchronized SearchHistoryModel getItem(String number) {
        SearchHistoryModel model = new SearchHistoryModel();

        String where = TableInfo.NUMBER_COLUMN + " = ? ";
        String[] whereArgs = new String[]{number};

        Cursor c = database.query(
                TableInfo.TBL_NAME,
                null,
                where,
                whereArgs,
                null,
                null,
                null
        );

        if (c != null && c.moveToFirst()) {
            model = parseCursorToModel(c);
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return model;
    }


    //TABLE INFO

    public static class TableInfo extends MyBaseColumns {
        private static final String NUMBER_COLUMN = "number";
        private static final String DATE_VALUES = "date";

        private static final String TBL_NAME = "search_history";

        /**
         * The date column holds epoch milliseconds, which getSearchHistoryCountWeek compares
         * against its cutoff.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TableInfo.TBL_NAME + " (" +
                TableInfo._ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT, " + DATE_VALUES + " INTEGER);";
    }

    //SEARCH HISTORY MODEL

    public static class SearchHistoryModel {
        private long id;
        private String number;
        private long date;

        public SearchHistoryModel() {
            //NOP
        }

        public SearchHistoryModel(long id, String number, long date) {
            this.id = id;
            this.number = number;
            this.date = date;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * Reads columns by name through CursorHelper from the row the cursor is on.
     */
    private SearchHistoryModel parseCursorToModel(Cursor c) {
        long id = CursorHelper.getLong(c, c.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(c, c.getColumnIndex(TableInfo.NUMBER_COLUMN));
        long date = CursorHelper.getLong(c, c.getColumnIndex(TableInfo.DATE_VALUES));

        return new SearchHistoryModel(id, number, date);
    }

    private ContentValues asContentValues(String number, long date) {
        ContentValues cv = new ContentValues();

        cv.put(TableInfo.NUMBER_COLUMN, number);
        cv.put(TableInfo.DATE_VALUES, date);

        return cv;
    }
}
