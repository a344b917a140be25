/*
 * Persists looked-up numbers in the search_history table and returns them as HistoryModel objects,
 * most recently updated first. Writes go through buildValues. Reads go through readRow into a
 * HistoryRow, which toModel turns back into a HistoryModel. replaceAll clears and refills the
 * table inside one transaction, while deleteByNumber removes entries matching both a number and an
 * update time. The data methods synchronize on the singleton instance, which shares the helper's
 * writable database.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.HistoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class SearchHistoryStore {
    private SQLiteDatabase database;
    private static volatile SearchHistoryStore instance = null;
    private Context context;

    protected SearchHistoryStore(Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Puts avatar144 in the first avatar column and avatar240 in the second; readRow and
     * HistoryRow keep that same pairing.
     */
    private ContentValues buildValues(String number, String avatar144, String avatar240, String firstName, String lastName, long updatedAt, long date) {
        ContentValues values = new ContentValues();
        values.put(SearchHistorySchema.NUMBER_COLUMN, number);
        values.put(SearchHistorySchema.AVATAR_FIRST_COLUMN, avatar144);
        values.put(SearchHistorySchema.AVATAR_SECOND_COLUMN, avatar240);
        values.put(SearchHistorySchema.FIRST_NAME_COLUMN, firstName);
        values.put(SearchHistorySchema.LAST_NAME_COLUMN, lastName);
        values.put(SearchHistorySchema.UPDATED_AT_COLUMN, updatedAt);
        values.put(SearchHistorySchema.DATE_COLUMN, date);
        return values;
    }

    /**
     * Same double-checked volatile singleton pattern; the context comes from AppCore when the
     * store is first built.
     */
    public static SearchHistoryStore getInstance() {
        SearchHistoryStore localInstance = instance;
        if (localInstance == null) {
            synchronized (SearchHistoryStore.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SearchHistoryStore(AppCore.getInstance().getContext());
                }
            }
        }
        return localInstance;
    }

    /**
     * Reads the current row's columns through CursorUtils and passes updatedAt before date,
     * matching the HistoryRow constructor's parameter order.
     */
    private HistoryRow readRow(Cursor cursor) {
        long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.ID_COLUMN));
        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.NUMBER_COLUMN));
        String avatarFirst = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.AVATAR_FIRST_COLUMN));
        String avatarSecond = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.AVATAR_SECOND_COLUMN));
        String firstName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.FIRST_NAME_COLUMN));
        String lastName = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.LAST_NAME_COLUMN));
        long date = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.DATE_COLUMN));
        long updatedAt = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(SearchHistorySchema.UPDATED_AT_COLUMN));
        return new HistoryRow(number, avatarFirst, avatarSecond, firstName, lastName, updatedAt, date);
    }

    /**
     * Column set for search history; ID_COLUMN and UPDATED_AT_COLUMN are inherited from
     * CommonColumns.
     */
    public static class SearchHistorySchema extends CommonColumns {
        public static final String TABLE_NAME = "search_history";
        public static final String NUMBER_COLUMN = "number";
        public static final String AVATAR_FIRST_COLUMN = "avatar_first";
        public static final String AVATAR_SECOND_COLUMN = "avatar_second";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String LAST_NAME_COLUMN = "last_name";
        public static final String DATE_COLUMN = "date";

        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT, " +
                AVATAR_FIRST_COLUMN + " TEXT, " +
                AVATAR_SECOND_COLUMN + " TEXT, " +
                FIRST_NAME_COLUMN + " TEXT, " +
                LAST_NAME_COLUMN + " TEXT, " +
                UPDATED_AT_COLUMN + " INTEGER, " +
                DATE_COLUMN + " INTEGER);";
    }

    /**
     * Stores the model's displayed names, its update time and its date, and returns the new row
     * id, or -1 if the insert fails. Nothing checks for an existing row with the same number, so
     * repeated inserts add repeated entries.
     */
    public synchronized long insertHistory(HistoryModel history) {
        long nowTime = System.currentTimeMillis();

        ContentValues values = buildValues(history.getNumber(), history.getAvatar144(), history.getAvatar240(), history.getDisplayedFirstName(), history.getDisplayedLastName(), history.getUpdateAt(), history.getDate());
        return database.insert(SearchHistorySchema.TABLE_NAME, null, values);
    }

    /**
     * Throws if the table or any of the eight columns is missing. It works on an empty table
     * because column names come from the query.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
            SearchHistorySchema.TABLE_NAME, SearchHistorySchema.ID_COLUMN);

        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow(SearchHistorySchema.ID_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.NUMBER_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.AVATAR_FIRST_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.AVATAR_SECOND_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.FIRST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.LAST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.DATE_COLUMN);
        cursor.getColumnIndexOrThrow(SearchHistorySchema.UPDATED_AT_COLUMN);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public synchronized void clearAll() {
        database.delete(SearchHistorySchema.TABLE_NAME, null, null);
    }

    /**
     * Orders by updated_at descending, so the entry updated most recently comes first; an empty
     * table gives an empty list.
     */
    public synchronized ArrayList<HistoryModel> getAll() {
        ArrayList<HistoryModel> searchHistoryList = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM " + SearchHistorySchema.TABLE_NAME + " ORDER BY " + SearchHistorySchema.UPDATED_AT_COLUMN + " DESC", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                HistoryRow row = readRow(cursor);
                searchHistoryList.add(row.toModel());
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return searchHistoryList;
    }

    /**
     * Both conditions must match. For example, deleteByNumber("123", 1000) removes rows with
     * number "123" and updated_at 1000 but keeps a row for "123" updated at 2000.
     */
    public synchronized void deleteByNumber(String number, long updated) {
        database.delete(SearchHistorySchema.TABLE_NAME, SearchHistorySchema.NUMBER_COLUMN + " = ? AND " + SearchHistorySchema.UPDATED_AT_COLUMN + " = ?",
            new String[]{number, String.valueOf(updated)});
    }

    /**
     * Clears and refills inside one transaction, so the old rows are either fully replaced or
     * kept. A null list just empties the table. The nested synchronized calls re-enter the lock
     * this method already holds.
     */
    public synchronized void replaceAll(List<HistoryModel> history) {
        database.beginTransaction();
        try {
            clearAll();

            if (history != null) {
                for (HistoryModel h : history) {
                    insertHistory(h);
                }
            }

            // Success is marked only after every insert. Any exception therefore skips this line,
            // endTransaction rolls back, and the old rows stay. The catch drops the exception, so
            // the method still returns normally.
            database.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Plain holder for one row's values on their way from the cursor to a HistoryModel.
     */
    public static class HistoryRow {
        private String number;
        private String avatar144;
        private String avatar240;
        private String firstName;
        private String lastName;
        private long updatedAt;
        private long date;

        public HistoryRow(String number, String avatar144, String avatar240, String firstName, String lastName, long updatedAt, long date) {
            this.number = number;
            this.avatar144 = avatar144;
            this.avatar240 = avatar240;
            this.firstName = firstName;
            this.lastName = lastName;
            this.updatedAt = updatedAt;
            this.date = date;
        }

        /**
         * Passes the fields in constructor order, with updatedAt before date.
         */
        public HistoryModel toModel() {
            return new HistoryModel(number, avatar144, avatar240, firstName, lastName, updatedAt, date);
        }
    }
}
