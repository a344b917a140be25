/*
 * Keeps a table of phone numbers in the shared app database, each row holding a number and a 0/1
 * ignore flag. One lazily created instance keeps the writable database it took when it was built.
 * addNumber asks listNumbers for the numbers already marked ignored before it inserts, so the same
 * ignored number is not stored twice. listNumbers reads rows through readRow into AfterCallRecord
 * values, while containsNumber and verifyColumns run raw queries on the table that
 * AfterCallTable.createTableSql defines.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

import java.util.ArrayList;
import java.util.Locale;

public class AfterCallStore {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile AfterCallStore instance;
    private SQLiteDatabase database;

    protected AfterCallStore() {
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * The flag goes in as 1 or 0, and readRow maps it back to true only when the stored value is
     * exactly 1.
     */
    private ContentValues toValues(String number, boolean ignored) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(AfterCallTable.NUMBER_COLUMN, number);
        contentValues.put(AfterCallTable.IGNORE_COLUMN, Integer.valueOf(ignored ? 1 : 0));
        return contentValues;
    }

    public static AfterCallStore getInstance() {
        if (instance == null) {
            synchronized (AfterCallStore.class) {
                if (instance == null) {
                    instance = new AfterCallStore();
                }
            }
        }
        return instance;
    }

    private AfterCallRecord readRow(Cursor cursor) {
        long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(AfterCallTable.ID_COLUMN));
        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(AfterCallTable.NUMBER_COLUMN));
        return new AfterCallRecord(id, number, CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(AfterCallTable.IGNORE_COLUMN)) == 1);
    }

    /**
     * Returns -1 when the number is already listed as ignored; otherwise it returns the insert
     * result, which SQLiteDatabase gives as the new row id or -1 on error. The method is
     * synchronized, so two callers cannot both pass the check and insert the same number.
     */
    public synchronized long addNumber(String number) {
        if (listNumbers().contains(number)) {
            return -1;
        }
        return this.database.insert(AfterCallTable.TABLE_NAME, null, toValues(number, true));
    }

    /**
     * Reads at most one row just to get the column set. getColumnIndexOrThrow throws
     * IllegalArgumentException when the id or ignore column is absent, and this works even on an
     * empty table because column names come from the query, not from the rows.
     */
    public void verifyColumns() throws Exception {
        Cursor rawQuery = this.database.rawQuery(String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", AfterCallTable.TABLE_NAME, AfterCallTable.ID_COLUMN), new String[0]);
        rawQuery.getColumnIndexOrThrow(AfterCallTable.ID_COLUMN);
        rawQuery.getColumnIndexOrThrow(AfterCallTable.IGNORE_COLUMN);
        if (rawQuery.isClosed()) {
            return;
        }
        rawQuery.close();
    }

    /**
     * Matches any row with this exact number, whatever its ignore flag, unlike listNumbers, which
     * returns ignored rows only.
     */
    public boolean containsNumber(String number) {
        Cursor rawQuery = this.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?", AfterCallTable.TABLE_NAME, AfterCallTable.NUMBER_COLUMN), new String[]{number});
        boolean found = rawQuery != null && rawQuery.getCount() > 0;
        if (rawQuery != null && !rawQuery.isClosed()) {
            rawQuery.close();
        }
        return found;
    }

    /**
     * Only numbers whose ignore flag is 1 are returned; an empty table or a null cursor gives an
     * empty list.
     */
    public ArrayList<String> listNumbers() {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor query = this.database.query(AfterCallTable.TABLE_NAME, null, null, null, null, null, null);
        if (query != null && query.moveToFirst()) {
            do {
                AfterCallRecord readRow = readRow(query);
                if (readRow.isIgnored()) {
                    arrayList.add(readRow.getNumber());
                }
            }
            while (query.moveToNext());
        }
        if (query != null && !query.isClosed()) {
            query.close();
        }
        return arrayList;
    }

    public static class AfterCallTable extends CommonColumns {
        public static final String IGNORE_COLUMN = "ignore_col";
        public static final String NUMBER_COLUMN = "number";
        public static final String TABLE_NAME = "aftercall";
        /**
         * The number column is TEXT, so lookups compare numbers as exact strings, and a number
         * written with a leading plus sign is a different value from one written without it.
         */
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NUMBER_COLUMN + " TEXT, " + IGNORE_COLUMN + " INTEGER);";
    }

    public static class AfterCallRecord {
        private boolean ignored;
        private long id;
        private String number;

        public AfterCallRecord(long id, String number, boolean ignored) {
            this.id = id;
            this.number = number;
            this.ignored = ignored;
        }

        public String getNumber() {
            return this.number;
        }

        public boolean isIgnored() {
            return this.ignored;
        }
    }
}
