/*
 * Keeps the number_phones table, which links a number to a set of phone strings, each with a
 * confirmation flag. One lazily built instance shares DatabaseHelper's writable database;
 * buildValues and cursorToNumberPhone convert between rows and NumberPhone objects. syncWithPerson
 * reconciles the rows stored for a person's number with the person's two phone lists through
 * findByNumber, update, delete and insert, and reports whether anything changed. Every method
 * except getInstance and verifyTable locks on the instance, and the calls made from syncWithPerson
 * re-enter that same lock.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torvevex.android.api.models.PersonModel;

import java.util.ArrayList;
import java.util.Locale;

import app.core.AppCore;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class NumberPhonesDb {

    /**
     * Set once by getInstance with double-checked locking; volatile so the unlocked read sees a
     * fully built object.
     */
    private static volatile NumberPhonesDb instance = null;

    private SQLiteDatabase db;
    private Context context;

    protected NumberPhonesDb(Context context) {
        db = DatabaseHelper.getInstance().getWritableDatabase();

        this.context = context;
    }

    /**
     * Holds number, phone and is_confirmed only; the id comes from AUTOINCREMENT on insert and
     * from the WHERE clause on update.
     */
    private ContentValues buildValues(String number, String phone, int confirmation) {

        ContentValues cv = new ContentValues();
        cv.put(NumberPhonesTable.NUMBER_COLUMN, number);
        cv.put(NumberPhonesTable.PHONE_COLUMN, phone);
        cv.put(NumberPhonesTable.CONFIRMATION_COLUMN, confirmation);

        return cv;
    }

    public static NumberPhonesDb getInstance() {

        if (instance == null) {
            synchronized (NumberPhonesDb.class) {

                if (instance == null) {
                    Context ctx = AppCore.getInstance().getContext();

                    instance = new NumberPhonesDb(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * Reads the current row by column name, so it needs a cursor over all columns, which the null
     * projections in the queries give. It neither moves nor closes the cursor.
     */
    private NumberPhone cursorToNumberPhone(Cursor cursor) {

        long id = CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(NumberPhonesTable.ID_COLUMN));
        String number = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberPhonesTable.NUMBER_COLUMN));
        String phone = CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(NumberPhonesTable.PHONE_COLUMN));
        int confirmation = CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(NumberPhonesTable.CONFIRMATION_COLUMN));

        return new NumberPhone(id, number, phone, confirmation);
    }

    /**
     * Adds a row without checking for an existing pair, since the schema has no uniqueness on
     * number and phone. Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public synchronized long insert(String number, String phone, int confirmation) {

        ContentValues cv = buildValues(number, phone, confirmation);

        return db.insert(NumberPhonesTable.TABLE_NAME, null, cv);
    }

    /**
     * Throws when the table is missing or lacks one of the four columns; column names come from
     * the statement, so an empty table still passes.
     */
    public void verifyTable() throws Exception {

        String query = String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                NumberPhonesTable.TABLE_NAME, NumberPhonesTable.ID_COLUMN);

        Cursor c = db.rawQuery(query, new String[] {});
        c.getColumnIndexOrThrow(NumberPhonesTable.ID_COLUMN);
        c.getColumnIndexOrThrow(NumberPhonesTable.NUMBER_COLUMN);
        c.getColumnIndexOrThrow(NumberPhonesTable.PHONE_COLUMN);
        c.getColumnIndexOrThrow(NumberPhonesTable.CONFIRMATION_COLUMN);

        if(!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Deletes only when find reports a row with a positive id; then every row with this number and
     * phone is removed and the count returned, otherwise -1, which tells a missing pair apart from
     * a deleted one.
     */
    public synchronized int delete(String number, String phone) {

        NumberPhone np = find(number, phone);

        if (np.getId() > 0) {
            return db.delete(NumberPhonesTable.TABLE_NAME,
                    NumberPhonesTable.NUMBER_COLUMN + " = ? AND " + NumberPhonesTable.PHONE_COLUMN + " = ? ",
                    new String[]{number, phone});
        }

        return -1;
    }

    /**
     * An SQLiteException from the delete is caught and dropped, so a failed clear keeps the rows
     * and reports nothing.
     */
    public synchronized void clear() {

        try {
            db.delete(NumberPhonesTable.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            // do nothing
        }
    }

    /**
     * Returns the phones stored for number with the given confirmation. The flag is bound as text
     * "1" or "0", and SQLite converts it for the comparison because is_confirmed has integer
     * affinity. An empty list means no match.
     */
    public synchronized ArrayList<String> getNumbers(String number, boolean confirmed) {

        ArrayList<String> phones = new ArrayList<>();

        String[] args = new String[] {
                number,
                confirmed ? "1" : "0"
        };
        Cursor c = db.query(NumberPhonesTable.TABLE_NAME,
                null,
                NumberPhonesTable.NUMBER_COLUMN + " = ? AND " + NumberPhonesTable.CONFIRMATION_COLUMN + " = ? ", args,
                null, null, null);

        if (c != null  && c.moveToFirst()) {
            do {
                NumberPhone np = cursorToNumberPhone(c);
                phones.add(np.getPhone());
            } while (c.moveToNext());
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return phones;
    }

    /**
     * Returns the first matching row, or on a miss a NumberPhone from the no-argument constructor,
     * with id 0 and null strings, so callers test getId() > 0.
     */
    public synchronized NumberPhone find(String number, String phone) {

        NumberPhone np = new NumberPhone();

        String[] args = new String[] {
                number,
                phone
        };
        Cursor c = db.query(NumberPhonesTable.TABLE_NAME,
                null,
                NumberPhonesTable.NUMBER_COLUMN + " = ? AND " + NumberPhonesTable.PHONE_COLUMN + " = ? ", args,
                null, null, null);

        if (c != null && c.moveToFirst()) {
            np = cursorToNumberPhone(c);
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return np;
    }

    /**
     * Every row for number, in the order SQLite returns them; an empty list when none match.
     */
    public synchronized ArrayList<NumberPhone> findByNumber(String number) {

        ArrayList<NumberPhone> numberPhones = new ArrayList<>();

        String[] args = new String[] {
                number
        };

        Cursor c = db.query(NumberPhonesTable.TABLE_NAME,
                null,
                NumberPhonesTable.NUMBER_COLUMN + " = ? ", args,
                null, null, null);


        if (c != null && c.moveToFirst()) {
            do {
                numberPhones.add(cursorToNumberPhone(c));
            } while (c.moveToNext());
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return numberPhones;
    }

    /**
     * Each stored row is first checked against the person's entries, updated when its flag differs
     * and deleted when absent; then each entry not yet stored is inserted. Both lists from pm must
     * be non-null, since fromLists iterates them. When the person has no phones at all nothing is
     * touched and stored rows are kept. Example: stored A=0 and B=1, confirmed [A], unconfirmed
     * [C]: A is updated to 1, B deleted, C inserted with 0, and true returned.
     */
    public synchronized boolean syncWithPerson(PersonModel pm) {

        // true when any stored phone was added, changed or removed
        boolean needsToCheckAverage = false;

        String number = pm.getNumber();
        ArrayList<PhoneEntry> personNumbers = PhoneEntry.fromLists(pm.getPhones(), pm.getPhonesAverage());

        if (personNumbers.size() > 0) {
            //Get existing phones
            ArrayList<NumberPhone> existingNumbers = findByNumber(number);

            //Check if numbers needs to be deleted
            for (NumberPhone np : existingNumbers) {

                boolean exists = false;

                // Entries list confirmed phones first and break stops at the first match, so a
                // phone found in both lists counts as confirmed.
                for (PhoneEntry o : personNumbers) {
                    if (np.getPhone().equals(o.getNumber())) {
                        exists = true;

                        //update if needed
                        if (np.getConfirmed() != o.getConfirmed()) {
                            needsToCheckAverage = true;
                            np.setConfirmed(o.getConfirmed());
                            update(np);
                        }
                        break;
                    }
                }

                if (!exists) {
                    needsToCheckAverage = true;
                    // The removed row stays in existingNumbers; the add loop below never matches
                    // it, because its phone is absent from the entries.
                    delete(number, np.getPhone());
                }
            }

            //Check if numbers needs to be added
            for (PhoneEntry o : personNumbers) {
                boolean exists = false;

                // This compares against the rows read before the sync started plus the phones
                // inserted so far, so a phone is inserted only once and the confirmed entry wins.
                for (NumberPhone np : existingNumbers) {
                    if (o.getNumber().equals(np.getPhone())) {
                        exists = true;
                    }
                }

                if (!exists) {
                    needsToCheckAverage = true;
                    insert(number, o.getNumber(), o.getConfirmed());
                    existingNumbers.add(new NumberPhone(0, number, o.getNumber(), o.getConfirmed()));
                }
            }
        }

        return needsToCheckAverage;
    }

    /**
     * Rewrites number, phone and flag in the row with np's id; returns the count of changed rows,
     * 0 when no row has that id.
     */
    public synchronized long update(NumberPhone np) {

        ContentValues cv = buildValues(np.getNumber(), np.getPhone(), np.getConfirmed());

        return db.update(NumberPhonesTable.TABLE_NAME, cv, NumberPhonesTable.ID_COLUMN + " = ?", new String[] {
                String.valueOf(np.getId())
        });
    }

    /**
     * A phone from one of a person's lists, with flag 1 for the confirmed list and 0 for the
     * other.
     */
    public static class PhoneEntry {

        private String number;
        private int confirmed = 0;

        public PhoneEntry(String number, int confirmed) {
            this.number = number;
            this.confirmed = confirmed;
        }

        public PhoneEntry() {
        }

        /**
         * Confirmed phones come first, then unconfirmed; syncWithPerson depends on this order so
         * that a phone in both lists counts as confirmed.
         */
        public static ArrayList<PhoneEntry> fromLists(ArrayList<String> confirmed, ArrayList<String> unconfirmed) {

            ArrayList<PhoneEntry> entries = new ArrayList<>();

            for (String number : confirmed) {
                entries.add(new PhoneEntry(number, 1));
            }

            for (String number : unconfirmed) {
                entries.add(new PhoneEntry(number, 0));
            }

            return entries;
        }

        public int getConfirmed() {
            return confirmed;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * A stored row, or with id 0 a row not read from the table: find's miss result, or the
     * placeholder syncWithPerson adds after an insert.
     */
    public static class NumberPhone {

        private long id;
        private String number;
        private String phone;
        private int confirmed = 0;

        public NumberPhone(long id, String number, String phone, int confirmed) {

            this.id = id;
            this.number = number;
            this.phone = phone;
            this.confirmed = confirmed;
        }

        public NumberPhone() {
        }

        public int getConfirmed() {
            return confirmed;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getPhone() {
            return phone;
        }

        public void setConfirmed(int confirmed) {
            this.confirmed = confirmed;
        }
    }

    /**
     * ID_COLUMN comes from CommonColumns; is_confirmed keeps the int flag passed to insert or
     * update, and no constraint makes number and phone unique together.
     */
    public static class NumberPhonesTable extends CommonColumns {

        public static final String TABLE_NAME = "number_phones";
        public static final String NUMBER_COLUMN = "number";
        public static final String PHONE_COLUMN = "phone";
        public static final String CONFIRMATION_COLUMN = "is_confirmed";

        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT, " +
                PHONE_COLUMN + " TEXT, " +
                CONFIRMATION_COLUMN + " TINYINT);";
    }
}
