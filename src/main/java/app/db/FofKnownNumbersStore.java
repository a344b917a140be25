/*
 * Keeps a per-profile list of known numbers in the fof_known_numbers table, one row per number
 * tagged with the owning profile id. A lazily built singleton shares the helper's writable
 * database. buildValues and readNumber convert between models and rows, with the banned flag
 * stored as 1 or 0. syncKnownNumbers, called from FofStore.syncFromModel, compares an incoming
 * list with what loadByProfile returned. It replaces a profile's rows wholesale through
 * deleteByProfile and insertAll rather than editing single rows.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.FOFModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class FofKnownNumbersStore {
    private SQLiteDatabase database;
    private static volatile FofKnownNumbersStore instance = null;
    private Context context;

    protected FofKnownNumbersStore(Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Maps one model to a row for the given profile. The banned flag becomes 1 or 0, and the
     * model's index goes into the rating column, the reverse of readNumber.
     */
    private ContentValues buildValues(FOFModel.KnownNumber number, long profileId) {
        ContentValues values = new ContentValues();
        values.put(KnownNumbersSchema.PROFILE_ID_COLUMN, profileId);
        values.put(KnownNumbersSchema.NUMBER_COLUMN, number.getNumber());
        values.put(KnownNumbersSchema.FIRST_NAME_COLUMN, number.getFirstName());
        values.put(KnownNumbersSchema.LAST_NAME_COLUMN, number.getLastName());
        values.put(KnownNumbersSchema.IS_BANNED_COLUMN, number.isBanned() ? 1 : 0);
        values.put(KnownNumbersSchema.RATING_COLUMN, number.getIndex());
        values.put(KnownNumbersSchema.AVATAR_COLUMN, number.getAvatar());
        return values;
    }

    /**
     * Double-checked lazy singleton. The volatile field is read once into a local on the fast
     * path, and the second check inside the class lock stops two threads that both saw null from
     * each building a store.
     */
    public static FofKnownNumbersStore getInstance() {
        FofKnownNumbersStore localInstance = instance;
        if (localInstance == null) {
            synchronized (FofKnownNumbersStore.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new FofKnownNumbersStore(AppCore.getInstance().getContext());
                }
            }
        }
        return localInstance;
    }

    /**
     * Reads the cursor's current row, and a null cursor yields an empty model. Only a stored 1
     * reads back as banned, so any other value gives false.
     */
    private FOFModel.KnownNumber readNumber(Cursor cursor) {
        FOFModel.KnownNumber item = new FOFModel.KnownNumber();
        if (cursor != null) {
            item.setNumber((cursor.getString(cursor.getColumnIndex(KnownNumbersSchema.NUMBER_COLUMN))));
            item.setFirstName((cursor.getString(cursor.getColumnIndex(KnownNumbersSchema.FIRST_NAME_COLUMN))));
            item.setLastName((cursor.getString(cursor.getColumnIndex(KnownNumbersSchema.LAST_NAME_COLUMN))));
            item.setBanned(cursor.getInt(cursor.getColumnIndex(KnownNumbersSchema.IS_BANNED_COLUMN)) == 1);
            item.setIndex((cursor.getDouble(cursor.getColumnIndex(KnownNumbersSchema.RATING_COLUMN))));
            item.setAvatar(cursor.getString(cursor.getColumnIndex(KnownNumbersSchema.AVATAR_COLUMN)));
        }

        return item;
    }

    /**
     * Removes every row of one profile and returns the deleted row count reported by
     * SQLiteDatabase.delete.
     */
    private long deleteByProfile(long profileId) {
        return database.delete(KnownNumbersSchema.TABLE_NAME, KnownNumbersSchema.PROFILE_ID_COLUMN +" = ?", new String[]{String.valueOf(profileId)});
    }

    /**
     * Appends one row per model without removing existing rows, so replacing a list needs
     * deleteByProfile first, as syncKnownNumbers does.
     */
    protected synchronized void insertAll(List<FOFModel.KnownNumber> numbers, long profileId) {
        for (FOFModel.KnownNumber c : numbers) {
            ContentValues values = buildValues(c, profileId);
            database.insert(KnownNumbersSchema.TABLE_NAME, null, values);
        }
    }

    /**
     * Table name, column names and DDL for the known-numbers table; ID_COLUMN is inherited from
     * CommonColumns.
     */
    public static class KnownNumbersSchema extends CommonColumns {
        public static final String TABLE_NAME = "fof_known_numbers";
        public static final String PROFILE_ID_COLUMN = "profile_id";
        public static final String NUMBER_COLUMN = "number";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String LAST_NAME_COLUMN = "last_name";
        public static final String IS_BANNED_COLUMN = "is_banned";
        public static final String RATING_COLUMN = "rating";
        public static final String AVATAR_COLUMN = "avatar";

        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                PROFILE_ID_COLUMN + " INTEGER, " +
                NUMBER_COLUMN + " TEXT, " +
                FIRST_NAME_COLUMN + " TEXT, " +
                LAST_NAME_COLUMN + " TEXT, " +
                IS_BANNED_COLUMN + " INTEGER, " +
                RATING_COLUMN + " REAL, " +
                AVATAR_COLUMN + " TEXT);";

        /**
         * Adds the banned and rating columns only when an upgrade crosses version 64101. For
         * example, 64101 to 64102 runs both ALTERs, while 64102 to 64103 skips them.
         */
        public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 64101 && newVersion > 64101) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IS_BANNED_COLUMN + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + RATING_COLUMN + " REAL;");
            }
        }
    }

    /**
     * Throws if the table or one of the listed columns is missing. LIMIT 1 keeps the query small,
     * and column names come from the statement itself, so the checks also work on an empty table.
     */
    public void validateSchema() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
            KnownNumbersSchema.TABLE_NAME, KnownNumbersSchema.ID_COLUMN);

        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow(KnownNumbersSchema.ID_COLUMN);
        cursor.getColumnIndexOrThrow(KnownNumbersSchema.PROFILE_ID_COLUMN);
        cursor.getColumnIndexOrThrow(KnownNumbersSchema.NUMBER_COLUMN);
        cursor.getColumnIndexOrThrow(KnownNumbersSchema.FIRST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(KnownNumbersSchema.LAST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(KnownNumbersSchema.AVATAR_COLUMN);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public synchronized void clearAll() {
        database.delete(KnownNumbersSchema.TABLE_NAME, null, null);
    }

    /**
     * Returns the profile's rows in no guaranteed order, since the query has no ORDER BY, and
     * drops any row whose number is null or empty. An unknown profile gives an empty list rather
     * than null.
     */
    protected synchronized List<FOFModel.KnownNumber> loadByProfile(long profileId) {
        List<FOFModel.KnownNumber> knownNumbers = new ArrayList<>();

        Cursor cursor = database.rawQuery("SELECT * FROM " + KnownNumbersSchema.TABLE_NAME + " WHERE " + KnownNumbersSchema.PROFILE_ID_COLUMN + " = ?", new String[]{String.valueOf(profileId)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FOFModel.KnownNumber number = readNumber(cursor);
                if (number.getNumber() != null && !number.getNumber().isEmpty()) {
                    knownNumbers.add(number);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return knownNumbers;
    }

    /**
     * Decides from list sizes and List.equals. A non-empty new list with an empty current list
     * inserts. Two non-empty, unequal lists delete and then reinsert. An empty new list with a
     * non-empty current list deletes. Equal lists, or two empty ones, change nothing. Equality is
     * order-sensitive, so current [A, B] against new [B, A] still rewrites the rows.
     */
    protected void syncKnownNumbers(List<FOFModel.KnownNumber> knownNumbersNew, List<FOFModel.KnownNumber> knownNumbersCurrent, long profileId) {
        if (knownNumbersNew.size() > 0) {
            if (knownNumbersCurrent.size() > 0) {
                if (!knownNumbersCurrent.equals(knownNumbersNew)) {
                    deleteByProfile(profileId);
                    insertAll(knownNumbersNew, profileId);
                }
            } else {
                insertAll(knownNumbersNew, profileId);
            }
        } else {
            if (knownNumbersCurrent.size() > 0) {
                deleteByProfile(profileId);
            }
        }
    }
}
