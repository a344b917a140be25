/*
 * Gives access to the neuroanalysis description table, offering a schema check and a full wipe.
 * validateColumns queries the newest row by id and asks the cursor for each expected column, so a
 * schema that lacks one makes it throw. clearAll deletes every row but keeps the table.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class NeuroanalysisStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built store.
     */
    private static volatile NeuroanalysisStore instance;
    private SQLiteDatabase database;
    private Context context;

    protected NeuroanalysisStore(Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static NeuroanalysisStore getInstance() {
        if (instance == null) {
            synchronized (NeuroanalysisStore.class) {
                if (instance == null) {
                    // The context comes from AppCore on first use, so AppCore must already hold
                    // it.
                    Context context = AppCore.getInstance().getContext();
                    instance = new NeuroanalysisStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Column names come from the query itself, so the check works even when the table has no rows.
     * A missing column throws IllegalArgumentException, and a missing table makes rawQuery throw.
     */
    public void validateColumns() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", NeuroanalysisTable.TABLE_NAME, NeuroanalysisTable.ID_COLUMN);
        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow(NeuroanalysisTable.ID_COLUMN);

        cursor.getColumnIndexOrThrow(NeuroanalysisTable.neuroanalysisIdColumn);
        cursor.getColumnIndexOrThrow(NeuroanalysisTable.nameColumn);
        cursor.getColumnIndexOrThrow(NeuroanalysisTable.valueColumn);

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * A null where clause deletes all rows; the table and its id sequence stay.
     */
    public synchronized void clearAll() {
        database.delete(NeuroanalysisTable.TABLE_NAME, null, null);
    }

    public static class NeuroanalysisTable extends CommonColumns {
        public static final String TABLE_NAME = "neuroanalysis_description";
        public static final String neuroanalysisIdColumn = "neuroanalysis_id";
        public static final String nameColumn = "name";
        public static final String valueColumn = "value";

        /**
         * IF NOT EXISTS keeps this statement harmless when the table already exists.
         */
        public static final String createSql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + neuroanalysisIdColumn + " INTEGER, "
                + nameColumn + " TEXT, "
                + valueColumn + " INTEGER"
                + ");";

    }
}
