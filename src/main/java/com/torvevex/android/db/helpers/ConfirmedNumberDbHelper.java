/*
 * Tracks phone numbers with a confirmed flag in the SQLite table confirmed_numbers, through a
 * singleton over the writable database. The sync methods look a number up with getRecordByNumber
 * and then either update its flag or add a new row, reporting whether anything changed. Rows map
 * to and from the nested ConfirmedPhoneModel through asContentValues and parseCursorToModel. sync,
 * add, update, delete, flush and getRecordByNumber are synchronized on the instance, so the lookup
 * and the write inside sync do not interleave with another thread's.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;

import java.util.ArrayList;
import java.util.Locale;

public class ConfirmedNumberDbHelper {
    private static volatile ConfirmedNumberDbHelper instance;
    private SQLiteDatabase database;
    private Context context;

    protected ConfirmedNumberDbHelper(Context context) {
        this.database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static ConfirmedNumberDbHelper getInstance() {
        if (instance == null) {
            synchronized (ConfirmedNumberDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new ConfirmedNumberDbHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * number has no UNIQUE constraint, so add can create duplicates. Lookups read the first
     * matching row, while delete removes all of them. isConfirmed stores 1 or 0.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String NUMBER = "number";
        public static final String IS_CONFIRMED = "isConfirmed";

        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS confirmed_numbers" +
                " (" + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                " " + NUMBER + " TEXT," +
                " " + IS_CONFIRMED + " INTEGER" +
                ");";
    }

    /**
     * Removes only confirmed rows (isConfirmed = 1) and keeps unconfirmed ones; a SQLiteException
     * from the delete is silently ignored.
     */
    public synchronized void flush() {
        try {
            database.delete(
                    "confirmed_numbers",
                    TableInfo.IS_CONFIRMED + " = ?",
                    new String[]{"1"});
        } catch (SQLiteException ignore) {
        }
    }

    /**
     * Verifies only that the _id and number columns exist; isConfirmed is not checked.
     */
    public void checkTable() throws Exception {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "confirmed_numbers", TableInfo._ID_COLUMN);
        Cursor cI = database.rawQuery(query, new String[]{});
        cI.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cI.getColumnIndexOrThrow(TableInfo.NUMBER);

        if (!cI.isClosed()) {
            cI.close();
        }
    }


    /**
     * Marks every phone of the profile as confirmed. |= does not short-circuit, so later phones
     * are still synced after one returns true. A null model or null profile returns false.
     */
    public synchronized boolean sync(PersonModel model) {
        boolean notify = false;
        if (model != null && model.getProfile() != null) {
            for (PhoneModel phone : model.getProfile().getPhones()) {
                String number = phone.getNumber();
                notify |= sync(number, true);
            }
        }
        return notify;
    }

    // Returns true if the record was added or its state changed.
    public synchronized boolean sync(String number, boolean isConfirmed) {
        // A not-found result has id 0, so id > 0 means the number is stored. Example: a row stored
        // as false and called with true is updated and returns true; called with false, it returns
        // false.
        ConfirmedPhoneModel confirmed = getRecordByNumber(number);
        if (confirmed.getId() > 0) {
            if (isConfirmed == confirmed.isConfirmed()) {
                return false;
            }

            confirmed.setIsConfirmed(isConfirmed);
            update(confirmed);
        } else {
            add(number, isConfirmed);
        }

        return true;
    }

    /**
     * Returns the number of rows removed, which can exceed one for a duplicated number, or -1 when
     * no row exists.
     */
    public synchronized int delete(String number) {
        ConfirmedPhoneModel record = getRecordByNumber(number);
        if (record.getId() > 0) {
            return database.delete("confirmed_numbers", TableInfo.NUMBER + " = ?", new String[]{number});
        }
        return -1;
    }

    public synchronized long add(String number, boolean isConfirmed) {
        ContentValues cv = asContentValues(number, isConfirmed);
        long id = database.insert("confirmed_numbers", null, cv);

        return id;
    }

    /**
     * Rewrites the number and flag of the row with this id and returns how many rows matched, 0 if
     * that id is gone.
     */
    public synchronized long update(ConfirmedPhoneModel record) {

        ContentValues contentValues = asContentValues(record.getNumber(), record.isConfirmed);
        long count = database.update(
                "confirmed_numbers",
                contentValues,
                TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(record.getId())}
        );

        return count;
    }

    /**
     * Returns the first matching row, or an empty model with id 0 and a null number when none
     * matches.
     */
    public synchronized ConfirmedPhoneModel getRecordByNumber(String number) {
        ConfirmedPhoneModel result = new ConfirmedPhoneModel();

        String selection = TableInfo.NUMBER + " = ?";
        String[] selectionArgs = {number};
        Cursor cursor = database.query("confirmed_numbers", null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            result = parseCursorToModel(cursor);
        }
        cursor.close();
        return result;
    }

    public ArrayList<ConfirmedPhoneModel> getNumbers() {
        ArrayList<ConfirmedPhoneModel> result = new ArrayList<>();
        Cursor cursor = database.query("confirmed_numbers", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ConfirmedPhoneModel record = parseCursorToModel(cursor);
                result.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Any stored flag value other than 1 reads back as false.
     */
    private ConfirmedPhoneModel parseCursorToModel(Cursor cursor) {
        long id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.NUMBER));
        int isConfirmed = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.IS_CONFIRMED));

        return new ConfirmedPhoneModel(id, number, isConfirmed == 1);
    }

    private ContentValues asContentValues(String number, boolean isConfirmed) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.NUMBER, number);
        cv.put(TableInfo.IS_CONFIRMED, isConfirmed ? 1 : 0);
        return cv;
    }

    /**
     * Value holder for one row; the no-arg instance, with id 0, stands for "not found". Only the
     * flag can change after construction.
     */
    public static class ConfirmedPhoneModel {
        private long id;
        private String number;
        private boolean isConfirmed;

        public ConfirmedPhoneModel() {
        }

        public ConfirmedPhoneModel(long id, String number, boolean isConfirmed) {
            this.id = id;
            this.number = number;
            this.isConfirmed = isConfirmed;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public boolean isConfirmed() {
            return isConfirmed;
        }

        public void setIsConfirmed(boolean isConfirmed) {
            this.isConfirmed = isConfirmed;
        }
    }

}
