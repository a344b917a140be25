package app.suggest;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.SuggestedModel;

import java.util.Collection;

import app.db2.DatabaseHelper;
import app.model2.SuggestedContact;

/**
 * The names the server suggests for numbers, one row per number in the "suggested" table.
 */
public class SuggestedNameStore {
    public static final String TABLE = "suggested";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, created_at DATETIME, updated_at DATETIME, "
            + "suggested_first_name TEXT, suggested_last_name TEXT, suggested_search TEXT, "
            + "suggested_number TEXT, suggested_prefer_my TINYINT, suggested_moderated TINYINT)";

    private static volatile SuggestedNameStore instance;

    public static SuggestedNameStore getInstance() {
        if (instance == null) {
            synchronized (SuggestedNameStore.class) {
                if (instance == null) {
                    instance = new SuggestedNameStore();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * The suggestion stored for the first of the numbers that has one, or an empty one.
     */
    public SuggestedContact findSuggestion(Collection<String> numbers) {
        for (String number : numbers) {
            try (Cursor cursor = getDatabase().query(TABLE, null, "suggested_number = ?",
                    new String[]{number}, null, null, null, "1")) {
                if (cursor.moveToFirst()) {
                    return new SuggestedContact().fromCursor(cursor, SuggestedContact.class);
                }
            }
        }
        return new SuggestedContact();
    }

    /**
     * Replaces the number's suggestion; an empty model removes it.
     */
    public void saveSuggestion(SuggestedModel model, String number) {
        getDatabase().delete(TABLE, "suggested_number = ?", new String[]{number});
        if (model != null && !model.isEmpty()) {
            SuggestedContact contact = new SuggestedContact(model.firstName, model.lastName, number, model.isModerated, false);
            getDatabase().insert(TABLE, null, contact.toContentValues());
        }
    }

    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 30701 && newVersion > 30701) {
            db.execSQL(CREATE_TABLE);
        }
    }
}
