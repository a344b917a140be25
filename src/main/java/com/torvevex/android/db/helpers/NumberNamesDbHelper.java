/*
 * Keeps a local SQLite table of the names known for each number, and brings it in line with a
 * PersonModel from the server. NameSystemModel.convert builds the wanted list from the person's
 * average profile name, own profile name and extra names. It hashes the profile parts with MD5
 * when the number is not the user's own and either no spy purchase is active or the person has
 * antispy set. sync then reads the stored rows for the number as NameModel objects, updates rows
 * whose flags or count changed, deletes rows missing from the wanted list, inserts new ones and
 * reports whether anything was written. The query and write methods synchronize on the one shared
 * instance and use a single writable database handle.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.SpyModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.managers.PurchaseManager;
import com.torvevex.android.utils.CursorHelper;
import com.torvevex.android.utils.MyStringUtils;
import org.apache.commons.codec.digest.DigestUtils;

import java.util.ArrayList;
import java.util.Locale;

public class NumberNamesDbHelper {

    /**
     * Schema and column names for number_names. The number column is not unique: a number has one
     * row per name pair. sync writes only 0 or 1 into the three TINYINT flag columns.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS number_names"
                + " (" + TableInfo._ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT"
                + ", number TEXT"
                + ", first_name TEXT"
                + ", second_name TEXT"
                + ", is_profile_name TINYINT"
                + ", is_average_name TINYINT"
                + ", is_hash TINYINT"
                + ", count INTEGER"
                + ");";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_FIRST_NAME = "first_name";
        public static final String COLUMN_SECOND_NAME = "second_name";
        public static final String COLUMN_IS_PROFILE_NAME = "is_profile_name";
        public static final String COLUMN_IS_AVERAGE_NAME = "is_average_name";
        public static final String COLUMN_IS_HASH = "is_hash";
        public static final String COLUMN_COUNT = "count";
    }

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked first check also sees it
     * fully constructed.
     */
    private static volatile NumberNamesDbHelper instance = null;
    /**
     * Writable handle fetched once in the constructor and used by every query and write for the
     * life of the singleton.
     */
    private SQLiteDatabase database;
    private Context context;

    protected NumberNamesDbHelper(Context context) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Lazily creates the single instance on first call, taking the context from AppCore,
     * so that manager must already be set up by then.
     */
    public static NumberNamesDbHelper getInstance() {
        if (instance == null) {
            synchronized (NumberNamesDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new NumberNamesDbHelper(context);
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
            database.delete("number_names", null, null);
        } catch (SQLiteException ignored) {
        }
    }

    /**
     * Verifies the table's shape. The query returns at most one row, but column names are reported
     * even for an empty table. getColumnIndexOrThrow therefore throws IllegalArgumentException for
     * any expected column that is absent, and that exception reaches the caller.
     */
    public void checkTable() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                "number_names",
                TableInfo._ID_COLUMN);

        Cursor cursor = database.rawQuery(sql, new String[]{});

        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_NUMBER);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_FIRST_NAME);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_SECOND_NAME);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_IS_PROFILE_NAME);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_IS_AVERAGE_NAME);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_IS_HASH);
        cursor.getColumnIndexOrThrow(TableInfo.COLUMN_COUNT);

        if (!cursor.isClosed())
            cursor.close();
    }

    /**
     * Returns true if at least one row for the number was inserted, updated or deleted. Names
     * match on the exact first and second name pair, hashed or not. When convert yields no names,
     * stored rows are left untouched and false is returned.
     */
    public synchronized boolean sync(PersonModel person) {
        boolean result = false;
        String number = person.getNumber();
        ArrayList<NameSystemModel> namesFromServer = NameSystemModel.convert(person);
        if (namesFromServer.size() > 0) {
            // Snapshot read before any change. The add loop below compares only against this list,
            // never against rows it has just inserted.
            ArrayList<NameModel> oldRecords = getRecordsByNumber(number);
            for (NameModel name : oldRecords) {
                boolean contain = false;
                for (NameSystemModel nm : namesFromServer) {
                    if (name.getFirstName().equals(nm.getFirstName()) &&
                            name.getSecondName().equals(nm.getSecondName())) {
                        contain = true;
                        // A write happens only when profile, average or count differs; the hash
                        // flag is copied along with them. Example: stored (F, S, profile 0,
                        // average 0, count 2) against server (F, S, 0, 0, 3) updates count to 3
                        // and sets result to true.
                        if (name.getProfile() != nm.getProfile() ||
                                name.getAverage() != nm.getAverage() ||
                                name.getCount() != nm.getCount()) {
                            result = true;
                            name.setProfile(nm.getProfile());
                            name.setAverage(nm.getAverage());
                            name.setIsHash(nm.isHash() ? 1 : 0);
                            name.setCount(nm.getCount());
                            update(name);
                        }
                        // Stops at the first server entry with the same pair, so the flags of that
                        // entry decide the update.
                        break;
                    }
                }
                // A stored pair with no server counterpart is deleted by number and pair, which
                // removes every row with that pair for the number.
                if (!contain) {
                    result = true;
                    delete(number, name.getFirstName(), name.getSecondName());
                }
            }

            // Second pass: inserts each server name whose pair is not in the snapshot taken before
            // the first pass.
            for (NameSystemModel name : namesFromServer) {
                boolean contain = false;
                for (NameModel nm : oldRecords) {

                    if (name.getFirstName().equals(nm.getFirstName()) &&
                            name.getSecondName().equals(nm.getSecondName())) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    result = true;
                    add(number, name.getFirstName(), name.getSecondName(),
                            name.getProfile(), name.getAverage(), name.isHash() ? 1 : 0,
                            name.getCount());
                }
            }
        }
        return result;
    }


    /**
     * Looks the row up first. Returns -1 when nothing matches (the lookup then yields a NameModel
     * with id 0); otherwise returns the number of rows deleted, which exceeds 1 if the pair is
     * stored more than once.
     */
    public synchronized int delete(String number, String firstName, String secondName) {
        NumberNamesDbHelper.NameModel item = getRecordByNumberAndName(number, firstName, secondName);
        if (item.getId() > 0) {
            return database.delete("number_names", TableInfo.COLUMN_NUMBER + " = ? AND " + TableInfo.COLUMN_FIRST_NAME + " = ? AND " + TableInfo.COLUMN_SECOND_NAME + " = ? ", new String[]{number, firstName, secondName});
        } else {
            return -1;
        }
    }

    /**
     * Inserts a new row with the id left to AUTOINCREMENT. SQLiteDatabase.insert returns the new
     * row id, or -1 on error.
     */
    public synchronized long add(String number, String firstName, String secondName,
                                 int profile, int average, int isHash, int count) {
        ContentValues cv = asContentValues(number, firstName, secondName, profile, average, isHash, count);
        long result = database.insert("number_names", null, cv);
        return result;
    }

    /**
     * Rewrites every column, including number and names, of the row whose _id equals item.getId().
     * Returns the count of rows changed, which is 0 when no row has that id, as with the id 0 of a
     * NameModel from the empty constructor.
     */
    public synchronized long update(NameModel item) {
        ContentValues contentValues = asContentValues(item.getNumber(), item.getFirstName(),
                item.getSecondName(), item.getProfile(), item.getAverage(), item.getIsHash(), item.getCount());
        long result = database.update("number_names", contentValues,
                TableInfo._ID_COLUMN + " = ?", new String[]{String.valueOf(item.getId())});
        return result;
    }

    /**
     * Returns the first matching row, or a fresh NameModel with id 0, null names and count 1 when
     * none matches; delete tells the two apart with getId() > 0.
     */
    public synchronized NameModel getRecordByNumberAndName(String number, String firstName,
                                                           String secondName) {
        NameModel result = new NameModel();
        String selection = TableInfo.COLUMN_NUMBER + " = ? AND " + TableInfo.COLUMN_FIRST_NAME + " = ? AND " + TableInfo.COLUMN_SECOND_NAME + " = ? ";
        String[] selectionArgs = new String[]{number, firstName, secondName};

        Cursor cursor = database.query("number_names", null, selection, selectionArgs, null, null, null);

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
     * All rows for the number, in the order the query returns them; an empty list when there are
     * none.
     */
    public synchronized ArrayList<NameModel> getRecordsByNumber(String number) {
        ArrayList<NameModel> result = new ArrayList<>();
        String selection = TableInfo.COLUMN_NUMBER + " = ? ";
        String[] selectionArgs = new String[]{number};

        Cursor cursor = database.query("number_names", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    NameModel nameModel = parseCursorToModel(cursor);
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
     * Rows for the number whose is_hash equals hashed, normally 0 or 1. The argument is bound as
     * text, and the column's integer affinity makes a text '1' compare equal to a stored 1.
     */
    public synchronized ArrayList<NameModel> getNames(String number, int hashed) {
        ArrayList<NameModel> result = new ArrayList<>();
        String selection = TableInfo.COLUMN_NUMBER + " = ? AND " + TableInfo.COLUMN_IS_HASH + " = ? ";
        String[] selectionArgs = new String[]{number, String.valueOf(hashed)};

        Cursor cursor = database.query("number_names", null, selection, selectionArgs, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    NameModel nameModel = parseCursorToModel(cursor);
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
     * Builds a NameModel from the cursor's current row, so the caller must already have moved onto
     * a row. Columns are located by name, so their order in the table does not matter.
     */
    private NameModel parseCursorToModel(Cursor cursor) {
        long id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.COLUMN_NUMBER));
        String firstName = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.COLUMN_FIRST_NAME));
        String secondName = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.COLUMN_SECOND_NAME));
        int profile = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.COLUMN_IS_PROFILE_NAME));
        int average = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.COLUMN_IS_AVERAGE_NAME));
        int isHash = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.COLUMN_IS_HASH));
        int count = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.COLUMN_COUNT));

        return new NameModel(id, number, firstName, secondName, profile, average, isHash, count);
    }

    /**
     * Produces values with no _id, so one mapping serves both insert, where the id is generated,
     * and update, where the id goes in the where clause.
     */
    private ContentValues asContentValues(String number, String firstName, String secondName,
                                          int profile, int average, int isHash, int count) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.COLUMN_NUMBER, number);
        cv.put(TableInfo.COLUMN_FIRST_NAME, firstName);
        cv.put(TableInfo.COLUMN_SECOND_NAME, secondName);
        cv.put(TableInfo.COLUMN_IS_PROFILE_NAME, profile);
        cv.put(TableInfo.COLUMN_IS_AVERAGE_NAME, average);
        cv.put(TableInfo.COLUMN_IS_HASH, isHash);
        cv.put(TableInfo.COLUMN_COUNT, count);
        return cv;
    }

    /**
     * One stored row. id stays 0 unless the row was read from the database. The defaults (flags 0,
     * count 1) apply only through the empty constructor.
     */
    public static class NameModel {
        private long id;
        private String number;
        private String firstName;
        private String secondName;
        private int profile = 0;
        private int average = 0;
        private int isHash = 0;
        private int count = 1;

        public NameModel() {
        }

        public NameModel(long id, String number, String firstName, String secondName,
                         int profile, int average, int isHash, int count) {
            this.id = id;
            this.number = number;
            this.firstName = firstName;
            this.secondName = secondName;
            this.profile = profile;
            this.average = average;
            this.isHash = isHash;
            this.count = count;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getSecondName() {
            return secondName;
        }

        public int getProfile() {
            return profile;
        }

        public void setProfile(int profile) {
            this.profile = profile;
        }

        public int getAverage() {
            return average;
        }

        public void setAverage(int average) {
            this.average = average;
        }

        public int getIsHash() {
            return isHash;
        }

        public void setIsHash(int isHash) {
            this.isHash = isHash;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One name as it should exist for the number, built from server data by convert. It carries no
     * id or number; sync supplies the number when inserting.
     */
    public static class NameSystemModel {
        private String firstName;
        private String secondName;
        private int profile = 0;
        private int average = 0;
        private int count = 1;
        private boolean isHash = false;

        public NameSystemModel() {
        }

        public NameSystemModel(String firstName, String secondName, int profile, int average,
                               int count, boolean isHash) {
            this.firstName = firstName;
            this.secondName = secondName;
            this.profile = profile;
            this.average = average;
            this.count = count;
            this.isHash = isHash;
        }

        /**
         * Adds up to one entry from the average profile and one from the own profile, then one per
         * extra name whose pair is not already listed and whose form is valid. A profile pair and
         * an average pair that are equal are both kept.
         */
        public static ArrayList<NameSystemModel> convert(PersonModel person) {
            ArrayList<NameSystemModel> result = new ArrayList<>();
            // The user's own number is never hashed. For another number, isHash is true when no
            // spy purchase is active; when one is active, it is true only if antispy is 1.
            boolean isMy = person.getNumber().equals(App.getPreferences().getProfilePhoneNumber());
            boolean hasAntispy = person.getAntispy() == 1;
            boolean isHash = !isMy && (!PurchaseManager.isSpyActive() || hasAntispy);

            // Taken only when the average profile exists and at least one of its two names is
            // non-empty. An empty part is stored as an empty string, or hashed like the other part
            // when isHash is set.
            if (person.getAverageProfile() != null && (!TextUtils.isEmpty(person.getAverageProfile().getFirstName()) ||
                    !TextUtils.isEmpty(person.getAverageProfile().getLastName()))) {

                String fName = TextUtils.isEmpty(person.getAverageProfile().getFirstName()) ?
                        "" :
                        person.getAverageProfile().getFirstName();
                String s = TextUtils.isEmpty(person.getAverageProfile().getLastName()) ?
                        "" :
                        person.getAverageProfile().getLastName();

                if (isHash) {
                    fName = DigestUtils.md5Hex(fName);
                    s = DigestUtils.md5Hex(s);
                }
                // Average entry: profile 0, average 1, count 1.
                result.add(new NameSystemModel(fName, s, 0, 1, 1, isHash));
            }
            if (person.getProfile() != null && (!TextUtils.isEmpty(person.getProfile().getFirstName()) ||
                    !TextUtils.isEmpty(person.getProfile().getLastName()))) {

                String fName = TextUtils.isEmpty(person.getProfile().getFirstName()) ?
                        "" :
                        person.getProfile().getFirstName();
                String s = TextUtils.isEmpty(person.getProfile().getLastName()) ?
                        "" :
                        person.getProfile().getLastName();

                if (isHash) {
                    fName = DigestUtils.md5Hex(fName);
                    s = DigestUtils.md5Hex(s);
                }
                // Profile entry: profile 1, average 0, count 1.
                result.add(new NameSystemModel(fName, s, 1, 0, 1, isHash));
            }
            for (SpyModel spy : person.getNames()) {
                boolean contain = false;
                // Compares the extra name as sent with the entries built so far. When hashing,
                // those entries hold hashes, so only an extra name already in hashed form can
                // match them.
                for (NameSystemModel name : result) {
                    if (name.getFirstName().equals(spy.getFirstName()) &&
                            name.getSecondName().equals(spy.getLastName())) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    // An extra name is kept only if each non-empty part has the expected form: a
                    // valid MD5 string when hashing, and not one when not hashing. Empty parts
                    // pass and become empty strings. Extra names are never hashed here; they are
                    // stored as sent.
                    boolean isValid = true;
                    if (!TextUtils.isEmpty(spy.getFirstName())) {
                        if (isHash)
                            if (!MyStringUtils.isValidMd5(spy.getFirstName()))
                                isValid = false;
                        if (!isHash)
                            if (MyStringUtils.isValidMd5(spy.getFirstName()))
                                isValid = false;
                    }
                    if (!TextUtils.isEmpty(spy.getLastName())) {
                        if (isHash)
                            if (!MyStringUtils.isValidMd5(spy.getLastName()))
                                isValid = false;
                        if (!isHash)
                            if (MyStringUtils.isValidMd5(spy.getLastName()))
                                isValid = false;
                    }
                    // Extra names carry profile 0, average 0 and the count sent with them.
                    if (isValid)
                        result.add(new NameSystemModel(
                                TextUtils.isEmpty(spy.getFirstName()) ? "" : spy.getFirstName(),
                                TextUtils.isEmpty(spy.getLastName()) ? "" : spy.getLastName(), 0, 0,
                                spy.getCount(), isHash));
                }
            }
            return result;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getSecondName() {
            return secondName;
        }

        public int getProfile() {
            return profile;
        }

        public int getAverage() {
            return average;
        }

        public int getCount() {
            return count;
        }

        public boolean isHash() {
            return isHash;
        }
    }
}
