package app.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.core.AppCore;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.CursorUtils;
import app.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.Sets;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stores links from a phone row (phone_id) to profile ids. phone_id is not unique, so one phone
 * can have several rows, and lookups by number take the newest by row id.
 */
public class PhoneProfileDbHelper {
    private static volatile PhoneProfileDbHelper instance = null;
    private SQLiteDatabase database;

    protected PhoneProfileDbHelper() {
        database = DatabaseHelper.getInstance().getWritableDatabase();
    }

    /**
     * With insert false, only positive ids are written, so an update cannot overwrite a stored id
     * with 0 or a negative value. With insert true, every id is written as is. insert() passes
     * false, so ids of 0 or below are left out and those columns stay NULL in the new row.
     */
    public static ContentValues toContentValues(PhoneProfile profile, boolean insert) {
        final ContentValues values = new ContentValues();

        values.put(PhoneProfileTable.PHONE_ID_COLUMN, profile.getPhoneId());
        if ((profile.getProfileId() > 0) || (insert)) {
            values.put(PhoneProfileTable.PROFILE_ID_COLUMN, profile.getProfileId());
        }
        if ((profile.getLocalProfileId() > 0) || (insert)) {
            values.put(PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN, profile.getLocalProfileId());
        }
        if ((profile.getAverageProfileId() > 0) || (insert)) {
            values.put(PhoneProfileTable.AVERAGE_PROFILE_ID_COLUMN, profile.getAverageProfileId());
        }

        return values;
    }

    /**
     * Rows with profileId 0 and localProfileId -1 are left out of the result and also deleted from
     * the table by phone id, which removes every row of that phone. The remaining rows keep their
     * order.
     */
    private ArrayList<PhoneProfile> removeOrphans(ArrayList<PhoneProfile> models) {
        ArrayList<PhoneProfile> models2 = new ArrayList<>();
        if (models.size() > 0) {
            for (int i = 0; i < models.size(); i ++) {
                final PhoneProfile p = models.get(i);
                if ((p.getProfileId() == 0L) && (p.getLocalProfileId() == -1L)) {
                    deleteByPhoneId(p.getPhoneId());
                } else {
                    models2.add(p);
                }
            }
        }
        return models2;
    }

