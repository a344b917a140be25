/*
 * Keeps a confirmed flag for each phone number in a SQLite table, through one process-wide
 * instance that shares the helper's writable database. setConfirmed is the main write path. It
 * looks the number up with findByNumber and returns false when the stored flag already matches.
 * Otherwise it updates the existing row or inserts a new one. confirmPersonPhones runs
 * setConfirmed for every phone of a profile. fromCursor turns rows into ConfirmedNumber objects,
 * and toValues turns them back into column values, storing the flag as 1 or 0.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

import java.util.ArrayList;
import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class ConfirmedNumberDao {
    /**
     * Volatile so that threads reaching the unsynchronized check in getInstance see a fully built
     * object.
     */
    private static volatile ConfirmedNumberDao instance = null;
    private SQLiteDatabase database;
    private Context context;

    /**
     * Callers go through getInstance, which supplies the application context.
     */
    protected ConfirmedNumberDao(final Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    private ContentValues toValues(String number, boolean isConfirmed) {
        ContentValues cv = new ContentValues();
        cv.put(ConfirmedNumberTable.COLUMN_NUMBER, number);
        // Booleans are stored as integers, and both fromCursor and deleteConfirmedNumbers read 1
        // as confirmed.
        cv.put(ConfirmedNumberTable.COLUMN_CONFIRMED, (isConfirmed) ? 1 : 0);
        return cv;
    }

    public static ConfirmedNumberDao getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ConfirmedNumberDao.class) {
                if (instance == null) {
                    final Context context = AppCore.getInstance().getContext();
                    instance = new ConfirmedNumberDao(context);
                }
            }
        }
        return instance;
    }

    private ConfirmedNumber fromCursor(Cursor c) {
        long id = CursorUtils.readLongSafe(c, c.getColumnIndex(ConfirmedNumberTable.ID_COLUMN));
        String number = CursorUtils.readStringSafe(c, c.getColumnIndex(ConfirmedNumberTable.COLUMN_NUMBER));
        int mask_flag = CursorUtils.readIntSafe(c, c.getColumnIndex(ConfirmedNumberTable.COLUMN_CONFIRMED));
        // Only a stored 1 counts as confirmed; 0 or any other integer yields false.
        return new ConfirmedNumber(id, number, mask_flag == 1);
    }

    public synchronized long insertNumber(String number, boolean isConfirmed) {
        ContentValues values = toValues(number, isConfirmed);
        // Returns the new row id, or -1 when SQLite rejects the insert. Nothing here checks for an
        // existing row with the same number; setConfirmed does that first.
        return database.insert(ConfirmedNumberTable.TABLE_NAME, null, values);
    }

    public void verifyTable() throws Exception {
        String table = ConfirmedNumberTable.TABLE_NAME;
        // Reads at most one row just to get the column layout; an empty table still exposes its
        // column names, so the checks below pass.
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", table, ConfirmedNumberTable.ID_COLUMN);
        Cursor c = database.rawQuery(sql, new String[]{});
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, which is
        // how a table of the wrong shape is reported; a missing table makes rawQuery throw
        // instead.
        c.getColumnIndexOrThrow(ConfirmedNumberTable.ID_COLUMN);
        c.getColumnIndexOrThrow(ConfirmedNumberTable.COLUMN_NUMBER);
        if (!c.isClosed()) {
            c.close();
        }
    }

    public synchronized void deleteConfirmedNumbers() {
        try {
            // Removes only rows whose flag is 1, so unconfirmed rows stay. A SQLiteException is
            // swallowed and the caller gets no signal.
            database.delete(ConfirmedNumberTable.TABLE_NAME, ConfirmedNumberTable.COLUMN_CONFIRMED + " = ?", new String[]{String.valueOf(1)});
        } catch (SQLiteException throwable) {
        }
    }

    public ArrayList<ConfirmedNumber> getAllConfirmed() {
        ArrayList<ConfirmedNumber> arr = new ArrayList<>();
        // Reads every row, whatever its flag, in the order SQLite returns them; an empty table
        // gives an empty list.
        final Cursor cursor = database.query(ConfirmedNumberTable.TABLE_NAME, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                arr.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arr;
    }

    public synchronized ConfirmedNumber findByNumber(String number) {
        // Starts as an empty object with id 0, which is what callers get when no row matches.
        // setConfirmed tests id > 0 to spot a stored row, since AUTOINCREMENT ids start at 1.
        ConfirmedNumber result = new ConfirmedNumber();
        String[] args = new String[]{number};
        final Cursor cursor = database.query(ConfirmedNumberTable.TABLE_NAME, null, ConfirmedNumberTable.COLUMN_NUMBER + " = ?", args, null, null, null);
        if (cursor.moveToFirst()) {
            // If the same number was stored more than once, only the first match is used.
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    public synchronized boolean confirmPersonPhones(PersonModel person) {
        // Ends true when at least one phone was inserted or changed. A null person or profile
        // gives false without touching the table.
        boolean res = false;
        if (person != null && person.getProfile() != null) {
            for (PhoneModel phoneModel : person.getProfile().getPhones()) {
                res |= setConfirmed(phoneModel.getNumber(), true);
            }
        }
        return res;
    }

    public synchronized boolean setConfirmed(String number, boolean isConfirmed) {
        ConfirmedNumber number1 = findByNumber(number);
        if (number1.getId() > 0) {
            // Nothing is written when the stored flag already matches, and false tells the caller
            // that nothing changed.
            if (isConfirmed == number1.isConfirmed()) {
                return false;
            }
            number1.setConfirmed(isConfirmed);
            updateRecord(number1);
        } else {
            // An unknown number gets a new row even when isConfirmed is false, so it is recorded
            // as unconfirmed.
            insertNumber(number, isConfirmed);
        }
        return true;
    }

    public synchronized long updateRecord(ConfirmedNumber record) {
        final ContentValues values = toValues(record.getNumber(), record.isConfirmed());
        // Matches by id and rewrites both number and flag; returns the count of changed rows, 0
        // when the id is not stored.
        return database.update(
                ConfirmedNumberTable.TABLE_NAME,
                values,
                ConfirmedNumberTable.ID_COLUMN + " = ?",
                new String[]{String.valueOf(record.getId())}
        );
    }

    public static class ConfirmedNumberTable extends CommonColumns {

        public final static String TABLE_NAME = "confirmed_numbers";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_CONFIRMED = "isConfirmed";

        public final static String createTableSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NUMBER + " TEXT, "
                + COLUMN_CONFIRMED + " INTEGER"
                + ");";


        public ConfirmedNumberTable() {
            super();
        }
    }

    /**
     * In-memory copy of one row. The no-argument form has id 0, a null number and false, which is
     * findByNumber's not-found value.
     */
    public static class ConfirmedNumber {
        private long id;
        private String number;
        private boolean confirmed;

        public ConfirmedNumber() {
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public boolean isConfirmed() {
            return confirmed;
        }

        public void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public ConfirmedNumber(long id, String number, boolean confirmed) {
            this.id = id;
            this.number = number;
            this.confirmed = confirmed;
        }
    }
}
