/*
 * Stores domain text values tagged with a type string in SQLite, through one shared instance on
 * the helper's writable database. The type "DEFAULT" marks a fallback entry that getDefaultDomain
 * creates the first time it finds none. "FAVORITE" marks rows that setFavorite overwrites in place
 * and that getDomainsByType always adds to its result. updateByType and setFavorite both try an
 * update first and insert only when no row of the type changed. flushDomains uses a stored
 * preference flag, so its first call only sets the flag and later calls delete every non-default
 * row.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.App;

import java.util.ArrayList;
import java.util.Locale;

import app.core.AppCore;
import app.core.PreferenceStore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class DomainDao {
    /**
     * Volatile so that the unsynchronized check in getInstance never sees a half-built object.
     */
    private static volatile DomainDao instance = null;
    private SQLiteDatabase database;
    private Context context;

    protected DomainDao(final Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Only text and type are written; SQLite assigns the id, and it is never put into the values.
     */
    private ContentValues toValues(DomainEntry domain) {
        ContentValues cv = new ContentValues();
        cv.put(DomainTable.COLUMN_DOMAIN_TEXT, domain.getText());
        cv.put(DomainTable.COLUMN_DOMAIN_TYPE, domain.getType());
        return cv;
    }

    public static DomainDao getInstance() {
        if (instance == null) {
            synchronized (DomainDao.class) {
                if (instance == null) {
                    final Context context = AppCore.getInstance().getContext();
                    instance = new DomainDao(context);
                }
            }
        }
        return instance;
    }

    private DomainEntry fromCursor(Cursor c) {
        final DomainEntry domain = new DomainEntry();
        // A null cursor yields a blank entry: id 0, empty text and empty type.
        if (c != null) {
            domain.setId(c.getLong(c.getColumnIndex(DomainTable.ID_COLUMN)));
            domain.setText(c.getString(c.getColumnIndex(DomainTable.COLUMN_DOMAIN_TEXT)));
            domain.setType(c.getString(c.getColumnIndex(DomainTable.COLUMN_DOMAIN_TYPE)));
        }
        return domain;
    }

    public synchronized long insertDomain(DomainEntry domain) {
        // A rejected entry returns 0, which callers cannot confuse with a row id because ids start
        // at 1. insertValidDomain does the same insert and also rejects a null text.
        if (domain == null || domain.getText().isEmpty()) {
            return 0L;
        }

        ContentValues values = toValues(domain);
        return database.insert(DomainTable.TABLE_NAME, null, values);
    }

    public synchronized long insertValidDomain(DomainEntry domain) {
        // Returns 0 for a rejected entry, the new row id on success, or -1 when SQLite fails.
        if (domain == null || domain.getText() == null || domain.getText().isEmpty()) {
            return 0L;
        }

        ContentValues values = toValues(domain);
        return database.insert(DomainTable.TABLE_NAME, null, values);
    }

    public void verifyTable() throws Exception {
        String table = DomainTable.TABLE_NAME;
        // Same layout check as the other tables: an empty result still carries the column names,
        // and a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", table, DomainTable.ID_COLUMN);
        Cursor c = database.rawQuery(sql, new String[]{});
        c.getColumnIndexOrThrow(DomainTable.ID_COLUMN);
        c.getColumnIndexOrThrow(DomainTable.COLUMN_DOMAIN_TEXT);
        c.getColumnIndexOrThrow(DomainTable.COLUMN_DOMAIN_TYPE);
        if (!c.isClosed()) {
            c.close();
        }
    }

    public synchronized void flushDomains() {

        // The first call only stores true and deletes nothing. Each later call removes every row
        // whose type is not "DEFAULT", favorites included. For example, rows typed DEFAULT,
        // FAVORITE and MIRROR leave only the DEFAULT row after the second call.
        if (App.getAppComponent().getBoolean(PreferenceStore.PrefKey.IS_FLUSH_DOMAIN_DB, false)) {
            database.delete(DomainTable.TABLE_NAME, DomainTable.COLUMN_DOMAIN_TYPE + " != ?", new String[]{"DEFAULT"});
        } else {
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.IS_FLUSH_DOMAIN_DB, true);
        }
    }

    public DomainEntry getDefaultDomain() {
        DomainEntry domain = null;

        // Takes the first DEFAULT row SQLite returns, with no ordering.
        final Cursor c = database.rawQuery("SELECT * FROM " + DomainTable.TABLE_NAME + " WHERE " + DomainTable.COLUMN_DOMAIN_TYPE + " = ? LIMIT 1", new String[]{"DEFAULT"});

        if (c != null && c.moveToFirst()) {
            domain = fromCursor(c);
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        // When no default exists, a fixed entry is written. The returned object keeps id 0 because
        // insertDomain's row id is not stored on it; the next call reads the row back with its
        // real id.
        if (domain == null || domain.getId() == 0L) {
            domain = new DomainEntry();
            domain.setText("https://api.example");
            domain.setType("DEFAULT");
            insertDomain(domain);
        }
        return domain;
    }

    /**
     * Returns the newest row of the type (highest id), or null when none matches. If the query
     * throws, it returns an empty DomainEntry with id 0, so callers must handle both.
     */
    public DomainEntry findByType(String domainType) {
        try {
            DomainEntry domain = null;
            String sql = "SELECT * FROM " + DomainTable.TABLE_NAME + " WHERE " + DomainTable.COLUMN_DOMAIN_TYPE + " = ? ORDER BY " + DomainTable.ID_COLUMN + " DESC LIMIT 1";
            final Cursor c = database.rawQuery(sql, new String[]{domainType});

            if (c != null && c.moveToFirst()) {
                domain = fromCursor(c);
            }

            if (c != null && !c.isClosed()) {
                c.close();
            }
            return domain;
        } catch (Exception throwable) {
            return new DomainEntry();
        }
    }

    public ArrayList<DomainEntry> getDomainsByType(String domainType) {
        ArrayList<DomainEntry> domains = new ArrayList<>();
        // Any exception ends the scan and returns the entries collected so far; no error reaches
        // the caller.
        try {
            // Favorites are always included, so a query for "MIRROR" returns MIRROR rows plus
            // FAVORITE rows, and a query for "FAVORITE" returns favorites once. Rows come in
            // SQLite's order.
            final Cursor c = database.rawQuery("SELECT * FROM " + DomainTable.TABLE_NAME + " WHERE " + DomainTable.COLUMN_DOMAIN_TYPE + " = ? OR " + DomainTable.COLUMN_DOMAIN_TYPE + " = ?", new String[]{domainType, "FAVORITE"});

            if (c != null && !c.isClosed() && c.moveToFirst()) {
                do {
                    DomainEntry domain = fromCursor(c);
                    // Entries with empty text are left out of the result.
                    if (!domain.getText().isEmpty()) {
                        domains.add(domain);
                    }
                } while (c.moveToNext());
            }

            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
        }
        return domains;
    }

    public synchronized long deleteByType(String domainType) {
        // Returns the number of rows removed, 0 when no row has that type.
        return database.delete(DomainTable.TABLE_NAME, DomainTable.COLUMN_DOMAIN_TYPE + " = ?", new String[]{domainType});
    }

    public synchronized int setFavorite(DomainEntry domain) {
        if (domain == null || domain.getText() == null || domain.getText().isEmpty()) {
            return 0;
        }
        final ContentValues values = toValues(domain);

        // The written values always carry type FAVORITE, whatever the passed entry's type; the
        // entry object itself is not changed.
        if (!domain.getType().equals("FAVORITE")) {
            values.put(DomainTable.COLUMN_DOMAIN_TYPE, "FAVORITE");
        }

        // Rewrites every existing FAVORITE row with this text. When none exists, the insert's row
        // id (or -1) is returned, cast to int, in place of a row count.
        int res = database.update(DomainTable.TABLE_NAME, values, DomainTable.COLUMN_DOMAIN_TYPE + " = ?", new String[]{"FAVORITE"});
        if (res == 0) {
            return (int) database.insert(DomainTable.TABLE_NAME, null, values);
        }
        return res;
    }

    public synchronized int updateByType(DomainEntry domain) {
        if (domain == null || domain.getText() == null || domain.getText().isEmpty()) {
            return 0;
        }

        final ContentValues values = toValues(domain);
        // Sets every row of the entry's type to this text. For example, with two MIRROR rows it
        // returns 2 and both now hold the new text. When no row matched, it falls back to
        // insertValidDomain and returns the new id cast to int.
        int res = database.update(DomainTable.TABLE_NAME, values, DomainTable.COLUMN_DOMAIN_TYPE + " = ?", new String[]{domain.getType()});
        if (res == 0) {
            return (int) insertValidDomain(domain);
        }
        return res;
    }

    static public class DomainTable extends CommonColumns {

        public static final String TABLE_NAME = "domain";
        public static final String COLUMN_DOMAIN_TEXT = "domain_text";
        public static final String COLUMN_DOMAIN_TYPE = "domain_type";


        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DOMAIN_TEXT + " TEXT, "
                + COLUMN_DOMAIN_TYPE + " TEXT"
                + ");";
    }

    public static class DomainEntry {
        /**
         * The defaults (id 0, empty text and empty type) mark an entry not read from the table.
         * getDefaultDomain tests the id, and the insert and list methods test for empty text.
         */
        private long id = 0;
        private String text = "";
        private String type = "";

        public DomainEntry() {
        }

        public String getText() {
            return text;
        }

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DomainEntry(String text, String type) {
            this.text = text;
            this.type = type;
        }
    }
}
