/*
 * Keeps the local phones table in step with server person data, contact and call-log numbers, and
 * ban actions, and reads it back for lookups. Writes go through PhoneRecord values, which
 * toContentValues turns into columns while skipping fields still at their unset defaults, and
 * reads turn rows back with fromCursor. Several write paths also create or sync rows in the
 * phone-to-profile link table through PhoneProfileDbHelper, and loadProfileGraph walks those links
 * to gather every number tied to the same profiles. All work shares one lazily built instance
 * holding one writable database handle; most writers are synchronized on it, the list writers run
 * inside a transaction, and some announce changes with a local broadcast.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseContactModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.calls.Tag;
import app.core.AppCore;
import app.core.PreferenceStore;
import app.db2.BaseModel2;
import app.db2.CommonColumns;
import app.db2.DatabaseHelper;
import app.util.PercentCalc;
import app.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import model.LookupResult;

import com.google.common.collect.Sets;

public class PhoneDao {

    /**
     * Built lazily by getInstance; volatile so the double-checked locking there never hands
     * another thread a partly constructed object.
     */
    private static volatile PhoneDao instance;
    private Context context;

    /**
     * Keeps the context used for content resolver queries and for the local change broadcast.
     */
    protected PhoneDao(Context context) {
        this.context = context;
    }

    /**
     * The unsynchronized null check keeps later calls lock-free, and the second check inside the
     * lock stops two threads that both saw null from each building an instance. The context comes
     * from AppCore, so AppCore must be ready before the first call.
     */
    public static PhoneDao getInstance() {
        if (instance == null) {
            synchronized (PhoneDao.class) {
                if (instance == null) {
                    Context ctx = AppCore.getInstance().getContext();
                    instance = new PhoneDao(ctx);
                }
            }
        }

        return instance;
    }

    /**
     * Field initializers run before the constructor body, so the writable database is opened as
     * soon as the instance is built; every query and write in this class uses this one handle.
     */
    private SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

    /**
     * Makes sure every given number has a row: numbers not stored yet are inserted with default
     * values plus a link row whose three ids are 0, and stored rows whose is_known is not 1 are
     * set to 1. Returns true when something was inserted or marked; an empty set returns false
     * without touching the database.
     */
    private synchronized boolean syncKnownNumbers(Set<String> srcNumbers) {
        boolean changes = false;

        int sourceNumbersCount = srcNumbers.size();

        if (sourceNumbersCount == 0) {
            return false;
        }

        Map<String, PhoneRecord> map = getByNumbers(srcNumbers);

        // Guava's difference and intersection return views, which is fine because neither
        // srcNumbers nor the map changes afterwards. Example: source {A, B, C} with only B stored
        // gives untracked {A, C} and known {B}.
        Set<String> localUntrackedNumbers = Sets.difference(srcNumbers, map.keySet());
        Set<String> localKnownNumbers = Sets.intersection(map.keySet(), srcNumbers);

        List<PhoneProfileDbHelper.PhoneProfile> insertedProfiles = new ArrayList<>();

        if (localUntrackedNumbers.size() > 0 || localKnownNumbers.size() > 0) {//Добавляем новые номера
            try {
                // One record is reused for every insert and only its number changes, so each new
                // row gets the same defaults; its known stays -1, so is_known is not written for
                // these rows.
                PhoneRecord ph = new PhoneRecord();
                Iterator<String> untrackedIterator = localUntrackedNumbers.iterator();
                while (untrackedIterator.hasNext()) {
                    String number = untrackedIterator.next();
                    ph.setNumber(number);
                    ContentValues cv = toContentValues(ph);
                    // The returned row id becomes the phone id of the link row built next.
                    long id = db.insert(PhoneTable.NAME, null, cv);
                    PhoneProfileDbHelper.PhoneProfile pp = new PhoneProfileDbHelper.PhoneProfile(id, 0,0,0);
                    insertedProfiles.add(pp);
                }

                // Link rows are written only after all phone inserts, because each one needs its
                // phone's new id.
                PhoneProfileDbHelper.getInstance().insertAll(insertedProfiles);

                // These values hold only is_known = 1 and serve every update in the loop below.
                ContentValues cv = new ContentValues();
                cv.put(PhoneTable.IS_KNOWN_COLUMN, 1);

                Iterator<String> knownIterator = localKnownNumbers.iterator();
                while (knownIterator.hasNext()) {
                    String number = knownIterator.next();
                    PhoneRecord record = map.get(number);
                    // Rows already known are skipped, so repeating a sync with the same numbers
                    // writes nothing for them.
                    if (record.getKnown() != 1) {
                        String where = String.format(Locale.ENGLISH, "%s = ?", PhoneTable.NUMBER_COLUMN);
                        db.update(PhoneTable.NAME, cv, where, new String[]{number});
                        changes = true;
                    }
                }
                // True when at least one number was new or newly marked known; otherwise the
                // method returns false.
                changes |= localUntrackedNumbers.size() > 0;
            } catch (Exception e) {
                // These writes are not in a transaction, so rows written before the exception stay
                // in place while the method reports no change.
                changes = false;
            }
        }

        return changes;
    }

    /**
     * Fields at their unset marker are left out: is_main and is_known when -1, likes and dislikes
     * when below 0, my_rating when 0. On update an omitted column keeps its stored value; on
     * insert it stays NULL. The id and the timestamps are never put here, so the insert and update
     * methods add timestamps themselves.
     */
    public static ContentValues toContentValues(PhoneRecord phone) {
        ContentValues cv = new ContentValues();
        cv.put(PhoneTable.NUMBER_COLUMN, phone.getNumber());
        cv.put(PhoneTable.IS_BANNED_COLUMN, phone.isBanned());
        if (phone.getMain() > -1) {
            cv.put(PhoneTable.IS_MAIN_COLUMN, phone.getMain());
        }
        if (phone.getKnown() > -1) {
            cv.put(PhoneTable.IS_KNOWN_COLUMN, phone.getKnown());
        }
        cv.put(PhoneTable.IS_AUTO_BANNED_COLUMN, phone.isAutoBanned());
        if (phone.getMyRating() != 0) {
            cv.put(PhoneTable.MY_RATING_COLUMN, phone.getMyRating());
        }
        if (phone.getLikes() >= 0) {
            cv.put(PhoneTable.LIKES_COLUMN, phone.getLikes());
        }
        if (phone.getDislikes() >= 0) {
            cv.put(PhoneTable.DISLIKES_COLUMN, phone.getDislikes());
        }
        // getRatingLevel computes the value from likes and dislikes, so the stored level follows
        // those counts rather than any level set on the record.
        cv.put(PhoneTable.RATING_LEVEL_COLUMN, phone.getRatingLevel());

        return cv;
    }

    /**
     * Reads one row by column name, so the column order of the query does not matter. A null
     * cursor gives a blank record, and an exception partway leaves the fields read so far set and
     * the rest at their defaults.
     */
    private static PhoneRecord fromCursor(Cursor cursor) {
        PhoneRecord ph = new PhoneRecord();
        if (cursor != null) {
            try {
                ph.setId(cursor.getLong(cursor.getColumnIndex(PhoneTable.ID_COLUMN)));
                ph.setNumber(cursor.getString(cursor.getColumnIndex(PhoneTable.NUMBER_COLUMN)));
                ph.setBanned(cursor.getInt(cursor.getColumnIndex(PhoneTable.IS_BANNED_COLUMN)) == 1);
                ph.setMain(cursor.getInt(cursor.getColumnIndex(PhoneTable.IS_MAIN_COLUMN)));
                ph.setKnown(cursor.getInt(cursor.getColumnIndex(PhoneTable.IS_KNOWN_COLUMN)));
                ph.setAutoBanned(cursor.getInt(cursor.getColumnIndex(PhoneTable.IS_AUTO_BANNED_COLUMN)) == 1);
                ph.setMyRating(cursor.getInt(cursor.getColumnIndex(PhoneTable.MY_RATING_COLUMN)));
                ph.setLikes(cursor.getInt(cursor.getColumnIndex(PhoneTable.LIKES_COLUMN)));
                ph.setDislikes(cursor.getInt(cursor.getColumnIndex(PhoneTable.DISLIKES_COLUMN)));
                ph.setRatingLevel(cursor.getInt(cursor.getColumnIndex(PhoneTable.RATING_LEVEL_COLUMN)));
                ph.setCreatedAt(cursor.getString(cursor.getColumnIndex(PhoneTable.CREATED_AT_COLUMN)));
                ph.setUpdatedAt(cursor.getString(cursor.getColumnIndex(PhoneTable.UPDATED_AT_COLUMN)));

            } catch (Exception e) {
                // A broken row triggers a one-time full resync
                PreferenceStore prefs = App.getAppComponent();
                PreferenceStore.PrefKey resyncKey = PreferenceStore.PrefKey.TRYED_PHONE_EXCEPTION_3678_RESYNC;
                // The flag makes the reset happen once: after it is stored, later broken rows skip
                // straight past this block.
                if (!prefs.getBoolean(resyncKey, false)) {
                    prefs.putBoolean(resyncKey, true);
                    prefs.putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
                }
            }
        }

        return ph;
    }

    /**
     * Merges server phone models into the table, then links the resulting rows to the given
     * profile and average profile ids. Each model lands in pti (new numbers to insert), ptu
     * (stored rows to update) or retained (stored rows kept as is). All three lists go to
     * syncProfiles, so every phone passed in gets linked even when its row did not change. Returns
     * true if any row was written or syncProfiles reports a change; a null array returns false.
     */
    public synchronized boolean saveModels(PhoneModel[] phones, long profileId, long averageProfileId, boolean autoBanned, boolean known) {
        if (phones == null) {
            return false;
        }

        ArrayList<String> numbers = new ArrayList<>(phones.length);
        for (PhoneModel model : phones) {
            numbers.add(model.getNumber());
        }

        // One batched lookup instead of a query per model; numbers missing from the map are
        // handled as new.
        Map<String, PhoneRecord> localPhones = getByNumbers(numbers);

        boolean changed = false;

        List<PhoneRecord> ptu = new ArrayList<>();
        List<PhoneRecord> pti = new ArrayList<>();
        List<PhoneRecord> retained = new ArrayList<>();
        for (PhoneModel model : phones) {
            PhoneRecord phone = localPhones.get(model.getNumber());

            // New number: the row is marked known when the caller asks for it or the server
            // reports it banned; otherwise is_known is left unset.
            if (phone == null) {
                PhoneRecord phnew = fromModel(model);
                phnew.setAutoBanned(autoBanned);
                if (known || model.isBanned()) {
                    phnew.setKnown(1);
                }
                pti.add(phnew);
            } else {
                PhoneRecord phnew = fromModel(model);
                // A stored row is rewritten only if it differs by PhoneRecord.equals and the model
                // either carries a rating or flips the ban flag; without a rating and with the
                // same ban state this branch never fires. Known status is not downgraded: a row
                // already known stays known.
                if (!phone.equals(phnew) && (model.getRating() != null || phone.isBanned() != phnew.isBanned())) {
                    phnew.setId(phone.getId());
                    phnew.setAutoBanned(autoBanned);
                    if (known || model.isBanned() || phone.getKnown() == 1) {
                        phnew.setKnown(1);
                    }
                    ptu.add(phnew);
                } else if (known && phnew.getKnown() != 1) {
                    phnew.setId(phone.getId());
                    phnew.setAutoBanned(autoBanned);
                    phnew.setKnown(1);
                    ptu.add(phnew);
                } else {
                    // Unchanged rows keep the stored record, which already has its id for the
                    // profile sync.
                    retained.add(phone);
                }
            }
        }

        // insertAll stores each new row id on its record and ptu records carry their stored ids,
        // so every record in allPhones has an id when syncProfiles runs. insertAll also sends the
        // change broadcast.
        if (pti.size() + ptu.size() > 0) {
            insertAll(pti);
            updateAll(ptu);
            changed = true;
        }

        List<PhoneRecord> allPhones = new ArrayList<>();
        allPhones.addAll(pti);
        allPhones.addAll(ptu);
        allPhones.addAll(retained);

        changed |= PhoneProfileDbHelper.getInstance().syncProfiles(allPhones, profileId, averageProfileId);

        return changed;
    }

    /**
     * Saves the numbers from a server person result, split into the profile's own phones and the
     * extra phones listed only by the average profile. Own phones are linked to the local profile
     * id found for the server profile id and to the average profile; extra phones get profile id 0
     * and only the average link. Returns true if either save changed anything; a null person
     * returns false.
     */
    public synchronized boolean savePerson(PersonModel person, String number) {
        long id;
        long averageId = 0;

        Set<PhoneModel> subProfilePhones = new LinkedHashSet<>();

        Set<PhoneModel> phones = new LinkedHashSet<>();

        if (person == null) {
            return false;
        }

        BaseContactModel averageProfile = person.getAverageProfile();
        BaseContactModel profile = person.getProfile();
        if (profile != null) {
            long serverId = profile.getId();
            id = ProfileStore.getInstance2().getIdByServerId(serverId);

            if (profile.getPhones() != null) {
                PhoneModel[] numbers = profile.getPhones();
                // Models are added first and then changed in place, so the set's objects carry the
                // main flags into saveModels: the first phone in server order gets 1, the rest 0,
                // and the LinkedHashSet keeps that order.
                Collections.addAll(subProfilePhones, numbers);
                for (PhoneModel phoneModel: numbers) {
                    phoneModel.setMain(0);
                }
                if (numbers.length > 0) {
                    numbers[0].setMain(1);
                }
            }
        } else {
            id = 0;
        }
        if (averageProfile != null) {
            PhoneModel[] ps = averageProfile.getPhones();
            AverageProfilesDb averageProfileDao = AverageProfilesDb.getInstance();
            // averageId stays 0 with no average profile, becomes -1 when its server id is 0, and
            // otherwise is the local id found by server id, falling back to a lookup by the given
            // number or, when that is empty, by the average profile's first phone.
            if (averageProfile.getId() == 0) {
                averageId = -1;
            } else {
                averageId = averageProfileDao.getIdByServerId(averageProfile.getId());
                if (averageId <= 0) {
                    if (!TextUtils.isEmpty(number)) {
                        averageId = averageProfileDao.getIdByNumber(number);
                    } else if (averageProfile.getPhones() != null && averageProfile.getPhones().length > 0){
                        averageId = averageProfileDao.getIdByNumber(ps[0].getNumber());
                    }
                }
            }


            // Phones already among the profile's own are skipped, so each number is saved once,
            // with its own profile's link.
            if (ps != null) {
                for (PhoneModel phoneModel : ps) {
                    if (!subProfilePhones.contains(phoneModel)) {
                        phones.add(phoneModel);
                    }
                }

                for (PhoneModel phone: phones) {
                    // main -1 keeps is_main out of the written values, so on update these rows
                    // keep their stored main flag.
                    phone.setMain(-1);
                }
            }
        }

        // With no phones from either profile the looked-up number is still recorded through the
        // known-number sync.
        if (subProfilePhones.size() == 0 && phones.size() == 0) {
            syncNumbers(new HashSet<>(Arrays.asList(number)));
        }

        // known is false in both calls and autoBanned comes from the person, so a row becomes
        // newly known here only when its model is banned.
        boolean changed = saveModels(subProfilePhones.toArray(new PhoneModel[subProfilePhones.size()]), id, averageId, person.isAutoBanned(), false);
        changed |= saveModels(phones.toArray(new PhoneModel[phones.size()]), 0, averageId, person.isAutoBanned(), false);

        return changed;
    }

    /**
     * Public entry to syncKnownNumbers; its changed flag is dropped.
     */
    public synchronized void syncNumbers(Set<String> numbers) {
        syncKnownNumbers(numbers);
    }

    /**
     * Bans or unbans each non-empty number in one transaction. An exception ends the loop and,
     * since setTransactionSuccessful is then skipped, endTransaction rolls back the whole batch.
     * No change broadcast is sent.
     */
    public void setBannedNumbers(String[] bnds, boolean isAdd) {
        db.beginTransaction();
        try {
            for (String number : bnds) {
                if (!TextUtils.isEmpty(number)) {
                    setBanned(number, isAdd);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }
    }

    public synchronized boolean setBanned(String number, boolean banned) {
        return setBannedAndSave(number, banned, false);
    }

    /**
     * The number is set again because getByNumber returns a blank record when no row matches; save
     * then takes its insert path as long as the id is not positive. Returns true when save reports
     * an id above 0.
     */
    public synchronized boolean setBannedAndSave(String number, boolean banned, boolean flush) {
        PhoneRecord dbPhone = getByNumber(number);

        dbPhone.setNumber(number);
        dbPhone.setBanned(banned);

        return save(dbPhone, flush) > 0;
    }

    /**
     * Inserts a record not yet stored plus a link row with three zero ids; a null record or one
     * with a positive id returns -1 and writes nothing. is_main is always left out, and is_known
     * is written as 1 for contact or call-log numbers and left out otherwise. The record receives
     * the new row id.
     */
    public synchronized long insertNew(PhoneRecord ph, boolean flush, boolean isContactOrLog) {
        if ((ph == null) || (ph.getId() > 0)) {
            return -1;
        }

        ph.setMain(-1);
        ph.setKnown(isContactOrLog?1:-1);

        ContentValues cv = toContentValues(ph);
        if (ph.getCreatedAt() == null) {
            // toContentValues never writes created_at, so it is added here for records without
            // one; Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form.
            cv.put(PhoneTable.CREATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());
        }

        long id = db.insert(PhoneTable.NAME, null, cv);

        ph.setId(id);

        PhoneProfileDbHelper.PhoneProfile pp = new PhoneProfileDbHelper.PhoneProfile(id, 0,0,0);

        PhoneProfileDbHelper.getInstance().insert(pp, true);

        if (flush) {
            notifyChanged();
        }

        return id;
    }

    /**
     * Updates each record by id inside one transaction; any exception is swallowed and rolls back
     * the batch, and no broadcast is sent.
     */
    public synchronized void updateAll(List<PhoneRecord> phones) {
        db.beginTransaction();
        try {
            for (PhoneRecord phone : phones) {
                updatePhone(phone, false);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the row with the record's id and stamps updated_at. Returns true when at least one
     * row matched; an id with no row gives false and writes nothing.
     */
    public synchronized boolean updatePhone(PhoneRecord ph, boolean flush) {
        ContentValues cv = toContentValues(ph);
        cv.put(PhoneTable.UPDATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());

        int affected = db.update(PhoneTable.NAME, cv, PhoneTable.ID_COLUMN + " = ?", new String[]{String.valueOf(ph.getId())});

        if (flush) {
            notifyChanged();
        }

        return (affected >= 1);
    }

    /**
     * On a clash with the UNIQUE number column, SQLite's REPLACE deletes the old row and inserts a
     * new one. The values carry no id, so a replaced row gets a fresh id and every column left out
     * of the values becomes NULL. The resulting id, or -1 on failure, is stored on the record.
     */
    public synchronized long insertOrReplace(PhoneRecord phone, boolean flush) {
        ContentValues cv = toContentValues(phone);
        if (phone.getCreatedAt() == null) {
            cv.put(PhoneTable.CREATED_AT_COLUMN, (new Timestamp(System.currentTimeMillis())).toString());
        }
        long id = db.insertWithOnConflict(PhoneTable.NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        phone.setId(id);

        if (flush) {
            notifyChanged();
        }

        return id;
    }

    /**
     * Inserts or replaces each record in one transaction; any exception rolls back the batch. The
     * broadcast sits in finally, so it goes out even after a rollback.
     */
    public synchronized void insertAll(List<PhoneRecord> phones) {
        db.beginTransaction();
        try {
            for (PhoneRecord phone : phones) {
                insertOrReplace(phone, false);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally
        {
            db.endTransaction();
            notifyChanged();
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a listed column is absent. Column
     * names come from the query itself, so the check works even on an empty table.
     */
    public void checkSchema() throws Exception {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s ORDER BY %s DESC LIMIT 1", PhoneTable.NAME, PhoneTable.ID_COLUMN);
        Cursor cursor = db.rawQuery(query, new String[]{});

        cursor.getColumnIndexOrThrow(PhoneTable.ID_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.NUMBER_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.IS_BANNED_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.IS_MAIN_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.IS_AUTO_BANNED_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.MY_RATING_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.LIKES_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.DISLIKES_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.RATING_LEVEL_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.CREATED_AT_COLUMN);
        cursor.getColumnIndexOrThrow(PhoneTable.UPDATED_AT_COLUMN);

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Finds the phone row linked, through phones_profiles, to a local profile whose search_column
     * equals the given value. Returns a blank record when nothing matches.
     */
    public PhoneRecord getPhoneWithProfile(String number) {
        String phones = PhoneTable.NAME;

        List<String> cols = new ArrayList<>();
        cols.add(PhoneTable.qualify(PhoneTable.ID_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.NUMBER_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.IS_BANNED_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.IS_MAIN_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.IS_KNOWN_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.IS_AUTO_BANNED_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.MY_RATING_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.LIKES_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.DISLIKES_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.RATING_LEVEL_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.CREATED_AT_COLUMN));
        cols.add(PhoneTable.qualify(PhoneTable.UPDATED_AT_COLUMN));

        String joined = TextUtils.join(", ", cols);

        String profilesQualified = "local_profiles";
        String phonesProfilesQualified = "phones_profiles";

        // Join chain: phones.id to phones_profiles.phone_id, then local_profiles id to
        // phones_profiles.local_profile_id; the value is bound as an argument, not formatted into
        // the SQL.
        String query = String.format("SELECT %s FROM %s INNER JOIN %s ON %s = %s INNER JOIN %s ON %s = %s WHERE %s = ? LIMIT 1", joined, phones, phonesProfilesQualified,
                PhoneTable.qualify(PhoneTable.ID_COLUMN), PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("phone_id"),
                profilesQualified, LocalProfileStore.LocalProfileTable.qualifyColumn(CommonColumns.ID_COLUMN),
                PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("local_profile_id"),
                LocalProfileStore.LocalProfileTable.qualifyColumn("search_column"));

        Cursor cursor = db.rawQuery(query, new String[]{number});
        PhoneRecord p = new PhoneRecord();
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst()) {
                p = fromCursor(cursor);
                cursor.close();
            }
        }
        return p;
    }

    public synchronized void clearAll() {
        db.delete(PhoneTable.NAME, null, null);
    }

    /**
     * Copies server fields into a new record. Without a rating, likes and dislikes stay -1, so
     * toContentValues leaves those columns out; known is never set here and stays -1. A null model
     * gives a blank record.
     */
    public PhoneRecord fromModel(PhoneModel model) {
        PhoneRecord ph = new PhoneRecord();

        if (model == null) {
            return ph;
        }

        ph.setNumber(model.getNumber());
        if (model.getRating() != null) {
            ph.setLikes(model.getRating().getLikes());
            ph.setDislikes(model.getRating().getDislikes());
            ph.setRatingLevel(model.getRating().getLevel());
        }
        ph.setMain(model.getMain());
        ph.setBanned(model.isBanned());
        ph.setAutoBanned(model.isAutoBanned());


        return ph;
    }

    public List<String> getAllNumbers() {
        List<String> numbers = new ArrayList<>();

        // Grouping by number returns each stored number once; column 0 is the only selected
        // column.
        Cursor cursor = db.query(PhoneTable.NAME, new String[]{PhoneTable.NUMBER_COLUMN},null,null,PhoneTable.NUMBER_COLUMN, null, null );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    numbers.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return numbers;
    }

    /**
     * Returns a cursor over banned phones left-joined to person data; the caller must close it.
     * Only rows with a non-empty persons_number are kept, and since NULL <> '' is not true, banned
     * numbers with no matching person row drop out.
     */
    public Cursor queryBannedBySearch(String search) {
        StringBuilder sb = new StringBuilder();
        List<String> args = new ArrayList<>();

        final String pp = "persons_number";

        sb.append("SELECT *");
        sb.append(" FROM ").append(PhoneTable.NAME);

        sb.append(SqlJoins.leftJoin(PersonQueries.buildPersonsQuery(), PhoneTable.qualify(PhoneTable.NUMBER_COLUMN), PersonQueries.personColumn(pp)));

        sb.append("");
        sb.append(" WHERE ");
        sb.append(PhoneTable.qualify(PhoneTable.IS_BANNED_COLUMN)).append(" = 1");
        sb.append(" AND ");
        sb.append(pp).append(" <> ''");
        if (!TextUtils.isEmpty(search)) {
            sb.append(" AND ");
            // All-digit input is matched against persons_search, any other input against the three
            // name columns. Example: 905 becomes the pattern %905% bound once; ann becomes %ann%
            // bound three times, once per name column.
            if (search.matches("[0-9]+")) {
                sb.append("persons_search").append(" LIKE (?)");
                String like = String.format("%%%s%%", search.toLowerCase()).toLowerCase();
                args.add(like);
            } else {
                sb.append(" ( ");
                sb.append("persons_profile_name").append(" LIKE (?)");
                sb.append(" OR ");
                sb.append("persons_average_name").append(" LIKE (?)");
                sb.append(" OR ");
                sb.append("persons_local_name").append(" LIKE (?)");

                String like = String.format("%%%s%%", search.toLowerCase()).toLowerCase();
                args.add(like);
                args.add(like);
                args.add(like);
                sb.append(" ) ");
            }
        }

        sb.append(String.format(Locale.ENGLISH, " ORDER BY %s ", "persons_average_name"));

        String query = sb.toString();

        Cursor cursor = db.rawQuery(query, args.toArray(new String[args.size()]));

        return cursor;
    }

    /**
     * Counts banned rows by loading them and reading the cursor's row count; the args array is
     * empty because nothing is bound.
     */
    public int countBanned() {
        Cursor banned = null;
        List<String> args = new ArrayList<>();
        banned = db.rawQuery("SELECT * FROM " + PhoneTable.NAME + " WHERE " + PhoneTable.IS_BANNED_COLUMN + " == 1", args.toArray(new String[args.size()]));
        int count = 0;
        if (banned != null) {
            count = banned.getCount();
            banned.close();
        }

        return count;
    }

    /**
     * An empty or null number returns a blank record without a query. number is UNIQUE in the
     * table, so at most one row can match.
     */
    public synchronized PhoneRecord getByNumber(String number) {
        PhoneRecord ph = new PhoneRecord();
        if (TextUtils.isEmpty(number)) {
            return ph;
        }
        String query = "SELECT * FROM " + PhoneTable.NAME + " WHERE " + PhoneTable.NUMBER_COLUMN + " = ? LIMIT 1";
        String[] numbers = new String[]{number};
        Cursor cursor = db.rawQuery(query, numbers);

        if (cursor != null && cursor.moveToFirst()) {
            ph = fromCursor(cursor);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return ph;
    }

    /**
     * Same lookup as getByNumber but without the empty check, so an empty string still goes to the
     * query.
     */
    public synchronized PhoneRecord findByNumber(String number) {
        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? LIMIT 1", PhoneTable.NAME, PhoneTable.NUMBER_COLUMN);

        Cursor cursor = db.rawQuery(query, new String[]{number});

        PhoneRecord ph = new PhoneRecord();

        if (cursor != null && cursor.moveToFirst()) {
            ph = fromCursor(cursor);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return ph;
    }

    /**
     * Collects every phone tied to the same server profile or local profile as the given number.
     * From the number's link row it gathers profile, local and average ids, adds ids from links
     * sharing those profiles, then loads all phones whose link matches any collected id. The
     * result maps numbers to records and phone ids to profile ids, and always includes the
     * requested number.
     */
    public LookupResult loadProfileGraph(String number) {
        LookupResult ph = new LookupResult();

        Set<String> profileIds = new HashSet<>();
        Set<String> localProfileIds = new HashSet<>();

        PhoneProfileDbHelper.PhoneProfile phoneProfile = PhoneProfileDbHelper.getInstance().findByNumber(number);

        long phoneId = phoneProfile.getPhoneId();
        long profileId = phoneProfile.getProfileId();


        if (profileId > 0) {
            profileIds.add(String.valueOf(profileId));
            ph.profileIds.put(phoneId, profileId);
        } else {
            // -1 keeps each IN list non-empty so the SQL stays valid. Example: a number linked
            // only to profile 7 gives profile ids {7} and local ids {-1}.
            profileIds.add(String.valueOf(-1L));
        }
        long localProfileId = phoneProfile.getLocalProfileId();
        if (localProfileId > 0) {
            localProfileIds.add(String.valueOf(localProfileId));
            ph.localIds.add(localProfileId);
        }  else {
            localProfileIds.add(String.valueOf(-1L));
        }
        long averageProfileId = phoneProfile.getAverageProfileId();
        if (averageProfileId > 0) {
            ph.averageIds.add(averageProfileId);
        }

        List<PhoneProfileDbHelper.PhoneProfile> otherProfiles = PhoneProfileDbHelper.getInstance().findByProfileIds(profileId, localProfileId);
        for (PhoneProfileDbHelper.PhoneProfile pp : otherProfiles) {
            long otherPhoneId = pp.getPhoneId();
            if (pp.getProfileId() > 0) {
                ph.profileIds.put(otherPhoneId, pp.getProfileId());
                profileIds.add(String.valueOf(pp.getProfileId()));
            }
            if (pp.getLocalProfileId() > 0) {
                ph.localIds.add(pp.getLocalProfileId());
                localProfileIds.add(String.valueOf(pp.getLocalProfileId()));
            }
            if (pp.getAverageProfileId() > 0) {
                ph.averageIds.add(pp.getAverageProfileId());
            }
        }

        String query = String.format(Locale.ENGLISH,"SELECT %s.*, %s FROM %s %s WHERE %s IN (%s) OR %s IN (%s)",
                PhoneTable.NAME,
                PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("profile_id"),
                PhoneTable.NAME,
                SqlJoins.inner("phones_profiles", PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("phone_id"), PhoneTable.qualify(PhoneTable.ID_COLUMN)),
                PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("profile_id"),
                StringUtils.buildPlaceholders(profileIds.size()),
                PhoneProfileDbHelper.PhoneProfileTable.qualifiedColumn("local_profile_id"),
                StringUtils.buildPlaceholders(localProfileIds.size())
        );
        // Arguments must follow placeholder order: all profile ids first, then all local ids, each
        // list exactly as long as its placeholder count.
        List<String> args = new ArrayList<>();
        args.addAll(profileIds);
        args.addAll(localProfileIds);

        Cursor cursor = db.rawQuery(query, args.toArray(new String[args.size()]));
        if (cursor != null){
            if (cursor.moveToFirst()) {
                do {
                    PhoneRecord phoned = fromCursor(cursor);
                    long profileId2 = cursor.getLong(cursor.getColumnIndex("profile_id"));
                    ph.records.put(phoned.getNumber(), phoned);
                    // A phone linked to several profiles yields several rows; the last row read
                    // sets its profileIds entry.
                    ph.profileIds.put(phoned.getId(), profileId2);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // When no link reached the requested number, it is added from a direct lookup with -1 as
        // its profile id.
        if (!ph.records.containsKey(number)) {
            PhoneRecord n = getByNumber(number);
            ph.records.put(number, n);
            ph.profileIds.put(n.getId(), -1L);
        }

        return ph;
    }

    /**
     * Loads stored rows for many numbers, keyed by number; numbers not stored are absent. The
     * query is built once with 50 placeholders and run for each chunk of at most 50 numbers,
     * keeping each statement's bind count bounded.
     */
    public HashMap<String, PhoneRecord> getByNumbers(Collection<String> numbers) {
        HashMap<String, PhoneRecord> phones = new HashMap<>();

        String query = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s IN (%s) ORDER BY %s", PhoneTable.NAME, PhoneTable.NUMBER_COLUMN, StringUtils.buildPlaceholders(50), PhoneTable.NUMBER_COLUMN);

        // Ceiling division: 120 numbers give 120 / 50 = 2, and 2 * 50 = 100 < 120 raises it to 3
        // chunks of 50, 50 and 20. Zero numbers give no chunks and an empty map.
        int n = (numbers.size() / 50);
        if (n * 50 < numbers.size()) {
            n += 1;
        }

        List<String> arr = new ArrayList<>(numbers);

        for (int i = 0; i < n; i++) {
            try {
                List<String> chunk = arr.subList(i * 50, Math.min(arr.size(), (i + 1) * 50));

                Cursor cursor = db.rawQuery(query, chunk.toArray(new String[chunk.size()]));

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        PhoneRecord p = fromCursor(cursor);
                        phones.put(p.getNumber(), p);
                    } while (cursor.moveToNext());

                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                // A failing chunk is skipped, so its numbers are missing from the map and callers
                // handle them as not stored.
                continue;
            }
        }

        return phones;
    }

    /**
     * Returns 1 when the number's row is banned and 0 otherwise, including when no row exists.
     * With withAuto the two flags are OR-ed, so banned 0 and auto-banned 1 gives 1.
     */
    public int getBannedState(String number, boolean withAuto) {
        int result = 0;
        int autoBanned = 0;
        StringBuilder rq = new StringBuilder();
        rq.append("SELECT");
        rq.append(" ").append(PhoneTable.IS_BANNED_COLUMN);

        if (withAuto) {
            rq.append(", ").append(PhoneTable.IS_AUTO_BANNED_COLUMN);
        }

        rq.append(" FROM ").append(PhoneTable.NAME);
        rq.append(" WHERE ").append(PhoneTable.NUMBER_COLUMN).append(" = ?");

        Cursor cursor = db.rawQuery(rq.toString(), new String[]{number});

        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex(PhoneTable.IS_BANNED_COLUMN));
            if (withAuto) {
                autoBanned = cursor.getInt(cursor.getColumnIndex(PhoneTable.IS_AUTO_BANNED_COLUMN));
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (withAuto) {
            return result | autoBanned;
        } else {
            return result;
        }

    }

    /**
     * Reads every number from the system call log, keeps only digits and drops repeats in
     * first-seen order. Example: +1 (234) 567 becomes 1234567. Repeats are found with Tag equality
     * and a linear contains check per row.
     */
    public synchronized ArrayList<Tag> getCallLogNumbers() {
        ArrayList<Tag> result = new ArrayList<>();
        Uri allCalls = CallLog.Calls.CONTENT_URI;

        String[] project = {CallLog.Calls.NUMBER};

        Cursor cursor = context.getContentResolver().query(allCalls, project, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                number = number.replaceAll("[^0-9]", "");

                Tag t = new Tag(number);
                if (!result.contains(t)) {
                    result.add(t);
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * Reads every phone entry from contacts with its display name, digits only. Unlike the
     * call-log reader this keeps repeats, such as one number stored under two contacts.
     */
    public synchronized ArrayList<Tag> getContactNumbers() {
        ArrayList<Tag> result = new ArrayList<>();
        Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String[] project = {ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};

        Cursor cursor = context.getContentResolver().query(contactUri, project, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                number = number.replaceAll("[^0-9]", "");
                Tag t = new Tag(name, number);
                result.add(t);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * Updates when the record has a positive id, otherwise inserts or replaces and stores the new
     * id. Returns the existing id after an update whether or not a row matched, or the inserted
     * id, which is -1 on failure.
     */
    public synchronized long save(PhoneRecord phone, boolean flush) {
        long id = phone.getId();
        long result = id;
        if (phone.getId() > 0) {
            updatePhone(phone, flush);
        } else {
            result = insertOrReplace(phone, flush);
            phone.setId(result);
        }

        if (flush) {
            notifyChanged();
        }

        return result;
    }

    /**
     * Saves each record in one transaction without a broadcast; any exception rolls back the
     * batch.
     */
    public synchronized void saveAll(List<PhoneRecord> phones) {
        db.beginTransaction();
        try {
            for (PhoneRecord phone : phones) {
                save(phone, false);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }
    }

    /**
     * A local broadcast reaches only receivers inside this app process; they match on this action
     * string.
     */
    protected void notifyChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_PHONE_CHANGED"));
    }

    /**
     * In-memory row of the phones table. Its defaults act as unset markers that toContentValues
     * leaves out: likes, dislikes, main and known at -1 and my rating at 0.
     */
    public static class PhoneRecord extends BaseModel2 {
        private String number = "";
        private boolean banned = false;
        private boolean autoBanned = false;
        private int likes = -1;
        private int dislikes = -1;
        private int ratingLevel = 0;
        private int myRating = 0;
        /**
         * 1 for a profile's first phone, 0 for its other phones, -1 when not set.
         */
        private int main = -1;
        /**
         * 1 marks the number as known; -1 means not set and is not written.
         */
        private int known = -1;

        public PhoneRecord(String number, int known) {
            this.number = number;
            this.known = known;
        }

        public PhoneRecord() {}

        public int getMyRating() {
            return myRating;
        }

        public void setMyRating(int myRating) {
            this.myRating = myRating;
        }

        public String getNumber() {
            return number;
        }

        public int getLikes() {
            return likes;
        }

        public int getMain() {
            return main;
        }

        public int getKnown() { return known; }

        public int getDislikes() {
            return dislikes;
        }

        public boolean isBanned() {
            return banned;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setBanned(boolean banned) {
            this.banned = banned;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setMain(int main) { this.main = main; }

        public void setKnown(int known) { this.known = known; }

        public void setDislikes(int dislikes) {
            this.dislikes = dislikes;
        }

        /**
         * Computed from likes and dislikes through PercentCalc on every call; the ratingLevel
         * field set below is not read here.
         */
        public int getRatingLevel() {
            return PercentCalc.percentOf(likes,dislikes);
        }

        public void setRatingLevel(int ratingLevel) {
            this.ratingLevel = ratingLevel;
        }

        public boolean isAutoBanned() {
            return autoBanned;
        }

        public void setAutoBanned(boolean isAutoBanned) {
            this.autoBanned = isAutoBanned;
        }

        /**
         * Compares both ban flags, likes, dislikes and number; main counts only when the other
         * record's main is 0 or more, so a model with main -1 never differs from a stored row on
         * main. known, my rating and rating level are not compared.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || !(o instanceof PhoneRecord)) return false;

            PhoneRecord phone = (PhoneRecord) o;

            if (autoBanned != phone.autoBanned) return false;
            if (banned != phone.banned) return false;
            if (dislikes != phone.dislikes) return false;
            if (likes != phone.likes) return false;
            if (phone.getMain() >= 0 && main != phone.getMain()) return false;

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
            result = 31 * result + main;
            return result;
        }

        @Override
        public String toString() {
            return String.format("Phone{number='%s', likes=%d, dislikes=%d, myRating=%d, mMain=%d, banned=%s}",
                    number, likes, dislikes, myRating, main, banned);
        }
    }

    /**
     * Name, columns, create statement and upgrade steps for the phones table; the id and timestamp
     * column names come from CommonColumns.
     */
    public static class PhoneTable extends CommonColumns {
        public static final String NAME = "phones";

        public static final String NUMBER_COLUMN = "number";
        public static final String IS_BANNED_COLUMN = "is_banned";
        public static final String IS_MAIN_COLUMN = "is_main";
        public static final String IS_KNOWN_COLUMN = "is_known";
        public static final String IS_AUTO_BANNED_COLUMN = "is_auto_banned";
        public static final String MY_RATING_COLUMN = "my_rating";
        public static final String LIKES_COLUMN = "likes";
        public static final String DISLIKES_COLUMN = "dislikes";
        public static final String RATING_LEVEL_COLUMN = "rating_level";

        /**
         * Each column is added only when the upgrade crosses its threshold, so going from 5 to a
         * version above 30501 runs both ALTER statements, while going from 7 runs only the second.
         */
        public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if ((oldVersion <= 6) && (newVersion > 6)) {
                db.execSQL("ALTER TABLE " + NAME + " ADD COLUMN " + IS_MAIN_COLUMN + " TINYINT");
            }
            if ((oldVersion <= 30501) && (newVersion > 30501)) {
                db.execSQL("ALTER TABLE " + NAME + " ADD COLUMN " + IS_KNOWN_COLUMN + " TINYINT");
            }
        }

        /**
         * Prefixes a column with the table name, so number becomes phones.number, needed where
         * joined tables share column names.
         */
        public static String qualify(String column) {
            return NAME.concat(".").concat(column);
        }

        /**
         * number is NOT NULL UNIQUE, which makes insertOrReplace replace the row on a repeated
         * number and lets lookups by number expect at most one row.
         */
        public static final String createSql = "CREATE TABLE IF NOT EXISTS " + NAME + " ("
                + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NUMBER_COLUMN + " TEXT NOT NULL UNIQUE, "
                + IS_BANNED_COLUMN + " TINYINT, "
                + IS_MAIN_COLUMN + " TINYINT, "
                + IS_KNOWN_COLUMN + " TINYINT, "
                + IS_AUTO_BANNED_COLUMN + " TINYINT, "
                + LIKES_COLUMN + " INT, "
                + DISLIKES_COLUMN + " INT, "
                + RATING_LEVEL_COLUMN + " INT, "
                + MY_RATING_COLUMN + " INT, "
                + CREATED_AT_COLUMN + " DATETIME, "
                + UPDATED_AT_COLUMN + " DATETIME"
                + ");";

    }
}
