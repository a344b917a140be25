package extra;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import app.db2.DatabaseHelper;
import app.suggest.SuggestedNameStore;

/**
 * The tables that the stores of DatabaseHelper's own lists do not create: the suggested names.
 */
public class ExtraTables {
    private static final List<String> SUGGESTED_COLUMNS = Arrays.asList("_id", "created_at", "updated_at",
            "suggested_first_name", "suggested_last_name", "suggested_search", "suggested_number",
            "suggested_prefer_my", "suggested_moderated");

    private static volatile ExtraTables instance;

    public static ExtraTables getInstance() {
        if (instance == null) {
            synchronized (ExtraTables.class) {
                if (instance == null) {
                    instance = new ExtraTables();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    public void createTables() {
        getDatabase().execSQL(SuggestedNameStore.CREATE_TABLE);
    }

    public void dropTables() {
        getDatabase().execSQL("DROP TABLE IF EXISTS " + SuggestedNameStore.TABLE);
    }

    public void clearAll() {
        getDatabase().delete(SuggestedNameStore.TABLE, null, null);
    }

    /**
     * Throws when a table lacks one of its columns, so that the caller rebuilds the schema.
     */
    public void validateSchema() {
        try (Cursor cursor = getDatabase().query(SuggestedNameStore.TABLE, null, null, null, null, null, null, "0")) {
            if (!Arrays.asList(cursor.getColumnNames()).containsAll(SUGGESTED_COLUMNS)) {
                throw new IllegalStateException("Table " + SuggestedNameStore.TABLE + " has an old schema");
            }
        }
    }
}
