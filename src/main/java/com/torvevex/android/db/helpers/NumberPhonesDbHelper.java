/*
 * Keeps a local SQLite table of the phones linked to each number, each flagged confirmed or not,
 * and brings it in line with a PersonModel from the server. NumberPhoneSystemModel.convert merges
 * the person's confirmed and average phone lists into one list with flags 1 and 0. sync compares
 * that list with the stored NumberPhoneModel rows for the number, updating changed flags, deleting
 * phones no longer listed and inserting new ones. The helper is a lazily built singleton whose
 * synchronized methods share one writable database handle.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;

import java.util.ArrayList;
import java.util.Locale;

public class NumberPhonesDbHelper {

    /**
     * Schema for number_phones: one row per phone linked to a number, with is_confirmed holding
     * the 0 or 1 that convert assigns.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS number_phones"
                + " (" + TableInfo._ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", number TEXT"
                + ", phone TEXT"
                + ", is_confirmed TINYINT"
                + ");";

        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_PHONE = "phone";
        public static final String COLUMN_IS_CONFIRMED = "is_confirmed";
    }

    /**
     * volatile, so the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile NumberPhonesDbHelper instance = null;
    private SQLiteDatabase database;
    private Context context;

    protected NumberPhonesDbHelper(Context context) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Lazily builds the single instance under a class lock, taking the context from AppCore, which
     * must be ready by the first call.
     */
    public static NumberPhonesDbHelper getInstance() {
        if (instance == null) {
            synchronized (NumberPhonesDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new NumberPhonesDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Removes every row of the table. An SQLiteException is swallowed, so callers get no sign that
     * the delete failed.
     */
    public synchronized void flush() {
        try {
            database.delete("number_phones", null, null);
        } catch (SQLiteException ignored) {
        }
    }

    /**
     * Verifies the table's shape. Column names are reported even for an empty table, so a missing
     * expected column makes getColumnIndexOrThrow throw to the caller.
     */
    public void checkTable() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                "number_phones",
                TableInfo._ID_COLUMN);

        Cursor cursor = database.rawQuery(sql, new String[]{});

        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_NUMBER);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_PHONE);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_IS_CONFIRMED);

        if (!cursor.isClosed())
            cursor.close();
    }

    /**
     * Returns true if any row was inserted, updated or deleted. Phones match by exact string. An
     * empty server list leaves stored rows as they are and returns false.
     */
    public synchronized boolean sync(PersonModel person) {
        boolean result = false;
        String number = person.getNumber();
        ArrayList<NumberPhoneSystemModel> phonesFromServer = NumberPhoneSystemModel.convert(
                person.getPhones(), person.getPhonesAverage());
        if (phonesFromServer.size() > 0) {
            // Snapshot taken before changes. The add loop inserts only phones absent from it and
            // adds each inserted phone to it, so a phone in both lists is inserted once, confirmed.
            ArrayList<NumberPhoneModel> oldRecords = getRecordsByNumber(number);
            for (NumberPhoneModel phone : oldRecords) {
                boolean contain = false;
                // Confirmed entries come first in phonesFromServer and the loop stops at the first
                // match, so a phone listed both ways counts as confirmed. Example: stored X with
                // flag 0, server lists X as confirmed and as average; the first match has flag 1,
                // so X is updated to 1.
                for (NumberPhoneSystemModel ph : phonesFromServer) {
                    if (phone.getPhone().equals(ph.getPhone())) {
                        contain = true;
                        if (phone.getConfirmed() != ph.getConfirmed()) {
                            result = true;
                            phone.setConfirmed(ph.getConfirmed());
                            update(phone);
                        }
                        break;
                    }
                }
                // A stored phone absent from the server list is deleted by number and phone, which
                // removes every row with that pair.
                if (!contain) {
                    result = true;
                    delete(number, phone.getPhone());
                }
            }

            for (NumberPhoneSystemModel phone : phonesFromServer) {
                boolean contain = false;
                for (NumberPhoneModel ph : oldRecords) {

                    if (phone.getPhone().equals(ph.getPhone())) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    result = true;
                    add(number, phone.getPhone(),
                            phone.getConfirmed());
                    // Id 0 is enough for this entry, because from here on the snapshot is used
                    // only to compare phone strings.
                    oldRecords.add(new NumberPhoneModel(0, number, phone.getPhone(), phone.getConfirmed()));
                }
            }
        }
        return result;
    }


    /**
     * Returns -1 when the lookup finds no row (the lookup then yields id 0); otherwise returns the
     * number of rows deleted.
     */
    public synchronized int delete(String number, String phone) {
        NumberPhoneModel item = getRecordByNumberAndPhone(number, phone);
        if (item.getId() > 0) {
            return database.delete("number_phones", TableInfo.COLUMN_NUMBER + " = ? AND " + TableInfo.COLUMN_PHONE + " = ? ", new String[]{number, phone});
        } else {
            return -1;
        }
    }

    /**
     * Inserts a row with an autoincrement id. The return value is the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    public synchronized long add(String number, String phone, int confirmed) {
        ContentValues cv = asContentValues(number, phone, confirmed);
        long result = database.insert("number_phones", null, cv);
        return result;
    }

    /**
     * Rewrites number, phone and flag of the row with item's _id. Returns the count of changed
     * rows, which is 0 for an unknown id.
     */
    public synchronized long update(NumberPhoneModel item) {
        ContentValues contentValues = asContentValues(item.getNumber(), item.getPhone(),
                item.getConfirmed());
        long result = database.update("number_phones", contentValues,
                TableInfo._ID_COLUMN + " = ?", new String[]{String.valueOf(item.getId())});
        return result;
    }

    /**
     * Returns the first matching row, or an empty NumberPhoneModel with id 0 and flag 0 when none
     * matches.
     */
    public synchronized NumberPhoneModel getRecordByNumberAndPhone(String number, String phone) {
        NumberPhoneModel result = new NumberPhoneModel();
        String selection = TableInfo.COLUMN_NUMBER + " = ? AND " + TableInfo.COLUMN_PHONE + " = ? ";
        String[] selectionArgs = new String[]{number, phone};

        Cursor cursor = database.query("number_phones", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = parseCursorToModel(cursor);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * All rows stored for the number, or an empty list when there are none.
     */
    public synchronized ArrayList<NumberPhoneModel> getRecordsByNumber(String number) {
        ArrayList<NumberPhoneModel> result = new ArrayList<>();
        String selection = TableInfo.COLUMN_NUMBER + " = ? ";
        String[] selectionArgs = new String[]{number};

        Cursor cursor = database.query("number_phones", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    NumberPhoneModel nameModel = parseCursorToModel(cursor);
                    result.add(nameModel);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns only the phone strings of the number's rows with the given flag; the flag is bound
     * as "1" or "0" and matched against the integer column.
     */
    public synchronized ArrayList<String> getNumbers(String number, boolean isConfirmed) {
        ArrayList<String> result = new ArrayList<>();
        String selection = TableInfo.COLUMN_NUMBER + " = ? AND " + TableInfo.COLUMN_IS_CONFIRMED + " = ? ";
        String[] selectionArgs = new String[]{number, isConfirmed ? "1" : "0"};

        Cursor cursor = database.query("number_phones", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    NumberPhoneModel nameModel = parseCursorToModel(cursor);
                    result.add(nameModel.getPhone());
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the cursor's current row by column name; the caller must have moved onto a row first.
     */
    private NumberPhoneModel parseCursorToModel(Cursor cursor) {
        long id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.COLUMN_NUMBER));
        String phone = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.COLUMN_PHONE));
        int confirmed = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.COLUMN_IS_CONFIRMED));

        return new NumberPhoneModel(id, number, phone, confirmed);
    }

    /**
     * Leaves out _id, so insert gets a generated id and update can key on the existing one.
     */
    private ContentValues asContentValues(String number, String phone, int confirmed) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.COLUMN_NUMBER, number);
        cv.put(TableInfo.COLUMN_PHONE, phone);
        cv.put(TableInfo.COLUMN_IS_CONFIRMED, confirmed);
        return cv;
    }

    /**
     * One stored row; id is 0 unless it was read from the database or set through the full
     * constructor.
     */
    public static class NumberPhoneModel {
        private long id;
        private String number;
        private String phone;
        private int confirmed = 0;

        public NumberPhoneModel() {
        }

        public NumberPhoneModel(long id, String number, String phone, int confirmed) {
            this.id = id;
            this.number = number;
            this.phone = phone;
            this.confirmed = confirmed;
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

        public int getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(int confirmed) {
            this.confirmed = confirmed;
        }
    }

    /**
     * A phone as it should exist for the number, with only the phone string and flag; sync
     * supplies the number.
     */
    public static class NumberPhoneSystemModel {
        private String phone;
        private int confirmed = 0;

        public NumberPhoneSystemModel() {
        }

        public NumberPhoneSystemModel(String phone, int confirmed) {
            this.phone = phone;
            this.confirmed = confirmed;
        }

        /**
         * Lists confirmed phones first with flag 1, then average phones with flag 0, keeping
         * duplicates. Example: confirmed [A] and average [A, B] give A/1, A/0, B/0, and sync then
         * stores A once, as confirmed.
         */
        public static ArrayList<NumberPhoneSystemModel> convert(ArrayList<String> confirmedList,
                                                                ArrayList<String> averageList) {
            ArrayList<NumberPhoneSystemModel> result = new ArrayList<>();
            for (String number : confirmedList) {
                result.add(new NumberPhoneSystemModel(number, 1));
            }
            for (String number : averageList) {
                result.add(new NumberPhoneSystemModel(number, 0));
            }
            return result;
        }

        public String getPhone() {
            return phone;
        }

        public int getConfirmed() {
            return confirmed;
        }
    }
}
