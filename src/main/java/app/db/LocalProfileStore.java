/*
 * Stores local contact profiles in a SQLite table keyed by an autoincrement id and a separate
 * local id. It answers person and recent-contact queries by joining that table to person, phone
 * and SMS data. A lazily created singleton holds the writable database and the app context used
 * for change broadcasts. Writes go through toContentValues, which builds a lowercased search key
 * and, when a profile carries no ringtone, re-reads the stored one so an update does not blank it.
 * Reads map the first cursor row through fromCursor, returning a default profile on no match, and
 * methods that return a Cursor leave closing it to the caller.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.core.AppCore;
import app.util.StringUtils;
import model.RawContact;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;

public class LocalProfileStore {

    /**
     * Double-checked locking in getInstance; volatile publishes the constructed store to other
     * threads.
     */
    private static volatile LocalProfileStore instance;
    private SQLiteDatabase database;
    /**
     * Used only to send the local change broadcast.
     */
    private Context context;

    protected LocalProfileStore(Context context) {
        database = DatabaseHelper.getInstance().getWritableDatabase();
        this.context = context;
    }

    public static LocalProfileStore getInstance() {
        if (instance == null) {
            synchronized (LocalProfileStore.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new LocalProfileStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Leaves out the row id and timestamps; insertProfile and updateProfile add created_at or
     * updated_at themselves.
     */
    public static ContentValues toContentValues(LocalProfile object) {
        ContentValues values = new ContentValues();
        values.put(LocalProfileTable.localIdColumn, object.getLocalId());
        values.put(LocalProfileTable.avatarColumn, object.getAvatar());
        values.put(LocalProfileTable.firstNameColumn, object.getFirstName());
        values.put(LocalProfileTable.lastNameColumn, object.getLastName());
        values.put(LocalProfileTable.likesColumn, object.getLikes());
        values.put(LocalProfileTable.dislikesColumn, object.getDislikes());
        values.put(LocalProfileTable.ratingLevelColumn, object.getRatingLevel());
        // search_column joins first and last name without a space, then lowercases and trims the
        // result, so "Ann" and "Lee" become "annlee"; both query methods order by it.
        values.put(LocalProfileTable.searchColumn, String.format(Locale.ENGLISH, "%s%s", object.getFirstName(), object.getLastName()).toLowerCase().trim());
        // Needs a non-null ringtone, which the field's empty default satisfies. An empty one is
        // replaced by the value stored for this local id, and when no row exists the blank
        // profile's empty default is written.
        if (!object.getMessageRingtone().isEmpty()) {
            values.put(LocalProfileTable.messageRingtone, object.getMessageRingtone());
        } else {
            // keep the ringtone already stored for this contact
            values.put(LocalProfileTable.messageRingtone, LocalProfileStore.getInstance().getProfileByLocalId(object.getLocalId()).getMessageRingtone());
        }
        return values;
    }

    public static LocalProfile fromCursor(final Cursor cursor) {
        LocalProfile profile = new LocalProfile();
        // Calls moveToFirst itself, so only the first row is read whatever the cursor's position;
        // a null or empty cursor gives a profile holding only default values.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            profile.setId(cursor.getLong(cursor.getColumnIndex(LocalProfileTable.ID_COLUMN)));
            profile.setLocalId(cursor.getLong(cursor.getColumnIndex(LocalProfileTable.localIdColumn)));
            profile.setAvatar(cursor.getString(cursor.getColumnIndex(LocalProfileTable.avatarColumn)));
            profile.setFirstName(cursor.getString(cursor.getColumnIndex(LocalProfileTable.firstNameColumn)));
            profile.setLastName(cursor.getString(cursor.getColumnIndex(LocalProfileTable.lastNameColumn)));
            profile.setLikes(cursor.getInt(cursor.getColumnIndex(LocalProfileTable.likesColumn)));
            profile.setDislikes(cursor.getInt(cursor.getColumnIndex(LocalProfileTable.dislikesColumn)));
            profile.setRatingLevel(cursor.getInt(cursor.getColumnIndex(LocalProfileTable.ratingLevelColumn)));
            profile.setMessageRingtone(cursor.getString(cursor.getColumnIndex(LocalProfileTable.messageRingtone)));
            profile.setCreatedAt(cursor.getString(cursor.getColumnIndex(LocalProfileTable.CREATED_AT_COLUMN)));
            profile.setUpdatedAt(cursor.getString(cursor.getColumnIndex(LocalProfileTable.UPDATED_AT_COLUMN)));
            // fullName has no column of its own, so it is derived from the names just read.
            profile.updateFullName();
        }
        return profile;
    }

    /**
     * Adds created_at only when the object has none. SQLiteDatabase.insert returns -1 on failure,
     * and that value is stored as the object's id. The broadcast is sent whether or not the insert
     * worked.
     */
    public synchronized long insertProfile(LocalProfile object, boolean sendRebind) {
        ContentValues values = toContentValues(object);
        if (object.getCreatedAt() == null) {
            values.put(LocalProfileTable.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }
        long rowId = database.insert(LocalProfileTable.TABLE_NAME, null, values);
        object.setId(rowId);
        if (sendRebind) sendChangeBroadcast();
        return rowId;
    }

    /**
     * SELECT * returns column metadata even on an empty table, and the first absent column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public void validateColumns() throws Exception {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", LocalProfileTable.TABLE_NAME, LocalProfileTable.ID_COLUMN);
        Cursor cursor = database.rawQuery(sql, new String[]{});
        cursor.getColumnIndexOrThrow(LocalProfileTable.ID_COLUMN);
        cursor.getColumnIndexOrThrow(LocalProfileTable.localIdColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.avatarColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.firstNameColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.lastNameColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.likesColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.dislikesColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.ratingLevelColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.messageRingtone);
        cursor.getColumnIndexOrThrow(LocalProfileTable.searchColumn);
        cursor.getColumnIndexOrThrow(LocalProfileTable.CREATED_AT_COLUMN);
        cursor.getColumnIndexOrThrow(LocalProfileTable.UPDATED_AT_COLUMN);
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns the number of rows deleted, 0 for an unknown id, and sends no broadcast.
     */
    public synchronized int deleteById(long id) {
        return database.delete(LocalProfileTable.TABLE_NAME, LocalProfileTable.ID_COLUMN + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * ids are row ids as strings. Batching keeps each statement at 50 bound arguments or fewer. No
     * transaction wraps the packets, so a failure part way leaves earlier packets deleted.
     */
    public void deleteByIds(List<String> ids) {
        // delete in packets of 50 ids
        int packetSize = 50;
        // Ceiling division: 120 ids give c = 2, then 100 < 120 raises it to 3, covering 0-49,
        // 50-99 and 100-119; an empty list gives 0 packets and no delete.
        int c = ids.size() / packetSize;
        if ((c * packetSize) < ids.size()) c++;

        for (int k = 0; k < c; k++) {
            List<String> s = ids.subList(k * packetSize, Math.min(ids.size(), ((k + 1) * packetSize)));
            String whereClause = String.format(Locale.ENGLISH, "%s IN (%s)", LocalProfileTable.ID_COLUMN, StringUtils.buildPlaceholders(s.size()));
            database.delete(LocalProfileTable.TABLE_NAME, whereClause, s.toArray(new String[s.size()]));
        }
    }

    /**
     * Looks the profile up by local id; a miss yields a non-positive id and returns without
     * deleting anything.
     */
    public void deleteProfile(long localId) {
        LocalProfile deleteLp = getProfileByLocalId(localId);
        if (deleteLp.getId() <= 0) return;

        deleteById(deleteLp.getId());
        // Phone profiles linked to the deleted row are detached by setting their local profile id
        // to -1 rather than being removed.
        ArrayList<PhoneProfileDbHelper.PhoneProfile> pps = PhoneProfileDbHelper.getInstance().findByLocalProfileId(deleteLp.getId());
        for (PhoneProfileDbHelper.PhoneProfile pp : pps) {
            pp.setLocalProfileId(-1);
        }
        PhoneProfileDbHelper.getInstance().updateAll(pps, false);
    }

    public synchronized LocalProfile getProfileById(long id) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + LocalProfileTable.TABLE_NAME + " WHERE " + LocalProfileTable.ID_COLUMN + " = ? LIMIT 1", new String[]{String.valueOf(id)});
        LocalProfile profile = new LocalProfile();
        // fromCursor moves to the first row itself, so with no match this returns a default
        // profile.
        if (cursor != null && (!cursor.isClosed())) {
            profile = LocalProfileStore.fromCursor(cursor);
            cursor.close();
        }

        return profile;
    }

    /**
     * Also used by toContentValues to keep a stored ringtone and by updateBatch to keep counters;
     * returns a default profile when no row has this local id.
     */
    public LocalProfile getProfileByLocalId(long localId) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + LocalProfileTable.TABLE_NAME + " WHERE " + LocalProfileTable.localIdColumn + " = ? LIMIT 1", new String[]{String.valueOf(localId)});
        LocalProfile profile = new LocalProfile();
        if (cursor != null && (!cursor.isClosed())) {
            profile = LocalProfileStore.fromCursor(cursor);
            cursor.close();
        }

        return profile;
    }

    /**
     * Finds the profile linked through phones_profiles to a phone whose number matches. number is
     * bound unchanged, so it matches exactly unless the caller adds % or _ wildcards.
     */
    public synchronized LocalProfile findByPhoneNumber(String number) {
        // Selects the columns fromCursor reads. The LEFT JOINs walk local_profiles to
        // phones_profiles to phones, and GROUP BY with LIMIT 1 keeps one row per profile and then
        // only the first.
        String sql = "SELECT "
                + TextUtils.join(", ", new String[]{
                LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN),
                LocalProfileTable.qualifyColumn(LocalProfileTable.avatarColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.firstNameColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.lastNameColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.localIdColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.likesColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.dislikesColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.ratingLevelColumn),
                LocalProfileTable.qualifyColumn(LocalProfileTable.messageRingtone),
                LocalProfileTable.qualifyColumn(LocalProfileTable.CREATED_AT_COLUMN),
                LocalProfileTable.qualifyColumn(LocalProfileTable.UPDATED_AT_COLUMN)})
                + " FROM " + LocalProfileTable.TABLE_NAME
                + " LEFT JOIN "
                + "phones_profiles pp ON (pp.local_profile_id = " + LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN) + ")"
                + " LEFT JOIN phones p ON (p." + CommonColumns.ID_COLUMN + " = pp.phone_id)"
                + " WHERE number LIKE ?"
                + " GROUP BY " + LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN)
                + " LIMIT 1";
        Cursor cursor = database.rawQuery(sql, new String[]{number});
        LocalProfile profile = fromCursor(cursor);
        // Closed here because fromCursor does not close the cursor it reads.
        if (cursor != null && (!cursor.isClosed())) cursor.close();
        return profile;
    }

    /**
     * Empties only local_profiles, sends no broadcast, and leaves phones_profiles as it is.
     */
    public synchronized void clearAll() {
        database.delete(LocalProfileTable.TABLE_NAME, null, null);
    }

    /**
     * Returns an open cursor, which the caller must close, with every local_profiles column plus
     * the joined person columns. Each filter's params are added right after its text, so
     * placeholders and values stay aligned.
     */
    public Cursor queryPersons(String name, boolean includeNamesOnly, boolean isBlacklist, int limit, String numbers) {
        List<String> params = new ArrayList<>();
        StringBuilder whereClause = new StringBuilder();
        StringBuilder query = new StringBuilder();
        query.append(String.format(Locale.ENGLISH, "SELECT %s.*, %s FROM %s", LocalProfileTable.TABLE_NAME, PersonQueries.PERSON_COLUMNS_JOINED, LocalProfileTable.TABLE_NAME));
        query.append(SqlJoins.leftJoin(
                PersonQueries.buildPersonsQuery(),
                LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN),
                PersonQueries.personColumn("persons_local_id")));

        // persons_local_id > 0 drops profiles with no matching person row, because a LEFT JOIN
        // miss leaves it NULL and NULL > 0 is not true.
        whereClause.append(String.format(Locale.ENGLISH, " WHERE %s > 0", "persons_local_id"));

        if (name != null && !TextUtils.isEmpty(name)) {
            whereClause.append(String.format(Locale.ENGLISH, " AND %s LIKE (?)", "persons_search"));
            // The name is lowercased and wrapped in % for a substring match against
            // persons_search, so "Ann" becomes "%ann%".
            params.add("%".concat(name.toLowerCase()).concat("%"));
        }

        // numbers is a comma-separated list, optionally quoted; each parsed value gets its own
        // placeholder instead of being pasted into the SQL.
        if (!TextUtils.isEmpty(numbers)) {
            List<String> numberValues = splitValueList(numbers);
            whereClause.append(String.format(Locale.ENGLISH, " AND %s IN(%s)", "persons_number", StringUtils.buildPlaceholders(numberValues.size())));
            params.addAll(numberValues);
        }

        if (includeNamesOnly) {
            whereClause.append(String.format(Locale.ENGLISH, " AND %s > 0 ", PersonQueries.personColumn("persons_profile_id")));
        }

        if (isBlacklist) {
            whereClause.append(String.format(Locale.ENGLISH, " AND %s = 1 ", PersonQueries.personColumn("persons_is_banned")));
        }

        query.append(whereClause);

        // Grouping by profile id collapses the several rows the join yields for a profile with
        // more than one person entry.
        query.append(String.format(Locale.ENGLISH, " GROUP BY %s ", LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN)));
        query.append(String.format(Locale.ENGLISH, " ORDER BY %s ", LocalProfileTable.qualifyColumn(LocalProfileTable.searchColumn)));

        // A limit of zero or less adds no LIMIT clause, so every match is returned.
        if (limit > 0) query.append(String.format(Locale.ENGLISH, " LIMIT %d", limit));

        String[] selectionArgs = params.toArray(new String[params.size()]);
        return database.rawQuery(query.toString(), selectionArgs);
    }

    /**
     * Splits on commas outside single quotes and trims each piece. For example, 'a,b', 'O''Neil',c
     * yields a,b then O'Neil then c. An empty string yields one empty value, a trailing comma adds
     * an empty last value, and an unclosed quote keeps the rest, commas included, in the last
     * value.
     */
    private static List<String> splitValueList(String list) {
        List<String> values = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < list.length(); i++) {
            char ch = list.charAt(i);
            if (ch == '\'') {
                // Inside quotes, a doubled quote appends one literal quote and skips the second
                // with i++; the i + 1 bound check lets a quote at the very end just close the
                // quoting.
                if (quoted && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
                    current.append('\'');
                    i++;
                } else {
                    quoted = !quoted;
                }
            } else if (ch == ',' && !quoted) {
                values.add(current.toString().trim());
                current.setLength(0);
            } else {
                current.append(ch);
            }
        }
        values.add(current.toString().trim());
        return values;
    }

    /**
     * Returns an open cursor, which the caller must close, that unions two sets. The first holds
     * every matching profile as type 1 with a recent_count of 0. The second holds people reached
     * by sent SMS as type 2 with their message count.
     */
    public Cursor queryRecentContacts(int limit, Timestamp gtDate, String name) {
        List<String> params = new ArrayList<>();
        StringBuilder query = new StringBuilder();

        // Each half is wrapped as SELECT * FROM (...) so that it can carry its own ORDER BY and,
        // for the SMS half, its own LIMIT inside the UNION.
        query.append(String.format(Locale.ENGLISH, "SELECT * FROM ("
                                + "SELECT %s.%s, %s, 0 as %s, 1 AS %s FROM %s ",
                        LocalProfileTable.TABLE_NAME, LocalProfileTable.ID_COLUMN, PersonQueries.PERSON_COLUMNS_JOINED, "recent_count", "type", LocalProfileTable.TABLE_NAME));

        query.append(SqlJoins.leftJoin(
                PersonQueries.buildPersonsQuery(),
                LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN),
                PersonQueries.personColumn("persons_local_id")));

        query.append(String.format(Locale.ENGLISH, " WHERE %s > 0 ", "persons_local_id"));

        if (!TextUtils.isEmpty(name)) {
            query.append(String.format(Locale.ENGLISH, " AND (%s LIKE ? OR %s LIKE ? )",
                    "persons_search", "persons_number"));
            // The same pattern is added twice, once for persons_search and once for
            // persons_number, to match the two placeholders.
            params.add("%" + name.toLowerCase() + "%");
            params.add("%" + name.toLowerCase() + "%");
        }

        query.append(String.format(Locale.ENGLISH, " GROUP BY %s ", LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN)));

        query.append(String.format(Locale.ENGLISH, " ORDER BY %s", LocalProfileTable.qualifyColumn(LocalProfileTable.searchColumn)));

        query.append(")");

        query.append(" UNION ");

        query.append(String.format(Locale.ENGLISH, "SELECT * FROM ("
                        + "SELECT %s.%s, %s, %s, 2 AS %s FROM %s ",
                "sms", CommonColumns.ID_COLUMN, PersonQueries.PERSON_COLUMNS_JOINED, SmsDao.SmsTable.qualifyWithFunction(CommonColumns.ID_COLUMN, "recent_count", "COUNT"), "type", "sms"));

        query.append(SqlJoins.leftJoin(PersonQueries.buildPersonsQuery(), SmsDao.SmsTable.qualify("number"), "persons_number"));

        // Counts only sent messages whose number joined to a person with a local id; the message
        // type constant is formatted straight into the SQL.
        query.append(String.format(Locale.ENGLISH, " WHERE %s = %s AND %s > 0 ",
                SmsDao.SmsTable.qualify("type"), android.provider.Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT, "persons_local_id"));

        // Added after the first half's name params and before this half's, which is the order its
        // placeholder takes in the SQL; it keeps only messages created after gtDate.
        if (gtDate != null) {
            query.append(String.format(Locale.ENGLISH, " AND %s > ?", SmsDao.SmsTable.qualify(CommonColumns.CREATED_AT_COLUMN)));
            params.add(gtDate.toString());
        }

        if (!TextUtils.isEmpty(name)) {
            query.append(String.format(Locale.ENGLISH, " AND (%s LIKE ? OR %s LIKE ?)",
                    "persons_search", "persons_number"));
            params.add("%" + name.toLowerCase() + "%");
            params.add("%" + name.toLowerCase() + "%");
        }

        // Counts messages per person, using profile id, then local id, then number as the key when
        // the earlier ones are NULL.
        query.append(String.format(Locale.ENGLISH, " GROUP BY ifnull(%s, ifnull(%s, %s))",
                "persons_profile_id", "persons_local_id", "persons_number"));


        query.append(String.format(Locale.ENGLISH, " ORDER BY %s DESC", "recent_count"));

        // The limit applies only to the SMS half, and the profile half is not capped. SQLite
        // returns no rows for LIMIT 0 and applies no cap for a negative value.
        query.append(String.format(Locale.ENGLISH, " LIMIT %s ", limit));
        query.append(")");

        // Sorting type descending puts SMS rows (2) ahead of profile rows (1), most-messaged
        // first, then by search key. UNION also drops rows that are identical in every column.
        query.append(String.format(Locale.ENGLISH, " ORDER BY %s DESC, %s DESC, %s",
                "type", "recent_count", "persons_search"));

        String[] selectionArgs = params.toArray(new String[params.size()]);
        return database.rawQuery(query.toString(), selectionArgs);
    }

    /**
     * Builds contacts keyed by local id as a string, then adds phone numbers in a second query; a
     * later row with the same local id replaces an earlier one in the map.
     */
    public Map<String, RawContact> getProfilesWithPhones() {
        String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s", LocalProfileTable.TABLE_NAME);
        Map<String, RawContact> contacts = new HashMap<>();
        Cursor cursor = database.rawQuery(sql, new String[]{});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                RawContact contact = new RawContact();
                contact.setFirstName(cursor.getString(cursor.getColumnIndex(LocalProfileTable.firstNameColumn)));
                contact.setLastName(cursor.getString(cursor.getColumnIndex(LocalProfileTable.lastNameColumn)));
                contact.setContactId(cursor.getLong(cursor.getColumnIndex(LocalProfileTable.localIdColumn)));
                contact.setPhotoUri(cursor.getString(cursor.getColumnIndex(LocalProfileTable.avatarColumn)));
                contact.setRecordId(cursor.getLong(cursor.getColumnIndex(LocalProfileTable.ID_COLUMN)));
                contacts.put(String.valueOf(contact.getContactId()), contact);
            } while (cursor.moveToNext());
        }

        if (cursor != null && (!cursor.isClosed())) cursor.close();

        // Walks phones to phones_profiles to local_profiles and returns each linked number with
        // its profile's local id, sorted by number, so each contact's numbers are added in
        // ascending order.
        String sqlNumbers = String.format(Locale.ENGLISH, "SELECT %s, %s" +
                        " FROM %s" +
                        " LEFT JOIN %s ON (%s = %s)" +
                        " LEFT JOIN %s ON (%s = %s)" +
                        " WHERE %s > 0 ORDER BY %s",
                "number", LocalProfileTable.qualifyColumn(LocalProfileTable.localIdColumn),
                "phones",
                "phones_profiles", PhoneDao.PhoneTable.qualify(CommonColumns.ID_COLUMN), "phone_id",
                LocalProfileTable.TABLE_NAME, LocalProfileTable.qualifyColumn(LocalProfileTable.ID_COLUMN), "local_profile_id",
                "local_profile_id", "number");
        Cursor cursorNumbers = database.rawQuery(sqlNumbers, new String[]{});

        if (cursorNumbers != null && cursorNumbers.moveToFirst()) {
            do {
                String number = cursorNumbers.getString(0);
                // Column 1 is the profile's local id; numbers that are empty, or whose profile is
                // not in the map, are skipped.
                RawContact contact = contacts.get(String.valueOf(cursorNumbers.getLong(1)));
                if (contact != null && !TextUtils.isEmpty(number)) {
                    contact.addNumber(number);
                }
            } while (cursorNumbers.moveToNext());
        }
        if (cursorNumbers != null && (!cursorNumbers.isClosed())) cursorNumbers.close();

        return contacts;
    }

    /**
     * Matches by row id when positive, else by local id when positive; with neither, nothing is
     * written and false is returned. When sendRebind is set, the broadcast goes out whatever the
     * outcome.
     */
    public synchronized boolean updateProfile(LocalProfile object, boolean sendRebind) {
        boolean result = false;
        ContentValues values = toContentValues(object);
        values.put(LocalProfileTable.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        if (object.getId() > 0) {
            if (database.update(LocalProfileTable.TABLE_NAME, values, LocalProfileTable.ID_COLUMN + " = ?", new String[]{String.valueOf(object.getId())}) >= 1) {
                result = true;
            }
        } else {
            if (object.getLocalId() > 0) {
                if (database.update(LocalProfileTable.TABLE_NAME, values, LocalProfileTable.localIdColumn + " = ?", new String[]{String.valueOf(object.getLocalId())}) >= 1) {
                    result = true;
                }
            }
        }

        if (sendRebind) sendChangeBroadcast();
        return result;
    }

    /**
     * LocalBroadcastManager delivers only within this app's process.
     */
    public void sendChangeBroadcast() {
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
    }

    /**
     * Updates existing profiles from raw contacts in one transaction. Contacts without a stored
     * row are not inserted, because updateProfile gets no row id and its update by local id
     * matches nothing.
     */
    public synchronized void updateBatch(List<RawContact> contacts) {
        database.beginTransaction();

        try {
            for (RawContact rawContact : contacts) {
                LocalProfile profile = new LocalProfile();
                profile.setFirstName(rawContact.getFirstName());
                profile.setLastName(rawContact.getLastName());
                profile.setAvatar(rawContact.getAvatar());
                profile.setLocalId(rawContact.getId());
                // Likes, dislikes and rating come from the stored row so the update does not reset
                // them to zero; the ringtone is kept by toContentValues because this profile's is
                // empty.
                LocalProfile stored = getProfileByLocalId(rawContact.getId());
                profile.setLikes(stored.getLikes());
                profile.setDislikes(stored.getDislikes());
                profile.setRatingLevel(stored.getRatingLevel());
                updateProfile(profile, false);
            }

            // Reached only if every update ran without throwing; otherwise endTransaction rolls
            // the whole batch back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // errors are ignored; the transaction is rolled back
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Row model for local_profiles, with id and timestamp accessors from BaseModel2; its string
     * fields start empty rather than null.
     */
    public static class LocalProfile extends BaseModel2 {

        private long localId = 0;
        private String avatar = "";
        private String firstName = "";
        private String lastName = "";
        private int likes = 0;
        private int dislikes = 0;
        private int ratingLevel = 0;
        private String fullName = "";
        private String messageRingtone = "";

        public void setRatingLevel(int ratingLevel) {
            this.ratingLevel = ratingLevel;
        }

        public void setMessageRingtone(String messageRingtone) {
            this.messageRingtone = messageRingtone;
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

        public long getLocalId() {
            return localId;
        }

        public int getRatingLevel() {
            return ratingLevel;
        }

        public String getMessageRingtone() {
            return messageRingtone;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDislikes(int dislikes) {
            this.dislikes = dislikes;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        @Override
        public String toString() {
            return "Person: id - " + getId() + ", server id: " + getLocalId() + ", avatar: " + getAvatar() + ", first name: " + getFirstName() + ", last name: " + getLastName() + ", likes: " + getLikes() + ", dislikes: " + getDislikes() + ", rating: " + getRatingLevel();
        }

        /**
         * Joins whatever names are present with one space, so "Ann" with an empty last name gives
         * "Ann " and two empty names give a single space.
         */
        public void updateFullName() {
            this.fullName = (TextUtils.isEmpty(this.firstName) ? "" : this.firstName)
                    + " "
                    + (TextUtils.isEmpty(this.lastName) ? "" : this.lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setLocalId(long localId) {
            this.localId = localId;
        }
    }

    /**
     * Column names and schema for local_profiles; the id and timestamp column names come from
     * CommonColumns.
     */
    public static class LocalProfileTable extends CommonColumns {
        public static final String localIdColumn = "local_id";
        public static final String avatarColumn = "avatar";
        public static final String firstNameColumn = "first_name";
        public static final String lastNameColumn = "last_name";
        public static final String likesColumn = "likes";
        public static final String dislikesColumn = "dislikes";
        public static final String ratingLevelColumn = "rating_level";
        public static final String searchColumn = "search_column";
        public static final String messageRingtone = "message_ringtone";
        public static final String TABLE_NAME = "local_profiles";

        public static final String createSql = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + avatarColumn + " TEXT_COLUMN, "
                + firstNameColumn + " TEXT, "
                + lastNameColumn + " TEXT, "
                + localIdColumn + " INTEGER, "
                + likesColumn + " INTEGER, "
                + dislikesColumn + " INTEGER, "
                + ratingLevelColumn + " INTEGER, "
                + messageRingtone + " TEXT, "
                + searchColumn + " TEXT, "
                + CommonColumns.CREATED_AT_COLUMN + " DATETIME, "
                + CommonColumns.UPDATED_AT_COLUMN + " DATETIME"
                + ");";

        /**
         * Adds message_ringtone with an empty default for databases at schema version 35100 or
         * older; createSql already includes the column for new tables.
         */
        public static void migrateToRingtone(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 35100 && newVersion > 35100) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + messageRingtone + " TEXT DEFAULT ''");
            }
        }

        /**
         * Prefixes the table name, so first_name becomes local_profiles.first_name, which keeps
         * columns unambiguous in joins.
         */
        public static String qualifyColumn(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }
    }
}
