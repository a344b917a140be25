/*
 * Caches extra data about phone numbers in the "number_info" table: avatar, region, operator, a
 * comments count, an antispy value and a user-set tag. sync merges a PersonModel into the row for
 * its number, while putMyTag and removeMyTag change only the tag. Each of these first loads the
 * row with getRecordByNumber and then calls add or update, and being synchronized on the shared
 * singleton, the lookup and the write cannot interleave with another such call. Lookups for
 * unknown numbers return an empty model with id 0 or a plain 0, and TableInfo.migrate adds the
 * comments column on upgrades that cross its version threshold.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;

import java.util.Locale;

public class NumberInfoDbHelper {
    private static volatile NumberInfoDbHelper instance;
    /**
     * Obtained once when the singleton is built and used by every method here.
     */
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();
    private Context context;

    protected NumberInfoDbHelper(final Context context) {
        this.context = context;
    }

    public static NumberInfoDbHelper getInstance() {
        if (instance == null) {
            synchronized (NumberInfoDbHelper.class) {
                if (instance == null) {
                    Context c = AppCore.getInstance().getContext();
                    instance = new NumberInfoDbHelper(c);
                }
            }
        }
        return instance;
    }

    /**
     * Deletes every row but keeps the table. Any SQLiteException is caught and dropped, so the
     * caller gets no sign of failure.
     */
    public synchronized void flush() {
        try {
            database.delete(TableInfo.TABLE_NAME, null, null);
        } catch (SQLiteException sqlEx) {
            /** ignore it */
        }
    }

    /**
     * Fails with IllegalArgumentException at the first of the eight expected columns that is
     * missing, or with a SQLite exception if the table is absent. An empty table passes because
     * the column names come from the query, not from a row.
     */
    public void checkTable() throws Exception {
        String raw_query = String
                .format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TableInfo.TABLE_NAME,
                        TableInfo._ID_COLUMN);
        Cursor cursor = this.database.rawQuery(raw_query, new String[]{});
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.NUMBER_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.AVATAR_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.REGION_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.MY_TAG_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.COMMENTS_COUNT_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.OPERATOR_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.ANTISPY_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns true when a row is written and false when nothing changes. For the text fields an
     * empty or null incoming value keeps the stored one, while comments count and antispy are
     * always taken from the model.
     */
    public synchronized boolean sync(PersonModel personModel) {
        String number = personModel.getNumber();
        String avatar = personModel.getAvatar();
        String region = personModel.getRegion();
        String operator = personModel.getCarrier();
        int commentsCount = personModel.getCommentsCount();
        int antyspy = personModel.getAntispy();
        AdditionalInfoModel record = getRecordByNumber(number);
        // For an existing row the write is skipped only if every text field is empty or equal to
        // the stored value and both numbers match. Example: stored avatar "a", region "r",
        // operator "o", count 3, antispy 0, and incoming avatar "", region "r", operator "o2",
        // count 3, antispy 0. The operator differs, so the row is updated to avatar "a", region
        // "r", operator "o2" and true is returned.
        if (record.getId() > 0) {
            if ((TextUtils.isEmpty(avatar) || avatar.equals(record.getAvatar())) &&
                    (TextUtils.isEmpty(region) || region.equals(record.getRegion())) &&
                    (TextUtils.isEmpty(operator) || operator.equals(record.getOperator())) &&
                    commentsCount == record.getCommentsCount() &&
                    antyspy == record.getAntispy()) return false;
            record.setAvatar(TextUtils.isEmpty(avatar) ? record.getAvatar() : avatar);
            record.setRegion(TextUtils.isEmpty(region) ? record.getRegion() : region);
            record.setOperator(TextUtils.isEmpty(operator) ? record.getOperator() : operator);
            record.setCommentsCount(commentsCount);
            record.setAntispy(antyspy);
            update(record);
        } else {
            // For a new number a row is created only if the model carries some data, meaning a
            // non-empty text field or a positive count or antispy value. The new row's tag is 0.
            if (TextUtils.isEmpty(avatar) && TextUtils.isEmpty(region) && TextUtils.isEmpty(operator) && commentsCount <= 0 && antyspy <= 0) {
                return false;
            }
            add(number, avatar, region, 0, commentsCount, operator, antyspy);
        }
        return true;
    }

    /**
     * Inserts a new row whatever rows already exist, so the callers here look the number up first
     * to keep one row per number. Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public synchronized long add(final String number, final String avatar, final String region, final int mytag, final int commentsCount, final String operator, final int spam) {
        final ContentValues contentValues = asContentValues(number, avatar, region, mytag, commentsCount, operator, spam);
        long result = this.database.insert(TableInfo.TABLE_NAME, null, contentValues);
        return result;
    }

    /**
     * Rewrites every data column of the row whose id is in the model, including number and tag.
     * Returns the number of rows changed, which is 0 if that id has no row.
     */
    public synchronized long update(AdditionalInfoModel model) {
        ContentValues contentValues = asContentValues(model.getNumber(), model.getAvatar(), model.getRegion(), model.getMyTag(), model.getCommentsCount(), model.getOperator(), model.getAntispy());
        long result = database.update(TableInfo.TABLE_NAME, contentValues, TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(model.getId())});
        return result;
    }

    /**
     * Returns an empty model with id 0 when no row matches, and callers test getId() > 0. If
     * several rows hold the number, the first one the query returns is used, as no order is given.
     */
    public synchronized AdditionalInfoModel getRecordByNumber(final String number) {
        AdditionalInfoModel result = new AdditionalInfoModel();
        String selection = TableInfo.NUMBER_COLUMN + " = ?";
        String[] args = new String[]{number};
        Cursor cursor = database.query(TableInfo.TABLE_NAME, null, selection, args, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = parseCursorToModel(cursor);
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return result;
    }

    /**
     * Returns 0 when the number has no row.
     */
    public synchronized int getMyTag(final String number) {
        int result = 0;
        String selection = TableInfo.NUMBER_COLUMN + " = ?";
        String[] args = new String[]{number};
        Cursor cursor = database.query(TableInfo.TABLE_NAME, null, selection, args, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = parseCursorToModel(cursor).getMyTag();
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return result;
    }

    /**
     * Same lookup as getMyTag, returning the stored comments count, or 0 for an unknown number.
     */
    public synchronized int getCommentsCount(final String number) {
        int result = 0;
        String selection = TableInfo.NUMBER_COLUMN + " = ?";
        String[] args = new String[]{number};
        Cursor cursor = database.query(TableInfo.TABLE_NAME, null, selection, args, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = parseCursorToModel(cursor).getCommentsCount();
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return result;
    }

    /**
     * Writes only on a change: an existing row is updated if the tag differs, and an unknown
     * number gets a new row with empty text, zero counts and this tag, even when the tag is 0.
     */
    public synchronized void putMyTag(final String number, final int myTag) {
        AdditionalInfoModel record = getRecordByNumber(number);
        if (record.getId() > 0) {
            if (myTag != record.getMyTag()) {
                record.setMyTag(myTag);
                update(record);
            }
        } else {
            add(number, "", "", myTag, 0, "", 0);
        }
    }

    /**
     * Sets the tag to 0 and keeps the row with its other data; nothing is written for an unknown
     * number or for a tag that is already 0.
     */
    public synchronized void removeMyTag(final String number) {
        AdditionalInfoModel record = getRecordByNumber(number);
        if (record.getId() > 0 && record.getMyTag() != 0) {
            record.setMyTag(0);
            update(record);
        }
    }

    /**
     * Reads the cursor's current row, looking up each column position by name.
     */
    private AdditionalInfoModel parseCursorToModel(final Cursor cursor) {
        long id = CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN));
        String number = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.NUMBER_COLUMN));
        String avatar = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.AVATAR_COLUMN));
        String region = CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.REGION_COLUMN));
        int my_tag = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.MY_TAG_COLUMN));
        int comments_count = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.COMMENTS_COUNT_COLUMN));
        String operator= CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.OPERATOR_COLUMN));
        int antispy = CursorHelper.getInt(cursor, cursor.getColumnIndex(TableInfo.ANTISPY_COLUMN));

        return new AdditionalInfoModel(id, number, avatar, region, my_tag, comments_count, operator, antispy);
    }

    private ContentValues asContentValues(final String number, final String avatar, final String region, final int my_tag, final int comments_count, final String operator, final int antispy) {
        final ContentValues cv = new ContentValues();
        cv.put(TableInfo.NUMBER_COLUMN, number);
        cv.put(TableInfo.AVATAR_COLUMN, avatar);
        cv.put(TableInfo.REGION_COLUMN, region);
        cv.put(TableInfo.MY_TAG_COLUMN, my_tag);
        cv.put(TableInfo.COMMENTS_COUNT_COLUMN, comments_count);
        cv.put(TableInfo.OPERATOR_COLUMN, operator);
        cv.put(TableInfo.ANTISPY_COLUMN, antispy);
        return cv;
    }


    /**
     * id stays 0 for a model not loaded from the table, which is how callers tell a missing
     * record; counts and tag default to 0 and text fields to null.
     */
    public static class AdditionalInfoModel {
        private long id;
        private String number;
        private String avatar;
        private String region;
        private String operator;
        private int my_tag = 0;
        private int comments_count = 0;
        private int antispy = 0;

        public AdditionalInfoModel() {
        }

        public AdditionalInfoModel(long id, String number, String avatar, String region, int my_tag, int comments_count, String operator,  int antispy) {
            this.id = id;
            this.number = number;
            this.avatar = avatar;
            this.region = region;
            this.my_tag = my_tag;
            this.comments_count = comments_count;
            this.operator = operator;
            this.antispy = antispy;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getMyTag() {
            return my_tag;
        }

        public void setMyTag(int my_tag) {
            this.my_tag = my_tag;
        }

        public int getCommentsCount() {
            return comments_count;
        }

        public void setCommentsCount(int comments_count) {
            this.comments_count = comments_count;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public int getAntispy() {
            return antispy;
        }

        public void setAntispy(int antispy) {
            this.antispy = antispy;
        }
    }

    public static class TableInfo extends MyBaseColumns {
        public static final String TABLE_NAME = "number_info";

        public static final String NUMBER_COLUMN = "number";

        public static final String AVATAR_COLUMN = "avatar";

        public static final String REGION_COLUMN = "region";

        public static final String MY_TAG_COLUMN = "my_tag";

        public static final String COMMENTS_COUNT_COLUMN = "comments_count";

        public static final String OPERATOR_COLUMN = "operator";

        public static final String ANTISPY_COLUMN = "antispy";

        /**
         * CREATE TABLE IF NOT EXISTS makes repeated runs harmless on an existing table.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NUMBER_COLUMN +
                " TEXT, " + AVATAR_COLUMN + " TEXT, " + REGION_COLUMN + " TEXT, " + MY_TAG_COLUMN + " INTEGER, " + COMMENTS_COUNT_COLUMN + " INTEGER, " + OPERATOR_COLUMN + " TEXT, " + ANTISPY_COLUMN + " TINYINT);";

        public TableInfo() {
            super();
        }

        /**
         * Adds comments_count only when the upgrade goes from a version at or below 41600 to one
         * above it. SQLite rejects ADD COLUMN for a name already present, so it must run only on
         * that one crossing. Rows that existed before get NULL in the new column.
         */
        public static void migrate(SQLiteDatabase db, final int oldVersion, final int newVersion) {
            if (oldVersion <= 41600 && newVersion > 41600) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COMMENTS_COUNT_COLUMN + " INTEGER;");
            }
        }
    }
}
