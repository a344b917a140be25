/*
 * Stores phone numbers in the phones table and keeps each number's ban flags, likes, dislikes, own
 * rating and main and known markers in step with person data from the server. A single lazily
 * built instance holds the writable database and an app context, and many write paths can post the
 * local broadcast INTENT_PHONE_CHANGED. Server data enters through syncPhoneModels, which calls
 * the public sync. That method loads the stored rows through getPhonesByNumbers, splits the
 * numbers into inserts, updates and untouched rows, and passes all of them to PhoneProfileDbHelper
 * to be linked with profiles. Rows go into the table through asContentValues and come out through
 * parseFromCursor, and TableInfo holds the schema and its migrations. Single-number lookups such
 * as getByNumber return a fresh Phone rather than null when no row matches.
 */
package com.torvevex.android.db.helpers;

import app.core.PreferenceStore;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.common.collect.Sets;
import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseContactModel;
import com.torvevex.android.api.models.LikesModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.MyBaseColumns;
import app.db2.BaseModel2;
import app.core.AppCore;
import com.torvevex.android.managers.SettingsManager;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.models.Person;
import com.torvevex.android.utils.CursorHelper;
import com.torvevex.android.models.PhonesAndProfiles;
import com.torvevex.android.utils.MyRatingUtils;
import com.torvevex.android.utils.MyStringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Many methods are synchronized on this one instance, so those writes run one at a time across
 * threads. Read helpers without the modifier, such as getPhonesByNumbers, isBanned and
 * getPhonesAndProfiles, run outside that lock.
 */
public class PhoneDbHelper {
    /**
     * Used only to obtain the LocalBroadcastManager in sendBroadcastDataChanged.
     */
    private Context context;
    /**
     * Taken once in the constructor from MyAppDBManager, and every instance query here uses it.
     */
    private SQLiteDatabase database;

    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed helper.
     */
    private static volatile PhoneDbHelper instance;

    /**
     * The constructor is protected, so code outside the package and outside subclasses reaches the
     * helper through getInstance.
     */
    protected PhoneDbHelper(Context mContext) {
        this.database = MyAppDBManager.getInstance().getWritableDatabase();
        this.context = mContext;
    }

    public static PhoneDbHelper getInstance() {
        // The volatile field is read once into a local, so the common path after setup costs a
        // single volatile read.
        PhoneDbHelper localInstance = instance;

        if (localInstance == null) {
            synchronized (PhoneDbHelper.class) {
                // The field is read again under the lock because another thread may have built the
                // instance between the first check and entering the block.
                localInstance = instance;

                if (localInstance == null) {
                    // The context comes from AppCore, so AppCore must be ready before the first
                    // call.
                    Context mContext = AppCore.getInstance()
                            .getContext();

                    instance = localInstance = new PhoneDbHelper(mContext);
                }
            }
        }

        return localInstance;
    }

    /**
     * Throws when the phones table or one of the listed columns is missing. rawQuery fails on an
     * absent table, and each getColumnIndexOrThrow call throws IllegalArgumentException for a
     * missing column.
     */
    public void checkTable() throws Exception {
        String query = String.format(Locale.ENGLISH,
                "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", TableInfo.TABLE_NAME, TableInfo._ID_COLUMN);
        // A cursor knows its column names even when the table has no rows, so the probe works on
        // an empty table, and LIMIT 1 keeps it cheap.
        Cursor c = this.database.rawQuery(query, new String[]{});
        c.getColumnIndexOrThrow(TableInfo._ID_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.NUMBER_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.IS_BANNED_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.IS_MAIN_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.IS_AUTO_BANNED_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.MY_RATING_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.LIKES_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.DISLIKES_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.RATING_LEVEL_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.CREATED_AT_COLUMN);
        c.getColumnIndexOrThrow(TableInfo.UPDATED_AT_COLUMN);
        if(!c.isClosed()) c.close();
    }

    /**
     * Deletes every row of phones. No change broadcast is sent.
     */
    public synchronized void flush() {
        database.delete(TableInfo.TABLE_NAME, null, null);
    }

    /**
     * For an empty number or a number with no row, the result is a fresh Phone with its default
     * fields (number "", likes and dislikes -1, main and known -1), never null. Callers such as
     * like and ban rely on this and set fields on the result directly.
     */
    public synchronized Phone getByNumber(String number) {
        Phone phone = new Phone();
        if (TextUtils.isEmpty(number))
            return phone;
        String sql = "SELECT * FROM " + TableInfo.TABLE_NAME + " " +
                "WHERE " + TableInfo.NUMBER_COLUMN + " = ? LIMIT 1";
        Cursor resultSet = database.rawQuery(sql, new String[]{number});
        if (resultSet != null && resultSet.moveToFirst()) {
            phone = parseFromCursor(resultSet);
        }

        if (resultSet != null && !resultSet.isClosed()) {
            resultSet.close();
        }

        return phone;
    }

