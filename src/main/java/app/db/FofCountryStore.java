/*
 * Stores per-profile country counts (FOFModel.Country) in the fof_countries table, keyed by
 * profile_id, through one lazily created shared instance over DatabaseHelper's writable database.
 * getCountries reads a profile's rows. syncCountries compares the stored list with a fresh one and
 * replaces the profile's rows when they differ. A replacement is a delete of all the profile's
 * rows followed by one insert per country. insertCountries, clear and getCountries are
 * synchronized; deleteByProfileId, validateColumns and syncCountries are not. FofCountryTable
 * holds the CREATE statement and an upgrade hook with an empty body.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.FOFModel;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FofCountryStore {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built store.
     */
    private static volatile FofCountryStore instance;
    private SQLiteDatabase database;
    private Context context;

    protected FofCountryStore(Context appContext) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = appContext;
    }

    /**
     * Runs one insert statement per element and ignores the returned row ids. An empty list writes
     * nothing.
     */
    private synchronized void insertCountries(List<FOFModel.Country> countries, long profile_id) {
        ContentValues newValues;
        for (FOFModel.Country country : countries) {
            newValues = toContentValues(country, profile_id);
            database.insert("fof_countries", null, newValues);
        }
    }

    /**
     * The id is left out so that AUTOINCREMENT assigns it. profile_id ties the row to the profile
     * it was read for.
     */
    private ContentValues toContentValues(FOFModel.Country country, long profile_id) {
        ContentValues values = new ContentValues();
        values.put("profile_id", profile_id);
        values.put("country", country.getCountry());
        values.put("count", country.getCount());
        return values;
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * inner check stops two threads from each building one.
     */
    public static FofCountryStore getInstance() {
        if (instance == null) {
            synchronized (FofCountryStore.class) {
                if (instance == null) {
                    Context appContext = AppCore.getInstance().getContext();
                    instance = new FofCountryStore(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Maps only country and count. The row id and profile_id are not carried into the model.
     */
    private FOFModel.Country fromCursor(Cursor c) {
        FOFModel.Country r = new FOFModel.Country();
        if (c != null) {
            r.setCountry(c.getString(c.getColumnIndex("country")));
            r.setCount(c.getInt(c.getColumnIndex("count")));
        }
        return r;
    }

    /**
     * Removes every row for the profile and returns how many were deleted.
     */
    private long deleteByProfileId(long profile_id) {
        return database.delete("fof_countries", "profile_id = ?", new String[] {String.valueOf(profile_id)});
    }

    // Throws if the table lacks one of the expected columns.
    public void validateColumns() throws Exception {
        // An empty table still exposes its column names, so each getColumnIndexOrThrow check works
        // without any rows.
        String querySql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "fof_countries", CommonColumns.ID_COLUMN);
        Cursor c = database.rawQuery(querySql, new String[] {});
        c.getColumnIndexOrThrow(CommonColumns.ID_COLUMN);
        c.getColumnIndexOrThrow("profile_id");
        c.getColumnIndexOrThrow("country");
        c.getColumnIndexOrThrow("count");
        if (!c.isClosed()) {
            c.close();
        }
    }

    public synchronized void clear() {
        database.delete("fof_countries", null, null);
    }

    /**
     * Rows whose country is an empty string are dropped, so they never reach callers. There is no
     * ORDER BY, so the list follows the order SQLite returns.
     */
    protected synchronized List<FOFModel.Country> getCountries(long profile_id) {
        List<FOFModel.Country> countries = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT * FROM fof_countries WHERE profile_id = ? ", new String[] {String.valueOf(profile_id)});
        if (c != null && !c.isClosed() && c.moveToFirst()) {
            do {
                FOFModel.Country p = fromCursor(c);
                if (!p.getCountry().isEmpty()) {
                    countries.add(p);
                }
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return countries;
    }

    /**
     * Handles four cases. Both lists empty: nothing happens. Old empty and new non-empty: new rows
     * are inserted. Both non-empty and unequal: the profile's rows are deleted and the new ones
     * inserted. New empty and old non-empty: the rows are deleted. For example, old [A:3] and new
     * [A:3, B:1] become a delete followed by two inserts. Neither list may be null, and
     * oldCountries should be what getCountries returned for the same profile_id.
     */
    protected void syncCountries(List<FOFModel.Country> oldCountries, List<FOFModel.Country> newCountries, long profile_id) {
        if (newCountries.size() != 0) {
            if (oldCountries.size() == 0) {
                insertCountries(newCountries, profile_id);
            } else {
                // List.equals compares element by element in order, so a list that is only
                // reordered counts as changed and is rewritten.
                if (!oldCountries.equals(newCountries)) {
                    deleteByProfileId(profile_id);
                    insertCountries(newCountries, profile_id);
                }
            }
        } else {
            if (oldCountries.size() > 0) {
                deleteByProfileId(profile_id);
            }
        }
    }

    public static class FofCountryTable extends CommonColumns {
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS fof_countries (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "profile_id INTEGER, " +
                "country TEXT, " +
                "count INTEGER" +
                ");";

        /**
         * The body is empty, so a version change leaves this table as it is.
         */
        public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
