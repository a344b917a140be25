/*
 * Stores server-provided profiles in one SQLite table, each with names, an avatar, like and
 * dislike counts and a rating level, and merges fresh server data into it. sync is the main path:
 * it finds an existing row by server id, then by phone number through the phone link tables,
 * builds a new model that carries that row's id, and inserts or updates only when the data
 * differs. When nothing matches, lookups return a fresh, unfilled AverageProfile rather than null,
 * so callers test getId() to tell a hit from a miss. add and update can send a local broadcast so
 * screens reload; sync turns it off and reports the change instead.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torvevex.android.api.models.BaseContactModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.RatingModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;

import java.sql.Timestamp;
import java.util.Locale;

public class AverageProfileDbHelper {

    private SQLiteDatabase database;
    private Context context;

    private static volatile AverageProfileDbHelper instance;

    protected AverageProfileDbHelper(Context context) {
        database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds the helper once, with the context from
     * AppCore, and all methods then share the one writable database.
     */
    public static AverageProfileDbHelper getInstance() {
        if (instance == null) {
            synchronized (AverageProfileDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new AverageProfileDbHelper(context);
                }
            }
        }
        return instance;
    }

    public void checkTable() throws Exception {

        String query = String.format(
                Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN
        );

        Cursor cursor = database.rawQuery(query, new String[0]);

        // Each getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so
        // checkTable fails if any expected column, the timestamps included, is absent.
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow(AVATAR_COLUMN);
        cursor.getColumnIndexOrThrow(FIRST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(LAST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(LIKES_COLUMN);
        cursor.getColumnIndexOrThrow(DISLIKES_COLUMN);
        cursor.getColumnIndexOrThrow(RATING_COLUMN);
        cursor.getColumnIndexOrThrow(SEARCH_COLUMN);
        cursor.getColumnIndexOrThrow(SERVER_ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }

    }

    public synchronized void flush() {
        // Removes every row and sends no broadcast.
        database.delete(TABLE_NAME, null, null);
    }

    public synchronized AverageProfile findById(long id) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + TableInfo._ID_COLUMN + " = ? LIMIT 1";
        String[] selectionArgs = {
                String.valueOf(id)
        };

        Cursor cursor = database.rawQuery(query, selectionArgs);
        // Starts as an empty model, which is returned unchanged when no row has this id.
        AverageProfile model = new AverageProfile();

        if (cursor != null && cursor.moveToFirst()) {
            model = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return model;
    }

    public synchronized long add(AverageProfile averageProfile, boolean isNeedRefreshRef) {
        ContentValues contentValues = asContentValues(averageProfile);

        // created_at is filled only when the model has none, using the Timestamp.toString text of
        // the current time.
        if (averageProfile.getCreatedAt() == null) {
            contentValues.put(TableInfo.CREATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());
        }

        // insert returns the new row id, or -1 on failure, for example when server_id repeats a
        // stored value and breaks its UNIQUE constraint.
        long insertId = database.insert(TABLE_NAME, null, contentValues);

        if (isNeedRefreshRef) {
            sendBroadcastDataChanged();
        }

        return insertId;
    }

    public synchronized boolean update(AverageProfile averageProfile, boolean isNeedRefreshRef) {
        boolean updated = true;

        ContentValues contentValues = asContentValues(averageProfile);


        // updated_at is always set to the current time, whether or not any other field changed.
        contentValues.put(TableInfo.UPDATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());

        // Rows are matched by _id, so a model whose id matches no stored row makes the method
        // return false.
        if (database.update(
                TABLE_NAME,
                contentValues,
                TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(averageProfile.getId())}
        ) < 1) {
            updated = false;
        }

        // The broadcast is sent whenever it is requested, even when no row was changed.
        if (isNeedRefreshRef) {
            sendBroadcastDataChanged();
        }

        return updated;
    }

    protected void sendBroadcastDataChanged() {
        // LocalBroadcastManager delivers only inside this app, and receivers must register for
        // this exact action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_AVERAGE_PROFILES_CHANGED"));
    }

    public synchronized boolean sync(PersonModel model, String normalizedNumber) {
        boolean isNeedRefresh = false;

        // A null model, or one without an average profile, returns false and leaves the table
        // untouched.
        if (model == null) return false;

        BaseContactModel averageProfile = model.getAverageProfile();
        RatingModel rating = model.getRating();
        model.isBanned();
        model.isAutoBanned();

                if (averageProfile != null) {
                    // Lookup order is the server id first; if that misses, the normalized number
                    // when it is non-empty, and otherwise the profile's first phone. Example:
                    // server id 42 has no row, but the number matches row 7, which holds server id
                    // 30, so row 7 is rewritten with server id 42.
                    AverageProfileDbHelper.AverageProfile oldModel = getByServerId(averageProfile.getId());

                    if (oldModel.getId() <= 0) {
                        if (!TextUtils.isEmpty(normalizedNumber)) {
                            oldModel = getByPhoneNumber(normalizedNumber);
                        } else {
                            if (averageProfile.getPhones() != null && averageProfile.getPhones().length > 0) {
                                oldModel = getByPhoneNumber(averageProfile.getPhones()[0].getNumber());
                            }
                        }
                    }

                    AverageProfileDbHelper.AverageProfile newModel = new AverageProfileDbHelper.AverageProfile();

                    // Carrying the old row's id makes update target that row; when nothing
                    // matched, the id stays at the empty model's value and the insert branch runs.
                    newModel.setId(oldModel.getId());
                    newModel.setServerId(averageProfile.getId());
                    newModel.setFirstName(averageProfile.getFirstName());
                    newModel.setLastName(averageProfile.getLastName());

                    if (averageProfile.getAvatar() != null) {
                        newModel.setAvatar(averageProfile.getAvatar().getLink());
                    } else {
                        newModel.setAvatar("");
                    }

                    // Without rating data the new model keeps zero likes, dislikes and rating, and
                    // these zeros then replace any stored values.
                    if (rating != null) {
                        newModel.setLikes(rating.getLikes());
                        newModel.setDislikes(rating.getDislikes());
                        newModel.setRatingLevel(rating.getLevel());
                    }

                    // equals ignores the id and timestamps, so an update runs only when a name,
                    // the avatar, a count or the rating differs. add and update are called with
                    // broadcasts off, and the caller learns of a change from the return value.
                    if (oldModel.getId() <= 0) {
                        long insertId = add(newModel, false);
                        newModel.setId(insertId);
                        isNeedRefresh = true;
                    } else if (!newModel.equals(oldModel)) {
                        update(newModel, false);
                        isNeedRefresh = true;
                    }
                }

        return isNeedRefresh;
    }

    /**
     * Reads only the _id column and returns 0 when no row has this server id.
     */
    public long findIdByServerId(long id) {
        long averageProfileId = 0;

        String query = "SELECT " + TableInfo._ID_COLUMN + " FROM " + TABLE_NAME + " WHERE " + SERVER_ID_COLUMN + " = ? LIMIT 1";
        String[] selectionArgs = {
                String.valueOf(id)
        };

        Cursor cursor = database.rawQuery(query, selectionArgs);

        if (cursor != null && cursor.moveToFirst()) {
            averageProfileId = cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return averageProfileId;
    }

    /**
     * Same lookup as findIdByServerId, but it returns the whole row, or an empty model on a miss;
     * sync depends on this result.
     */
    public AverageProfile getByServerId(long id) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + SERVER_ID_COLUMN + " = ? LIMIT 1";
        String[] selectionArgs = {
                String.valueOf(id)
        };

        Cursor cursor = database.rawQuery(query, selectionArgs);
        AverageProfile averageProfile = new AverageProfile();

        if (cursor != null && cursor.moveToFirst()) {
            averageProfile = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return averageProfile;
    }

    public long findIdByNumber(String number) {
        AverageProfile averageProfile = getByPhoneNumber(number);

        // Yields the empty model's id when no profile is linked to the number.
        return averageProfile.getId();
    }

    public AverageProfile getByPhoneNumber(String phoneNumber) {

        // Selecting only average_profiles.* keeps the joined tables' columns, such as their own
        // _id, out of the cursor, so parseFromCursor reads this table's values.
        final StringBuilder stringBuilder = new StringBuilder(String.format(Locale.ENGLISH, "SELECT %s.* FROM ", TABLE_NAME));
        stringBuilder.append(TABLE_NAME);
        stringBuilder.append(" ");
        // Profiles reach numbers through phones_profiles, which pairs average_profile_id with
        // phone_id, and through phones, whose _id is that phone_id.
        stringBuilder.append(JoinHelper.innerJoin("phones_profiles",
                TableInfo.getField(TableInfo._ID_COLUMN),
                PhoneProfileDbHelper.TableInfo.getField("average_profile_id")));
        stringBuilder.append(" ");
        stringBuilder.append(JoinHelper.innerJoin("phones",
                PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN)));
        stringBuilder.append(" ");
        stringBuilder.append(" WHERE ");
        stringBuilder.append(PhoneDbHelper.TableInfo.getField("number"));
        stringBuilder.append("=?");

        // A number can be linked to several profiles, and sorting by server id in descending order
        // makes the row with the highest server id the one returned.
        stringBuilder.append(" ORDER BY ");
        stringBuilder.append(TableInfo.getField(AverageProfileDbHelper.SERVER_ID_COLUMN));
        stringBuilder.append(" DESC");

        // String.valueOf turns a null number into the text null, which is then matched like any
        // other number.
        String[] selectionArgs = {
                String.valueOf(phoneNumber)
        };

        Cursor cursor = database.rawQuery(stringBuilder.toString(), selectionArgs);
        AverageProfile averageProfile = new AverageProfile();

        if (cursor != null && cursor.moveToFirst()) {
            averageProfile = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return averageProfile;

    }


    /**
     * _id is never written, so the same values serve both insert, where SQLite assigns the key,
     * and update, where the key goes in the WHERE clause.
     */
    public static ContentValues asContentValues(AverageProfile model) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(SERVER_ID_COLUMN, model.getServerId());

        contentValues.put(AVATAR_COLUMN, model.getAvatar());
        contentValues.put(FIRST_NAME_COLUMN, model.getFirstName());
        contentValues.put(LAST_NAME_COLUMN, model.getLastName());
        contentValues.put(LIKES_COLUMN, model.getLikes());
        contentValues.put(DISLIKES_COLUMN, model.getDislikes());
        contentValues.put(RATING_COLUMN, model.getRatingLevel());

        String search = "";

        // The search key puts the last name before the first with no separator, treats null as
        // empty, then trims and lowercases: first name Ann and last name Lee give leeann.
        search = search.concat(model.getLastName() != null ? model.getLastName() : "")
                .concat(model.getFirstName() != null ? model.getFirstName() : "");

        contentValues.put(SEARCH_COLUMN, search.trim().toLowerCase());

        return contentValues;
    }

    public static AverageProfile parseFromCursor(Cursor cursor) {
        AverageProfile averageProfile = new AverageProfile();

        // A null cursor yields the empty model; otherwise every column is read from the current
        // row, so the caller must move the cursor to a row first.
        if (cursor != null) {
            averageProfile.setId(CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN)));
            averageProfile.setServerId(CursorHelper.getLong(cursor, cursor.getColumnIndex(SERVER_ID_COLUMN)));

            averageProfile.setAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex(AVATAR_COLUMN)));
            averageProfile.setFirstName(CursorHelper.getString(cursor, cursor.getColumnIndex(FIRST_NAME_COLUMN)));
            averageProfile.setLastName(CursorHelper.getString(cursor, cursor.getColumnIndex(LAST_NAME_COLUMN)));
            averageProfile.setLikes(CursorHelper.getInt(cursor, cursor.getColumnIndex(LIKES_COLUMN)));
            averageProfile.setDislikes(CursorHelper.getInt(cursor, cursor.getColumnIndex(DISLIKES_COLUMN)));
            averageProfile.setRatingLevel(CursorHelper.getInt(cursor, cursor.getColumnIndex(RATING_COLUMN)));

            // The timestamps come back as the stored text, not as numbers.
            averageProfile.setCreatedAt(CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
            averageProfile.setUpdatedAt(CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
        }

        return averageProfile;
    }

    public static class TableInfo extends MyBaseColumns {
        public static final String TABLE_NAME = "average_profiles";

        /**
         * server_id is NOT NULL UNIQUE, so each server profile has at most one row; created_at and
         * updated_at are DATETIME columns that add and update fill with text.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AVATAR_COLUMN + " TEXT, " +
                FIRST_NAME_COLUMN + " TEXT, " +
                LAST_NAME_COLUMN + " TEXT, " +
                SEARCH_COLUMN + " TEXT, " +
                SERVER_ID_COLUMN + " INTEGER NOT NULL UNIQUE, " +
                LIKES_COLUMN + " INTEGER, " +
                DISLIKES_COLUMN + " INTEGER, " +
                RATING_COLUMN + " INTEGER, " +
                CREATED_AT_COLUMN + " DATETIME, " + UPDATED_AT_COLUMN + " DATETIME);";

        /**
         * Qualifies a column with this table's name, so server_id becomes
         * average_profiles.server_id, which the join query needs where several tables share column
         * names such as _id.
         */
        public static String getField(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }
    }

    /**
     * Fields start at zero and empty strings, while the id and timestamps are kept by BaseModel2.
     */
    public static class AverageProfile extends BaseModel2 {
        private long serverId = 0;
        private String avatar = "";
        private String firstName = "";
        private String lastName = "";
        private int likes = 0;
        private int dislikes = 0;
        private int ratingLevel = 0;

        public AverageProfile() {
        }

        public long getServerId() {
            return serverId;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getDislikes() {
            return dislikes;
        }

        public void setDislikes(int dislikes) {
            this.dislikes = dislikes;
        }

        public int getRatingLevel() {
            return ratingLevel;
        }

        public void setRatingLevel(int ratingLevel) {
            this.ratingLevel = ratingLevel;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the server id, avatar, names, counts and rating only; the id and timestamps
            // do not count, which lets sync skip rewriting an unchanged row that it found by
            // lookup.
            if (this == o) return true;
            if (o == null || !(o instanceof AverageProfile)) return false;

            AverageProfile that = (AverageProfile) o;

            if (dislikes != that.dislikes) return false;
            if (likes != that.likes) return false;
            if (ratingLevel != that.ratingLevel) return false;
            if (serverId != that.serverId) return false;
            if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
            if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null)
                return false;
            return lastName != null ? lastName.equals(that.lastName) : that.lastName == null;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit server id into 32 bits, then mixes in the same fields that equals
            // compares, so equal profiles share a hash code.
            int result = (int) (serverId ^ (serverId >>> 32));
            result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
            result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
            result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
            result = 31 * result + likes;
            result = 31 * result + dislikes;
            result = 31 * result + ratingLevel;
            return result;
        }

        @Override
        public String toString() {
            return "Person: id - " + getId() + ", server id: " + getServerId() +
                    ", avatar: " + getAvatar() + ", first name: " + getFirstName() +
                    ", last name: " + getLastName() + ", likes: " + getLikes() +
                    ", dislikes: " + getDislikes() + ", rating: " + getRatingLevel();
        }
    }


    /**
     * Same value as TableInfo.TABLE_NAME; both are used in this class, so the two must stay equal.
     */
    public static final String TABLE_NAME = "average_profiles";

    public static final String AVATAR_COLUMN = "avatar";
    public static final String RATING_COLUMN = "rating_level";
    public static final String FIRST_NAME_COLUMN = "first_name";
    public static final String LAST_NAME_COLUMN = "last_name";
    public static final String LIKES_COLUMN = "likes";
    public static final String DISLIKES_COLUMN = "dislikes";
    public static final String SEARCH_COLUMN = "search";
    /**
     * The column names are declared on the outer class and reused by TableInfo's create statement
     * and by all queries.
     */
    public static final String SERVER_ID_COLUMN = "server_id";
}
