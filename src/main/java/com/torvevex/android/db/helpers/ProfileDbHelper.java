/*
 * Keeps server-side person profiles in the local SQLite "profiles" table and turns its rows back
 * into Profile objects. sync maps a PersonModel onto a new Profile and looks up the stored row by
 * server id. It skips the write when the stored updated-at time is at least as late as the
 * server's, inserts when there is no row, and otherwise updates only if the content differs. Reads
 * go through findByServerId and findById, which pass the current row to parseFromCursor. Writes go
 * through add and update, which build their values with asContentValues and can post a local
 * broadcast. Every method works on the one writable database taken from MyAppDBManager when the
 * instance is built, and TableInfo supplies the column names and the CREATE statement.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.BaseContactModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.RatingModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.utils.MyPreference;

import java.sql.Timestamp;
import java.util.Locale;

import org.joda.time.DateTime;

public class ProfileDbHelper {
    private final Context context;
    /**
     * Taken once when the instance is constructed and then shared by every query and write in this
     * helper.
     */
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();

    private static volatile ProfileDbHelper instance;

    /**
     * The context is used only to reach LocalBroadcastManager in sendBroadcastDataChanged.
     */
    protected ProfileDbHelper(final Context context) {
        this.context = context;
    }

    /**
     * The instance is built lazily with the context held by AppCore at first call. The
     * volatile field and second null check stop two threads from creating separate instances.
     */
    public static ProfileDbHelper getInstance() {
        if (instance == null) {
            synchronized (ProfileDbHelper.class) {
                if (instance == null) {
                    final Context context = AppCore.getInstance().getContext();
                    instance = new ProfileDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs a one-row query and asks the cursor for each expected column by name.
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the caller
     * learns that the table does not match TableInfo. Column metadata comes from the query itself,
     * so the check works even on an empty table, and a missing table makes rawQuery throw instead.
     */
    public void checkTable() throws Exception {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                TableInfo.TBL_NAME, TableInfo._ID_COLUMN);

        Cursor c = database.rawQuery(query, new String[]{});

        c.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.AVATAR_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.FIRST_NAME_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.LAST_NAME_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.LIKES_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.DISLIKES_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.RATING_LEVEL_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.BANNED_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.AUTO_BANNED_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.RATING_LEVEL_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.SERVER_ID_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);

        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Returns true only when a row was inserted or updated. It returns false when person or its
     * profile is null, when the stored row is at least as recent, or when nothing changed. The
     * method is synchronized, so the look-up and the write of one call cannot interleave with
     * another sync, add or update on this instance.
     */
    public synchronized boolean sync(PersonModel person, String number) {
        boolean insertAdd = false;

        if (person == null) return insertAdd;

        BaseContactModel contactM = person.getProfile();
        RatingModel ratingM = person.getRating();
        boolean isBanned = person.isBanned();
        boolean isAutoBanned = person.isAutoBanned();

        if (contactM == null) return insertAdd;

        // When no row matches, findByServerId returns a freshly constructed Profile rather than
        // null, so profile is always usable below and its id tells whether a stored row exists.
        Profile profile = this.findByServerId(contactM.getId());

        // newUpdatedTs starts at the current time, so if either parse below throws, the new
        // profile is stamped with now.
        long oldUpdatedTs, newUpdatedTs = DateTime.now().getMillis();
        try {
            // Timestamp.valueOf needs the text in the "yyyy-mm-dd hh:mm:ss[.f]" form that
            // Timestamp.toString produces. Null or other text throws and jumps to the catch,
            // skipping the freshness check.
            oldUpdatedTs = Timestamp.valueOf(profile.getUpdatedAt()).getTime();
            newUpdatedTs = new DateTime(contactM.getUpdatedAt()).getMillis();

            // Worked example: a stored time of 1,000 ms with a server time of 1,000 ms returns
            // false and writes nothing, while a server time of 1,500 ms goes on to build and write
            // the profile.
            if (oldUpdatedTs >= newUpdatedTs) return false;

        } catch (Exception e) {
            // missing or unparsable timestamps: treat the server data as newer
        }

        // Built as a separate object instead of editing the loaded one, so the comparison with the
        // stored profile further down can still see the old values.
        Profile newProfile = new Profile();
        // Carries the local row id over, so update targets the same row; an id of zero or less
        // means no row was found.
        newProfile.setId(profile.getId());
        newProfile.setServerId(contactM.getId());
        newProfile.setFirstName(contactM.getFirstName());
        newProfile.setLastName(contactM.getLastName());

        if (contactM.getAvatar() != null) {
            newProfile.setAvatar(contactM.getAvatar().getLink());
        } else {
            // An empty string rather than null keeps the avatar column non-null and makes the
            // equals comparison treat "no avatar" consistently.
            newProfile.setAvatar("");
        }

        newProfile.setUpdatedAt(new Timestamp(newUpdatedTs).toString());
        newProfile.setBanned(isBanned);
        newProfile.setAutoBanned(isAutoBanned);

        // Without rating data, likes, dislikes and level keep Profile's defaults of 0, which
        // asContentValues still writes because it skips only -1.
        if (ratingM != null) {
            newProfile.setLikes(ratingM.getLikes());
            newProfile.setDislikes(ratingM.getDislikes());
            newProfile.setRatingLevel(ratingM.getLevel());
        }

        // Inserts without a broadcast; the returned id is -1 if SQLite rejects the row, for
        // example on a duplicate server_id.
        if (profile.getId() <= 0) {
            long newRowId = this.add(newProfile, false);
            newProfile.setId(newRowId);

            insertAdd = true;

        } else if (!newProfile.equals(profile)) {
            this.update(newProfile, false);
            insertAdd = true;
        }

        return insertAdd;
    }


    /**
     * Loads the current user's profile by the server id held in MyPreference, replaces both names
     * and, only when avatar is non-null, the avatar, then writes every column back with a
     * broadcast. update matches on the loaded profile's id, so the write depends on findByServerId
     * having found a row.
     */
    public void updateMyProfile(String firstName, String lastName, String avatar, boolean clearCache) {
        Profile findProfile = this.findByServerId(MyPreference.getMyProfileId());

        findProfile.setFirstName(firstName);
        findProfile.setLastName(lastName);

        if (avatar != null) {
            findProfile.setAvatar(avatar);
        }

        this.update(findProfile, true);

        if (clearCache) {
            PersonManager.getInstance().clearCache();
        }
    }

    /**
     * Unlike the overload above, a null avatar here is written as it is and stored as NULL.
     */
    public void updateMyProfile(String avatar, boolean clearCache) {
        Profile findProfile = this.findByServerId(MyPreference.getMyProfileId());

        findProfile.setAvatar(avatar);

        this.update(findProfile, true);

        if (clearCache) {
            PersonManager.getInstance().clearCache();
        }
    }

    /**
     * Reads only the _id column and returns 0 when no row has this server id.
     */
    public long findIdByServerId(long serverId) {
        long localId = 0;

        Cursor c = database.rawQuery(
                "SELECT " + TableInfo._ID_COLUMN + " FROM " + TableInfo.TBL_NAME + " WHERE " + TableInfo.SERVER_ID_COLUMN + " = ? LIMIT 1",
                new String[]{String.valueOf(serverId)}
        );

        if (c != null && c.moveToFirst()) {
            localId = c.getLong(c.getColumnIndex(TableInfo._ID_COLUMN));
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return localId;
    }


    /**
     * server_id is UNIQUE in the table, so LIMIT 1 never drops a second match; the result is the
     * parsed row or a freshly constructed Profile.
     */
    public Profile findByServerId(long serverId) {
        Cursor c = database.rawQuery(
                "SELECT * FROM " + TableInfo.TBL_NAME + " WHERE " + TableInfo.SERVER_ID_COLUMN + " = ? LIMIT 1",
                new String[]{String.valueOf(serverId)}
        );

        Profile contact = new Profile();

        if (c != null && c.moveToFirst()) {
            contact = parseFromCursor(c);
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return contact;
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row in the table.
     */
    public synchronized void flush() {
        database.delete(TableInfo.TBL_NAME, null, null);
    }

    /**
     * Same look-up as findByServerId but keyed on the local _id.
     */
    public synchronized Profile findById(long id) {
        Cursor cursor = database.rawQuery(
                "SELECT * FROM " + TableInfo.TBL_NAME + " WHERE " + TableInfo._ID_COLUMN + " = ? LIMIT 1",
                new String[]{String.valueOf(id)}
        );

        Profile contact = new Profile();

        if (cursor != null && cursor.moveToFirst()) {
            contact = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contact;
    }

    /**
     * Stamps created_at with the current time only when the profile has none, and always
     * overwrites updated_at with the current time whatever the profile holds. It returns the new
     * row id, or -1 when the insert fails.
     */
    public synchronized long add(Profile contact, boolean sendBroadcastChanged) {
        ContentValues cv = asContentValues(contact);

        if (contact.getCreatedAt() == null) {
            cv.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }
        cv.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        long newId = database.insert(TableInfo.TBL_NAME, null, cv);

        if (sendBroadcastChanged) {
            sendBroadcastDataChanged();
        }

        return newId;
    }

    /**
     * Matches the row by local id and returns true when at least one row changed. asContentValues
     * carries no updated_at, so that column keeps its earlier value.
     */
    public synchronized boolean update(Profile contact, boolean sendBroadcastChanged) {
        ContentValues cv = asContentValues(contact);

        int updatedRows = database.update(
                TableInfo.TBL_NAME,
                cv,
                TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(contact.getId())});

        if (sendBroadcastChanged) {
            sendBroadcastDataChanged();
        }

        return updatedRows >= 1;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process see
     * the action.
     */
    protected void sendBroadcastDataChanged() {
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_PROFILES_CHANGED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A value of -1 in likes, dislikes or rating level leaves that column out. An insert then
     * stores NULL and an update keeps the stored value; for example likes -1 with dislikes 3
     * writes dislikes only. The boolean flags are bound by SQLite as 1 or 0.
     */
    public static ContentValues asContentValues(Profile contact) {
        ContentValues cv = new ContentValues();

        cv.put(TableInfo.SERVER_ID_COLUMN, contact.getServerId());

        if (contact.getLikes() != -1) {
            cv.put(TableInfo.LIKES_COLUMN, contact.getLikes());
        }

        if (contact.getDislikes() != -1) {
            cv.put(TableInfo.DISLIKES_COLUMN, contact.getDislikes());
        }

        if (contact.getRatingLevel() != -1) {
            cv.put(TableInfo.RATING_LEVEL_COLUMN, contact.getRatingLevel());
        }

        cv.put(TableInfo.AVATAR_COLUMN, contact.getAvatar());
        cv.put(TableInfo.FIRST_NAME_COLUMN, contact.getFirstName());
        cv.put(TableInfo.LAST_NAME_COLUMN, contact.getLastName());

        cv.put(TableInfo.BANNED_COLUMN, contact.isBanned());
        cv.put(TableInfo.AUTO_BANNED_COLUMN, contact.isAutoBanned());

        // created_at is written only when known, and add fills it in when it is missing.
        if (contact.getCreatedAt() != null) {
            cv.put(TableInfo.CREATED_AT_COLUMN, contact.getCreatedAt());
        }

        return cv;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved it onto
     * a row. NULL integer columns come back as 0, and a ban flag is true only when the stored
     * value is exactly 1.
     */
    private static Profile parseFromCursor(Cursor c) {
        Profile contact = new Profile();

        if (c != null) {
            contact.setId(c.getLong(c.getColumnIndex(TableInfo._ID_COLUMN)));
            contact.setServerId(c.getLong(c.getColumnIndex(TableInfo.SERVER_ID_COLUMN)));
            contact.setLikes(c.getInt(c.getColumnIndex(TableInfo.LIKES_COLUMN)));
            contact.setDislikes(c.getInt(c.getColumnIndex(TableInfo.DISLIKES_COLUMN)));
            contact.setRatingLevel(c.getInt(c.getColumnIndex(TableInfo.RATING_LEVEL_COLUMN)));
            contact.setAvatar(c.getString(c.getColumnIndex(TableInfo.AVATAR_COLUMN)));
            contact.setFirstName(c.getString(c.getColumnIndex(TableInfo.FIRST_NAME_COLUMN)));
            contact.setLastName(c.getString(c.getColumnIndex(TableInfo.LAST_NAME_COLUMN)));

            contact.setCreatedAt(c.getString(c.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
            contact.setUpdatedAt(c.getString(c.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));

            contact.setBanned(c.getInt(c.getColumnIndex(TableInfo.BANNED_COLUMN)) == 1);
            contact.setAutoBanned(c.getInt(c.getColumnIndex(TableInfo.AUTO_BANNED_COLUMN)) == 1);
        }

        return contact;
    }


    /**
     * Column names and CREATE statement for the profiles table; _ID_COLUMN, CREATED_AT_COLUMN and
     * UPDATED_AT_COLUMN come from MyBaseColumns. server_id is NOT NULL UNIQUE, which allows one
     * row per server id.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String AVATAR_COLUMN = "avatar";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String LAST_NAME_COLUMN = "last_name";
        public static final String LIKES_COLUMN = "likes";
        public static final String DISLIKES_COLUMN = "dislikes";
        public static final String RATING_LEVEL_COLUMN = "rating_level";
        public static final String BANNED_COLUMN = "is_banned";
        public static final String AUTO_BANNED_COLUMN = "is_auto_banned";

        public static final String SERVER_ID_COLUMN = "server_id";
        public static final String TBL_NAME = "profiles";

        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TableInfo.TBL_NAME + " (" +
                TableInfo._ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AVATAR_COLUMN + " TEXT_COLUMN, " + FIRST_NAME_COLUMN + " TEXT_COLUMN, " +
                LAST_NAME_COLUMN + " TEXT_COLUMN, " + SERVER_ID_COLUMN + " INTEGER NOT NULL UNIQUE, " +
                LIKES_COLUMN + " INTEGER, " + DISLIKES_COLUMN + " INTEGER, " + RATING_LEVEL_COLUMN + " INTEGER, " +
                BANNED_COLUMN + " TINYINT, " + AUTO_BANNED_COLUMN + " TINYINT, " +
                CREATED_AT_COLUMN + " DATETIME, " + UPDATED_AT_COLUMN + " DATETIME);";


        /**
         * Qualifies a column with the table name, for example getField("likes") gives
         * "profiles.likes".
         */
        public static String getField(String fieldName) {
            return TBL_NAME.concat(".").concat(fieldName);
        }
    }

    /**
     * In-memory form of one row. The id and the created/updated timestamps are inherited from
     * BaseModel2, while the fields below start as empty strings, zeros and false.
     */
    public static class Profile extends BaseModel2 {
        private long serverId = 0;
        private String avatar = "";
        private String firstName = "";
        private String lastName = "";
        private int likes = 0;
        private int dislikes = 0;
        private int ratingLevel = 0;
        private boolean banned = false;
        private boolean autoBanned = false;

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

        public boolean isBanned() {
            return banned;
        }

        public void setBanned(boolean banned) {
            this.banned = banned;
        }

        public boolean isAutoBanned() {
            return autoBanned;
        }

        public void setAutoBanned(boolean autoBanned) {
            this.autoBanned = autoBanned;
        }

        /**
         * Compares server id, names, avatar, counters and ban flags but not the id or timestamps,
         * which is what lets sync detect content changes alone.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof Profile)) return false;

            final Profile person = (Profile) o;

            if (autoBanned != person.autoBanned) return false;
            if (banned != person.banned) return false;
            if (dislikes != person.dislikes) return false;
            if (likes != person.likes) return false;
            if (ratingLevel != person.ratingLevel) return false;
            if (serverId != person.serverId) return false;
            if (avatar != null ? !avatar.equals(person.avatar) : person.avatar != null) return false;
            if (firstName != null ? !firstName.equals(person.firstName) : person.firstName != null) return false;
            return !(lastName != null ? !lastName.equals(person.lastName) : person.lastName != null);

        }

        /**
         * Uses the same fields as equals, so equal profiles hash alike. The long serverId is
         * folded to an int by XOR-ing its high and low 32 bits.
         */
        @Override
        public int hashCode() {
            int result = (int) (serverId ^ (serverId >>> 32));
            result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
            result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
            result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
            result = 31 * result + likes;
            result = 31 * result + dislikes;
            result = 31 * result + ratingLevel;
            result = 31 * result + (banned ? 1 : 0);
            result = 31 * result + (autoBanned ? 1 : 0);

            return result;
        }

        @Override
        public String toString() {
            return "Person: id - " + this.getId() + ", server id: " + this.getServerId() + ", avatar: " + this.getAvatar()
                    + ", first name: " + this.getFirstName() + ", last name: " + this.getLastName() + ", likes: " + this.getLikes()
                    + ", dislikes: " + this.getDislikes() + ", banned: " + this.isBanned() + ", auto banned: " + this.isAutoBanned()
                    + ", rating: " + this.getRatingLevel();
        }
    }

}
