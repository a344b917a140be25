/*
 * Keeps one SQLite table of blacklist entries, each either a mask (is_mask 1, a value only,
 * country stored as empty text) or a country entry (is_mask 0, a value plus a country). The add
 * and delete methods first look up an existing row through the private getMask or getCountry
 * queries. Because of that lookup, inserts skip duplicates and deletes return -1 when nothing
 * matched. Every reader and writer except checkTable synchronizes on the one shared instance.
 * getAllMasks and getAllCountries read a whole category back, and checkTable probes the schema by
 * asking for each expected column.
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
import java.util.HashMap;
import java.util.Locale;

public class BlacklistDbHelper {


    /**
     * Single shared helper, set once by getInstance and never reset.
     */
    private static volatile BlacklistDbHelper instance;
    /**
     * Writable handle taken from MyAppDBManager at construction; every query and write in this
     * class goes through it.
     */
    private SQLiteDatabase database;
    private Context context;

    protected BlacklistDbHelper(Context ctx) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = ctx;
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance
     * once it is assigned. The first call needs AppCore to already hold a context.
     */
    public static BlacklistDbHelper getInstance() {
        if (instance == null) {
            synchronized (BlacklistDbHelper.class) {
                if (instance == null) {
                    instance = new BlacklistDbHelper(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when any of the four columns is
     * missing, so a caller can detect an outdated schema. An empty table still passes, because the
     * cursor's column names come from the query and not from rows.
     */
    public void checkTable() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN);
        Cursor dbCursor = database.rawQuery(sql, new String[] {});
        dbCursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.IS_MASK_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.VALUE_COLUMN);
        dbCursor.getColumnIndexOrThrow(TableInfo.COUNTRY_COLUMN);
        if (!dbCursor.isClosed()) {
            dbCursor.close();
        }
    }


    /**
     * Returns -1 when no mask row with this value exists, otherwise the number of rows deleted.
     * addMask never inserts a second row for the same value, so that count is 1 for rows added
     * through this class.
     */
    public synchronized int deleteMask(String value) {
        BlacklistModel item = getMask(value);
        return (item.getId() > 0) ?
                database.delete(TableInfo.TABLE_NAME, TableInfo.IS_MASK_COLUMN + " = ? AND " + TableInfo.VALUE_COLUMN + " = ? "
                    , new String[]{"1", value}) : -1;
    }

    /**
     * Follows the deleteMask pattern for country rows: the getCountry pre-check yields -1 unless a
     * row matches is_mask 0, the value and the country together.
     */
    public synchronized int deleteCountry(String value, String country) {
        BlacklistModel item = getCountry(value, country);
        return (item.getId() > 0) ?
                database.delete(TableInfo.TABLE_NAME, TableInfo.IS_MASK_COLUMN + " = ? AND " + TableInfo.VALUE_COLUMN + " = ? AND "
                        + TableInfo.COUNTRY_COLUMN + " = ? "
                        , new String[]{"0", value, country}) : -1;
    }

    /**
     * Inserts only when getMask finds nothing, which shows as a model with id 0. Returns the new
     * row id, or -1 when the mask already exists or the insert fails.
     */
    public synchronized long addMask(String value) {
        BlacklistModel oldValue = getMask(value);
        long result = -1;
        if (oldValue.getId() <= 0) {
            // Masks store an empty string as their country, not null.
            ContentValues updateValue = asContentValues(BlacklistModel.MASK_TYPE, value, "");
            result = database.insert(TableInfo.TABLE_NAME, null, updateValue);
        }
        return result;
    }

    /**
     * The duplicate check covers the value and country pair, so one value may be stored under
     * several countries. An existing pair returns -1.
     */
    public synchronized long addCountry(String value, String country) {
        BlacklistModel oldValue = getCountry(value, country);
        long result = -1;
        if (oldValue.getId() <= 0) {
            ContentValues updateValue = asContentValues(BlacklistModel.COUNTRY_TYPE, value, country);
            result = database.insert(TableInfo.TABLE_NAME, null, updateValue);
        }
        return result;
    }

    /**
     * Returns a blank model with id 0 when no row matches; callers test for that with getId() > 0.
     * If several rows match, only the first is parsed.
     */
    private synchronized BlacklistModel getMask(String value) {
        BlacklistModel result = new BlacklistModel();
        String selection = TableInfo.IS_MASK_COLUMN + " = ? AND " + TableInfo.VALUE_COLUMN + " = ? ";
        String[] arguments = new String[]{"1", value};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            result = parseCursorToModel(dbCursor);
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Same lookup as getMask, narrowed to country rows and requiring both the value and the
     * country to match.
     */
    private synchronized BlacklistModel getCountry(String value, String country) {
        BlacklistModel result = new BlacklistModel();
        String selection = TableInfo.IS_MASK_COLUMN + " = ? AND " + TableInfo.VALUE_COLUMN + " = ? AND "
                + TableInfo.COUNTRY_COLUMN + " = ? ";
        String[] arguments = new String[]{"0", value, country};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            result = parseCursorToModel(dbCursor);
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Collects the value of every mask row in query order. An empty table gives an empty list,
     * never null.
     */
    public synchronized ArrayList<String> getAllMasks() {
        ArrayList<String> result = new ArrayList<>();
        String selection = TableInfo.IS_MASK_COLUMN + " = ? ";
        String[] arguments = new String[]{"1"};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            do {
                BlacklistModel item = parseCursorToModel(dbCursor);
                result.add(item.getValue());
            } while (dbCursor.moveToNext());
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Maps each country row's value to its country. When one value is stored under several
     * countries, later rows overwrite earlier ones, so the map holds one country per value.
     */
    public synchronized HashMap<String, String> getAllCountries() {
        HashMap<String, String> result = new HashMap<>();
        String selection = TableInfo.IS_MASK_COLUMN + " = ? ";
        String[] arguments = new String[]{"0"};
        Cursor dbCursor = database.query(TableInfo.TABLE_NAME, null, selection, arguments, null, null, null);
        if (dbCursor != null && dbCursor.moveToFirst()) {
            do {
                BlacklistModel item = parseCursorToModel(dbCursor);
                result.put(item.getValue(),item.getCountry());
            } while (dbCursor.moveToNext());
        }
        if (dbCursor != null && !dbCursor.isClosed()) {
            dbCursor.close();
        }
        return result;
    }

    /**
     * Looks up columns by name, so it depends on the full-column cursors that the queries here
     * return. is_mask comes back as the int MASK_TYPE or COUNTRY_TYPE.
     */
    private BlacklistModel parseCursorToModel(Cursor dbCursor) {
        long id = CursorHelper.getLong(dbCursor, dbCursor.getColumnIndex(TableInfo._ID_COLUMN));
        int isMask = CursorHelper.getInt(dbCursor, dbCursor.getColumnIndex(TableInfo.IS_MASK_COLUMN));
        String value = CursorHelper.getString(dbCursor, dbCursor.getColumnIndex(TableInfo.VALUE_COLUMN));
        String country = CursorHelper.getString(dbCursor, dbCursor.getColumnIndex(TableInfo.COUNTRY_COLUMN));
        return new BlacklistModel(id, isMask, value, country);
    }

    private ContentValues asContentValues(int isMask, String value, String country) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.IS_MASK_COLUMN, isMask);
        cv.put(TableInfo.VALUE_COLUMN, value);
        cv.put(TableInfo.COUNTRY_COLUMN, country);
        return cv;
    }


    /**
     * Snapshot of one row. The no-argument constructor leaves id at 0, which the lookup methods
     * use to mean not found.
     */
    public static class BlacklistModel {
        private long id;
        private int isMask;
        private String value;
        private String country;
        public static final int COUNTRY_TYPE = 0;
        public static final int MASK_TYPE = 1;

        public BlacklistModel() {
        }

        public BlacklistModel(long id, int isMask, String value, String country) {
            this.id = id;
            this.isMask = isMask;
            this.value = value;
            this.country = country;
        }

        public long getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getCountry() { return  country; }
    }

    /**
     * Table name, column names and DDL; _ID_COLUMN is inherited from MyBaseColumns. AUTOINCREMENT
     * ids start at 1, so a positive id means a stored row.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String TABLE_NAME = "black_list";
        public static final String IS_MASK_COLUMN = "is_mask";
        public static final String VALUE_COLUMN = "value";
        public static final String COUNTRY_COLUMN = "country";

        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + IS_MASK_COLUMN + " TINYINT, "
                + VALUE_COLUMN + " TEXT, "
                + COUNTRY_COLUMN + " TEXT"
                + ");";
    }

}
