/*
 * Keeps the app's list of icon entries in the icon_store table behind a lazily created singleton
 * that shares the app's writable database. NoteEntry values are flattened into rows by
 * toContentValues and rebuilt through IconEntry, which turns the stored status text back into an
 * IconManager.IconState with valueOf. replaceAll swaps the whole table in one transaction, update
 * rewrites the row with a given uuid, and getCurrent returns the entry whose status is CURRENT.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.calls.NoteEntry;
import app.core.IconManager;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class IconStoreDbHelper {

    private static volatile IconStoreDbHelper instance = null;
    private SQLiteDatabase database;

    protected IconStoreDbHelper() {
        this.database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * The status column holds the enum constant's name, so renaming a constant leaves older rows
     * unreadable by toIconItem.
     */
    private ContentValues toContentValues(String name, int image, String uuid, String status, String price) {
        ContentValues values = new ContentValues();
        values.put(IconStoreTable.NAME_COLUMN, name);
        values.put(IconStoreTable.IMAGE_COLUMN, image);
        values.put(IconStoreTable.UUID_COLUMN, uuid);
        values.put(IconStoreTable.STATUS_COLUMN, status);
        values.put(IconStoreTable.PRICE_COLUMN, price);
        return values;
    }

    public static IconStoreDbHelper getInstance() {
        if (instance == null) {
            synchronized (IconStoreDbHelper.class) {
                if (instance == null) {
                    instance = new IconStoreDbHelper();
                }
            }
        }

        return instance;
    }

    private IconEntry cursorToEntry(Cursor cursor) {
        String name = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(IconStoreTable.NAME_COLUMN));
        int image = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(IconStoreTable.IMAGE_COLUMN));
        String uuid = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(IconStoreTable.UUID_COLUMN));
        String status = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(IconStoreTable.STATUS_COLUMN));
        String price = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(IconStoreTable.PRICE_COLUMN));

        return new IconEntry(name, image, uuid, status, price);
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row.
     */
    public synchronized long insert(NoteEntry note) {
        ContentValues values = toContentValues(note.getAliasName(), note.getIconRes(), note.getUuid(), note.getState().name(), note.getPrice());
        return this.database.insert(IconStoreTable.TABLE_NAME, null, values);
    }

    /**
     * Throws through getColumnIndexOrThrow when a required column is missing.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", IconStoreTable.TABLE_NAME, IconStoreTable.ID_COLUMN);
        Cursor cursor = this.database.rawQuery(sql, new String[]{});
        int idIndex = cursor.getColumnIndexOrThrow(IconStoreTable.ID_COLUMN);
        int nameIndex = cursor.getColumnIndexOrThrow(IconStoreTable.NAME_COLUMN);
        int imageIndex = cursor.getColumnIndexOrThrow(IconStoreTable.IMAGE_COLUMN);
        int uuidIndex = cursor.getColumnIndexOrThrow(IconStoreTable.UUID_COLUMN);
        int statusIndex = cursor.getColumnIndexOrThrow(IconStoreTable.STATUS_COLUMN);
        int priceIndex = cursor.getColumnIndexOrThrow(IconStoreTable.PRICE_COLUMN);
        // The create statement has no updated_at column, and getColumnIndex returns -1 here
        // instead of throwing.
        int updatedAtIndex = cursor.getColumnIndex(IconStoreTable.UPDATED_AT_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }

    }

    public synchronized void deleteAll() {
        this.database.delete(IconStoreTable.TABLE_NAME, null, null);
    }

    /**
     * Returns the first row whose status is CURRENT, or a fresh NoteEntry when none matches.
     */
    public NoteEntry getCurrent() {
        NoteEntry result = new NoteEntry();
        Cursor cursor = this.database.rawQuery("SELECT * FROM " + IconStoreTable.TABLE_NAME + " WHERE " + IconStoreTable.STATUS_COLUMN + " = ?", new String[]{IconManager.IconState.CURRENT.name()});
        if (cursor != null && cursor.moveToFirst()) {
            result = cursorToEntry(cursor).toIconItem();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    public synchronized ArrayList<NoteEntry> getAll() {
        ArrayList<NoteEntry> result = new ArrayList<>();
        Cursor cursor = this.database.rawQuery("SELECT * FROM " + IconStoreTable.TABLE_NAME, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                result.add(cursorToEntry(cursor).toIconItem());
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * The delete and the inserts share one transaction, so an exception rolls back to the old
     * rows; a null list just empties the table.
     */
    public synchronized void replaceAll(final List<NoteEntry> notes) {
        this.database.beginTransaction();
        try {
            deleteAll();
            if(notes != null) {
                for (NoteEntry note : notes) {
                    insert(note);
                }
            }

            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rows are matched by uuid, not by id, so every row that shares the uuid is rewritten.
     */
    public void update(NoteEntry note) {
        final ContentValues values = toContentValues(note.getAliasName(), note.getIconRes(), note.getUuid(), note.getState().name(), note.getPrice());
        this.database.update(
                IconStoreTable.TABLE_NAME,
                values,
                IconStoreTable.UUID_COLUMN + " = ? ",
                new String[]{String.valueOf(note.getUuid())});
    }

    public static class IconStoreTable extends CommonColumns {

        public static final String TABLE_NAME = "icon_store";
        public static final String NAME_COLUMN = "name";
        public static final String IMAGE_COLUMN = "image";
        public static final String UUID_COLUMN = "uuid";
        public static final String STATUS_COLUMN = "status";
        public static final String PRICE_COLUMN = "price";


        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + IconStoreTable.ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME_COLUMN + " TEXT, "
                + IMAGE_COLUMN + " INTEGER, "
                + UUID_COLUMN + " TEXT, "
                + STATUS_COLUMN + " TEXT, "
                + PRICE_COLUMN + " TEXT"
                + ");";
    }

    /**
     * Holds one row as read from the cursor until it is turned into a NoteEntry.
     */
    public static class IconEntry {
        private String name;
        private int image;
        private String uuid;
        private String status;
        private String price;

        public IconEntry(String name, int image, String uuid, String status, String price) {
            this.name = name;
            this.image = image;
            this.uuid = uuid;
            this.status = status;
            this.price = price;
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for a status that names no IconState
         * constant, and NullPointerException for null.
         */
        public NoteEntry toIconItem() {
            return new NoteEntry(this.name, this.image, this.uuid, IconManager.IconState.valueOf(this.status), this.price);
        }
    }
}
