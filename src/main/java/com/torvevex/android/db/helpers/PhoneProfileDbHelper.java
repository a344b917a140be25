/*
 * Keeps the links between a phone row and its profile ids in the SQLite table "phones_profiles",
 * and rebuilds those links when a new list of phones arrives. A single lazily created instance
 * holds the writable database it gets from MyAppDBManager, and every query and write goes through
 * that handle; 8 of the 10 write methods are synchronized on the instance. Models become
 * ContentValues through asContentValues on the way in and become PhoneProfile objects again
 * through parseFromCursor on the way out. Lookups by number join the "phones" table on phone_id.
 * Writes that pass broadcast, and addAll, post ACTION_INTENT_HISTORY_CHANGED through
 * LocalBroadcastManager.
 */
package com.torvevex.android.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.common.collect.Sets;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;
import com.torvevex.android.utils.CursorHelper;
import com.torvevex.android.utils.MyPreference;
import com.torvevex.android.utils.MyStringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PhoneProfileDbHelper {

    /**
     * Action of the intent that sendBroadcastDataChanged posts; receivers registered with
     * LocalBroadcastManager under this action are told that rows changed.
     */
    public static final String ACTION_INTENT_HISTORY_CHANGED = "com.torvevex.android.db.helpers.INTENT_HISTORY_CHANGED";

    public static class TableInfo extends MyBaseColumns {

        /**
         * Only phone_id is required; the three profile columns may stay NULL when asContentValues
         * leaves them out. Both timestamp columns are typed DATETIME but are filled with
         * Timestamp.toString text. Because of IF NOT EXISTS, running this again does nothing to a
         * table that already exists.
         */
        public static final String CREATE_TABLE_QUERY =
                "CREATE TABLE IF NOT EXISTS " +
                        "phones_profiles" +
                        " (" +
                        _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "phone_id" + " INTEGER NOT NULL, " +
                        "profile_id" + " INTEGER, " +
                        "local_profile_id" + " INTEGER, " +
                        "average_profile_id" + " INTEGER, " +
                        CREATED_AT_COLUMN + " DATETIME, " +
                        UPDATED_AT_COLUMN + " DATETIME" +
                        ");";

        /**
         * Prefixes a column with the table name, e.g. "phone_id" becomes
         * "phones_profiles.phone_id". This is needed in joins, where "phones" also has an _id
         * column.
         */
        public static String getField(String column){
            return "phones_profiles".concat(".").concat(column);
        }

    }

    /**
     * Declared volatile so that a thread passing the first null check in getInstance sees a fully
     * built object.
     */
    private static volatile PhoneProfileDbHelper instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PhoneProfileDbHelper getInstance(){
        if(instance == null){
            synchronized (PhoneProfileDbHelper.class){
                if(instance == null){
                    instance = new PhoneProfileDbHelper();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase database;

    /**
     * Opens the writable database once; the handle is kept for the life of the singleton and
     * shared by all methods.
     */
    protected PhoneProfileDbHelper(){
        MyAppDBManager dbHelper = MyAppDBManager.getInstance();
        database = dbHelper.getWritableDatabase();
    }

    public void checkTable() throws Exception{
        // LIMIT 1 is enough, because a cursor reports its column names even when the table has no
        // rows.
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", "phones_profiles", TableInfo._ID_COLUMN);
        Cursor cursor = database.rawQuery(query, new String[]{});

        // Throws if any expected column is missing
        cursor.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        cursor.getColumnIndexOrThrow("phone_id");
        cursor.getColumnIndexOrThrow("profile_id");
        cursor.getColumnIndexOrThrow("average_profile_id");
        cursor.getColumnIndexOrThrow("local_profile_id");
        cursor.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        cursor.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);

        if(!cursor.isClosed()){
            cursor.close();
        }
    }

    /**
     * A null where clause deletes every row. No broadcast is sent.
     */
    public synchronized void flush(){
        database.delete("phones_profiles", null, null);
    }

    /**
     * Deletes by _id and returns the number of rows removed; one placeholder is bound per value.
     */
    public synchronized int delete(List<String> values){

        return database.delete("phones_profiles", TableInfo._ID_COLUMN.concat(" IN (").concat(MyStringUtils.makePlaceholders(values.size())).concat(")"), values.toArray(new String[values.size()]));
    }

    public synchronized void deleteByLocalIds(List<String> values){
        // Splitting the list keeps each DELETE at no more than 50 bound arguments.
        int splitSize = 50;
        // Ceiling division: for 120 values, 120/50 = 2, and since 2*50 < 120 this becomes 3
        // chunks, [0,50), [50,100) and [100,120). An empty list gives 0 chunks and no delete.
        int chunksCount = values.size() / splitSize;

        if(chunksCount*splitSize < values.size()){
            chunksCount += 1;
        }

        for(int i = 0; i < chunksCount; i++){
            int fromIndex = i*splitSize;
            int toIndex = Math.min(values.size(), (i+1) * splitSize);

            // subList is a view backed by values, so values must not change size while the loop
            // runs.
            List<String> tmpValues = values.subList(fromIndex, toIndex);
            database.delete("phones_profiles", String.format(Locale.ENGLISH, "%s IN (%s)", "local_profile_id", MyStringUtils.makePlaceholders(tmpValues.size())), tmpValues.toArray(new String[tmpValues.size()]));

        }

    }

    /**
     * Removes the link between one phone and one profile and returns the row count. It is not
     * synchronized and sends no broadcast.
     */
    public int deleteByPhoneIdProfileId(long phoneId, long profileId){
        return database.delete("phones_profiles", "phone_id = ? AND profile_id = ?", new String[] {String.valueOf(phoneId), String.valueOf(profileId)});
    }


    /**
     * asContentValues is called with updateNulls false, so profile ids of 0 are left out and their
     * columns stay NULL. created_at is stamped with the current time only when the model carries
     * none; updated_at is not set on insert. Returns the new row id from SQLiteDatabase.insert,
     * which is -1 when the insert fails.
     */
    public synchronized long add(PhoneProfile phoneProfile, boolean broadcast){
        long id;
        ContentValues values = PhoneProfileDbHelper.asContentValues(phoneProfile, false);

        if(phoneProfile.getCreatedAt() == null){
            values.put(TableInfo.CREATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());
        }

        id = database.insert("phones_profiles", null, values);

        if(broadcast){
            sendBroadcastDataChanged();
        }

        return id;
    }

    /**
     * All inserts run in one transaction with the per-row broadcast turned off. A single broadcast
     * is then sent after endTransaction, from the finally block.
     */
    public synchronized void addAll(List<PhoneProfile> models){
        database.beginTransaction();
        try {
            for(PhoneProfile model: models){
                add(model, false);
            }
            database.setTransactionSuccessful();
        }catch (Exception e){

        }finally {
            database.endTransaction();
            sendBroadcastDataChanged();
        }

    }

    /**
     * Matches the row by the model's _id and always refreshes updated_at. With updateNulls false,
     * an id of 0 leaves its column as it was; for example, profileId 0 does not touch profile_id.
     * Returns true when at least one row changed.
     */
    public synchronized boolean update(PhoneProfile phoneProfile, boolean broadcast, boolean updateNulls){
        boolean result;

        ContentValues values = PhoneProfileDbHelper.asContentValues(phoneProfile, updateNulls);
        values.put(TableInfo.UPDATED_AT_COLUMN, new Timestamp(System.currentTimeMillis()).toString());

        result = database.update("phones_profiles", values, TableInfo._ID_COLUMN + " = ?", new String[] {String.valueOf(phoneProfile.getId())}) >= 1;

        if(broadcast) {
            sendBroadcastDataChanged();
        }

        return result;
    }

    /**
     * Applies every update inside one transaction and sends no broadcast.
     */
    public synchronized void update(Collection<PhoneProfile> models, boolean updateNulls){
        database.beginTransaction();
        try {
            for(PhoneProfile model: models){
                update(model, false, updateNulls);
            }
            database.setTransactionSuccessful();
        }catch (Exception e){

        }finally {
            database.endTransaction();
        }
    }

    /**
     * Resolves the phone's local id from its number and the local id of the profile whose server
     * id is stored in MyPreference, then removes the link between the two.
     */
    public synchronized int removePhoneFromMyProfile(String number){

        long phoneId = PhoneDbHelper.getInstance().findIdByNumber(number);
        long myProfileId = ProfileDbHelper.getInstance().findByServerId(MyPreference.getMyProfileId()).getId();

        return deleteByPhoneIdProfileId(phoneId, myProfileId);
    }

    /**
     * Rebuilds the rows for the given phones. Every existing row for those phones is queued for
     * deletion, and one new row per phone is built that keeps the old local_profile_id, or 0 when
     * there is none. Returns true only when something was written.
     */
    public boolean sync(List<PhoneDbHelper.Phone> phones, long profileId, long averageProfileId){

        boolean hasUpdates = false;

        ArrayList<String> ids = new ArrayList<>();
        for(PhoneDbHelper.Phone phone:phones){
            ids.add(String.valueOf(phone.getId()));
        }

        HashMap<Long, Long> localIds = new HashMap<>();
        HashMap<Long, Long> ownIds = new HashMap<>();
        List<PhoneProfile> oldValues = findByPhoneIds(ids);

        List<String> toDelete = new ArrayList<>();
        List<PhoneProfile> toUpdate = new ArrayList<>();
        List<PhoneProfile> toInsert = new ArrayList<>();

        // When a phone has several old rows, the maps keep the ids of the last row read.
        for(PhoneProfile entity : oldValues){
            toDelete.add(String.valueOf(entity.getId()));
            localIds.put(entity.getPhoneId(), entity.getLocalProfileId());
            ownIds.put(entity.getPhoneId(), entity.getProfileId());
        }

        for(PhoneDbHelper.Phone phone : phones){

            Long localId = localIds.get(phone.getId());
            if(localId == null){ localId = 0L; }

            // A null value here means the phone had no earlier row.
            Long ownProfileId = ownIds.get(phone.getId());

            if(ownProfileId == null) {
                toInsert.add(new PhoneProfile(phone.getId(), profileId, localId, averageProfileId));
                continue;
            }

            // ownProfileId is unboxed here, so the two ids are compared by value and not by
            // reference.
            if(profileId == ownProfileId) {
                toInsert.add(new PhoneProfile(phone.getId(), profileId, localId, averageProfileId));
                continue;
            }

            // A stored id of 0 or less gives way to a positive incoming id. In every other case
            // the stored id is kept: with stored 9 and incoming 12, the new row keeps 9.
            if(ownProfileId <= 0 && profileId > 0){
                toInsert.add(new PhoneProfile(phone.getId(), profileId, localId, averageProfileId));
                continue;
            }

            toInsert.add(new PhoneProfile(phone.getId(), ownProfileId, localId, averageProfileId));
        }

        // PhoneProfile equality ignores _id and timestamps, so rebuilt rows can match loaded ones.
        // If every rebuilt row equals some old row, the difference is empty and nothing is
        // written: for example, phone 5 with stored (profile 9, local 3) and the same average id
        // gives back false.
        Set<PhoneProfile> rez = Sets.difference(new HashSet<>(toInsert), new HashSet<>(oldValues));

        if(rez.size() == 0){
            return hasUpdates;
        }

        // delete and addAll run inside this transaction. addAll's own beginTransaction nests
        // within it, and the inner work is committed only when this outer transaction ends
        // successfully.
        database.beginTransaction();
        try {

            if(toDelete.size() > 0){
                hasUpdates = true;
                delete(toDelete);
            }

            if(toUpdate.size() > 0){
                hasUpdates = true;
                update(toUpdate, false);
            }

            if(toInsert.size() > 0){
                hasUpdates = true;
                addAll(toInsert);
            }

            database.setTransactionSuccessful();
        }catch (Exception e){

        }finally {
            database.endTransaction();
        }

        return hasUpdates;
    }

    /**
     * Returns rows whose profile_id or local_profile_id matches. Both ids are bound as strings,
     * and a row that matches both appears only once.
     */
    public ArrayList<PhoneProfile> findAll(long profileId, long localProfileId){
        ArrayList<PhoneProfile> rezList;

        ArrayList<String> args = new ArrayList<>(2);
        args.add(String.valueOf(profileId));
        args.add(String.valueOf(localProfileId));

        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s=? OR %s=?", "phones_profiles", "profile_id", "local_profile_id");

        Cursor cursor = database.rawQuery(query, args.toArray(new String[args.size()]));

        rezList = parseListFromCursor(cursor);

        return rezList;
    }

    public ArrayList<PhoneProfile> findByPhoneIds(ArrayList<String> ids){
        ArrayList<PhoneProfile> rezList;

        // Null or empty input returns an empty list without running a query.
        if(ids == null || ids.size() == 0){
            rezList = new ArrayList<>();
            return rezList;
        }

        ArrayList<String> args = new ArrayList<>(ids.size());
        args.addAll(ids);

        // Binds one placeholder per phone id, all in a single statement.
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s IN (%s)", "phones_profiles", "phone_id", MyStringUtils.makePlaceholders(args.size()));

        Cursor cursor = database.rawQuery(query, args.toArray(new String[args.size()]));

        rezList = parseListFromCursor(cursor);

        return rezList;
    }

    /**
     * Returns the newest link (highest _id) for the phone with this number, found by joining
     * "phones" on phone_id.
     */
    public PhoneProfile findByNumber(String number){

        // Columns are table-qualified because both tables have _id, yet the cursor names them by
        // their bare column names, which parseFromCursor looks up.
        String[] projection = {
                PhoneProfileDbHelper.TableInfo.getField(PhoneProfileDbHelper.TableInfo._ID_COLUMN),
                PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                PhoneProfileDbHelper.TableInfo.getField("local_profile_id"),
                PhoneProfileDbHelper.TableInfo.getField("average_profile_id"),
                PhoneProfileDbHelper.TableInfo.getField("profile_id"),
                PhoneProfileDbHelper.TableInfo.getField(PhoneProfileDbHelper.TableInfo.CREATED_AT_COLUMN),
                PhoneProfileDbHelper.TableInfo.getField(PhoneProfileDbHelper.TableInfo.UPDATED_AT_COLUMN)
        };

        String query = String.format(Locale.ENGLISH, " "
                + " SELECT %s "
                + " FROM %s "
                + " INNER JOIN %s "
                + " ON(%s = %s) "
                + " WHERE %s = ? "
                + " ORDER BY %s DESC "
                + " LIMIT 1 ",
                TextUtils.join(", ", projection),
                "phones_profiles",

                "phones",
                PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN),
                PhoneProfileDbHelper.TableInfo.getField("phone_id"),

                "number",
                PhoneProfileDbHelper.TableInfo.getField(PhoneProfileDbHelper.TableInfo._ID_COLUMN)
        );

        // The number is bound as an argument and never formatted into the SQL text.
        String[] args = new String[]{number};

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(query, args);
        }catch (IllegalArgumentException e){

        }

        // When there is no match or the query fails, the caller gets this empty model, with all
        // ids 0, and never null.
        PhoneProfile model = new PhoneProfile();

        if(cursor != null){
            try{
                if(cursor.moveToFirst()){
                    model = parseFromCursor(cursor);
                }
            }catch (SQLiteException e){

            }

            if(!cursor.isClosed()){
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Rows arrive newest first and only the first row per number is kept. For each number, the map
     * therefore holds the row with the highest _id.
     */
    public Map<String, PhoneProfile> findByNumbers(Collection<String> numbers){

        Map<String, PhoneProfile> historyModels;

        // Null or empty input returns an empty map without running a query; numbers that have no
        // row are simply left out of the result.
        if(numbers == null || numbers.size() == 0){
            historyModels = new HashMap<>();
            return historyModels;

        }

        // Selects every phones_profiles column plus phones.number, so that each row carries the
        // number it matched and can be used as its map key.
        String query = String.format(Locale.ENGLISH, " "
                + " SELECT %s.*, %s "
                + " FROM %s "
                + " INNER JOIN %s "
                + " ON(%s = %s) "
                + " WHERE %s IN (%s) "
                + " ORDER BY %s DESC ",
                "phones_profiles",
                "number",
                "phones_profiles",
                "phones",
                PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN),
                PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                "number",
                MyStringUtils.makePlaceholders(numbers.size()),
                PhoneProfileDbHelper.TableInfo.getField(PhoneProfileDbHelper.TableInfo._ID_COLUMN)
        );

        String[] args = numbers.toArray(new String[numbers.size()]);

        Cursor cursor = database.rawQuery(query, args);

        historyModels = new HashMap<>();

        if(cursor != null){

            if(cursor.moveToFirst()){

                do{
                    PhoneProfile tmpModel = parseFromCursor(cursor);
                    // The map is keyed by the number read back from the joined row.
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    if(!historyModels.containsKey(number)){
                        historyModels.put(number, tmpModel);
                    }
                }while (cursor.moveToNext());
            }

            if(!cursor.isClosed()){
                cursor.close();
            }
        }

        return historyModels;

    }

    /**
     * Static, so it can be called without the instance. It uses the application context from
     * AppCore, and LocalBroadcastManager delivers the intent only inside this process.
     */
    public static void sendBroadcastDataChanged(){
        Context mContext = AppCore.getInstance().getContext();

        Intent intent = new Intent(ACTION_INTENT_HISTORY_CHANGED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Row model for one link. A value of 0 in an id field means unset, and asContentValues skips
     * such fields unless updateNulls is set. The row _id and timestamps come from BaseModel2.
     */
    public static class PhoneProfile extends BaseModel2 {

        private long phoneId = 0;
        private long profileId = 0;
        private long localProfileId = 0;
        private long averageProfileId = 0;

        public PhoneProfile(){

        }

        public PhoneProfile(long phoneId, long profileId, long localProfileId, long averageProfileId){
            this.phoneId = phoneId;
            this.profileId = profileId;
            this.localProfileId = localProfileId;
            this.averageProfileId = averageProfileId;
        }

        public long getPhoneId() {
            return phoneId;
        }

        public void setPhoneId(long phoneId) {
            this.phoneId = phoneId;
        }

        public long getProfileId() {
            return profileId;
        }

        public void setProfileId(long profileId) {
            this.profileId = profileId;
        }
        
        public long getAverageProfileId() {
            return averageProfileId;
        }

        public void setAverageProfileId(long averageProfileId) {
            this.averageProfileId = averageProfileId;
        }
        
        public long getLocalProfileId() {
            return localProfileId;
        }

        public void setLocalProfileId(long localProfileId) {
            this.localProfileId = localProfileId;
        }

        /**
         * Compares only the four link ids and ignores _id and timestamps, so a row loaded from the
         * table equals a freshly built one with the same links; sync depends on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof PhoneProfile)) return false;

            PhoneProfile that = (PhoneProfile) o;

            if (averageProfileId != that.averageProfileId) return false;
            if (localProfileId != that.localProfileId) return false;
            if (phoneId != that.phoneId) return false;

            if (profileId != that.profileId) return false;

            return true;
        }

        /**
         * Folds the same four fields that equals compares, each one the way Long.hashCode does,
         * combined with a multiplier of 31, so equal objects hash alike.
         */
        @Override
        public int hashCode() {
            int result = (int) (phoneId ^ (phoneId >>> 32));
            result = 31 * result + (int) (profileId ^ (profileId >>> 32));
            result = 31 * result + (int) (localProfileId ^ (localProfileId >>> 32));
            result = 31 * result + (int) (averageProfileId ^ (averageProfileId >>> 32));
            return result;
        }

        @Override
        public String toString(){
            return "PhoneProfile: id - " + getId() + ", phoneId: " + getPhoneId() + ", profileId: " + getProfileId() + ", localProfileId: " + getLocalProfileId() + ", averageProfileId: " + getAverageProfileId();
        }

    }

    /**
     * phone_id is always written. Each profile id is written only when it is above 0, unless
     * updateNulls is true, in which case 0 is written as the value 0 and not as SQL NULL. Example:
     * profile 0, local 4, average 0 with updateNulls false gives {phone_id, local_profile_id=4}.
     * Timestamps are never put here.
     */
    public static ContentValues asContentValues(PhoneProfile phoneProfile, boolean updateNulls){
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone_id", phoneProfile.getPhoneId());

        if(phoneProfile.getProfileId() > 0 || updateNulls){
            contentValues.put("profile_id", phoneProfile.getProfileId());
        }

        if(phoneProfile.getLocalProfileId() > 0 || updateNulls){
            contentValues.put("local_profile_id", phoneProfile.getLocalProfileId());
        }

        if(phoneProfile.getAverageProfileId() > 0 || updateNulls){
            contentValues.put("average_profile_id", phoneProfile.getAverageProfileId());
        }

        return contentValues;
    }

    /**
     * Looks columns up by name, so it works both for SELECT * results and for the qualified
     * projection in findByNumber. A null cursor gives an empty model.
     */
    private static PhoneProfile parseFromCursor(Cursor cursor){
        PhoneProfile model = new PhoneProfile();

        if(cursor != null){
            model.setId(CursorHelper.getLong(cursor, cursor.getColumnIndex(TableInfo._ID_COLUMN)));

            model.setPhoneId(CursorHelper.getInt(cursor, cursor.getColumnIndex("phone_id")));

            model.setProfileId(CursorHelper.getInt(cursor, cursor.getColumnIndex("profile_id")));

            model.setAverageProfileId(CursorHelper.getInt(cursor, cursor.getColumnIndex("average_profile_id")));

            model.setLocalProfileId(CursorHelper.getInt(cursor, cursor.getColumnIndex("local_profile_id")));

            model.setCreatedAt(CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));

            model.setUpdatedAt(CursorHelper.getString(cursor, cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
        }

        return model;
    }

    /**
     * Reads every row from the first one, then closes the cursor; an empty cursor gives an empty
     * list.
     */
    private static ArrayList<PhoneProfile> parseListFromCursor(Cursor cursor){

        ArrayList<PhoneProfile> rezList = new ArrayList<>();

        if(cursor != null){

            if(cursor.moveToFirst()){

                do{
                    PhoneProfile tmpModel = parseFromCursor(cursor);
                    rezList.add(tmpModel);
                }while (cursor.moveToNext());
            }

            if(!cursor.isClosed()){
                cursor.close();
            }
        }

        return rezList;

    }
}
