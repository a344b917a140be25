/*
 * Keeps local copies of server profiles in the profiles table and reconciles them with PersonModel
 * data, through one lazily created shared instance returned by getInstance2. saveFromModel is the
 * main write path. It finds the stored row by server_id and skips server data that is no newer
 * than the stored updated-at. It keeps the local likes, dislikes and rating, then inserts or
 * updates the row. insert and update can send a profiles-changed broadcast through
 * LocalBroadcastManager. Profile gets its id and timestamps from BaseModel2. toContentValues and
 * fromCursor map a Profile to and from the columns declared in ProfileTable. Lookups that match
 * nothing return a new, unsaved Profile instead of null.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.ProfileModel;

import app.core.AppCore;
import app.core.PersonManager;
import org.joda.time.DateTime;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.AppPrefs;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.sql.Timestamp;
import java.util.Locale;

public class ProfileStore {

    /**
     * Volatile so that the double-checked lock in getInstance2 publishes a fully built store.
     */
    private static volatile ProfileStore instance;
    private SQLiteDatabase database;
    /**
     * Used only to get the LocalBroadcastManager for change broadcasts.
     */
    private final Context context;

    protected ProfileStore(Context appContext) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = appContext;
    }

    /**
     * The field defaults are empty strings, zeros and false, so a blank Profile from a failed
     * lookup carries those values.
     */
    public static class Profile extends BaseModel2 {
        /**
         * Holds the server's id for this profile. The table declares server_id NOT NULL UNIQUE, so
         * each server id maps to at most one row.
         */
        private long serverId = 0;
        private String avatar = "";
        private String firstName = "";
        private String lastName = "";
        private int likes = 0;
        private int dislikes = 0;
        private int ratingLevel = 0;
        private boolean banned = false;
        private boolean autoBanned = false;

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setRatingLevel(int ratingLevel) {
            this.ratingLevel = ratingLevel;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }

        /**
         * Compares every field declared in this class but not the id or timestamps from
         * BaseModel2. saveFromModel relies on this to ask whether the stored content would change,
         * whatever its updated-at.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof Profile)) return false;

            Profile profile = (Profile) o;

            if (autoBanned != profile.autoBanned) return false;
            if (banned != profile.banned) return false;
            if (dislikes != profile.dislikes) return false;
            if (likes != profile.likes) return false;
            if (ratingLevel != profile.ratingLevel) return false;
            if (serverId != profile.serverId) return false;
            if (avatar != null ? !avatar.equals(profile.avatar) : profile.avatar != null) return false;
            if (firstName != null ? !firstName.equals(profile.firstName) : profile.firstName != null) return false;
            return !(lastName != null ? !lastName.equals(profile.lastName) : profile.lastName != null);

        }

        /**
         * Uses exactly the fields equals uses, so equal profiles get equal hashes. The long
         * serverId is folded into an int by XORing its high and low halves.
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

        public boolean isAutoBanned() {
            return autoBanned;
        }

        public boolean isBanned() {
            return banned;
        }

        public void setAutoBanned(boolean autoBanned) {
            this.autoBanned = autoBanned;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Used for logging; the string includes the local id from BaseModel2 next to the server
         * id.
         */
        @Override
        public String toString() {
            return "Person: id - " + this.getId() + ", server id: " + this.getServerId() + ", avatar: " + this.getAvatar() +
                    ", first name: " + this.getFirstName() + ", last name: " + this.getLastName() + ", likes: " + this.getLikes() +
                    ", dislikes: " + this.getDislikes() + ", banned: " + this.isBanned() + ", auto banned: " + this.isAutoBanned() +
                    ", rating: " + this.getRatingLevel();
        }


        public void setBanned(boolean banned) {
            this.banned = banned;
        }

        public void setDislikes(int dislikes) {
            this.dislikes = dislikes;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }
    }

    /**
     * Because of the UNIQUE constraint on server_id, inserting a second row with an existing
     * server id fails, and insert then returns -1. Both timestamps are stored as strings in
     * java.sql.Timestamp.toString form, which Timestamp.valueOf in saveFromModel parses back.
     */
    public static class ProfileTable extends CommonColumns {
        public static final String createTableSql = "CREATE TABLE IF NOT EXISTS profiles (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "avatar TEXT_COLUMN, " +
                "first_name TEXT_COLUMN, " +
                "last_name TEXT_COLUMN, " +
                "server_id INTEGER NOT NULL UNIQUE, " +
                "likes INTEGER, " +
                "dislikes INTEGER, " +
                "rating_level INTEGER, " +
                "is_banned TINYINT, " +
                "is_auto_banned TINYINT, " +
                CREATED_AT_COLUMN + " DATETIME, " +
                UPDATED_AT_COLUMN + " DATETIME" +
                ");";

        /**
         * Prefixes a column with the table name; for example, qualify("likes") gives
         * "profiles.likes". This disambiguates columns when several tables appear in one query.
         */
        public static String qualify(String column) {
            return "profiles".concat(".").concat(column);
        }
    }

    /**
     * Double-checked locking as in the other stores: the lock is taken only while the instance is
     * null.
     */
    public static ProfileStore getInstance2() {
        if (instance == null) {
            synchronized (ProfileStore.class) {
                if (instance == null) {
                    Context appContext = AppCore.getInstance().getContext();
                    instance = new ProfileStore(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * A value of -1 in likes, dislikes or rating_level means "leave as is": the key is left out,
     * so an update keeps the stored value and an insert leaves the column NULL. For example, likes
     * -1 and dislikes 4 give values with dislikes but no likes. The id and updated_at are never
     * put here, and created_at only when it is set. Android binds the booleans as 1 or 0, which
     * fromCursor reads back.
     */
    public static ContentValues toContentValues(Profile p) {
        ContentValues values = new ContentValues();
        values.put("server_id", p.getServerId());
        if (p.getLikes() != -1) {
            values.put("likes", p.getLikes());
        }
        if (p.getDislikes() != -1) {
            values.put("dislikes", p.getDislikes());
        }
        if (p.getRatingLevel() != -1) {
            values.put("rating_level", p.getRatingLevel());
        }
        values.put("avatar", p.getAvatar());
        values.put("first_name", p.getFirstName());
        values.put("last_name", p.getLastName());
        values.put("is_banned", p.isBanned());
        values.put("is_auto_banned", p.isAutoBanned());
        if (p.getCreatedAt() != null) {
            values.put(CommonColumns.CREATED_AT_COLUMN, p.getCreatedAt());
        }
        return values;
    }

    /**
     * Reads the cursor's current row. The two banned flags become true only when the stored value
     * is exactly 1.
     */
    private static Profile fromCursor(Cursor c) {
        Profile r = new Profile();
        if (c != null) {
            r.setId(c.getLong(c.getColumnIndex(CommonColumns.ID_COLUMN)));
            r.setServerId(c.getLong(c.getColumnIndex("server_id")));
            r.setLikes(c.getInt(c.getColumnIndex("likes")));
            r.setDislikes(c.getInt(c.getColumnIndex("dislikes")));
            r.setRatingLevel(c.getInt(c.getColumnIndex("rating_level")));
            r.setAvatar(c.getString(c.getColumnIndex("avatar")));
            r.setFirstName(c.getString(c.getColumnIndex("first_name")));
            r.setLastName(c.getString(c.getColumnIndex("last_name")));
            r.setCreatedAt(c.getString(c.getColumnIndex(CommonColumns.CREATED_AT_COLUMN)));
            r.setUpdatedAt(c.getString(c.getColumnIndex(CommonColumns.UPDATED_AT_COLUMN)));
            r.setBanned(c.getInt(c.getColumnIndex("is_banned")) == 1);
            r.setAutoBanned(c.getInt(c.getColumnIndex("is_auto_banned")) == 1);
        }
        return r;
    }

    /**
     * created_at defaults to the current time when the profile has none. updated_at is always the
     * current local time, because toContentValues never writes the profile's own updatedAt. With
     * notify false, no broadcast is sent.
     */
    public synchronized long insert(Profile profile, boolean notify) {
        ContentValues newValues = toContentValues(profile);
        if (profile.getCreatedAt() == null) {
            newValues.put(CommonColumns.CREATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());
        }
        newValues.put(CommonColumns.UPDATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());
        long id = database.insert("profiles", null, newValues);
        if (notify) notifyChanged();
        return id;
    }

    // Throws if the table lacks one of the expected columns.
    public void validateColumns() throws Exception {
        // An empty table still exposes its column names, so each column check runs without any
        // rows.
        String querySql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "profiles", CommonColumns.ID_COLUMN);
        Cursor c = database.rawQuery(querySql, new String[] {});
        c.getColumnIndexOrThrow(CommonColumns.ID_COLUMN);
        c.getColumnIndexOrThrow("avatar");
        c.getColumnIndexOrThrow("first_name");
        c.getColumnIndexOrThrow("last_name");
        c.getColumnIndexOrThrow("likes");
        c.getColumnIndexOrThrow("dislikes");
        c.getColumnIndexOrThrow("rating_level");
        c.getColumnIndexOrThrow("is_banned");
        c.getColumnIndexOrThrow("is_auto_banned");
        c.getColumnIndexOrThrow("rating_level");
        c.getColumnIndexOrThrow("server_id");
        c.getColumnIndexOrThrow(CommonColumns.CREATED_AT_COLUMN);
        c.getColumnIndexOrThrow(CommonColumns.UPDATED_AT_COLUMN);
        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Returns a new, unsaved Profile when no row has this id, so callers must test the result's id
     * rather than null.
     */
    public synchronized Profile getById(long id) {
        Cursor c = database.rawQuery("SELECT * FROM profiles WHERE " + CommonColumns.ID_COLUMN + " = ?" + " LIMIT 1", new String[] {String.valueOf(id)});
        Profile r = new Profile();
        if (c != null && c.moveToFirst()) {
            r = fromCursor(c);
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return r;
    }

    /**
     * Like getById, but keyed by the unique server_id. saveFromModel and both own-profile updates
     * use it.
     */
    public Profile getByServerId(long serverId) {
        Cursor c = database.rawQuery("SELECT * FROM profiles WHERE server_id = ? LIMIT 1", new String[] {String.valueOf(serverId)});
        Profile r = new Profile();
        if (c != null && c.moveToFirst()) {
            r = fromCursor(c);
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return r;
    }

    /**
     * Returns 0 when no row matches. AUTOINCREMENT ids start at 1, so 0 always means absent.
     */
    public long getIdByServerId(long serverId) {
        Cursor c = database.rawQuery("SELECT " + CommonColumns.ID_COLUMN + " FROM profiles WHERE server_id = ? LIMIT 1", new String[] {String.valueOf(serverId)});
        long r = 0;
        if (c != null && c.moveToFirst()) {
            r = c.getLong(c.getColumnIndex(CommonColumns.ID_COLUMN));
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return r;
    }

    /**
     * Only deletes every profile row. Nothing is loaded here and no change broadcast is sent.
     */
    public synchronized void reloadAll() {
        database.delete("profiles", null, null);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for the
     * same action string get it.
     */
    protected void notifyChanged() {
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_PROFILES_CHANGED");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Returns true only when a row was inserted or changed. It returns false for a null person, a
     * person without a profile, server data no newer than the stored row, or content equal to the
     * stored row.
     */
    public synchronized boolean saveFromModel(PersonModel person, String number) {
        if (person == null) {
            return false;
        }
        ProfileModel fp = person.getProfile();
        boolean isBanned = person.isBanned();
        boolean isAutoBanned = person.isAutoBanned();
        if (fp != null) {
            Profile localProfile = getByServerId(fp.getId());
            // Both values start at the current time. If parsing throws, the exception is swallowed
            // and the save goes ahead. A blank Profile from a failed lookup has no updatedAt, so
            // Timestamp.valueOf throws and new profiles are always saved.
            long lastUpdateLocal = System.currentTimeMillis();
            long lastUpdateActual = System.currentTimeMillis();
            try {
                lastUpdateLocal = Timestamp.valueOf(localProfile.getUpdatedAt()).getTime();
                lastUpdateActual = new DateTime(fp.getUpdatedAt()).getMillis();
                // Example: stored 1000 ms and server 900 ms returns false; stored 1000 ms and
                // server 1500 ms continues to the write.
                if (lastUpdateLocal >= lastUpdateActual) {
                    return false;
                }
            } catch (Exception ignored) {
            }
            Profile g = new Profile();
            g.setId(localProfile.getId());
            g.setServerId(fp.getId());
            g.setFirstName(fp.getFirstName());
            g.setLastName(fp.getLastName());
            if (fp.getAvatar() != null) {
                g.setAvatar(fp.getAvatar().getLink());
            } else {
                g.setAvatar("");
            }
            g.setUpdatedAt((new Timestamp(lastUpdateActual)).toString());
            g.setBanned(isBanned);
            g.setAutoBanned(isAutoBanned);
            // The counters are copied from the local row, so server data never changes them here.
            // A new profile takes the blank Profile's zeros.
            g.setLikes(localProfile.getLikes());
            g.setDislikes(localProfile.getDislikes());
            g.setRatingLevel(localProfile.getRatingLevel());
            // An id of 0 or less means getByServerId found no row, so the profile is inserted.
            // Otherwise it is updated only when the fields compared by equals differ.
            if (localProfile.getId() <= 0) {
                long id = insert(g, false);
                g.setId(id);
            } else {
                // equals ignores the id and timestamps, so a newer server timestamp with identical
                // fields still returns false and leaves the row untouched.
                if (g.equals(localProfile)) {
                    return false;
                }
                update(g, false);
            }
            return true;
        }

        return false;
    }

    /**
     * Writes only the keys toContentValues produces, so updated_at stays as stored and counters
     * set to -1 keep their stored values. Returns true when at least one row matched the id.
     */
    public synchronized boolean update(Profile profile, boolean notify) {
        ContentValues values = toContentValues(profile);
        boolean updated = database.update("profiles", values, CommonColumns.ID_COLUMN + " = ?", new String[] {String.valueOf(profile.getId())}) >= 1;
        if (notify) notifyChanged();
        return updated;
    }

    /**
     * Finds the user's own row through the server id saved in AppPrefs. A null avatar keeps the
     * stored one. update is called with notify true, so the broadcast goes out on every call; the
     * notify flag only decides whether PersonManager's cached person is cleared.
     */
    public void updateOwnProfile(String firstName, String lastName, String avatar, boolean notify) {
        Profile profile = getByServerId(AppPrefs.getOwnProfileId());
        profile.setFirstName(firstName);
        profile.setLastName(lastName);
        if (avatar != null) {
            profile.setAvatar(avatar);
        }
        update(profile, true);
        if (notify) {
            PersonManager.getInstance().clearCachedPerson();
        }
    }

    /**
     * Works like updateOwnProfile but changes only the avatar. Here a null avatar is passed
     * through to the row instead of being skipped.
     */
    public void updateOwnAvatar(String avatar, boolean notify) {
        Profile profile = getByServerId(AppPrefs.getOwnProfileId());
        profile.setAvatar(avatar);
        update(profile, true);
        if (notify) {
            PersonManager.getInstance().clearCachedPerson();
        }
    }
}
