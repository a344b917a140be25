/*
 * Keeps a blacklist in the black_list table, holding two kinds of rows told apart by is_mask:
 * country entries (is_mask 0), keyed by value and country together, and mask entries (is_mask 1),
 * keyed by value alone and stored with an empty country. Callers get one shared instance from
 * getInstance. The add and remove methods first look the key up through findEntry or findByValue,
 * then insert or delete. The list methods read every row of one kind. Every query goes through the
 * one writable database taken when the instance is built.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

import static app.db2.CommonColumns.ID_COLUMN;

public class BlackListDao {

    /**
     * Holds the DDL for black_list; the column names here must match IS_MASK_KEY, VALUE_KEY and
     * COUNTRY_KEY below.
     */
    public static class BlackListTable extends CommonColumns {

        public static final String createStatement = "CREATE TABLE IF NOT EXISTS black_list ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "is_mask TINYINT, "
                + "value TEXT, "
                + "country TEXT" + ");";
    }

    /**
     * Row value returned by the finders; an entry built with the no-argument constructor has id 0,
     * which callers read as "no row found".
     */
    public static class BlackListEntry {

        private long id;
        private int isMask;
        private String value;
        private String country;

        public BlackListEntry() {
        }

        public BlackListEntry(long id, int isMask, String value, String country) {
            this.id = id;
            this.isMask = isMask;
            this.value = value;
            this.country = country;
        }

        public String getCountry() {
            return country;
        }

        public long getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

    }

    private static final String TABLE = "black_list";

    private final static String IS_MASK_KEY = "is_mask";
    private final static String VALUE_KEY = "value";
    private final static String COUNTRY_KEY = "country";

    /**
     * Opened once, when the singleton is built, and shared by every method of this instance.
     */
    private SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile BlackListDao instance;

    protected BlackListDao() {
    }


    /**
     * isMask is written as 0 for country entries and 1 for mask entries; the finders match on
     * these same values as the strings "0" and "1".
     */
    private ContentValues toContentValues(int isMask, String value, String country) {

        ContentValues values = new ContentValues();

        values.put(IS_MASK_KEY, isMask);
        values.put(VALUE_KEY, value);

        values.put(COUNTRY_KEY, country);

        return values;
    }

    /**
     * Returns the first country row (is_mask 0) whose value and country both match, or a blank
     * entry with id 0 when nothing matches.
     */
    private synchronized BlackListEntry findEntry(String value, String country) {

        BlackListEntry e = new BlackListEntry();

        Cursor cursor;

        String query = IS_MASK_KEY + " = ? AND " +
                VALUE_KEY + " = ? AND " +
                COUNTRY_KEY + " = ? ";

        String[] params = {"0", value, country};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                e = readRow(cursor);
            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return e;
    }


    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static BlackListDao getInstance() {

        if (instance == null) {

            synchronized (BlackListDao.class) {

                if (instance == null) {

                    instance = new BlackListDao();

                }
            }
        }

        return instance;

    }

    /**
     * Looks only at mask rows (is_mask 1) and matches on value alone, ignoring country; returns a
     * blank entry with id 0 on no match.
     */
    private synchronized BlackListEntry findByValue(String value) {

        BlackListEntry e = new BlackListEntry();

        Cursor cursor;

        String query = IS_MASK_KEY + " = ? AND " +
                VALUE_KEY + " = ? ";

        String[] params = {"1", value};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                e = readRow(cursor);

            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return e;
    }

    /**
     * Looks each column up by name, so the order of columns in the table does not matter.
     */
    private BlackListEntry readRow(Cursor cursor) {

        String country = "";
        int isMask = 0;
        String value = "";

        long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(ID_COLUMN));

        int mask = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(IS_MASK_KEY));

        isMask = mask;

        String tValue = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(VALUE_KEY));

        value = tValue;

        String tCountry = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(COUNTRY_KEY));

        country = tCountry;

        return new BlackListEntry(id, isMask, value, country);
    }

    /**
     * Inserts only when no row has the same value and country; otherwise returns -1. Otherwise it
     * returns the result of db.insert, the new row id, or -1 if the insert fails. Because the
     * method is synchronized and the lock is reentrant, its lookup and insert cannot interleave
     * with another synchronized call on this instance. Adding ("+1", "US") twice gives a row id
     * and then -1.
     */
    public synchronized long addCountryEntry(String value, String country) {

        BlackListEntry e = findEntry(value, country);

        if (e.getId() <= 0) {

            ContentValues values = toContentValues(0, value, country);

            return db.insert(TABLE, null, values);

        }

        return -1;
    }

    /**
     * Same check-then-insert as addCountryEntry, but for masks: a duplicate value gives -1, and
     * new masks are stored with country "".
     */
    public synchronized long addMaskEntry(String value) {

        BlackListEntry e = findByValue(value);

        if (e.getId() <= 0) {

            ContentValues values = toContentValues(1, value, "");

            return db.insert(TABLE, null, values);

        }

        return -1;
    }

    /**
     * Throws IllegalArgumentException from getColumnIndexOrThrow if the table lacks any of the
     * four expected columns; the result set carries column names even when the table is empty.
     */
    public void checkSchema() throws Exception {

        String q = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TABLE, ID_COLUMN);

        Cursor cursor = db.rawQuery(q, new String[]{});

        final int idx = cursor.getColumnIndexOrThrow(ID_COLUMN);
        final int m = cursor.getColumnIndexOrThrow(IS_MASK_KEY);
        final int v = cursor.getColumnIndexOrThrow(VALUE_KEY);
        final int c = cursor.getColumnIndexOrThrow(COUNTRY_KEY);

        if (!cursor.isClosed()) {
            cursor.close();
        }


    }

    /**
     * Returns -1 when the pair is not stored, otherwise the number of rows db.delete removed;
     * every row with that value and country goes, not just the one found.
     */
    public synchronized int removeCountryEntry(String value, String country) {

        BlackListEntry e = findEntry(value, country);

        int count = -1;

        if (e.getId() > 0) {

            String query = IS_MASK_KEY + " = ? AND " +
                    VALUE_KEY + " = ? AND " +
                    COUNTRY_KEY + " = ? ";

            String[] params = {"0", value, country};

            count = db.delete(TABLE, query, params);

        }

        return count;
    }

    /**
     * Returns -1 when no mask row has this value, otherwise the count deleted; country is not part
     * of the match.
     */
    public synchronized int removeMaskEntry(String value) {

        BlackListEntry e = findByValue(value);

        int count = -1;

        if (e.getId() > 0) {

            String query = IS_MASK_KEY + " = ? AND " +
                    VALUE_KEY + " = ? ";

            String[] params = {"1", value};

            count = db.delete(TABLE, query, params);
        }

        return count;
    }


    /**
     * Maps each country entry's value to its country. If two rows share a value with different
     * countries, only the one the cursor returns last is kept, since put overwrites. An empty
     * table gives an empty map.
     */
    public synchronized HashMap<String, String> getCountryEntries() {

        HashMap<String, String> map = new HashMap<>();

        Cursor cursor;

        String query = IS_MASK_KEY + " = ? ";

        String[] params = {"0"};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                do {

                    BlackListEntry e = readRow(cursor);

                    map.put(e.getValue(), e.getCountry());

                } while (cursor.moveToNext());
            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return map;

    }

    /**
     * Collects the value of every mask row in cursor order; duplicates cannot arise through
     * addMaskEntry, which refuses an existing value.
     */
    public synchronized ArrayList<String> getMaskEntries() {

        ArrayList<String> masks = new ArrayList<>();

        Cursor cursor;

        String query = IS_MASK_KEY + " = ? ";

        String[] params = {"1"};

        cursor = db.query(TABLE, null, query, params, null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                do {

                    BlackListEntry e = readRow(cursor);

                    masks.add(e.getValue());

                } while (cursor.moveToNext());
            }

        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return masks;

    }

}
