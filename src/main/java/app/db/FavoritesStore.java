/*
 * Gives the app one shared handle on the favorites table, opened on the writable database that
 * DatabaseHelper provides. getInstance creates it on first use with double-checked locking and
 * takes the context from the application core at that moment. Callers can probe the schema with
 * verifySchema or wipe every row with clearAll. The nested schema class supplies the table name,
 * the columns and the creation statement.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class FavoritesStore {
    private static volatile FavoritesStore instance;
    private Context context;
    private SQLiteDatabase database;

    public static FavoritesStore getInstance() {
        if (instance == null) {
            synchronized (FavoritesStore.class) {
                if (instance == null) {
                    instance = new FavoritesStore(AppCore.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    protected FavoritesStore(Context context) {
        this.context = context;
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    // Throws if the table or one of its expected columns is missing.
    public void verifySchema() throws Exception {
        // The column names come from the compiled query, so the checks below work even when the
        // table has no rows.
        Cursor data = database.rawQuery(
                String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", FavoritesSchema.TABLE_NAME, FavoritesSchema.ID_COLUMN), new String[0]);
        data.getColumnIndexOrThrow(FavoritesSchema.ID_COLUMN);
        data.getColumnIndexOrThrow(FavoritesSchema.NUMBER_COLUMN);
        if (!data.isClosed()) {
            data.close();
        }
    }

    synchronized public void clearAll() {
        try {
            // Any SQLiteException is dropped here, so a failed wipe leaves the rows in place and
            // the caller gets no sign of it.
            database.delete(FavoritesSchema.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            // do nothing
        }
    }

    public static class FavoritesSchema extends CommonColumns {
        public static final String TABLE_NAME = "favorites";

        public static final String NUMBER_COLUMN = "number";

        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT" +
                ");";
    }
}
