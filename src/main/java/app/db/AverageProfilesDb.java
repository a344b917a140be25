/*
 * Stores profiles fetched from a server in the local average_profiles SQLite table and reads them
 * back. One lazily built, process-wide instance shares a single writable database from
 * DatabaseHelper. toValues and fromCursor convert between AverageProfile objects and rows. The
 * find methods return an empty AverageProfile rather than null when nothing matches.
 * updateFromPerson is the sync path: it locates the local row by server id or phone number, then
 * inserts it, or updates it only when the server data differs; insert and update can also post an
 * in-process broadcast so listeners reload.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.BaseContactModel;
import com.torvevex.android.api.models.PersonModel;

import java.sql.Timestamp;
import java.util.Locale;

import app.core.AppCore;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;

public class AverageProfilesDb {

    /**
     * Set once by getInstance; volatile so a thread that skips the lock sees a fully constructed
     * object.
     */
    private static volatile AverageProfilesDb instance = null;

    /**
     * Writable handle obtained once in the constructor and used by every query here; nothing in
     * this class closes it.
     */
    private SQLiteDatabase db;
    /**
     * Application context, used only to reach LocalBroadcastManager for the two broadcasts.
     */
    private Context context;

    protected AverageProfilesDb(Context context) {
        db = DatabaseHelper.getInstance().getWritableDatabase();

        this.context = context;
    }

    /**
     * Builds column values from the server id, avatar, names and counters, plus a derived search
     * key. The local id and the timestamps are left out, so the database assigns the id and insert
     * and update each add their own timestamp.
     */
    public static ContentValues toValues(AverageProfile profile) {

        ContentValues cv = new ContentValues();
        cv.put(AverageProfilesTable.SERVER_ID_COLUMN, profile.getServerId());
        cv.put(AverageProfilesTable.AVATAR_COLUMN, profile.getAvatar());
        cv.put(AverageProfilesTable.FIRST_NAME_COLUMN, profile.getFirstName());
        cv.put(AverageProfilesTable.LAST_NAME_COLUMN, profile.getLastName());
        cv.put(AverageProfilesTable.LIKES_COLUMN, profile.getLikes());
        cv.put(AverageProfilesTable.DISLIKES_COLUMN, profile.getDislikes());
        cv.put(AverageProfilesTable.RATING_LEVEL_COLUMN, profile.getRatingLevel());

        // The search key is last name then first name with no separator, lowercased and trimmed at
        // the ends; last "Smith" and first "Ann" give "smithann", a null part is skipped, and two
        // null names give an empty key.
        String fullname = "";

        if (profile.getLastName() != null) {
            fullname = fullname.concat(profile.getLastName());
        }

        if (profile.getFirstName() != null) {
            fullname = fullname.concat(profile.getFirstName());
        }

        fullname = fullname.toLowerCase().trim();
        cv.put(AverageProfilesTable.SEARCH_COLUMN, fullname);

        return cv;
    }

    /**
     * Double-checked locking: the unlocked check keeps the common path lock-free, and the second
     * check under the class lock stops two threads that both saw null from building two instances.
     */
    public static AverageProfilesDb getInstance() {

        if (instance == null) {
            synchronized (AverageProfilesDb.class) {

                if (instance == null) {
                    Context ctx = AppCore.getInstance().getContext();

                    instance = new AverageProfilesDb(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * Maps the current row by column name, so it works with SELECT * and with the joined SELECT
     * average_profiles.* alike. A null cursor yields a profile holding only field defaults; a
     * column absent from the cursor makes getColumnIndex return -1, which is passed to the
     * CursorUtils readers as is. The cursor is neither moved nor closed here.
     */
    public static AverageProfile fromCursor(Cursor c) {
        AverageProfile profile = new AverageProfile();

        if (c != null) {
            profile.setId(CursorUtils.readLongSafe(c, c.getColumnIndex(AverageProfilesTable.ID_COLUMN)));
            profile.setServerId(CursorUtils.readLongSafe(c, c.getColumnIndex(AverageProfilesTable.SERVER_ID_COLUMN)));
            profile.setAvatar(CursorUtils.readStringSafe(c, c.getColumnIndex(AverageProfilesTable.AVATAR_COLUMN)));
            profile.setFirstName(CursorUtils.readStringSafe(c, c.getColumnIndex(AverageProfilesTable.FIRST_NAME_COLUMN)));
            profile.setLastName(CursorUtils.readStringSafe(c, c.getColumnIndex(AverageProfilesTable.LAST_NAME_COLUMN)));
            profile.setLikes(CursorUtils.readIntSafe(c, c.getColumnIndex(AverageProfilesTable.LIKES_COLUMN)));
            profile.setDislikes(CursorUtils.readIntSafe(c, c.getColumnIndex(AverageProfilesTable.DISLIKES_COLUMN)));
            profile.setRatingLevel(CursorUtils.readIntSafe(c, c.getColumnIndex(AverageProfilesTable.RATING_LEVEL_COLUMN)));
            profile.setCreatedAt(CursorUtils.readStringSafe(c, c.getColumnIndex(AverageProfilesTable.CREATED_AT_COLUMN)));
            profile.setUpdatedAt(CursorUtils.readStringSafe(c, c.getColumnIndex(AverageProfilesTable.UPDATED_AT_COLUMN)));
        }

        return profile;
    }

    /**
     * A profile without a positive server id is refused and 0 is returned before anything is
     * written, because server_id is NOT NULL UNIQUE and is the key findByServerId and
     * getIdByServerId search on. Otherwise returns the new row id from SQLiteDatabase.insert,
     * which is -1 when the insert fails, for example when that server id already has a row.
     */
    public synchronized long insert(AverageProfile profile, boolean sendNotification) {

        if (profile.getServerId() < 1) {
            return 0;
        }

        long id = 0;

        ContentValues cv = toValues(profile);

        // created_at is filled with the current time only when the profile carries no creation
        // time, in the text form of Timestamp.toString.
        if (profile.getCreatedAt() == null) {
            cv.put(AverageProfilesTable.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }

        id = db.insert(AverageProfilesTable.TABLE_NAME, null, cv);

        // With false no broadcast is sent; updateFromPerson always passes false and leaves
        // notifying to its caller.
        if (sendNotification) {
            notifyChanged();
        }

        return id;
    }

    /**
     * Throws on the first problem: rawQuery fails when the table is missing, and
     * getColumnIndexOrThrow throws IllegalArgumentException for any absent column. Column names
     * come from the statement itself, so an empty table still passes, and LIMIT 1 keeps the read
     * to at most one row.
     */
    public void verifyTable() throws Exception {

        String query = String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                AverageProfilesTable.TABLE_NAME, AverageProfilesTable.ID_COLUMN);

        Cursor c = db.rawQuery(query, new String[] {});
        c.getColumnIndexOrThrow(AverageProfilesTable.ID_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.AVATAR_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.FIRST_NAME_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.LAST_NAME_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.LIKES_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.DISLIKES_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.RATING_LEVEL_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.SEARCH_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.SERVER_ID_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.CREATED_AT_COLUMN);
        c.getColumnIndexOrThrow(AverageProfilesTable.UPDATED_AT_COLUMN);

        if(!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Looks up by local primary key and never returns null: on a miss it returns a fresh
     * AverageProfile, the same empty-result convention updateFromPerson relies on through getId()
     * <= 0.
     */
    public synchronized AverageProfile findById(long id) {
        AverageProfile result = null;

        String q = "SELECT * FROM " + AverageProfilesTable.TABLE_NAME + " WHERE " + AverageProfilesTable.ID_COLUMN + " = ? LIMIT 1";
        Cursor c = db.rawQuery(q, new String[]{String.valueOf(id)});

        if (c != null && c.moveToFirst()) {
            result = fromCursor(c);
        } else {
            result = new AverageProfile();
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return result;
    }

    /**
     * findByNumber yields an empty profile on a miss, so the result is then that profile's default
     * id.
     */
    public long getIdByNumber(String number) {
        AverageProfile profile = findByNumber(number);

        if (profile != null) {
            return profile.getId();
        } else {
            return 0;
        }
    }

    /**
     * Reads only the id column for a server id; returns 0 when no row matches.
     */
    public long getIdByServerId(long serverId) {
        long id = 0;

        String q = "SELECT " + AverageProfilesTable.ID_COLUMN + " FROM " + AverageProfilesTable.TABLE_NAME + " WHERE " + AverageProfilesTable.SERVER_ID_COLUMN + " = ? LIMIT 1";
        Cursor c = db.rawQuery(q, new String[]{String.valueOf(serverId)});

        if (c != null && c.moveToFirst()) {
            id = c.getLong(c.getColumnIndex(AverageProfilesTable.ID_COLUMN));
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return id;
    }

    /**
     * Deletes every row without notifying listeners.
     */
    public synchronized void clear() {
        db.delete(AverageProfilesTable.TABLE_NAME, null, null);
    }

    /**
     * Finds the profile linked to a phone number by joining average_profiles to phones_profiles on
     * average_profile_id, then phones_profiles to phones on phone_id, and filtering on
     * phones.number. Only average_profiles columns are selected, because phones has its own id
     * column and fromCursor must read the profile's. When several profiles share a number, ORDER
     * BY server_id DESC puts the highest first and only that row is read; with server ids 7 and 12
     * the profile with 12 is returned.
     */
    public AverageProfile findByNumber(String phone) {
        AverageProfile result = null;

        StringBuilder builder = new StringBuilder(String.format(Locale.ENGLISH, "SELECT %s.* FROM ", AverageProfilesTable.TABLE_NAME))
                .append(AverageProfilesTable.TABLE_NAME).append(" ")
                .append(SqlJoins.inner("phones_profiles", AverageProfilesTable.qualifiedColumn(AverageProfilesTable.ID_COLUMN), PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("average_profile_id"))).append(" ")
                .append(SqlJoins.inner("phones", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("phone_id"), PhoneDao.PhoneTable.qualify(CommonColumns.ID_COLUMN))).append(" ")
                .append(" WHERE ")
                .append(PhoneDao.PhoneTable.qualify("number")).append("=?")
                .append(" ORDER BY ").append(AverageProfilesTable.qualifiedColumn(AverageProfilesTable.SERVER_ID_COLUMN))
                .append(" DESC");

        // String.valueOf turns a null phone into the text "null", which is then matched literally.
        Cursor c = db.rawQuery(builder.toString(), new String[] {
                String.valueOf(phone)
        });

        if (c != null && c.moveToFirst()) {
            result = fromCursor(c);
        } else {
            result = new AverageProfile();
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return result;
    }

    /**
     * Same empty-profile convention as findById, keyed on the UNIQUE server_id column, so at most
     * one row can match.
     */
    public AverageProfile findByServerId(long serverId) {
        AverageProfile result = null;

        String q = "SELECT * FROM " + AverageProfilesTable.TABLE_NAME + " WHERE " + AverageProfilesTable.SERVER_ID_COLUMN + " = ? LIMIT 1";
        Cursor c = db.rawQuery(q, new String[] {
                String.valueOf(serverId)
        });

        if (c != null && c.moveToFirst()) {
            result = fromCursor(c);
        } else {
            result = new AverageProfile();
        }

        if (c != null && !c.isClosed()) {
            c.close();
        }

        return result;
    }

    /**
     * LocalBroadcastManager delivers only inside this process; the intent has no extras, so
     * receivers must query again.
     */
    protected void notifyChanged() {
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_AVERAGE_PROFILES_CHANGED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only sends a broadcast with the extras fullname and number; nothing is written to the table.
     */
    public void broadcastNameUpdate(String name, String number) {
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME");
        intent.putExtra("fullname", name);
        intent.putExtra("number", number);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns false without writing when the person, or its nested profile, is missing or has no
     * positive id. The row is found by server id first; failing that, by the number argument, or
     * by the nested profile's first phone when number is empty. Writes happen with this instance's
     * lock held; insert and update lock the same object re-entrantly and send no broadcast, so the
     * caller decides on notifying from the returned flag.
     */
    public synchronized boolean updateFromPerson(PersonModel person, String number) {
        boolean isUpdated = false;

        if (person == null) {
            return isUpdated;
        }

        BaseContactModel personAverage = person.getAverageProfile();

        if (personAverage == null || personAverage.getId() < 1) {
            return isUpdated;
        }

        AverageProfile profile = findByServerId(personAverage.getId());

        // The phone fallback lets a row stored under another server id be taken over: if server id
        // 42 is unknown but the number matches local row 5 with server id 7, row 5 is rewritten
        // with server id 42.
        if (profile.getId() <= 0) {
            if (!TextUtils.isEmpty(number)) {
                profile = findByNumber(number);
            }
            else {
                if (personAverage.getPhones() != null && personAverage.getPhones().length > 0) {
                    profile = findByNumber(personAverage.getPhones()[0].getNumber());
                }
            }
        }

        // The replacement carries only id, server id, names and avatar; likes, dislikes and rating
        // stay at their defaults of 0. A stored row with nonzero counters therefore compares
        // unequal below and is written back with zeros.
        AverageProfile newProfile = new AverageProfile();
        newProfile.setId(profile.getId());
        newProfile.setServerId(personAverage.getId());
        newProfile.setFirstName(personAverage.getFirstName());
        newProfile.setLastName(personAverage.getLastName());
        if (personAverage.getAvatar() != null) {
            newProfile.setAvatar(personAverage.getAvatar().getLink());
        } else {
            newProfile.setAvatar("");
        }

        // A non-positive id here means every lookup missed, so a new row is inserted.
        if (profile.getId() <= 0) {
            long id = insert(newProfile, false);
            newProfile.setId(id);

            isUpdated = true;
        }
        else {
            //Update
            if(!newProfile.equals(profile)) {
                // Reached only when equals, which ignores id and timestamps, finds a difference;
                // an identical server profile leaves the row untouched and the method returns
                // false.
                update(newProfile, false);

                isUpdated = true;
            }
        }

        return isUpdated;
    }

    /**
     * Overwrites the toValues columns plus a fresh updated_at in the row whose id equals the
     * profile's local id, leaving created_at as stored. Returns true when at least one row
     * matched, so an unknown id writes nothing and returns false.
     */
    public synchronized boolean update(AverageProfile profile, boolean sendNotification) {

        ContentValues cv = toValues(profile);
        cv.put(AverageProfilesTable.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        int count = db.update(AverageProfilesTable.TABLE_NAME, cv, AverageProfilesTable.ID_COLUMN + " = ?", new String[] {
                String.valueOf(profile.getId())
        });

        if (sendNotification) {
            notifyChanged();
        }

        return count >= 1;
    }

    /**
     * A server profile. The local id and timestamps come through inherited accessors.
     */
    public static class AverageProfile extends BaseModel2 {

        /**
         * Defaults are 0 and empty strings, but the setters accept null; equals and hashCode treat
         * a null field as equal only to null.
         */
        private long serverId = 0;
        private String avatar = "";

        private String firstName = "";
        private String lastName = "";

        private int likes = 0;
        private int dislikes = 0;
        private int ratingLevel = 0;

        /**
         * Compares server-side data only: the local id and the timestamps from BaseModel2 are
         * ignored, which lets updateFromPerson compare a freshly built profile with a stored one.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof AverageProfile))
                return false;

            AverageProfile test = (AverageProfile) obj;
            return dislikes == test.dislikes
                    && likes == test.likes
                    && ratingLevel == test.ratingLevel
                    && serverId == test.serverId
                    && (avatar != null ? avatar.equals(test.avatar) : test.avatar == null)
                    && (firstName != null ? firstName.equals(test.firstName) : test.firstName == null)
                    && (lastName != null ? lastName.equals(test.lastName) : test.lastName == null)
                    ;

        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            sb.append("Person: ");
            sb.append("id - ").append(getId());
            sb.append(", server id: ").append(getServerId());
            sb.append(", avatar: ").append(getAvatar());
            sb.append(", first name: ").append(getFirstName());
            sb.append(", last name: ").append(getLastName());
            sb.append(", likes: ").append(getLikes());
            sb.append(", dislikes: ").append(getDislikes());
            sb.append(", rating: ").append(getRatingLevel());

            return sb.toString();
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit server id into an int by XORing its high and low halves, then mixes
            // in the same fields equals compares, using multiplier 31, so equal profiles hash
            // alike; for server id 5 the starting value is 5.
            int result = (int) (serverId ^ (serverId >>> 32));
            result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
            result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
            result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
            result = 31 * result + likes;
            result = 31 * result + dislikes;
            result = 31 * result + ratingLevel;
            return result;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getDislikes() {
            return dislikes;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public int getLikes() {
            return likes;
        }

        public int getRatingLevel() {
            return ratingLevel;
        }

        public long getServerId() {
            return serverId;
        }

        public void setAvatar(String link) {
            avatar = link;
        }

        public void setDislikes(int dislikes) {
            this.dislikes = dislikes;
        }

        public void setFirstName(String first) {
            firstName = first;
        }

        public void setLastName(String last) {
            lastName = last;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setRatingLevel(int rating) {
            this.ratingLevel = rating;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }
    }

    /**
     * ID_COLUMN, CREATED_AT_COLUMN and UPDATED_AT_COLUMN come from CommonColumns.
     */
    public static class AverageProfilesTable extends CommonColumns {

        public static final String TABLE_NAME = "average_profiles";

        /**
         * Prefixes a column with the table name, so server_id becomes average_profiles.server_id,
         * as the join in findByNumber needs.
         */
        public static String qualifiedColumn(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }

        public static final String AVATAR_COLUMN = "avatar";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String LAST_NAME_COLUMN = "last_name";
        public static final String LIKES_COLUMN = "likes";
        public static final String DISLIKES_COLUMN = "dislikes";
        public static final String RATING_LEVEL_COLUMN = "rating_level";
        public static final String SEARCH_COLUMN = "search";
        public static final String SERVER_ID_COLUMN = "server_id";

        /**
         * server_id NOT NULL UNIQUE allows one row per server profile, so a second insert for the
         * same server id fails; search holds the key built in toValues.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                AVATAR_COLUMN + " TEXT, " +
                FIRST_NAME_COLUMN + " TEXT, " +
                LAST_NAME_COLUMN + " TEXT, " +
                SEARCH_COLUMN + " TEXT, " +
                SERVER_ID_COLUMN + " INTEGER NOT NULL UNIQUE, " +
                LIKES_COLUMN + " INTEGER, " +
                DISLIKES_COLUMN + " INTEGER, " +
                RATING_LEVEL_COLUMN + " INTEGER, " +
                CREATED_AT_COLUMN + " DATETIME, " +
                UPDATED_AT_COLUMN + " DATETIME);";
    }
}