    /**
     * Finds one phone linked to the given profile through phones_profiles. The query has no ORDER
     * BY, so when several phones share the profile, SQLite decides which one is returned.
     */
    public Phone getByProfileId(long profileId) {
        String phonesField = TableInfo.getField(TableInfo._ID_COLUMN);
        String bindField = PhoneProfileDbHelper.TableInfo.getField("phone_id");
        String join = JoinHelper.innerJoin("phones_profiles", bindField, phonesField);

        String profileField = PhoneProfileDbHelper.TableInfo.getField("profile_id");
        String query = "SELECT * FROM " + TableInfo.TABLE_NAME;
        query += " " + join;
        query += "WHERE " + profileField + " = ? LIMIT 1";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(profileId)});

        Phone phone = new Phone();

        if (cursor != null && cursor.moveToFirst()) {
            phone = parseFromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return phone;
    }

    /**
     * Returns 0 when no row matches. AUTOINCREMENT ids start at 1, so 0 never stands for a stored
     * phone.
     */
    public long findIdByNumber(String number) {
        String sql = "SELECT " + TableInfo._ID_COLUMN + " " +
                "FROM " + TableInfo.TABLE_NAME + " " +
                "WHERE " + TableInfo.NUMBER_COLUMN + " = ? LIMIT 1";
        Cursor resultSet = database.rawQuery(sql, new String[]{number});
        long phoneId = 0;
        if (resultSet != null && resultSet.moveToNext()) {
            phoneId = resultSet.getLong(resultSet.getColumnIndex(TableInfo._ID_COLUMN));
        }

        if (resultSet != null && !resultSet.isClosed()) {
            resultSet.close();
        }
        return phoneId;
    }

    /**
     * Runs the same lookup as getByNumber, but without the empty-number guard and without taking
     * the class lock.
     */
    public Phone getPhoneByNumber(String number) {
        String sql = String.format(Locale.ENGLISH,
                "SELECT * FROM %s WHERE %s = ? LIMIT 1",
                TableInfo.TABLE_NAME,
                TableInfo.NUMBER_COLUMN);
        Phone phone = new Phone();
        Cursor resultSet = database.rawQuery(sql, new String[]{number});
        if (resultSet != null && resultSet.moveToFirst()) {
            phone = parseFromCursor(resultSet);
        }

        if (resultSet != null && !resultSet.isClosed()) {
            resultSet.close();
        }
        return phone;
    }

    /**
     * Returns 0 when the number has no row, so a missing row cannot be told apart from a stored
     * rating of 0.
     */
    public synchronized int getMyRatingByNumber(String number) {
        String sql = String.format(Locale.ENGLISH,
                "SELECT %s FROM %s WHERE %s = ? LIMIT 1",
                TableInfo.MY_RATING_COLUMN,
                TableInfo.TABLE_NAME,
                TableInfo.NUMBER_COLUMN);
        Cursor resultSet = database.rawQuery(sql, new String[]{number});
        int myRating = 0;
        if (resultSet != null && resultSet.moveToNext()) {
            myRating = resultSet.getInt(resultSet.getColumnIndex(TableInfo.MY_RATING_COLUMN));
        }

        if (resultSet != null && !resultSet.isClosed()) {
            resultSet.close();
        }
        return myRating;
    }

    /**
     * The number is matched with LIKE, so it works as a pattern in which % and _ are wildcards.
     * Returns true when at least one row changed. No row is created for a number that is not
     * stored.
     */
    public synchronized boolean setMyRatingByNumber(String number, int value) {
        ContentValues cv = new ContentValues();
        cv.put(TableInfo.MY_RATING_COLUMN, value);
        int id = database.update(
                TableInfo.TABLE_NAME,
                cv,
                TableInfo.NUMBER_COLUMN + " LIKE ?",
                new String[]{number});
        return id >= 1;
    }

    /**
     * First, the private sync makes sure every liked number has a row, marking rows that already
     * exist as known. Then each rating is written by exact number match.
     */
    public synchronized boolean setMyRatingByLikeModels(LikesModel[] likes) {
        // Numbers are collected in a set, so a number listed twice is synced once. Both of its
        // entries still get their update in the loop below, and the later rating wins.
        HashSet<String> numbers = new HashSet<>();
        for (LikesModel like : likes) {
            numbers.add(like.getNumber());
        }

        sync(numbers);

        boolean success = false;
        try {
            for (LikesModel like : likes) {
                ContentValues cv = new ContentValues();
                cv.put(TableInfo.MY_RATING_COLUMN, like.getRating());
                int id = database.update(
                        TableInfo.TABLE_NAME,
                        cv,
                        TableInfo.NUMBER_COLUMN + " = ?",
                        new String[]{like.getNumber()});
                // The result is true if any single update touched a row. No transaction wraps
                // these updates, so an exception stops the loop but keeps the updates already
                // made.
                success |= id >= 1;
            }
        } catch (Exception ignored) {

        }
        return success;
    }

    /**
     * Inserts with CONFLICT_REPLACE, so a phone whose number already exists replaces the old row.
     * SQLite deletes that row and inserts a new one with a new id. Columns that asContentValues
     * leaves out, such as is_main when main is -1, become NULL. If the insert fails, the id is -1
     * and that value is stored on the phone.
     */
    public synchronized long add(Phone phone, boolean broadcast) {
        long id;

        ContentValues contentValues = asContentValues(phone);
        // asContentValues never writes created_at, so it is added here only when the phone does
        // not carry one.
        if (phone.getCreatedAt() == null) {
            contentValues.put(TableInfo.CREATED_AT_COLUMN,
                    (new Timestamp(System.currentTimeMillis())).toString());
        }

        id = database.insertWithOnConflict(
                TableInfo.TABLE_NAME,
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE);
        phone.setId(id);

        if (broadcast)
            sendBroadcastDataChanged();

        return id;
    }

    /**
     * Works only for phones that are not stored yet: it returns -1 for null or for a phone with a
     * positive id. Otherwise it inserts the phone with main -1 and known 1 or -1, then adds a
     * phones_profiles row for the new id. asContentValues skips a main or known of -1, so those
     * columns are left unset.
     */
    public synchronized long syncWithPhoneProfile(Phone phone, boolean broadcast, boolean isKnown) {
        long id = -1;
        if (phone == null || (phone.getId() > 0))
            return -1;

        phone.setMain(-1);
        phone.setKnown(isKnown ? 1 : -1);
        ContentValues contentValues = asContentValues(phone);
        if (phone.getCreatedAt() == null) {
            contentValues.put(TableInfo.CREATED_AT_COLUMN,
                    (new Timestamp(System.currentTimeMillis())).toString());
        }

        id = database.insert(TableInfo.TABLE_NAME, null, contentValues);
        phone.setId(id);

        PhoneProfileDbHelper phoneProfileDbHelper = PhoneProfileDbHelper.getInstance();
        // Links the new phone id with zero in each of the other three arguments.
        PhoneProfileDbHelper.PhoneProfile phoneProfile = new PhoneProfileDbHelper.PhoneProfile(id, 0, 0, 0);
        phoneProfileDbHelper.add(phoneProfile, true);

        if (broadcast)
            sendBroadcastDataChanged();

        return id;
    }


    /**
     * Public entry point to the private set-based sync. That method's boolean result is discarded
     * here.
     */
    public synchronized void addNumbers(Set<String> phonesNumbers) {
        sync(phonesNumbers);
    }

    /**
     * All inserts share one transaction. If an exception occurs, the catch swallows it and
     * endTransaction rolls back the whole batch. A change broadcast is still sent from the finally
     * block, even for an empty list.
     */
    public synchronized void add(List<Phone> phones) {
        database.beginTransaction();
        try {
            for (Phone phone : phones) {
                add(phone, false);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
            sendBroadcastDataChanged();
        }
    }

    /**
     * Matches by id, so a phone whose id has no row changes nothing and the method returns false.
     * updated_at is always refreshed. Unlike the REPLACE insert in add, columns that
     * asContentValues skips keep their stored values: is_main and is_known at -1, my_rating at 0,
     * and likes or dislikes below 0.
     */
    public synchronized boolean update(Phone phone, boolean broadcast) {
        ContentValues contentValues = asContentValues(phone);
        contentValues.put(TableInfo.UPDATED_AT_COLUMN,
                (new Timestamp(System.currentTimeMillis())).toString());
        boolean success = true;

        int rows = database.update(
                TableInfo.TABLE_NAME,
                contentValues,
                TableInfo._ID_COLUMN + " = ?",
                new String[]{String.valueOf(phone.getId())});
        if (rows < 1) {
            success = false;
        }

        if (broadcast)
            sendBroadcastDataChanged();
        return success;
    }

    /**
     * All updates share one transaction and no broadcast is sent. An exception rolls back the
     * whole batch without being rethrown.
     */
    public synchronized void update(List<Phone> phones) {
        database.beginTransaction();
        try {
            for (Phone phone : phones) {
                update(phone, false);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * The phone's id decides the path: a positive id means an update in place, anything else means
     * an insert through add with REPLACE on the number. After an update, the existing id is
     * returned whether or not a row changed.
     */
    public synchronized long replace(Phone phone, boolean broadcast) {
        long id = phone.getId();
        if (phone.getId() > 0) {
            update(phone, broadcast);
        } else {
            id = add(phone, broadcast);
            phone.setId(id);
        }
        if (broadcast)
            sendBroadcastDataChanged();
        return id;
    }

    /**
     * All writes share one transaction and no broadcast is sent. An exception rolls back every
     * phone in the list.
     */
    public synchronized void replace(List<Phone> phones) {
        database.beginTransaction();
        try {
            for (Phone phone : phones) {
                replace(phone, false);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }
    }

    /**
     * The intent carries no extras, so receivers learn that the phones data changed but not which
     * rows.
     */
    protected void sendBroadcastDataChanged() {
        LocalBroadcastManager broadcast = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_PHONE_CHANGED");
        broadcast.sendBroadcast(intent);
    }

    /**
     * Maps a server PersonModel onto local rows in two passes. The phones of the person's profile
     * are linked to both the local profile id and the average profile id. Phones seen only on the
     * average profile, plus the requested number when the person has a rating, are linked to the
     * average profile alone. Returns true if either pass changed anything. A null person changes
     * nothing.
     */
    public synchronized boolean syncPhoneModels(PersonModel person, String number) {
        boolean updated = false;
        long profileId = 0, averageProfileId = 0;
        LinkedHashSet<PhoneModel> profilePhones = new LinkedHashSet<>();
        LinkedHashSet<PhoneModel> averageProfilePhones = new LinkedHashSet<>();

        if (person != null) {
            BaseContactModel averageProfileModel = person.getAverageProfile();
            BaseContactModel profileModel = person.getProfile();
            //phones from profiles
            if (profileModel != null) {
                profileId = profileModel.getId();
                // Replaces the server id with the id of the matching local profiles row, and that
                // local id is what gets linked.
                profileId = ProfileDbHelper.getInstance().findIdByServerId(profileId);
                if (profileModel.getPhones() != null) {
                    PhoneModel[] phones = profileModel.getPhones();
                    // The LinkedHashSet keeps the array's order, so index 0 below is also the
                    // first phone in the set.
                    Collections.addAll(profilePhones, phones);
                    // The first profile phone becomes the main one and the rest get 0. For
                    // example, three phones get main flags 1, 0, 0.
                    for (PhoneModel phone : phones) {
                        phone.setMain(0);
                    }
                    if (phones.length > 0) {
                        phones[0].setMain(1);
                    }
                }
            }
            if (averageProfileModel != null) {
                PhoneModel[] averageProfilePhoneModels = averageProfileModel.getPhones();
                AverageProfileDbHelper averageProfileDbHelper = AverageProfileDbHelper.getInstance();
                averageProfileId = averageProfileDbHelper.findIdByServerId(averageProfileModel.getId());
                // When the server id is not found locally, the average profile is looked up by the
                // requested number if one was given, otherwise by the average profile's first
                // phone.
                if (averageProfileId <= 0) {
                    if (!TextUtils.isEmpty(number)) {
                        averageProfileId = averageProfileDbHelper.findIdByNumber(number);
                    } else if (averageProfileModel.getPhones() != null && averageProfileModel.getPhones().length > 0) {
                        averageProfileId = averageProfileDbHelper.findIdByNumber(averageProfilePhoneModels[0].getNumber());
                    }
                }

                if (averageProfilePhoneModels != null) {
                    for (PhoneModel phone : averageProfilePhoneModels) {
                        // Phones already in the profile list, by PhoneModel equality, are left to
                        // the first pass, so each phone is linked in only one pass.
                        if (!profilePhones.contains(phone)) {
                            averageProfilePhones.add(phone);
                        }
                    }
                    for (PhoneModel phone: averageProfilePhones) {
                        // A main of -1 makes asContentValues skip is_main, so an update keeps
                        // whatever main flag the row already has.
                        phone.setMain(-1);
                    }
                }
            }

            //the requested number itself, with the person's rating
            if (!TextUtils.isEmpty(number) && person.getRating() != null) {
                // The number gets main -1 as well, so it never sets or clears the main flag. Its
                // ban state and counts come from the person rather than from a profile.
                PhoneModel phoneModel = new PhoneModel(number);
                phoneModel.setBanned(person.isBanned());
                phoneModel.setMain(-1);
                phoneModel.setRating(person.getRating());
                averageProfilePhones.add(phoneModel);
            }

            PhoneModel[] phoneModelsForSync = profilePhones.toArray(new PhoneModel[profilePhones.size()]);
            // The first pass links to the local profile id, which stays 0 when the person has no
            // profile. The auto-ban flag applies to every phone of the person. With isKnown false,
            // only phones the server marks banned are marked known on insert.
            updated |= sync(phoneModelsForSync, profileId, averageProfileId, person.isAutoBanned(), false);
            phoneModelsForSync = averageProfilePhones.toArray(new PhoneModel[averageProfilePhones.size()]);
            // Passing profile id 0 makes these phones link only to the average profile.
            updated |= sync(phoneModelsForSync, 0, averageProfileId, person.isAutoBanned(), false);
        }
        return updated;
    }

    /**
     * Sorts each model into one of four cases. An unstored number is inserted. A stored row that
     * differs and either carries a rating or changes the ban flag is fully updated. A stored row
     * that only needs isKnown set gets an update that marks it known. Any other row is left as it
     * is. All rows, now carrying ids, are then passed to PhoneProfileDbHelper.sync, so links are
     * refreshed even when no phone row changed.
     */
    public synchronized boolean sync(PhoneModel[] phoneModelsForSync,
                                     long profileId,
                                     long averageProfileId,
                                     boolean isAutoBanned,
                                     boolean isKnown) {

        boolean updated = false;
        if (phoneModelsForSync == null)
            return updated;

        ArrayList<String> phonesNumbers = new ArrayList<>(phoneModelsForSync.length);
        for (PhoneModel phoneProfileModel : phoneModelsForSync) {
            phonesNumbers.add(phoneProfileModel.getNumber());
        }

        // Returns the stored rows keyed by number. Numbers with no row are absent from the map,
        // which is what sends them to the insert branch.
        HashMap<String, Phone> phonesInDb = getPhonesByNumbers(phonesNumbers);

        ArrayList<Phone> phonesToInsert = new ArrayList<>();
        ArrayList<Phone> phonesToUpdate = new ArrayList<>();
        ArrayList<Phone> phonesToSync = new ArrayList<>();

        for (PhoneModel phoneProfileModel : phoneModelsForSync) {
            Phone phoneInDb = phonesInDb.get(phoneProfileModel.getNumber());
            if (phoneInDb == null) {
                Phone phoneForDb = fromPhoneModel(phoneProfileModel);
                phoneForDb.setAutoBanned(isAutoBanned);
                // A new row is marked known when the caller asks for it or the server marks the
                // phone banned. Otherwise known stays -1, and asContentValues leaves is_known
                // unset.
                if (isKnown || phoneProfileModel.isBanned()) phoneForDb.setKnown(1);
                phonesToInsert.add(phoneForDb);
            } else {
                Phone phoneForDb = fromPhoneModel(phoneProfileModel);
                // Phone.equals compares number, both ban flags, likes and dislikes, and compares
                // main only when phoneForDb's main is 0 or more. For example, stored likes 3
                // against server likes 4 differ, and with a rating present the row is updated. A
                // model without a rating has likes -1, so it differs from any stored counts, but
                // it is updated only when its ban flag changed.
                if (!phoneInDb.equals(phoneForDb)
                        && (phoneProfileModel.getRating() != null || phoneInDb.isBanned() != phoneForDb.isBanned())) {
                    phoneForDb.setId(phoneInDb.getId());
                    phoneForDb.setAutoBanned(isAutoBanned);
                    // A row already stored as known is written as known again.
                    if (isKnown || phoneProfileModel.isBanned() || phoneInDb.getKnown() == 1)
                        phoneForDb.setKnown(1);
                    phonesToUpdate.add(phoneForDb);
                } else if (isKnown && phoneForDb.getKnown() != 1) {
                    phoneForDb.setId(phoneInDb.getId());
                    phoneForDb.setAutoBanned(isAutoBanned);
                    phoneForDb.setKnown(1);
                    phonesToUpdate.add(phoneForDb);
                } else {
                    // Untouched rows still go on to the link step with their stored ids.
                    phonesToSync.add(phoneInDb);
                }
            }
        }

        // add and update each run in their own transaction. add(list) sends a change broadcast
        // even when only updates are pending.
        if(phonesToInsert.size() + phonesToUpdate.size() > 0) {
            add(phonesToInsert);
            update(phonesToUpdate);
            updated = true;
        }

        List<Phone> phones = new ArrayList<>();
        // Inserted phones have their ids at this point because add sets each id right after its
        // insert.
        phones.addAll(phonesToInsert);
        phones.addAll(phonesToUpdate);
        phones.addAll(phonesToSync);

        PhoneProfileDbHelper phoneProfileDbHelper = PhoneProfileDbHelper.getInstance();
        updated |= phoneProfileDbHelper.sync(phones, profileId, averageProfileId);

        return updated;
    }

    /**
     * Makes sure each number has a row. A missing number is inserted with false ban flags, no
     * likes or dislikes (their -1 values are skipped) and a rating level from
     * Phone.getRatingLevel, and it gets a phones_profiles row with zeros. A stored row not yet
     * known gets is_known 1. Newly inserted rows are not marked known.
     */
    private synchronized boolean sync(Set<String> phonesNumbers) {
        boolean updated = false;

        int size = phonesNumbers.size();
        if (size == 0)
            return updated;

        Map<String, Phone> phonesInDb = getPhonesByNumbers(phonesNumbers);

        // Guava's difference and intersection return unmodifiable views over the two sets, not
        // copies. Neither set changes while the views are read here.
        Set<String> insertNumbers = Sets.difference(phonesNumbers, phonesInDb.keySet());
        Set<String> updateNumbers = Sets.intersection(phonesInDb.keySet(), phonesNumbers);

        List<PhoneProfileDbHelper.PhoneProfile> phonesId = new ArrayList<>();
        try {
            int size0 = insertNumbers.size();
            if (size0 > 0 || updateNumbers.size() > 0) {
                // A single Phone is reused for every insert; only its number changes, and
                // asContentValues builds fresh values on each pass.
                Phone phone = new Phone();
                long id;
                for (String number : insertNumbers) {
                    phone.setNumber(number);
                    ContentValues contentValues = asContentValues(phone);
                    id = database.insert(TableInfo.TABLE_NAME, null, contentValues);
                    PhoneProfileDbHelper.PhoneProfile phoneProfile = new PhoneProfileDbHelper.PhoneProfile(id, 0, 0, 0);
                    phonesId.add(phoneProfile);
                }
                PhoneProfileDbHelper phoneProfileDbHelper = PhoneProfileDbHelper.getInstance();
                phoneProfileDbHelper.addAll(phonesId);

                String where = TableInfo.NUMBER_COLUMN + "=?";
                ContentValues cv = new ContentValues();
                cv.put(TableInfo.IS_KNOWN_COLUMN, 1);

                for (String number : updateNumbers) {
                    Phone p = phonesInDb.get(number);
                    // p cannot be null here, because updateNumbers holds only keys of phonesInDb.
                    if (p.getKnown() != 1) {
                        database.update(TableInfo.TABLE_NAME, cv, where, new String[]{number});
                        updated = true;
                    }
                }
                // The result is true when at least one number was newly inserted or marked known.
                updated |= size0 > 0;
            }
        } catch (Exception ignored) {

        }
        return updated;
    }

    /**
     * Without a rating, likes and dislikes stay -1, and asContentValues skips them, so stored
     * counts survive an update. Known is never copied and stays -1. A null model gives a fresh
     * Phone.
     */
    public Phone fromPhoneModel(PhoneModel model) {
        Phone phone = new Phone();
        if (model != null) {
            phone.setNumber(model.getNumber());
            if (model.getRating() != null) {
                phone.setLikes(model.getRating().getLikes());
                phone.setDislikes(model.getRating().getDislikes());
                phone.setRatingLevel(model.getRating().getLevel());
            }
            phone.setMain(model.getMain());
            phone.setBanned(model.isBanned());
            phone.setAutoBanned(model.isAutoBanned());
        }
        return phone;
    }

    /**
     * The result is keyed by number, so a number given twice appears once and numbers with no row
     * are absent. For example, 120 numbers are queried as portions of 50, 50 and 20.
     */
    public HashMap<String, Phone> getPhonesByNumbers(Collection<String> numbers) {
        HashMap<String, Phone> phonesInDb = new HashMap<>();
        // The statement always has 50 placeholders. A shorter last portion binds fewer arguments,
        // the unbound placeholders are NULL, and NULL matches no number in an IN list.
        String query = String.format(Locale.ENGLISH,
                "SELECT * FROM %s WHERE %s IN (%s) ORDER BY %s",
                TableInfo.TABLE_NAME,
                TableInfo.NUMBER_COLUMN,
                MyStringUtils.makePlaceholders(50),
                TableInfo.NUMBER_COLUMN);
        // numbers are queried in portions of 50
        int portionsCount = numbers.size() / 50;
        // Ceiling division: 120 / 50 gives 2, and since 2 * 50 < 120 a third portion is added.
        // Exactly 100 numbers stay at 2 portions. An empty collection gives 0 portions and an
        // empty map.
        if (portionsCount * 50 < numbers.size())
            portionsCount++;
        List<String> numbersList = new ArrayList<>(numbers);
        for (int i = 0; i < portionsCount; i++) {
            // f1 and t1 bound each sublist, and Math.min trims the last one. For example, portion
            // 2 of 120 numbers covers indices 100 to 120.
            int f1 = i * 50, t1 = (i + 1) * 50;
            // A portion that throws is skipped, and the remaining portions still fill the map.
            try {
                List<String> sendPhones = numbersList.subList(f1, Math.min(numbersList.size(), t1));
                String[] args = sendPhones.toArray(new String[sendPhones.size()]);
                Cursor cursor = database.rawQuery(query, args);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        Phone phone = parseFromCursor(cursor);
                        phonesInDb.put(phone.getNumber(), phone);
                    } while (cursor.moveToNext());
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception ignored) {

            }
        }
        return phonesInDb;
    }

    /**
     * Moves the caller's vote to a dislike. A like is taken back only when the stored own rating
     * is 1, then dislikes rise by one, the row is written through replace, and my_rating is set to
     * -1. For example, likes 2, dislikes 0 and own rating 1 become likes 1, dislikes 1 and own
     * rating -1.
     */
    public synchronized boolean dislike(String number, boolean broadcast) {
        Phone phone = getByNumber(number);
        if (phone == null) {
            phone = new Phone();
            phone.setNumber(number);
        }

        // getMyRatingByNumber reads the table again instead of using the phone loaded above.
        if (phone.getLikes() > 0 && getMyRatingByNumber(number) == 1)
            phone.setLikes(phone.getLikes() - 1);
        phone.setDislikes(phone.getDislikes() + 1);

        boolean result = replace(phone, broadcast) > 0;
        // The own rating is written in a separate statement after replace, matched with LIKE.
        setMyRatingByNumber(number, -1);
        return result;
    }

    /**
     * The value is passed as a string, and the column's INT affinity stores numeric text as an
     * integer. The number is matched exactly, unlike the LIKE match in setMyRatingByNumber. No row
     * is created for an unknown number.
     */
    public synchronized boolean setMyRating(String number, int like, boolean broadcast) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TableInfo.MY_RATING_COLUMN, String.valueOf(like));
        boolean result = database.update(TableInfo.TABLE_NAME, contentValues, TableInfo.NUMBER_COLUMN + "=?", new String[]{String.valueOf(number)}) >= 1;
        if (broadcast) {
            sendBroadcastDataChanged();
        }
        return result;
    }

    /**
     * The mirror of dislike. Likes rise by one, and a dislike is withdrawn only when the stored
     * own rating is -1. For example, likes 0, dislikes 3 and own rating -1 become likes 1,
     * dislikes 2 and own rating 1.
     */
    public synchronized boolean like(String number, boolean broadcast) {
        Phone phone = getByNumber(number);
        phone.setNumber(number);
        phone.setLikes(phone.getLikes() + 1);
        if (phone.getDislikes() > 0 && getMyRatingByNumber(number) == -1)
            phone.setDislikes(phone.getDislikes() - 1);
        boolean result = replace(phone, broadcast) > 0;
        setMyRatingByNumber(number, 1);
        return result;
    }

    /**
     * Convenience overload that always broadcasts.
     */
    public synchronized void dislike(String number) {
        dislike(number, true);
    }

    /**
     * Convenience overload that always broadcasts.
     */
    public synchronized void like(String number) {
        like(number, true);
    }

    /**
     * Sets the ban flag without sending a broadcast.
     */
    public synchronized boolean ban(String number, boolean banned) {
        return ban(number, banned, false);
    }

    /**
     * The stored row is loaded first, so only the ban flag changes and the other fields are
     * written back as they were.
     */
    public synchronized boolean ban(String number, boolean banned, boolean broadcast) {
        Phone phone = getByNumber(number);
        phone.setNumber(number);
        phone.setBanned(banned);
        return replace(phone, broadcast) > 0;
    }

    /**
     * Returns the stored flag as 1 or 0, and 0 when no row matches. With includeAutoBanned, the
     * auto-ban flag is ORed in: is_banned 0 with is_auto_banned 1 gives 1.
     */
    public int isBanned(String number, boolean includeAutoBanned) {
        StringBuilder sql = new StringBuilder("SELECT");
        sql.append(" ").append(TableInfo.IS_BANNED_COLUMN);
        if (includeAutoBanned)
            sql.append(", ").append(TableInfo.IS_AUTO_BANNED_COLUMN);
        sql.append(" FROM ").append(TableInfo.TABLE_NAME);
        sql.append(" WHERE ").append(TableInfo.NUMBER_COLUMN).append(" = ?");
        int isBanned = 0, isAutoBanned = 0;
        String[] args = new String[]{number};
        Cursor cursor = database.rawQuery(sql.toString(), args);
        if (cursor != null && cursor.moveToFirst()) {
            isBanned = cursor.getInt(cursor.getColumnIndex(TableInfo.IS_BANNED_COLUMN));
            if (includeAutoBanned)
                isAutoBanned = cursor.getInt(cursor.getColumnIndex(TableInfo.IS_AUTO_BANNED_COLUMN));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (includeAutoBanned)
            isBanned |= isAutoBanned;
        return isBanned;
    }

    /**
     * Collects every phone that shares a server or local profile with the number. It reads the
     * number's own link, then the further links found from those two ids, then loads the phones
     * joined to any collected id. When the number has no such link, a -1 entry keeps the IN list
     * non-empty.
     */
    public PhonesAndProfiles getPhonesAndProfiles(String number) {
        PhonesAndProfiles phonesAndProfiles = new PhonesAndProfiles();
        HashSet<String> profileIds = new HashSet<>();
        HashSet<String> localIds = new HashSet<>();

        PhoneProfileDbHelper phoneProfileDbHelper = PhoneProfileDbHelper.getInstance();
        PhoneProfileDbHelper.PhoneProfile profile = phoneProfileDbHelper.findByNumber(number);

        long phoneId = profile.getPhoneId();
        long profileId = profile.getProfileId();
        if (profileId > 0) {
            profileIds.add(String.valueOf(profileId));
            phonesAndProfiles.profileIds.put(phoneId, profileId);
        } else {
            profileIds.add(String.valueOf(-1));
        }
        long localId = profile.getLocalProfileId();
        if (localId > 0) {
            localIds.add(String.valueOf(localId));
            phonesAndProfiles.localIds.add(localId);
        } else {
            localIds.add(String.valueOf(-1));
        }

        long avId = profile.getAverageProfileId();
        if (avId > 0) {
            phonesAndProfiles.averageIds.add(avId);
        }

        // The two ids from the number's own link select the further links. Every positive id found
        // is added to the sets used in the final query.
        List<PhoneProfileDbHelper.PhoneProfile> phoneProfileList = phoneProfileDbHelper.findAll(profileId, localId);
        for (PhoneProfileDbHelper.PhoneProfile pp : phoneProfileList) {
            phoneId = pp.getPhoneId();
            if (pp.getProfileId() > 0) {
                phonesAndProfiles.profileIds.put(phoneId, pp.getProfileId());
                profileIds.add(String.valueOf(pp.getProfileId()));
            }
            if (pp.getLocalProfileId() > 0) {
                phonesAndProfiles.localIds.add(pp.getLocalProfileId());
                localIds.add(String.valueOf(pp.getLocalProfileId()));

            }

            if (pp.getAverageProfileId() > 0) {
                phonesAndProfiles.averageIds.add(pp.getAverageProfileId());
            }
        }

        // Each row holds one phone and its profile_id. A phone reached through several links is
        // stored once under its number, and the last row's profile id wins in profileIds.
        String query = String.format(Locale.ENGLISH,
                "SELECT %s.*, %s FROM %s %s WHERE %s IN (%s) OR %s IN (%s)",
                TableInfo.TABLE_NAME,
                PhoneProfileDbHelper.TableInfo.getField("profile_id"),
                TableInfo.TABLE_NAME,
                JoinHelper.innerJoin("phones_profiles",
                        PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                        TableInfo.getField(TableInfo._ID_COLUMN)),
                PhoneProfileDbHelper.TableInfo.getField("profile_id"),
                MyStringUtils.makePlaceholders(profileIds.size()),
                PhoneProfileDbHelper.TableInfo.getField("local_profile_id"),
                MyStringUtils.makePlaceholders(localIds.size())
        );

        List<String> allIds = new ArrayList<>();
        allIds.addAll(profileIds);
        allIds.addAll(localIds);

        Cursor cursor = database.rawQuery(query, allIds.toArray(new String[allIds.size()]));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Phone phone = parseFromCursor(cursor);
                profileId = cursor.getLong(cursor.getColumnIndex("profile_id"));
                phonesAndProfiles.phones.put(phone.getNumber(), phone);
                phonesAndProfiles.profileIds.put(phone.getId(), profileId);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // The number itself is always in the result. If no link reached it, its own row, or a
        // fresh Phone, is added with profile id -1.
        if (!phonesAndProfiles.phones.containsKey(number)) {
            Phone phone = getByNumber(number);
            phonesAndProfiles.phones.put(number, phone);
            phonesAndProfiles.profileIds.put(phone.getId(), -1L);
        }

        return phonesAndProfiles;
    }

    /**
     * Returns the numbers linked to either the server profile or the local profile. GROUP BY and
     * the HashSet both remove duplicates. An id of 0 matches every link stored with 0 in that
     * column, such as the rows made by fillMissedPhoneProfiles.
     */
    public Collection<String> getNumbersByPerson(long profileId, long localProfileId) {
        Collection<String> phonesNumbers = new HashSet<>();
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append(TableInfo.getField(TableInfo.NUMBER_COLUMN));
        query.append(" FROM ").append(TableInfo.TABLE_NAME);
        query.append(" ").append(JoinHelper.innerJoin("phones_profiles",
                PhoneProfileDbHelper.TableInfo.getField("phone_id"),
                TableInfo.getField(TableInfo._ID_COLUMN)));
        // The left join to local_profiles keeps phones that have no local profile, and none of its
        // columns are selected.
        query.append(" ").append(JoinHelper.leftJoin("local_profiles",
                LocalProfileDbHelper.TableInfo.getField(LocalProfileDbHelper.TableInfo._ID_COLUMN),
                PhoneProfileDbHelper.TableInfo.getField("local_profile_id")));
        query.append(" ");
        query.append(" WHERE ").append(PhoneProfileDbHelper.TableInfo.getField("profile_id"));
        query.append(" = ?");
        query.append(" OR ").append(PhoneProfileDbHelper.TableInfo.getField("local_profile_id"));
        query.append(" = ?");
        query.append(" GROUP BY ").append(TableInfo.getField(TableInfo.NUMBER_COLUMN));
        String[] args = new String[]{String.valueOf(profileId), String.valueOf(localProfileId)};
        Cursor cursor = database.rawQuery(query.toString(), args);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String number = cursor.getString(cursor.getColumnIndex(TableInfo.NUMBER_COLUMN));
                phonesNumbers.add(number);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return phonesNumbers;
    }

    /**
     * All bans share one transaction and no broadcast is sent. Empty entries are skipped, and an
     * exception rolls back every ban in the call.
     */
    public void ban(String[] numbers, boolean isBanned) {
        database.beginTransaction();
        try {
            for (String number : numbers) {
                if (!TextUtils.isEmpty(number)) {
                    ban(number, isBanned);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }
    }

    public List<String> getAllNumbers() {
        ArrayList<String> numbers = new ArrayList<String>();
        // Grouped by number, so each number appears once. The cursor has only that column, so it
        // is read at index 0.
        Cursor resultSet = database.query(TableInfo.TABLE_NAME, new String[]{TableInfo.NUMBER_COLUMN},
                null, null, TableInfo.NUMBER_COLUMN, null, null);
        if (resultSet != null && resultSet.moveToFirst()) {
            do {
                String number = resultSet.getString(0);
                numbers.add(number);
            } while (resultSet.moveToNext());
        }

        if (resultSet != null && !resultSet.isClosed()) {
            resultSet.close();
        }
        return numbers;
    }

    /**
     * The number's person as the stored profiles give it: names, avatars and ids of its server,
     * local and average profiles, its ban state and ratings. Only the number is set when nothing
     * is stored. Its numbers are those PersonManager assembles for it (which stores the number first).
     */
    public Person assemblePerson(String number) {
        Person person = new Person();
        person.setNumber(number);
        // PersonManager is called with false as the second argument. Only the three number lists
        // are copied from the model it returns.
        com.torvevex.android.ui.models.Person assembled = PersonManager.getInstance().assemblePerson(number, false);
        person.setNumbers(assembled.getNumbers());
        person.setShowedNumbers(assembled.getShowedNumbers());
        person.setShowedCallableNumbers(assembled.getShowedCallableNumbers());
        // ListHelper.joinPersons() supplies the persons_* columns read below. Only the first
        // matching row is used.
        Cursor cursor = database.rawQuery("SELECT * FROM " + ListHelper.joinPersons() + " WHERE persons_number = ? LIMIT 1", new String[]{number});
        // When no row matches, every field except the number and the number lists keeps its
        // default value.
        if (cursor.moveToFirst()) {
            person.setProfileId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_profile_id")));
            person.setProfileServerId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_profile_server_id")));
            person.setProfileFullName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_profile_name")));
            person.setProfileAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_profile_avatar")));
            person.setLocalId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_local_id")));
            person.setLocalProfileFullName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_local_name")));
            person.setLocalProfileAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_local_avatar")));
            person.setAverageId(CursorHelper.getLong(cursor, cursor.getColumnIndex("persons_average_id")));
            person.setAverageProfileFullName(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_average_name")));
            person.setAverageProfileAvatar(CursorHelper.getString(cursor, cursor.getColumnIndex("persons_average_avatar")));
            // The person counts as banned only when the stored value is exactly 1.
            person.setBanned(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_is_banned")) == 1);
            person.setMyRating(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_my_rating")));
            person.setLikes(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_likes")));
            person.setDislikes(CursorHelper.getInt(cursor, cursor.getColumnIndex("persons_dislikes")));
        }
        cursor.close();
        return person;
    }

    /**
     * Gives every phone without a phones_profiles row an unlinked one, as after the profile
     * tables were emptied.
     */
    public synchronized void fillMissedPhoneProfiles() {
        // All rows inserted by one call share a single created_at, bound as the only argument. The
        // NOT IN subquery skips phones that already have a link.
        database.execSQL("INSERT INTO phones_profiles (phone_id, profile_id, local_profile_id, average_profile_id, created_at)"
                + " SELECT " + TableInfo._ID_COLUMN + ", 0, 0, 0, ? FROM " + TableInfo.TABLE_NAME
                + " WHERE " + TableInfo._ID_COLUMN + " NOT IN (SELECT phone_id FROM phones_profiles)",
                new Object[]{new Timestamp(System.currentTimeMillis()).toString()});
    }

    /**
     * Lists banned phones joined with their persons, and adds two counts per number taken from
     * histories and sms. The type values in those subqueries are kept exactly as written. A null
     * or empty search lists every banned number.
     */
    public Cursor getBannedCursor(String search) {
        List<String> args = new ArrayList<>();
        StringBuilder columns = new StringBuilder(ListHelper.SELECT);
        columns.append(",");
        columns.append("(SELECT count(*) FROM ");
        columns.append("histories");
        columns.append(" WHERE ");
        columns.append(HistoryDbHelper.TableInfo.getField("number"));
        columns.append(" = ");
        columns.append(TableInfo.getField(TableInfo.NUMBER_COLUMN));
        columns.append(" AND ");
        columns.append(HistoryDbHelper.TableInfo.getField("type"));
        columns.append(" = ");
        columns.append(4);
        columns.append(") as ");
        columns.append("call_count");
        columns.append(",");
        columns.append("(SELECT count(*) FROM ");
        columns.append("sms");
        columns.append(" WHERE ");
        columns.append(SmsDbHelper.TableInfo.getField("number"));
        columns.append(" = ");
        columns.append(TableInfo.getField(TableInfo.NUMBER_COLUMN));
        columns.append(" AND ");
        columns.append("(");
        columns.append(SmsDbHelper.TableInfo.getField("type"));
        columns.append(" = ");
        columns.append("1");
        columns.append(" OR ");
        columns.append(SmsDbHelper.TableInfo.getField("type"));
        columns.append(" = ");
        columns.append("3");
        columns.append(")");
        columns.append(") as ");
        columns.append("sms_count");

        StringBuilder query = new StringBuilder(String.format(Locale.ENGLISH,
                "SELECT %s.*, %s FROM %s %s",
                TableInfo.TABLE_NAME,
                columns.toString(),
                TableInfo.TABLE_NAME,
                JoinHelper.leftJoin(ListHelper.joinPersons(),
                        PhoneDbHelper.TableInfo.getField(PhoneDbHelper.TableInfo._ID_COLUMN),
                        ListHelper.getField("persons_phone_id"))));
        query.append("");
        query.append(" WHERE ");
        query.append(TableInfo.getField(TableInfo.IS_BANNED_COLUMN));
        query.append(" = 1");
        query.append(" AND ");
        query.append("persons_number");
        // Rows with an empty or NULL persons_number are dropped. For NULL, the comparison is not
        // true, so the row is filtered out.
        query.append(" <> ''");

        if (!TextUtils.isEmpty(search)) {
            query.append(" AND ");
            query.append("persons_search");
            query.append(" LIKE (?)");
            // %% in the format produces a literal %, so "Ann" becomes %ann% and matches as a
            // substring. The search text is bound as an argument, not placed into the SQL.
            args.add(String.format("%%%s%%", search.toLowerCase()));
        }
        // Grouping by persons_number gives one row per banned number, even when the join yields
        // several.
        query.append(" GROUP BY ");
        query.append("persons_number");
        // Builds the sort key. A row whose search text equals its number gets '9' plus the number,
        // and any other row gets '1' plus its search text. For example, "anna" sorts as '1anna'
        // and a bare "123" as '9123', so named entries come first.
        query.append(String.format(Locale.ENGLISH, " ORDER BY case when (%s = %s) then '9' || %s else '1' || %s end",
                "persons_search",
                "persons_number",
                "persons_number",
                "persons_search"));
        String sql = query.toString();
        return database.rawQuery(sql, args.toArray(new String[args.size()]));
    }

    /**
     * Leaving a column out means the stored value is kept on update and NULL on a fresh insert.
     * This applies to a main or known of -1, an own rating of 0 and negative counts. Number and
     * both ban flags are always written. _id, created_at and updated_at are never written. The
     * rating level comes from getRatingLevel, so it is derived from likes and dislikes.
     */
    public static ContentValues asContentValues(Phone phone) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TableInfo.NUMBER_COLUMN, phone.getNumber());
        contentValues.put(TableInfo.IS_BANNED_COLUMN, phone.isBanned());
        if (phone.getMain() > -1)
            contentValues.put(TableInfo.IS_MAIN_COLUMN, phone.getMain());
        if (phone.getKnown() > -1)
            contentValues.put(TableInfo.IS_KNOWN_COLUMN, phone.getKnown());
        contentValues.put(TableInfo.IS_AUTO_BANNED_COLUMN, phone.isAutoBanned());
        if (phone.getMyRating() != 0)
            contentValues.put(TableInfo.MY_RATING_COLUMN, phone.getMyRating());
        if (phone.getLikes() >= 0)
            contentValues.put(TableInfo.LIKES_COLUMN, phone.getLikes());
        if (phone.getDislikes() >= 0)
            contentValues.put(TableInfo.DISLIKES_COLUMN, phone.getDislikes());
        contentValues.put(TableInfo.RATING_LEVEL_COLUMN, phone.getRatingLevel());

        return contentValues;
    }

    /**
     * Expects every phones column to be present in the cursor. If a read throws, the Phone keeps
     * the fields filled so far. A stored preference flag then ensures that only the first such
     * failure sets LAST_SYNC to -1.
     */
    private static Phone parseFromCursor(Cursor cursor) {
        Phone phone = new Phone();

        if(cursor != null) {
            try {
                phone.setId(cursor.getLong(cursor.getColumnIndex(TableInfo._ID_COLUMN)));
                phone.setNumber(cursor.getString(cursor.getColumnIndex(TableInfo.NUMBER_COLUMN)));
                phone.setBanned(cursor.getInt(cursor.getColumnIndex(TableInfo.IS_BANNED_COLUMN)) == 1);
                phone.setMain(cursor.getInt(cursor.getColumnIndex(TableInfo.IS_MAIN_COLUMN)));
                phone.setKnown(cursor.getInt(cursor.getColumnIndex(TableInfo.IS_KNOWN_COLUMN)));
                phone.setAutoBanned(cursor.getInt(cursor.getColumnIndex(TableInfo.IS_AUTO_BANNED_COLUMN)) == 1);
                phone.setMyRating(cursor.getInt(cursor.getColumnIndex(PhoneDbHelper.TableInfo.MY_RATING_COLUMN)));
                phone.setLikes(cursor.getInt(cursor.getColumnIndex(PhoneDbHelper.TableInfo.LIKES_COLUMN)));
                phone.setDislikes(cursor.getInt(cursor.getColumnIndex(PhoneDbHelper.TableInfo.DISLIKES_COLUMN)));
                phone.setRatingLevel(cursor.getInt(cursor.getColumnIndex(PhoneDbHelper.TableInfo.RATING_LEVEL_COLUMN)));
                phone.setCreatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.CREATED_AT_COLUMN)));
                phone.setUpdatedAt(cursor.getString(cursor.getColumnIndex(TableInfo.UPDATED_AT_COLUMN)));
            } catch (Exception e) {
                PreferenceStore sm = App.getPreferences();
                if(!sm.getBoolean(PreferenceStore.PrefKey.TRYED_PHONE_EXCEPTION_3678_RESYNC, false)) {
                    sm.putBoolean(PreferenceStore.PrefKey.TRYED_PHONE_EXCEPTION_3678_RESYNC, true);
                    sm.putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
                }
            }
        }
        return phone;
    }

    /**
     * Row model in which -1 in likes, dislikes, main or known means the value was not given.
     * asContentValues then leaves the field out.
     */
    public static class Phone extends BaseModel2 {
        private String number = "";
        private boolean banned = false;
        private boolean autoBanned = false;
        private int likes = -1;
        private int dislikes = -1;
        private int ratingLevel = 0;
        private int myRating = 0;
        private int mMain = -1;
        private int mKnown = -1;

        public Phone(String number) {
            super();
            this.number = number;
        }

        /**
         * Creates a phone with a known value already set, so asContentValues writes is_known
         * whenever the value is 0 or more.
         */
        public Phone(String number, int known) {
            super();
            this.number = number;
            mKnown = known;
        }

        public Phone() {
            super();
        }

        public int getKnown() {
            return mKnown;
        }

        public void setKnown(int known) {
            mKnown = known;
        }

        public String getNumber() {
            return this.number;
        }

        public void setMain(int main) {
            this.mMain = main;
        }

        public int getMain() {
            return mMain;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public boolean isBanned() {
            return this.banned;
        }

        public void setBanned(boolean isBanned) {
            this.banned = isBanned;
        }

        public int getMyRating() {
            return myRating;
        }

        public void setMyRating(int myRating) {
            this.myRating = myRating;
        }

        public boolean isAutoBanned() {
            return autoBanned;
        }

        public void setAutoBanned(boolean isAutoBanned) {
            this.autoBanned = isAutoBanned;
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

        /**
         * Computed from likes and dislikes by MyRatingUtils on every call. The value passed to
         * setRatingLevel is read only by hashCode.
         */
        public int getRatingLevel() {
            return MyRatingUtils.getRatingByLikes(likes, dislikes);
        }

        public void setRatingLevel(int ratingLevel) {
            this.ratingLevel = ratingLevel;
        }

        /**
         * Compares number, both ban flags, likes and dislikes. Main is compared only when the
         * other phone's main is 0 or more. For example, with a main of 1 and b main of -1 and
         * everything else equal, a.equals(b) is true and b.equals(a) is false. Id, known, own
         * rating and rating level are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof Phone)) return false;

            Phone phone = (Phone) o;

            if (autoBanned != phone.autoBanned) return false;
            if (banned != phone.banned) return false;
            if (dislikes != phone.dislikes) return false;
            if (likes != phone.likes) return false;
            if (phone.getMain() >= 0 && mMain != phone.getMain()) return false;
            return number != null ? number.equals(phone.number) : phone.number == null;
        }

        @Override
        public int hashCode() {
            int result = number != null ? number.hashCode() : 0;
            result = 31 * result + (banned ? 1 : 0);
            result = 31 * result + (autoBanned ? 1 : 0);
            result = 31 * result + likes;
            result = 31 * result + dislikes;
            result = 31 * result + ratingLevel;
            result = 31 * result + mMain;
            return result;
        }

        @Override
        public String toString() {
            return String.format("Phone{number='%s', likes=%d, dislikes=%d, myRating=%d, mMain=%d, banned=%s}",
                    number,
                    likes,
                    dislikes,
                    myRating,
                    mMain,
                    banned);
        }
    }

    /**
     * The UNIQUE NOT NULL constraint on number is what makes the CONFLICT_REPLACE insert in add
     * replace the row for an existing number.
     */
    public static class TableInfo extends MyBaseColumns {
        public static final String NUMBER_COLUMN = "number";
        public static final String IS_BANNED_COLUMN = "is_banned";
        public static final String IS_MAIN_COLUMN = "is_main";
        public static final String IS_KNOWN_COLUMN = "is_known";
        public static final String IS_AUTO_BANNED_COLUMN = "is_auto_banned";
        public static final String MY_RATING_COLUMN = "my_rating";
        public static final String LIKES_COLUMN = "likes";
        public static final String DISLIKES_COLUMN = "dislikes";
        public static final String RATING_LEVEL_COLUMN = "rating_level";
        public static final String TABLE_NAME = "phones";

        public static final String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NUMBER_COLUMN + " TEXT NOT NULL UNIQUE, " +
                IS_BANNED_COLUMN + " TINYINT, " +
                IS_MAIN_COLUMN + " TINYINT, " +
                IS_KNOWN_COLUMN + " TINYINT, " +
                IS_AUTO_BANNED_COLUMN + " TINYINT, " +
                LIKES_COLUMN + " INT, " +
                DISLIKES_COLUMN + " INT, " +
                RATING_LEVEL_COLUMN + " INT, " +
                MY_RATING_COLUMN + " INT, " +
                CREATED_AT_COLUMN + " DATETIME, " +
                UPDATED_AT_COLUMN + " DATETIME" +
                ");";

        /**
         * Prefixes a column with the table name; for example, getField("number") gives
         * phones.number. Joins use it where another table may have a column with the same name.
         */
        public static String getField(String column) {
            return TABLE_NAME.concat(".").concat(column);
        }

        /**
         * Each step adds one column when the upgrade passes that step's schema version. An upgrade
         * that spans both steps runs both in order, and existing rows get NULL in the new columns.
         */
        public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion <= 6 && newVersion > 6) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IS_MAIN_COLUMN + " TINYINT");
            }

            if (oldVersion <= 30501 && newVersion > 30501) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + IS_KNOWN_COLUMN + " TINYINT");
            }
        }
    }

    /**
     * The banned numbers with their persons and blocked call and SMS counts.
     */
    public static class BannedCursorLoader extends CursorLoader {

        /**
         * The context goes only to CursorLoader; the query runs on the shared helper.
         */
        public BannedCursorLoader(Context context) {
            super(context);
        }

        @Override
        public Cursor loadInBackground() {
            // Runs on the loader's background thread with no search filter. CursorLoader handles
            // delivering and closing the cursor.
            return getInstance().getBannedCursor(null);
        }
    }
}