    public static PhoneProfileDbHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneProfileDbHelper.class) {
                if (instance == null) {
                    instance = new PhoneProfileDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Columns are looked up by name, so both SELECT * and the join queries can be read here. The
     * row id is read as a long and the other ids through readIntSafe.
     */
    private static PhoneProfile fromCursor(Cursor cursor) {
        final PhoneProfile phoneProfile = new PhoneProfile();
        if (cursor != null) {
            phoneProfile.setId(CursorUtils.readLongSafe(cursor, cursor.getColumnIndex(CommonColumns.ID_COLUMN)));
            phoneProfile.setPhoneId(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(PhoneProfileTable.PHONE_ID_COLUMN)));
            phoneProfile.setProfileId(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(PhoneProfileTable.PROFILE_ID_COLUMN)));
            phoneProfile.setAverageProfileId(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(PhoneProfileTable.AVERAGE_PROFILE_ID_COLUMN)));
            phoneProfile.setLocalProfileId(CursorUtils.readIntSafe(cursor, cursor.getColumnIndex(PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN)));
            phoneProfile.setCreatedAt(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(PhoneProfileTable.CREATED_AT_COLUMN)));
            phoneProfile.setUpdatedAt(CursorUtils.readStringSafe(cursor, cursor.getColumnIndex(PhoneProfileTable.UPDATED_AT_COLUMN)));
        }
        return phoneProfile;
    }

    /**
     * Reads every row and closes the cursor. A null or empty cursor gives an empty list.
     */
    private static ArrayList<PhoneProfile> readAll(Cursor cursor) {
        final ArrayList<PhoneProfile> phoneProfiles = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    PhoneProfile item = fromCursor(cursor);
                    phoneProfiles.add(item);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return phoneProfiles;
    }

    /**
     * Receivers match on this exact action string, so it has to stay unchanged even though it
     * names another class.
     */
    public static void notifyHistoryChanged() {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppCore.getInstance().getContext());
        final Intent intent = new Intent("com.torvevex.android.db.helpers.PhoneProfileDbHelper.INTENT_HISTORY_CHANGED");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * created_at is filled only when the model has none. A model that already carries createdAt is
     * inserted with created_at NULL, since its value is not copied. Returns the new row id or -1,
     * and the model's id is not set.
     */
    public synchronized long insert(PhoneProfile pp, boolean notify) {
        final ContentValues values = toContentValues(pp, false);
        if (pp.getCreatedAt() == null) {
            final String createdAt = new Timestamp(System.currentTimeMillis()).toString();
            values.put(PhoneProfileTable.CREATED_AT_COLUMN, createdAt);
        }
        final long inserId = database.insert(PhoneProfileTable.TABLE_NAME, null, values);

        if (notify) notifyHistoryChanged();

        return inserId;
    }

    /**
     * All inserts share one transaction. SQLiteDatabase.insert reports failure as -1 instead of
     * throwing, so a failed row does not roll back the others. Only an exception does, and it is
     * swallowed. The history notification is sent even after a rollback.
     */
    public synchronized void insertAll(List<PhoneProfile> list) {
        database.beginTransaction();
        try {
            for (PhoneProfile item : list) {
                insert(item, false);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // nothing
        } finally {
            database.endTransaction();
            notifyHistoryChanged();
        }
    }

    /**
     * Throws IllegalArgumentException when any expected column is missing, even on an empty table.
     */
    public void verifyColumns() throws Exception {
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", PhoneProfileTable.TABLE_NAME, PhoneProfileTable.ID_COLUMN);
        final Cursor c = database.rawQuery(sql, new String[0]);
        c.getColumnIndexOrThrow(PhoneProfileTable.ID_COLUMN);
        c.getColumnIndexOrThrow(PhoneProfileTable.PHONE_ID_COLUMN);
        c.getColumnIndexOrThrow(PhoneProfileTable.PROFILE_ID_COLUMN);
        c.getColumnIndexOrThrow(PhoneProfileTable.AVERAGE_PROFILE_ID_COLUMN);
        c.getColumnIndexOrThrow(PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN);
        c.getColumnIndexOrThrow(PhoneProfileTable.CREATED_AT_COLUMN);
        c.getColumnIndexOrThrow(PhoneProfileTable.UPDATED_AT_COLUMN);
        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * Binds every id as its own argument in a single statement and returns the number of rows
     * deleted.
     */
    public synchronized int deleteByIds(List<String> ids) {
        final String where = PhoneProfileTable.ID_COLUMN + " IN (" + StringUtils.buildPlaceholders(ids.size()) + ")";
        final String[] values = ids.toArray(new String[ids.size()]);
        final int deleted = database.delete(PhoneProfileTable.TABLE_NAME, where, values);
        return deleted;
    }

    /**
     * Runs one delete per entry outside a transaction. Each delete removes all rows of that phone
     * id, not only the matching row.
     */
    public synchronized void deleteAll(Collection<PhoneProfile> phonesProfile) {
        for (PhoneProfile phoneProfile : phonesProfile) {
            deleteByPhoneId(phoneProfile.getPhoneId());
        }
    }

    /**
     * Deletes in statements of at most 50 bound arguments. With 120 ids: 120 / 50 = 2, and 2 * 50
     * = 100 < 120 adds one more, so three statements cover ids 0-49, 50-99 and 100-119. An empty
     * list runs no statement.
     */
    public synchronized void deleteByLocalProfileIds(List<String> ids) {
        final int batchSize = 50;
        int batchcount = ids.size() / batchSize;
        batchcount += batchcount * batchSize < ids.size() ? 1 : 0;

        for (int i = 0; i < batchcount; i ++) {
            final List<String> mids = ids.subList(i * batchSize, Math.min(ids.size(), batchSize * (i+1)));
            final String[] values = mids.toArray(new String[mids.size()]);
            final String where = String.format(Locale.ENGLISH, "%s IN (%s)", PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN, StringUtils.buildPlaceholders(values.length));
            database.delete(PhoneProfileTable.TABLE_NAME, where, values);
        }
    }

    public int deleteByPhoneId(long phoneId) {
        final String where = PhoneProfileTable.PHONE_ID_COLUMN + " = ?";
        final String[] values = new String[] { String.valueOf(phoneId) };

        final int deleted = database.delete(PhoneProfileTable.TABLE_NAME, where, values);
        return deleted;
    }

    /**
     * Matches rows where either id is equal, so a profileId of 0 also returns every row whose
     * profile_id is 0. removeOrphans then deletes orphan rows as a side effect of this read.
     */
    public ArrayList<PhoneProfile> findByProfileIds(long profileId, long localProfileId) {
        final String pid = String.valueOf(profileId);
        final String lpid = String.valueOf(localProfileId);
        final ArrayList<String> list = new ArrayList<String>(2);
        list.add(pid);
        list.add(lpid);

        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s=? OR %s=?", PhoneProfileTable.TABLE_NAME, PhoneProfileTable.PROFILE_ID_COLUMN, PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN);
        final String[] values = list.toArray(new String[list.size()]);
        final Cursor cursor = database.rawQuery(sql, values);
        return removeOrphans(readAll(cursor));
    }

    public ArrayList<PhoneProfile> findByLocalProfileId(long localProfileId) {
        final String pid = String.valueOf(localProfileId);
        final ArrayList<PhoneProfile> phonesProfiles = new ArrayList<>();

        // LIMIT 1 with no ORDER BY means the list holds at most one profile, and SQLite chooses
        // which.
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? LIMIT 1", PhoneProfileTable.TABLE_NAME, PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN);
        final Cursor cursor = database.rawQuery(sql, new String[] { pid });
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                PhoneProfile phonesProfile = fromCursor(cursor);
                phonesProfiles.add(phonesProfile);
            } while (cursor.moveToNext());
        }
        if ((cursor != null) && (!cursor.isClosed())) {
            cursor.close();
        }
        return phonesProfiles;
    }

    /**
     * Joins phones on phones.id = phones_profiles.phone_id, filters on the phone number and keeps
     * the newest row by id. A query that throws IllegalArgumentException, or a cursor that throws
     * SQLiteException, gives an empty profile.
     */
    public PhoneProfile findByNumber(String number) {
        final String[] columns =  new String[] {
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.ID_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.PHONE_ID_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.LOCAL_PROFILE_ID_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.AVERAGE_PROFILE_ID_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.PROFILE_ID_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.CREATED_AT_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.UPDATED_AT_COLUMN)
        };

        final String query = String.format(
                Locale.ENGLISH,

                " SELECT %s " +
                        " FROM %s " +
                        " INNER JOIN %s " +
                        " ON(%s = %s) " +

                        " WHERE %s = ? " +
                        " ORDER BY %s DESC " +
                        " LIMIT 1 "
                ,
                TextUtils.join(", ", columns),
                PhoneProfileTable.TABLE_NAME,
                "phones",
                PhoneDao.PhoneTable.qualify(CommonColumns.ID_COLUMN), PhoneProfileTable.qualifiedColumn(PhoneProfileTable.PHONE_ID_COLUMN),

                "number",
                PhoneProfileTable.qualifiedColumn(CommonColumns.ID_COLUMN)
        );

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(query, new String[]{ number });
        } catch (IllegalArgumentException e) {
            // ignored, an empty profile is returned
        }

        PhoneProfile phonesProfile = new PhoneProfile();
        if (cursor != null) {
            try {
                if ((cursor.moveToFirst())) {
                    phonesProfile = fromCursor(cursor);
                }
            } catch (final SQLiteException e) {
                // ignored, an empty profile is returned
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return phonesProfile;
    }

    /**
     * Keys are phone numbers, and a null or empty collection gives an empty map without a query.
     * Rows arrive newest first and only the first row per number is kept, so the newest row wins:
     * rows with ids 7 and 3 for one number are read as 7 then 3, and the entry keeps id 7.
     */
    public Map<String, PhoneProfile> findByNumbers(final Collection<String> numbers) {
        if ((numbers == null) || (numbers.size() == 0)) {
            final Map<String, PhoneProfile> map = new HashMap<>();
            return map;
        }

        // number is left unqualified. phones_profiles has no such column, so it resolves to the
        // phones table and is read back under that name.
        final String query = String.format(
                Locale.ENGLISH,

                " SELECT %s.*, %s" +
                        " FROM %s " +
                        " INNER JOIN %s " +
                        " ON(%s = %s) " +

                        " WHERE %s IN (%s) "+
                        " ORDER BY %s DESC "
                ,
                PhoneProfileTable.TABLE_NAME,
                "number",
                PhoneProfileTable.TABLE_NAME,
                "phones",

                PhoneDao.PhoneTable.qualify(CommonColumns.ID_COLUMN),
                PhoneProfileTable.qualifiedColumn(PhoneProfileTable.PHONE_ID_COLUMN),

                "number",
                StringUtils.buildPlaceholders(numbers.size()),
                PhoneProfileTable.qualifiedColumn(CommonColumns.ID_COLUMN)
        );

        final String[] selectionArgs = numbers.toArray(new String[numbers.size()]);

        final Cursor cursor = database.rawQuery(query, selectionArgs);

        final Map<String, PhoneProfile> map = new HashMap<>();
        if (cursor != null) {
            if ((cursor.moveToFirst())) {
                do{
                    final PhoneProfile pp = fromCursor(cursor);
                    final String number = cursor.getString(cursor.getColumnIndex("number"));
                    if (!map.containsKey(number)) {
                        map.put(number, pp);
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return map;
    }

    public ArrayList<PhoneProfile> findByPhoneIds(ArrayList<String> phonesIds) {
        if ((phonesIds == null) || (phonesIds.size() == 0)) {
            return new ArrayList<PhoneProfile>();
        }
        final ArrayList<String> list = new ArrayList<String>(phonesIds.size());
        list.addAll(phonesIds);
        final String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s IN (%s)", PhoneProfileTable.TABLE_NAME, PhoneProfileTable.PHONE_ID_COLUMN, StringUtils.buildPlaceholders(list.size()));
        final String[] values = list.toArray(new String[list.size()]);
        final Cursor cursor = database.rawQuery(sql, values);
        return readAll(cursor);
    }

    /**
     * Removes every row without sending the history notification.
     */
    public synchronized void clear() {
        database.delete(PhoneProfileTable.TABLE_NAME, null, null);
    }

    /**
     * Rebuilds the rows for the given phones: every existing row for them is deleted and one new
     * row per phone is inserted. The local profile id is carried over, or 0 when there is none.
     * The profile id becomes profileId when the phone had no row, already had this id, or had a
     * non-positive one while profileId is positive. Otherwise the stored profile id is kept. The
     * average id is always the new one.
     */
    public boolean syncProfiles(List<PhoneDao.PhoneRecord> phones, long profileId, long averageProfileId) {
        ArrayList<String> ids = new ArrayList<>();
        for (PhoneDao.PhoneRecord cp : phones) {
            ids.add(String.valueOf(cp.getId()));
        }
        Map<Long, Long> lpiMap = new HashMap<>();
        Map<Long, Long> pfiMap = new HashMap<>();

        List<PhoneProfile> pps1 = findByPhoneIds(ids);

        ArrayList<String> idForDelete = new ArrayList<>();
        ArrayList<PhoneProfile> ppForInsert = new ArrayList<>();
        // If a phone has several rows, the maps keep the values of the last row read.
        for (PhoneProfile pp : pps1) {
            idForDelete.add(String.valueOf(pp.getId()));
            lpiMap.put(pp.getPhoneId(), pp.getLocalProfileId());
            pfiMap.put(pp.getPhoneId(), pp.getProfileId());
        }

        for (PhoneDao.PhoneRecord cp : phones) {
            Long lpi = lpiMap.get(cp.getId());
            lpi = lpi == null ? 0 : lpi;
            Long pfi = pfiMap.get(cp.getId());
            if (pfi == null) {
                ppForInsert.add(new PhoneProfile(cp.getId(), profileId, lpi, averageProfileId));
            } else if (profileId == pfi) {
                ppForInsert.add(new PhoneProfile(cp.getId(), profileId, lpi, averageProfileId));
            } else if ((pfi <= 0) && (profileId > 0)) {
                ppForInsert.add(new PhoneProfile(cp.getId(), profileId, lpi, averageProfileId));
            } else {
                ppForInsert.add(new PhoneProfile(cp.getId(), pfi, lpi, averageProfileId));
            }
        }

        // PhoneProfile equality covers only the four ids, not row id or timestamps, so a planned
        // row and a stored row with the same ids compare equal here.
        final Set<PhoneProfile> set1 = new HashSet<PhoneProfile>(ppForInsert);
        final Set<PhoneProfile> set2 = new HashSet<PhoneProfile>(pps1);

        final int changedCount = Sets.difference(set1, set2).size();
        if (changedCount == 0) return false;

        // deleteByIds and insertAll run inside this transaction, and insertAll opens a nested one.
        // On Android, a nested transaction that ends without success makes the outer one roll back
        // too, so a failed insert batch also restores the deleted rows.
        database.beginTransaction();

        boolean callback = false;

        try {
            if (idForDelete.size() > 0) {
                callback = true;
                deleteByIds(idForDelete);
            }
            if (ppForInsert.size() > 0) {
                callback = true;
                insertAll(ppForInsert);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // nothing
        } finally {
            database.endTransaction();
        }

        // True whenever a delete or insert was attempted, even if the transaction rolled back.
        return callback;
    }

    /**
     * Updates share one transaction and send no notification, per row or at the end. An exception
     * from any update is swallowed and rolls back the whole batch.
     */
    public synchronized void updateAll(Collection<PhoneProfile> ppForUpdate, boolean insert) {
        database.beginTransaction();
        try {
            for (PhoneProfile item : ppForUpdate) {
                update(item, false, insert);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // nothing
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches on the row id, so pp must carry the id of a stored row. When insert is true, ids of
     * 0 or below are written as well. updated_at is always set and created_at keeps its stored
     * value. Returns true when at least one row changed.
     */
    public synchronized boolean update(PhoneProfile pp, boolean notify, boolean insert) {
        final ContentValues values = toContentValues(pp, insert);

        final String createdAt = new Timestamp(System.currentTimeMillis()).toString();
        values.put(PhoneProfileTable.UPDATED_AT_COLUMN, createdAt);

        final int rows = database.update(PhoneProfileTable.TABLE_NAME, values, PhoneProfileTable.ID_COLUMN + " = ?", new String[] {
                String.valueOf(pp.getId())
        });
        final boolean callback = rows >= 1;
        if (notify) notifyHistoryChanged();

        return callback;
    }

    /**
     * The no-argument constructor sets all four ids to 0.
     */
    public static class PhoneProfile extends BaseModel2 {
        private long phoneId;
        private long profileId;
        private long localProfileId;
        private long averageProfileId;

        public PhoneProfile() {
            this.phoneId = 0;
            this.profileId = 0;
            this.localProfileId = 0;
            this.averageProfileId = 0;
        }

        public PhoneProfile(long phoneId, long profileId, long localProfileId, long averageProfileId) {
            this.phoneId = phoneId;
            this.profileId = profileId;
            this.localProfileId = localProfileId;
            this.averageProfileId = averageProfileId;
        }

        @Override
        public String toString() {
            return "PhoneProfile: "
                    + "id - " + getId()
                    + ", phoneId: " + getPhoneId()
                    + ", profileId: " + getProfileId()
                    + ", localProfileId: " + getLocalProfileId()
                    + ", averageProfileId: " + getAverageProfileId();
        }

        /**
         * Compares only the four ids and ignores the row id and timestamps. hashCode uses the same
         * fields, and the HashSet use in syncProfiles needs the two to stay in step.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if ((object == null) || !(object instanceof PhoneProfile)) return false;

            final PhoneProfile that = (PhoneProfile) object;

            if (averageProfileId != that.averageProfileId) return false;
            if (localProfileId != that.localProfileId) return false;
            if (phoneId != that.phoneId) return false;
            if (profileId != that.profileId) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Each long is folded to an int by xor of its high and low halves, as Long.hashCode
            // does: (1L << 32) | 5 gives 1 ^ 5 = 4.
            int result = (int)(phoneId ^ (phoneId >>> 32));
            result = 31 * result + (int)(profileId ^ (profileId >>> 32));
            result = 31 * result + (int)(localProfileId ^ (localProfileId >>> 32));
            result = 31 * result + (int)(averageProfileId ^ (averageProfileId >>> 32));
            return result;
        }

        public long getAverageProfileId() {
            return averageProfileId;
        }

        public long getLocalProfileId() {
            return localProfileId;
        }

        public long getPhoneId() {
            return phoneId;
        }

        public long getProfileId() {
            return profileId;
        }

        public void setAverageProfileId(long averageProfileId) {
            this.averageProfileId = averageProfileId;
        }

        public void setLocalProfileId(long localProfileId) {
            this.localProfileId = localProfileId;
        }

        public void setPhoneId(long phoneId) {
            this.phoneId = phoneId;
        }

        public void setProfileId(long profileId) {
            this.profileId = profileId;
        }
    }

    public static class PhoneProfileTable extends CommonColumns {
        public static final String TABLE_NAME = "phones_profiles";
        public static final String PHONE_ID_COLUMN = "phone_id";
        public static final String PROFILE_ID_COLUMN = "profile_id";
        public static final String LOCAL_PROFILE_ID_COLUMN = "local_profile_id";
        public static final String AVERAGE_PROFILE_ID_COLUMN = "average_profile_id";
        /**
         * Only phone_id is NOT NULL, and nothing but id is unique, so a phone can have duplicate
         * rows.
         */
        public static final String createTableSql =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                        ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        PHONE_ID_COLUMN + " INTEGER NOT NULL, " +
                        PROFILE_ID_COLUMN + " INTEGER, " +
                        LOCAL_PROFILE_ID_COLUMN + " INTEGER, " +
                        AVERAGE_PROFILE_ID_COLUMN + " INTEGER, " +
                        CREATED_AT_COLUMN + " DATETIME, " +
                        UPDATED_AT_COLUMN + " DATETIME" +
                        ");";

        /**
         * Gives names such as phones_profiles.phone_id for joins, where phones also has an id
         * column.
         */
        public static String qualifiedColumn(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }

    }
}
