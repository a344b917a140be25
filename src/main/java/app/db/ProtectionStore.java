/*
 * Keeps a list of number strings marked as ignored in the protection table, through one lazily
 * created shared instance over DatabaseHelper's writable database. addNumber first loads the
 * current ignored numbers with getIgnoredNumbers and inserts only a number that is not already in
 * that list. Numbers written only through addNumber therefore appear once each. fromCursor builds
 * ProtectedNumber values from rows, and ProtectionTable holds the CREATE statement.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ProtectionStore {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built store.
     */
    private static volatile ProtectionStore instance;
    private SQLiteDatabase database;
    private Context context;

    protected ProtectionStore(Context appContext) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = appContext;
    }

    /**
     * The ignore column holds 1 or 0; fromCursor treats only 1 as ignored.
     */
    private ContentValues toContentValues(String number, boolean ignore) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("ignore", ignore ? 1 : 0);
        return values;
    }

    /**
     * Double-checked locking: the class lock is taken only while the instance is null.
     */
    public static ProtectionStore getInstance() {
        if (instance == null) {
            synchronized (ProtectionStore.class) {
                if (instance == null) {
                    Context appContext = AppCore.getInstance().getContext();
                    instance = new ProtectionStore(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the cursor's current row through the CursorUtils helpers and maps any ignore value
     * other than 1 to false.
     */
    private ProtectedNumber fromCursor(Cursor c) {
        long id = CursorUtils.readLongSafe(c, c.getColumnIndex(CommonColumns.ID_COLUMN));
        String number = CursorUtils.readStringSafe(c, c.getColumnIndex("number"));
        boolean isIgnored = CursorUtils.readIntSafe(c, c.getColumnIndex("ignore")) == 1;

        return new ProtectedNumber(id, number, isIgnored);
    }

    /**
     * Returns -1 when the number is already ignored, otherwise the new row id, which is also -1 if
     * the insert fails. The match is exact string equality, so "123" and " 123" count as different
     * numbers. Being synchronized keeps two addNumber calls on this store from both passing the
     * check and inserting the same number.
     */
    public synchronized long addNumber(String number) {
        long r = -1;
        ArrayList<String> numbers = getIgnoredNumbers();
        if (numbers.contains(number)) {
            return r;
        } else {
            ContentValues newValues = toContentValues(number, true);
            r = database.insert("protection", null, newValues);
        }
        return r;
    }

    // Throws if the table lacks the id column.
    public void validateColumns() throws Exception {
        String querySql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "protection", CommonColumns.ID_COLUMN);
        Cursor c = database.rawQuery(querySql, new String[] {});
        c.getColumnIndexOrThrow(CommonColumns.ID_COLUMN);
        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Reads every row and keeps the numbers whose ignore flag is 1, in the order SQLite returns
     * them. An empty table gives an empty list.
     */
    public ArrayList<String> getIgnoredNumbers() {
        ArrayList<String> r = new ArrayList<>();
        Cursor c = database.query("protection", null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            do {
                ProtectedNumber p = fromCursor(c);
                if (p.isIgnored()) {
                    r.add(p.getNumber());
                }
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return r;
    }

    public static class ProtectionTable extends CommonColumns {
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS protection (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number TEXT, " +
                "ignore INTEGER" +
                ");";
    }

    /**
     * Fields are set once in the constructor and have no setters, so a value does not change after
     * it is read.
     */
    public static class ProtectedNumber {
        private long id;
        private String number;
        private boolean ignored;

        public ProtectedNumber(long id, String number, boolean ignored) {
            this.id = id;
            this.number = number;
            this.ignored = ignored;
        }

        public String getNumber() {
            return number;
        }

        public boolean isIgnored() {
            return ignored;
        }
    }
}
