/*
 * Stores local contact profiles in a SQLite table, with likes, dislikes, a rating level and a
 * message ringtone per profile, and answers the lookups and list queries built on them. A lazily
 * created singleton holds the application context and one writable database that every method
 * shares. Rows become LocalProfile objects through parseFromCursor, and objects become rows
 * through asContentValues. The list queries return raw cursors joined with person, phone and sms
 * data for UI loaders. Writes can announce themselves through a local broadcast, and TableInfo
 * holds the schema, its creation SQL and its one upgrade step.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;
import com.torvevex.android.models.ContactPerson;
import com.torvevex.android.utils.MyStringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocalProfileDbHelper {
    /**
     * Volatile is required by the double-checked locking in getInstance: a thread that reads a
     * non-null value also sees a fully constructed helper.
     */
    private volatile static LocalProfileDbHelper instance;
    private Context context;
    /**
     * Opened once, when the field is initialised, and shared by every query and write; no method
     * reopens or closes it.
     */
    private SQLiteDatabase database = MyAppDBManager.getInstance().getWritableDatabase();

    protected LocalProfileDbHelper(Context _context) {
        context = _context;
    }

    /**
     * The first null check skips the lock once the helper exists, and the second check inside the
     * lock stops two racing threads from each building one. The context comes from AppCore, not
     * from the caller.
     */
    public static LocalProfileDbHelper getInstance() {
        if (instance == null) {
            synchronized (LocalProfileDbHelper.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new LocalProfileDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the newest row and asks for each expected column by name, so a missing column surfaces
     * as an IllegalArgumentException from getColumnIndexOrThrow, thrown to the caller. The
     * cursor's column names come from the table itself, so the check also works on an empty table.
     */
    public void checkTable() throws Exception {
        String recentQuery = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1",
                TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN);

        Cursor cursor = database.rawQuery(recentQuery, new String[]{});

        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.LOCAL_ID_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.AVATAR_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.FIRST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.LAST_NAME_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.LIKES_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.DISLIKES_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.RATING_LEVEL_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.MESSAGE_RINGTONE_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.SEARCH_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);

        if (!cursor.isClosed()) cursor.close();
    }

    /**
     * A null where clause deletes every row. No change broadcast is sent.
     */
    public synchronized void flush() {
        database.delete(TableInfo.TABLE_NAME, null, null);
    }

    /**
     * Goes from the profile through the phones_profiles link table to phones and matches the
     * number with LIKE, so the caller's string may contain % or _ wildcards. When several phones
     * of one profile match, GROUP BY on the profile id and LIMIT 1 collapse them into a single
     * row. With no match, the result is a blank LocalProfile with zero counts and empty strings.
     */
    public synchronized LocalProfile findByNumber(String phoneNumber) {

        // The columns are qualified with the table name because the joined phones table has its
        // own id column. The list holds every column that parseFromCursor reads, so none of its
        // lookups miss.
        String[] fields = new String[]{
                TableInfo.getField(TableInfo._ID_COLUMN),
                TableInfo.getField(TableInfo.AVATAR_COLUMN),
                TableInfo.getField(TableInfo.FIRST_NAME_COLUMN),
                TableInfo.getField(TableInfo.LAST_NAME_COLUMN),
                TableInfo.getField(TableInfo.LOCAL_ID_COLUMN),
                TableInfo.getField(TableInfo.LIKES_COLUMN),
                TableInfo.getField(TableInfo.DISLIKES_COLUMN),
                TableInfo.getField(TableInfo.RATING_LEVEL_COLUMN),
                TableInfo.getField(TableInfo.MESSAGE_RINGTONE_COLUMN),
                TableInfo.getField(TableInfo.CREATED_AT_COLUMN),
                TableInfo.getField(TableInfo.UPDATED_AT_COLUMN),
        };

        String sql = "SELECT " + TextUtils.join(", ", fields) +
                " FROM " + TableInfo.TABLE_NAME +
                " LEFT JOIN phones_profiles pp ON (pp.local_profile_id = " + TableInfo.getField(TableInfo._ID_COLUMN) + ")" +
                " LEFT JOIN phones p ON (p." + PhoneDbHelper.TableInfo._ID_COLUMN + " = pp.phone_id)" +
                " WHERE number LIKE ? GROUP BY " + TableInfo.getField(TableInfo._ID_COLUMN) + " LIMIT 1";

        Cursor cursor = database.rawQuery(sql, new String[]{phoneNumber});
        LocalProfile localProfile = parseFromCursor(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return localProfile;
    }

    /**
     * Never returns null. When no row has this id, the caller gets a blank profile, so callers
     * must test the returned id rather than null.
     */
    public synchronized LocalProfile findById(long id) {
        String sql = "SELECT * FROM " + TableInfo.TABLE_NAME +
                " WHERE " + TableInfo._ID_COLUMN + " = ? LIMIT 1";

        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});

        LocalProfile localProfile = new LocalProfile();

        if ((cursor != null) && (!cursor.isClosed())) {
            localProfile = parseFromCursor(cursor);
            cursor.close();
        }

        return localProfile;
    }

    /**
     * Same pattern as findById but keyed on local_id. asContentValues and updateContacts rely on
     * it to read back the stored values, and an unknown local id yields zeros and an empty
     * ringtone path.
     */
    public LocalProfile findByLocalId(long localId) {
        String sql = "SELECT * FROM " + TableInfo.TABLE_NAME +
                " WHERE " + TableInfo.LOCAL_ID_COLUMN + " = ? LIMIT 1";

        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(localId)});

        LocalProfile localProfile = new LocalProfile();

        if ((cursor != null) && (!cursor.isClosed())) {
            localProfile = parseFromCursor(cursor);
            cursor.close();
        }

        return localProfile;
    }

    /**
     * The returned id is also written into the profile. SQLiteDatabase.insert returns -1 when the
     * insert fails, and that -1 is stored as well.
     */
    public synchronized long add(LocalProfile localProfile, boolean notify) {
        ContentValues values = LocalProfileDbHelper.asContentValues(localProfile);

        // Stamps the row with the current time in Timestamp.toString form, e.g. "2000-01-02
        // 03:04:05.678", but only when the profile carries no creation time.
        if (localProfile.getCreatedAt() == null) {
            values.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }
        long id = database.insert(TableInfo.TABLE_NAME, null, values);
        localProfile.setId(id);

        if (notify) sendBroadcastDataChanged();

        return id;
    }

    /**
     * updated_at is always set to now. The row is found by id when the id is positive, and
     * otherwise by local id: id 0 with local id 42 gives WHERE local_id = '42', which may change
     * several rows. When neither key is positive, nothing is written and false is returned, but
     * the broadcast still goes out if notify is set.
     */
    public synchronized boolean update(LocalProfile localProfile, boolean notify) {
        ContentValues values = LocalProfileDbHelper.asContentValues(localProfile);

        values.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        boolean result = false;

        if (localProfile.getId() > 0) {
            if (database.update(TableInfo.TABLE_NAME, values,
                    TableInfo._ID_COLUMN + " = ?",
                    new String[]{String.valueOf(localProfile.getId())}) >= 1) {
                result = true;
            } else {
                result = false;
            }
        } else if (localProfile.getLocalId() > 0) {
            if (database.update(TableInfo.TABLE_NAME, values,
                    TableInfo.LOCAL_ID_COLUMN + " = ?",
                    new String[]{String.valueOf(localProfile.getLocalId())}) >= 1) {
                result = true;
            } else {
                result = false;
            }
        }

        if (notify) sendBroadcastDataChanged();

        return result;
    }

    /**
     * Profiles built here carry over the stored likes, dislikes and rating for their local id,
     * since update writes those too. All rows go in one transaction. Any exception is swallowed and rolls back every
     * update in the batch. No change broadcast is sent.
     */
    public synchronized void updateContacts(List<ContactPerson> persons) {

        // The update calls below run inside this transaction, so the whole batch is written
        // together when endTransaction runs.
        database.beginTransaction();
        try {
            for (ContactPerson p : persons) {
                LocalProfile localProfile = new LocalProfile();
                localProfile.setFirstName(p.getFirstName());
                localProfile.setLastName(p.getLastName());
                localProfile.setAvatar(p.getAvatar());
                localProfile.setLocalId(p.getId());
                LocalProfile stored = findByLocalId(p.getId());
                localProfile.setLikes(stored.getLikes());
                localProfile.setDislikes(stored.getDislikes());
                localProfile.setRatingLevel(stored.getRatingLevel());

                // Passing notify as false keeps each row from firing its own broadcast.
                update(localProfile, false);
            }
            database.setTransactionSuccessful();
        } catch (Exception ignore) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * LocalBroadcastManager delivers only within this process, to receivers registered for this
     * action string.
     */
    public void sendBroadcastDataChanged() {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
    }

    /**
     * Works in two passes. The first builds one ContactPerson per profile row. The second attaches
     * phone numbers by looking up the map with the row's local id as a string, so a person gains
     * numbers only when its map key equals that text.
     */
    public Map<String, ContactPerson> getLocalProfilesWithNumbers() {

        String sql = String.format(Locale.ENGLISH,
                "SELECT * FROM %s",
                TableInfo.TABLE_NAME);

        Map<String, ContactPerson> map = new HashMap<String, ContactPerson>();
        Cursor cursor = database.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ContactPerson p = new ContactPerson();
                p.setFirstName(cursor.getString(cursor.getColumnIndex(TableInfo.FIRST_NAME_COLUMN)));
                p.setLastName(cursor.getString(cursor.getColumnIndex(TableInfo.LAST_NAME_COLUMN)));
                p.setContactId(cursor.getLong(cursor.getColumnIndex(TableInfo.LOCAL_ID_COLUMN)));
                p.setPhotoUri(cursor.getString(cursor.getColumnIndex(TableInfo.AVATAR_COLUMN)));
                p.setRecordId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
                // A second row whose key equals an earlier one replaces that entry, because
                // HashMap.put overwrites.
                map.put(String.valueOf(p.getId()), p);
            }
            while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // Starts from phones and left-joins through phones_profiles to profiles. The condition
        // local_profile_id > 0 drops phones with no link, and ordering by number makes each person
        // receive its numbers in sorted order.
        sql = String.format(Locale.ENGLISH,
                "SELECT %s, %s FROM %s LEFT JOIN %s ON (%s = %s) LEFT JOIN %s ON (%s = %s) WHERE %s > 0 ORDER BY %s",
                "number",
                TableInfo.getField(TableInfo.LOCAL_ID_COLUMN),
                "phones",
                "phones_profiles",
                PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN),
                "phone_id",
                TableInfo.TABLE_NAME,
                TableInfo.getField(TableInfo._ID_COLUMN),
                "local_profile_id",
                "local_profile_id",
                "number"
        );

        cursor = database.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Indexes 0 and 1 follow the SELECT order: the number first, then the profile's
                // local_id.
                String number = cursor.getString(0);
                String localId = String.valueOf(cursor.getLong(1));
                ContactPerson p = map.get(localId);
                if (p != null) {
                    // Null or empty numbers are skipped, and so are rows whose local id has no
                    // entry in the map.
                    if (!TextUtils.isEmpty(number)) {
                        p.addNumber(number);
                    }
                }
            }
            while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return map;
    }

    /**
     * The base WHERE always requires persons_local_id > 0, so each optional filter below can
     * simply append an AND clause. The args list is filled in the same order as the ?
     * placeholders. The caller owns the returned cursor and must close it.
     */
    public Cursor getCursorForContacts(String nameStartBy, boolean withProfileOnly, boolean isBanned, int limit) {

        List<String> args = new ArrayList<>();
        StringBuilder whereSql = new StringBuilder("");
        StringBuilder sb = new StringBuilder("");
        sb.append(String.format(Locale.ENGLISH,
                "SELECT %s.*, %s FROM %s",
                TableInfo.TABLE_NAME,
                ListHelper.SELECT,
                TableInfo.TABLE_NAME
        ));

        sb.append(JoinHelper.leftJoin(
                ListHelper.joinPersons(),
                TableInfo.getField(TableInfo._ID_COLUMN),
                ListHelper.getField("persons_local_id")
        ));
        whereSql.append(
                String.format(Locale.ENGLISH,
                        " WHERE %s > 0",
                        "persons_local_id"
                ));

        // Matches the text anywhere in persons_search, not just at the start: "An" becomes "%an%".
        // SQLite's LIKE also ignores ASCII case by default.
        if (nameStartBy != null && !TextUtils.isEmpty(nameStartBy)) {
            whereSql.append(
                    String.format(Locale.ENGLISH,
                            " AND %s LIKE (?)",
                            "persons_search"
                    )
            );
            args.add("%" + nameStartBy.toLowerCase() + "%");
        }
        if (withProfileOnly) {
            whereSql.append(
                    String.format(Locale.ENGLISH,
                            " AND %s > 0 ",
                            ListHelper.getField("persons_profile_id")
                    )
            );
        }
        if (isBanned) {
            whereSql.append(
                    String.format(Locale.ENGLISH,
                            " AND %s = 1 ",
                            ListHelper.getField("persons_is_banned")
                    )
            );
        }

        sb.append(whereSql);
        sb.append(String.format(Locale.ENGLISH,
                " GROUP BY %s ",
                TableInfo.getField(TableInfo._ID_COLUMN)));
        sb.append(String.format(Locale.ENGLISH,
                " ORDER BY %s ",
                TableInfo.getField(TableInfo.SEARCH_COLUMN)));
        // A limit of zero or less leaves out the LIMIT clause, so every matching row is returned.
        if (limit > 0) {
            sb.append(String.format(Locale.ENGLISH, " LIMIT %d", limit));
        }

        String query = sb.toString();
        String[] argsArray = args.toArray(new String[args.size()]);

        Cursor mCursor = database.rawQuery(query, argsArray);

        return mCursor;
    }

    /**
     * Builds a UNION of two subqueries with the same column shape: an id, the ListHelper.SELECT
     * columns, a count aliased recent_count, and a type constant. Both halves must keep that shape
     * for the UNION to be valid. Bound arguments are appended in text order: the first part's
     * filter pair, then the date, then the second part's filter pair. The outer ORDER BY puts type
     * 2 rows first, most frequent first, then sorts by name. A person can appear in both halves,
     * because the type column makes the rows differ.
     */
    public Cursor getCursorForRecent(int maxCount, Timestamp date, String filter) {

        List<String> args = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        // Local profiles (type 1) united with contacts of recent incoming sms (type 2)
        sb.append(String.format(Locale.ENGLISH, "SELECT * FROM (" +
                        "SELECT %s.%s, %s, 0 as %s, 1 AS %s FROM %s ",
                TableInfo.TABLE_NAME,
                TableInfo._ID_COLUMN,
                ListHelper.SELECT,
                "recent_count",
                "type",
                TableInfo.TABLE_NAME));

        sb.append(JoinHelper.leftJoin(
                ListHelper.joinPersons(),
                TableInfo.getField(TableInfo._ID_COLUMN),
                ListHelper.getField("persons_local_id")
        ));

        sb.append(String.format(Locale.ENGLISH,
                " WHERE %s > 0 ",
                "persons_local_id"
        ));

        // Adds two arguments, one for each LIKE, matching the filter against both the searchable
        // name and the number.
        if (!TextUtils.isEmpty(filter)) {
            sb.append(String.format(Locale.ENGLISH,
                    " AND (%s LIKE ? OR %s LIKE ? )",
                    "persons_search",
                    "persons_number"
            ));
            args.add("%" + filter.toLowerCase() + "%");
            args.add("%" + filter.toLowerCase() + "%");
        }
        sb.append(String.format(Locale.ENGLISH,
                " GROUP BY %s ",
                TableInfo.getField(TableInfo._ID_COLUMN)
        ));
        sb.append(String.format(Locale.ENGLISH,
                " ORDER BY %s",
                TableInfo.getField(TableInfo.SEARCH_COLUMN)
        ));
        sb.append(")");
        sb.append(" UNION ");
        // Each sms row joins to a person through its number, and COUNT over the sms id becomes
        // recent_count for that person.
        sb.append(String.format(Locale.ENGLISH,
                "SELECT * FROM (" +
                        "SELECT %s.%s, %s, %s, 2 AS %s FROM %s ",
                "sms",
                SmsDbHelper.TableInfo._ID_COLUMN,
                ListHelper.SELECT,
                SmsDbHelper.TableInfo.getField(SmsDbHelper.TableInfo._ID_COLUMN, "recent_count", "COUNT"),
                "type",
                "sms"));

        sb.append(JoinHelper.leftJoin(
                ListHelper.joinPersons(),
                SmsDbHelper.TableInfo.getField("number"),
                "persons_number"
        ));

        // The 2 is written into the SQL text, so only sms rows of that type are counted.
        sb.append(String.format(Locale.ENGLISH,
                " WHERE %s = %s AND %s > 0 ",
                SmsDbHelper.TableInfo.getField("type"),
                2,
                "persons_local_id"
        ));

        // The comparison is on text, so it orders by time only when the stored created_at values
        // share Timestamp.toString's layout.
        if (date != null) {
            sb.append(String.format(Locale.ENGLISH,
                    " AND %s > ?",
                    SmsDbHelper.TableInfo.getField(SmsDbHelper.TableInfo.CREATED_AT_COLUMN)
            ));
            args.add(date.toString());
        }

        if (!TextUtils.isEmpty(filter)) {
            sb.append(String.format(Locale.ENGLISH,
                    " AND (%s LIKE ? OR %s LIKE ?)",
                    "persons_search",
                    "persons_number"
            ));
            args.add("%" + filter.toLowerCase() + "%");
            args.add("%" + filter.toLowerCase() + "%");
        }

        // Rows are grouped by profile id, falling back to local id and then to number where the
        // earlier one is null, so each person is counted once.
        sb.append(String.format(Locale.ENGLISH,
                " GROUP BY ifnull(%s, ifnull(%s, %s))",
                "persons_profile_id",
                "persons_local_id",
                "persons_number"
        ));
        sb.append(String.format(Locale.ENGLISH,
                " ORDER BY %s DESC",
                "recent_count"
        ));
        // maxCount is written straight into the SQL. SQLite returns no rows for LIMIT 0 and no
        // limit for a negative value, and this applies to the sms half only.
        sb.append(String.format(Locale.ENGLISH,
                " LIMIT %s ",
                maxCount
        ));
        sb.append(")");
        sb.append(String.format(Locale.ENGLISH,
                " ORDER BY %s DESC, %s DESC, %s",
                "type",
                "recent_count",
                "persons_search"
        ));

        String query = sb.toString();
        String[] argsArray = args.toArray(new String[args.size()]);

        Cursor mCursor = database.rawQuery(query, argsArray);

        return mCursor;
    }

    /**
     * Leaves out the id and both timestamps, so add and update supply those themselves. The search
     * value joins the first and last names with no space, then lowercases and trims: "Ann" and
     * "Lee" give "annlee".
     */
    public static ContentValues asContentValues(LocalProfile profile) {
        ContentValues values = new ContentValues();
        values.put(TableInfo.LOCAL_ID_COLUMN, profile.getLocalId());
        values.put(TableInfo.AVATAR_COLUMN, profile.getAvatar());
        values.put(TableInfo.FIRST_NAME_COLUMN, profile.getFirstName());
        values.put(TableInfo.LAST_NAME_COLUMN, profile.getLastName());
        values.put(TableInfo.LIKES_COLUMN, profile.getLikes());
        values.put(TableInfo.DISLIKES_COLUMN, profile.getDislikes());
        values.put(TableInfo.RATING_LEVEL_COLUMN, profile.getRatingLevel());
        values.put(TableInfo.SEARCH_COLUMN, String.format(Locale.ENGLISH, "%s%s", profile.getFirstName(), profile.getLastName()).toLowerCase().trim());

        // An empty ringtone path keeps whatever is stored for this local id, read back through the
        // singleton. When no row exists, the blank lookup result writes "".
        if (!profile.getRingtonePath().isEmpty()) {
            values.put(TableInfo.MESSAGE_RINGTONE_COLUMN, profile.getRingtonePath());
        } else {
            values.put(TableInfo.MESSAGE_RINGTONE_COLUMN, LocalProfileDbHelper.getInstance()
                    .findByLocalId(profile.getLocalId()).getRingtonePath());
        }

        return values;
    }

    /**
     * Moves the cursor to its first row and reads only that row. It neither advances nor closes
     * the cursor, so the caller must close it. An empty or null cursor yields a blank profile, and
     * setFullName runs only after a row has been read.
     */
    public static LocalProfile parseFromCursor(Cursor cursor) {
        LocalProfile localProfile = new LocalProfile();
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            localProfile.setId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
            localProfile.setLocalId(cursor.getLong(cursor.getColumnIndex(TableInfo.LOCAL_ID_COLUMN)));
            localProfile.setAvatar(cursor.getString(cursor.getColumnIndex(TableInfo.AVATAR_COLUMN)));
            localProfile.setFirstName(cursor.getString(cursor.getColumnIndex(TableInfo.FIRST_NAME_COLUMN)));
            localProfile.setLastName(cursor.getString(cursor.getColumnIndex(TableInfo.LAST_NAME_COLUMN)));
            localProfile.setLikes(cursor.getInt(cursor.getColumnIndex(TableInfo.LIKES_COLUMN)));
            localProfile.setDislikes(cursor.getInt(cursor.getColumnIndex(TableInfo.DISLIKES_COLUMN)));
            localProfile.setRatingLevel(cursor.getInt(cursor.getColumnIndex(TableInfo.RATING_LEVEL_COLUMN)));
            localProfile.setRingtonePath(cursor.getString(cursor.getColumnIndex(TableInfo.MESSAGE_RINGTONE_COLUMN)));
            localProfile.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
            localProfile.setUpdatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
            localProfile.setFullName();
        }

        return localProfile;
    }

    /**
     * Deletes rows whose _id is among the given values, 50 placeholders per statement. For 120
     * values, parts is 120/50 = 2, then 2*50 < 120 raises it to 3, covering the ranges 0–50,
     * 50–100 and 100–120. An empty list runs no statement. No broadcast is sent.
     */
    public void deleteByIds(List<String> phoneIds) {
        // delete in portions of 50 ids
        int step = 50;
        int parts = phoneIds.size() / step;
        if (parts * step < phoneIds.size()) ++parts;
        for (int part = 0; part < parts; ++part) {
            int from = part * step;
            int to = Math.min(phoneIds.size(), (part + 1) * step);
            List<String> subIds = phoneIds.subList(from, to);
            database.delete(TableInfo.TABLE_NAME,
                    String.format(Locale.ENGLISH, "%s IN (%s)",
                            TableInfo._ID_COLUMN,
                            MyStringUtils.makePlaceholders(subIds.size())
                    ),
                    subIds.toArray(new String[subIds.size()]));
        }
    }

    /**
     * Column names for local_profiles. The _ID_COLUMN, CREATED_AT_COLUMN and UPDATED_AT_COLUMN
     * constants are inherited from MyBaseColumns.
     */
    public static class TableInfo extends MyBaseColumns {

        public static final String TABLE_NAME = "local_profiles";

        public static final String LOCAL_ID_COLUMN = "local_id";
        public static final String AVATAR_COLUMN = "avatar";
        public static final String FIRST_NAME_COLUMN = "first_name";
        public static final String LAST_NAME_COLUMN = "last_name";
        public static final String LIKES_COLUMN = "likes";
        public static final String DISLIKES_COLUMN = "dislikes";
        public static final String RATING_LEVEL_COLUMN = "rating_level";
        public static final String MESSAGE_RINGTONE_COLUMN = "message_ringtone";
        public static final String SEARCH_COLUMN = "search_column";

        /**
         * A table created here already contains the ringtone column that migrate adds to older
         * tables.
         */
        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TableInfo.AVATAR_COLUMN + " TEXT_COLUMN, "
                + TableInfo.FIRST_NAME_COLUMN + " TEXT, "
                + TableInfo.LAST_NAME_COLUMN + " TEXT, "
                + TableInfo.LOCAL_ID_COLUMN + " INTEGER, "
                + TableInfo.LIKES_COLUMN + " INTEGER, "
                + TableInfo.DISLIKES_COLUMN + " INTEGER, "
                + TableInfo.RATING_LEVEL_COLUMN + " INTEGER, "
                + TableInfo.MESSAGE_RINGTONE_COLUMN + " TEXT, "
                + TableInfo.SEARCH_COLUMN + " TEXT, "
                + TableInfo.CREATED_AT_COLUMN + " DATETIME, "
                + TableInfo.UPDATED_AT_COLUMN + " DATETIME);";

        public static final int TABLE_VERSION = 35100;

        /**
         * Adds the ringtone column only when an upgrade crosses TABLE_VERSION. From 35000 to 35200
         * it runs. Starting at 35101, or ending at 35100, it does not.
         */
        public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {

            if ((oldVersion <= TABLE_VERSION) && (newVersion > TABLE_VERSION)) {
                // ADD MESSAGE_RINGTONE_COLUMN column
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + TableInfo.MESSAGE_RINGTONE_COLUMN + " TEXT DEFAULT ''");
            }
        }

        /**
         * Produces "local_profiles.<column>" so the joined queries can name a column without
         * ambiguity.
         */
        public static String getField(String FieldColumn) {
            return TABLE_NAME.concat(".").concat(FieldColumn);
        }
    }

    /**
     * The id and the creation and update times come from BaseModel2 (setId, getCreatedAt). The
     * model is filled by parseFromCursor and written back by asContentValues.
     */
    public static class LocalProfile extends BaseModel2 {
        private long localId;
        private String avatar;
        private String firstName;
        private String lastName;
        private int likes;
        private int dislikes;
        private int ratingLevel;
        private String fullName;
        private String ringtonePath;

        /**
         * Every string starts empty and every number at zero, so a lookup that finds nothing still
         * returns fields that are safe to read.
         */
        public LocalProfile() {
            localId = 0;
            avatar = "";
            firstName = "";
            lastName = "";
            likes = 0;
            dislikes = 0;
            ratingLevel = 0;
            fullName = "";
            ringtonePath = "";
        }

        public long getLocalId() {
            return localId;
        }

        public void setLocalId(long serverId) {
            this.localId = serverId;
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

        public String getRingtonePath() {
            return ringtonePath;
        }

        public void setRingtonePath(String ringtonePath) {
            this.ringtonePath = ringtonePath;
        }

        /**
         * The ringtone path and the full name are not part of this text.
         */
        @Override
        public String toString() {
            return "Person: id - " + this.getId() + ", server id: " + this.getLocalId()
                    + ", avatar: " + this.getAvatar()
                    + ", first name: " + this.getFirstName()
                    + ", last name: " + this.getLastName()
                    + ", likes: " + this.getLikes()
                    + ", dislikes: " + this.getDislikes()
                    + ", rating: " + this.getRatingLevel();
        }

        /**
         * fullName is derived from the two names and is not updated by their setters, so it must
         * be called again after either name changes. Empty parts still leave the separating space:
         * "Ann" with no last name gives "Ann ".
         */
        public void setFullName() {
            fullName = new StringBuilder()
                    .append((TextUtils.isEmpty(this.firstName)) ? "" : this.firstName)
                    .append(" ")
                    .append((TextUtils.isEmpty(this.lastName)) ? "" : this.lastName)
                    .toString();
        }
    }

    /**
     * The contacts that have a profile on the service, at most limit (0: all).
     */
    public static class NumbustedListCursorLoader extends CursorLoader {
        /**
         * Passed through to getCursorForContacts, where a value of zero or less means no LIMIT
         * clause.
         */
        private final int limit;

        public NumbustedListCursorLoader(Context context, int limit) {
            super(context);
            this.limit = limit;
        }

        /**
         * CursorLoader calls this on a background thread and manages the cursor it returns. The
         * query applies no name filter and no banned filter.
         */
        @Override
        public Cursor loadInBackground() {
            return getInstance().getCursorForContacts(null, true, false, limit);
        }
    }
}
