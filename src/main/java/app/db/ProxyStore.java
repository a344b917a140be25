/*
 * Singleton that only checks the proxies table through the shared writable database; it reads and
 * writes no rows.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

import java.util.Locale;

public class ProxyStore {
    private static volatile ProxyStore instance = null;
    private final SQLiteDatabase database;

    protected ProxyStore() {
        database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    public static ProxyStore getInstance() {
        ProxyStore localInstance = instance;
        if (localInstance == null) {
            synchronized (ProxyStore.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ProxyStore();
                }
            }
        }
        return localInstance;
    }

    /**
     * The query throws if the proxies table is missing. getColumnIndexOrThrow throws
     * IllegalArgumentException unless that table has a column with the listed name, so this
     * returns only when both exist.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
            "proxies", CommonColumns.ID_COLUMN);

        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow("no_valid_column_to_drop_tables_onUpgrade_database");
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
