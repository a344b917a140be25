package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.db.HistoryDbHelper;
import app.db.LocalProfileStore;
import app.db.PhoneDao;
import app.db.PhoneProfileDbHelper;
import app.db.SmsDao;
import app.db2.DatabaseHelper;
import app.util.AnalyticsTracker;
import app.util.AppPrefs;
import app.util.ContactHelper;
import app.util.DateUtils2;
import app.util.EmptyAction;
import java.util.Objects;
import app.util.PhoneNormalizer;
import app.util.PhoneNumberHelper;
import app.util.SmsProvider;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;
import android.provider.Telephony;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseContactModel;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.services.FullSyncService;

import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import events.ChatSettings;
import events.ContactsUpdateEvent;

import model.RawContact;

import api.ApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SyncHelper {
    public static ArrayList<LocalContactModel> toLocalContacts(Collection<RawContact> rawContacts) {
        ArrayList<LocalContactModel> contactModels = new ArrayList<>();
        for (RawContact rawContact : rawContacts) {
            BaseContactModel contactModel = new BaseContactModel();
            contactModel.setId(rawContact.getId());
            contactModel.setFirstName(rawContact.getFirstName());
            contactModel.setLastName(rawContact.getLastName());

            List<PhoneModel> phones = new ArrayList<>();
            for (String number : rawContact.getPhones()) {
                String normalized = PhoneNormalizer.normalizeNumber(PhoneNumberHelper.getInstance().normalize(number));
                if (!TextUtils.isEmpty(normalized)) {
                    phones.add(new PhoneModel(normalized));
                }
            }
            contactModel.setPhones(phones.toArray(new PhoneModel[phones.size()]));

            LocalContactModel localContactModel = new LocalContactModel();
            localContactModel.setId(rawContact.getLocalId());
            localContactModel.setFirstName(contactModel.getFirstName());
            localContactModel.setLastName(contactModel.getLastName());
            localContactModel.setPhones(contactModel.getPhones());
            // contacts without any usable number are skipped
            if (localContactModel.getPhones() != null && localContactModel.getPhones().length != 0)
                contactModels.add(localContactModel);
        }
        return contactModels;
    }

    /**
     * Entries are looked up again by the decimal string of the contact id, so callers must key the
     * map that way; a contact under any other key is never inserted. The returned list holds
     * URL-encoded numbers from every contact that has any, even if the database write below is
     * rolled back.
     */
    public static ArrayList<String> saveContacts(Map<String, RawContact> rawContacts, boolean initial) {
        LocalProfileStore localProfileStore = LocalProfileStore.getInstance();

        Set<String> numbersSet = new HashSet<>();

        Map<Long, LocalProfileStore.LocalProfile> localProfileList = new HashMap<>();
        Map<Long, List<PhoneDao.PhoneRecord>> phoneRecordList = new HashMap<>();

        for (RawContact rawContact : rawContacts.values()) {
            long contactId = rawContact.getId();
            LocalProfileStore.LocalProfile localProfile = new LocalProfileStore.LocalProfile();
            localProfile.setFirstName(rawContact.getFirstName());
            localProfile.setLastName(rawContact.getLastName());
            localProfile.setLocalId(rawContact.getId());
            localProfile.setAvatar(rawContact.getAvatar());

            Collection<String> phones = rawContact.getNumbers();
            // A contact with no numbers gets neither a profile nor phone records.
            if (phones == null || phones.isEmpty())
                continue;
            localProfileList.put(contactId, localProfile);
            List<PhoneDao.PhoneRecord> phoneRecords = null;
            for (String phone : phones) {
                phoneRecords = phoneRecordList.get(contactId);
                if (phoneRecords == null)
                    phoneRecordList.put(contactId, (phoneRecords = new ArrayList<>()));
                // An empty number still adds a record, but without a number or known flag.
                PhoneDao.PhoneRecord record = new PhoneDao.PhoneRecord();
                if (!TextUtils.isEmpty(phone)) {
                    record.setNumber(phone);
                    record.setKnown(1);

                    try {
                        numbersSet.add(URLEncoder.encode(record.getNumber(), "UTF-8"));
                    } catch (Exception ignored) {
                    }
                }
                phoneRecords.add(record);
            }
        }

        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

        // All profile inserts and phone links commit together; any exception rolls all of them
        // back and is only printed.
        db.beginTransaction();
        try {
            for (Map.Entry<Long, LocalProfileStore.LocalProfile> entry : localProfileList.entrySet()) {
                List<PhoneDao.PhoneRecord> phones = phoneRecordList.get(entry.getKey());
                if(phones == null)
                    continue;
                RawContact rawContact = rawContacts.get(String.valueOf(entry.getKey()));
                if(rawContact == null)
                    continue;

                // Each phone record is linked to the row id returned here, not to the contact id.
                long id = localProfileStore.insertProfile(entry.getValue(), false);
                for (PhoneDao.PhoneRecord item : phones) {
                    saveRecord(item, id);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        ArrayList<String> list = new ArrayList<>(numbersSet.size());
        list.addAll(numbersSet);

        return list;
    }

    public static synchronized void startSync(Context context) {
        // A negative LAST_SYNC means no sync has finished yet. A value of exactly 0 takes the else
        // branch here, but hasSynced still reports false for it.
        if (App.getAppComponent().getLong(PreferenceStore.PrefKey.LAST_SYNC) < 0) {
            FullSyncService.enqueueFullSync(context);
            AnalyticsTracker.RegistrationEvents.firstSync();
        } else {
            sendSyncComplete(context);
        }
    }

    public static synchronized void resetAndSync(final Context context) {

        // The database and cache are wiped first, so every step below starts from empty tables.
        DatabaseHelper.getInstance().resetAll();
        ApiClient.getInstance().clearCache();
        App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_CHATS_SYNC, -1L);
        App.getAppComponent().putString(PreferenceStore.PrefKey.DLRC, "");
        App.getAppComponent().putString(PreferenceStore.PrefKey.DNS_PATH, "");
        App.getAppComponent().putString(PreferenceStore.PrefKey.DNS_HOST_1, "");
        App.getAppComponent().putString(PreferenceStore.PrefKey.DNS_HOST_2, "");

        Map<String, RawContact> contactsMap = ContactHelper.loadContactsWithPhones(context);
        final ArrayList<LocalContactModel> localContactModels = toLocalContacts(contactsMap.values());

        Set<String> simpleContacts = new LinkedHashSet<>();

        // Contacts must be saved before the call log and SMS reads, and all three before
        // deleteNumbers, which receives only the numbers collected here. All three sources add
        // URL-encoded numbers, so the same number from different sources collapses into one set
        // entry.
        ArrayList<String> contacts = saveContacts(contactsMap, true);

        HashSet<String> calls = new HashSet<>();

        // Call log numbers are only included when the privacy setting allows it; SMS numbers need
        // only the permission.
        if (App.getAppComponent().isPrivacySyncCallsAndSms()) {
            calls = readCallLog(context, true);
        }


        simpleContacts.addAll(contacts);
        simpleContacts.addAll(calls);
        if (Permissions.hasSmsPermission(context))
            simpleContacts.addAll(readSms(context, true));
        deleteNumbers(simpleContacts);

        NetworkGateway.getInstance().addListener(new ContactsUpdateEvent(localContactModels, "com.torvevex.android.managers.SyncManager.Contacts"));

        // LAST_SYNC is written and completion broadcast in finallyDo, so this happens even when
        // the profile request still fails after three retries.
        ApiClient.getInstance().getMyProfile().retry(3L).finallyDo(new Action0() {
            @Override
            public void call() {
                App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_SYNC, System.currentTimeMillis());
                sendSyncComplete(context);
            }
        }).subscribe(EmptyAction.create());
    }

    // Prefers the "date_sent" column when the SMS provider has it.
    public static String getDateColumn(Context context) {
        Cursor cursor = context.getContentResolver().query(SmsProvider.inboxUri, null, null, null, null);
        if (cursor == null)
            return "date";
        String[] columns = cursor.getColumnNames();
        if (!cursor.isClosed()) cursor.close();
        // The provider is queried only to read its column names; no rows are used.
        return Arrays.asList(columns).indexOf("date_sent") > 0 ? "date_sent" : "date";
    }

    public static boolean hasSynced() {
        return App.getAppComponent().getLong(PreferenceStore.PrefKey.LAST_SYNC) > 0;
    }

    private static synchronized void sendSyncComplete(Context context) {
        Intent intent = new Intent("com.torvevex.android.managers.SyncManager.SyncComplete");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static Observable<Void> syncInBackground(final boolean sendBroadcastInChanges) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Any exception in applyChanges becomes a single null item, so subscribers never
                // get onError.
                applyChanges(sendBroadcastInChanges);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).onErrorReturn(new Func1<Throwable, Void>() {
            @Override
            public Void call(Throwable throwable) {
                return null;
            }
        });
    }

    public static synchronized HashSet<String> readCallLog(Context context, boolean initial) {
        HashSet<String> contacts = new HashSet<>();

        HistoryDbHelper dbHelper = HistoryDbHelper.getInstance();
        // An initial read clears stored history, so the whole call log is read again.
        if (initial)
            dbHelper.deleteAll();

        HistoryDbHelper.HistoryEntry latest = dbHelper.getLatest();

        String[] columns = new String[] {CallLog.Calls._ID, CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.PHONE_ACCOUNT_ID};
        // only calls newer than the last stored one
        String selection = CallLog.Calls._ID + " > " + latest.getInternalId();

        // On a missing permission or null cursor, the method returns before the needToSyncCalls
        // flag is cleared.
        if (!Permissions.hasCallLogPermission(context))
            return contacts;

        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns, selection, null, null);
        if (cursor == null)
            return contacts;

        List<HistoryDbHelper.HistoryEntry> items = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));
                final String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                long timestamp = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));

                final String simId = cursor.getString(cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID));

                // A missing or zero call date is stored as the current time.
                Timestamp date = timestamp > 0 ? new Timestamp(timestamp) : new Timestamp(System.currentTimeMillis());

                String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                HistoryDbHelper.HistoryEntry item = new HistoryDbHelper.HistoryEntry();

                String normalizedNumber = PhoneNumberHelper.getInstance().normalize(number);
                // Empty or too-short numbers are stored and reported as "Privatenumber", so the
                // set holds that value at most once for all of them.
                if(TextUtils.isEmpty(normalizedNumber) || !PhoneNumberHelper.isLongEnough(normalizedNumber)) {
                    contacts.add(URLEncoder.encode("Privatenumber"));
                    item.setNumber("Privatenumber");
                } else {
                    item.setNumber(normalizedNumber);
                    contacts.add(URLEncoder.encode(normalizedNumber));
                }

                // Number lookups run only for incremental reads, not for the bulk initial import.
                if (!initial && !TextUtils.isEmpty(normalizedNumber)) {
                    PersonManager.getInstance().resolveNumberId(normalizedNumber, true);
                }

                item.setName(name);
                item.setType(type);
                item.setDuration(duration);
                item.setCreatedAt(date.toString());
                item.setInternalId(id);
                item.setSimId(simId);

                items.add(item);
            } while (cursor.moveToNext());
        }

        if (!cursor.isClosed()) cursor.close();

        dbHelper.insertAll(items);
        if (initial) {
            // The calls counter is reset only after a full reread; incremental reads leave it
            // unchanged.
            NoteCounters.setCallsCount(0);
        }
        AppCore.getInstance().getSettings().setNeedToSyncCalls(false);

        return contacts;
    }

    public static Observable<HashSet<String>> readCallLogAsync(final Context context, final boolean initial) {
        return Observable.create(new Observable.OnSubscribe<HashSet<String>>() {
            @Override
            public void call(Subscriber<? super HashSet<String>> subscriber) {
                try {
                    // Exceptions from the read reach the subscriber through onError.
                    readCallLog(context, initial);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    // Compares device contacts with stored profiles and applies additions, edits and removals.
    public static void applyChanges(boolean postEvent) {
        // Without an access token or a non-negative own profile id, nothing is compared or
        // changed.
        if(AppPrefs.hasNoAccessToken() || AppPrefs.getOwnProfileId() < 0)
            return;

        Map<String, RawContact> existingContactMap = ContactHelper.loadContactsWithPhones(AppCore.getInstance().getContext());
        Map<String, RawContact> storedProfileMap = LocalProfileStore.getInstance().getProfilesWithPhones();
        Map<String, Long> originProfileIds = new HashMap<>(storedProfileMap.size());

        Map<String, RawContact> newContacts = new HashMap<>();
        List<RawContact> editedContacts = new ArrayList<>();

        Map<String, List<PhoneDao.PhoneRecord>> phoneChanges = new HashMap<>();
        List<String> phonesToRemove = new ArrayList<>();
        for (Map.Entry<String, RawContact> entry : existingContactMap.entrySet()) {
            // Removing matched entries leaves storedProfileMap holding only profiles whose device
            // contact is gone; those are deleted below.
            RawContact stored = storedProfileMap.remove(entry.getKey());
            RawContact existing = entry.getValue();
            if(stored == null) {
                newContacts.put(String.valueOf(existing.getId()), existing);
                continue;
            }

            // Maps the contact id to its stored record id, which saveRecord uses as the profile id
            // for new phones.
            originProfileIds.put(String.valueOf(stored.getId()), stored.getRecordId());

            if(stored.equals(existing))
                continue;

            // Name or avatar changes mark the contact for update even when its phones are
            // unchanged.
            if(!Objects.equals(stored.getFirstName(), existing.getFirstName()) ||
               !Objects.equals(stored.getLastName(), existing.getLastName()) ||
               !Objects.equals(stored.getAvatar(), existing.getAvatar()))
                editedContacts.add(existing);

            Set<String> newPhones = new HashSet<>(existing.getNumbers());
            Set<String> oldPhones = new HashSet<>(stored.getNumbers());

            if(stored.getNumbers().equals(existing.getNumbers()))
                continue;

            List<PhoneDao.PhoneRecord> toInsert = new ArrayList<>();


            // Example: old {A, B}, new {B, C} gives C to insert and A to remove. A phone-only
            // removal still adds an empty insert list.
            for (String number : newPhones) {
                if (!oldPhones.remove(number))
                    toInsert.add(new PhoneDao.PhoneRecord(number, 1));
            }

            phoneChanges.put(String.valueOf(stored.getId()), toInsert);

            phonesToRemove.addAll(oldPhones);
        }

        if(!newContacts.isEmpty()) {
            saveContacts(newContacts, false);

            // The event carries all current device contacts, not only the new ones.
            final ArrayList<LocalContactModel> localContactModels = toLocalContacts(existingContactMap.values());

            if (postEvent)
                NetworkGateway.getInstance().addListener(new ContactsUpdateEvent(localContactModels, ""));
        }

        if(!editedContacts.isEmpty())
            LocalProfileStore.getInstance().updateBatch(editedContacts);

        if(!storedProfileMap.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, RawContact> entry : storedProfileMap.entrySet()) {
                // Profiles are deleted by record id, and their phone links are removed before the
                // profiles themselves.
                ids.add(String.valueOf(entry.getValue().getRecordId()));
            }
            PhoneProfileDbHelper.getInstance().deleteByLocalProfileIds(ids);
            LocalProfileStore.getInstance().deleteByIds(ids);
        }

        if(!phoneChanges.isEmpty()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
                for (Map.Entry<String, List<PhoneDao.PhoneRecord>> entry : phoneChanges.entrySet()) {
                    List<PhoneDao.PhoneRecord> phones = entry.getValue();
                    Long originId = originProfileIds.get(entry.getKey());
                    // Phones are skipped when there is no positive stored record id to link them
                    // to.
                    if(originId == null || originId <= 0)
                        continue;
                    for (PhoneDao.PhoneRecord item : phones) {
                        saveRecord(item, originId);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(!phonesToRemove.isEmpty()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
            PhoneProfileDbHelper dbHelper = PhoneProfileDbHelper.getInstance();

            db.beginTransaction();
            try {
                // Links are looked up by number, and any found for a removed number are deleted. A
                // failure rolls back and is ignored.
                Collection<PhoneProfileDbHelper.PhoneProfile> phones = dbHelper.findByNumbers(phonesToRemove).values();
                dbHelper.deleteAll(phones);
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }
        }
        // The person cache is cleared on every run that passes the access check, even when nothing
        // changed.
        PersonManager.getInstance().clearCachedPerson();
    }

    public static void refreshSettings() {
        if(App.getAppComponent().getBoolean(PreferenceStore.PrefKey.IM_SMS, false))
            ChatSettings.refresh(false);
    }

    // Stores the phone and links it to the given local profile unless it is already linked.
    private static void saveRecord(PhoneDao.PhoneRecord item, long profileId) {
        PhoneDao phoneDao = PhoneDao.getInstance();
        PhoneProfileDbHelper phoneProfileDbHelper = PhoneProfileDbHelper.getInstance();


        long phoneId;
        PhoneProfileDbHelper.PhoneProfile profile = null;
        // A non-positive id from insertOrReplace means the number already exists, so its id and
        // any current link are read instead.
        if((phoneId = phoneDao.insertOrReplace(item, false)) <= 0) {
            phoneId = phoneDao.getByNumber(item.getNumber()).getId();
            profile = phoneProfileDbHelper.findByNumber(item.getNumber());
        }
        if(phoneId <= 0)
            return;
        // A new link is created only when none exists. An existing link is reassigned only when it
        // has no local profile, so a number already linked to another profile keeps that link.
        if(profile == null) {
            phoneProfileDbHelper.insert(new PhoneProfileDbHelper.PhoneProfile(phoneId, -1, profileId, -1), false);
        } else if(profile.getLocalProfileId() <= 0) {
            profile.setPhoneId(phoneId);
            profile.setLocalProfileId(profileId);
            phoneProfileDbHelper.update(profile, false, false);
        }
    }

    private static void deleteNumbers(Set<String> simpleContacts) {
        PhoneDao.getInstance().syncNumbers(simpleContacts);
    }

    public static synchronized HashSet<String> readSms(Context context, boolean initial) {
        SmsDao dao = SmsDao.getInstance();
        // An initial read clears stored messages, so the whole provider is read again.
        if (initial)
            dao.deleteAll();

        HashSet<String> contacts = new HashSet<>();

        List<SmsDao.SmsMessage2> items = new ArrayList<>();

        int smsSyncStatus = AppCore.getDefaultSmsStatus();
        // Before the first sync, every message is stored with status -1.
        boolean hasSynced = SyncHelper.hasSynced();

        PhoneNumberHelper numberHelper = PhoneNumberHelper.getInstance();
        final SmsDao.SmsMessage2 latest = dao.findLatest();

        Cursor cursor = null;

        // The "date" column is the fallback when looking up the preferred column fails.
        String DATE = "date";

        try {
            DATE = getDateColumn(context);
        } catch (Exception ignore) {
        }

        // only messages newer than the last stored one
        String where = "";
        // Incremental reads use the provider _id when one is stored. Otherwise they fall back to
        // the stored date, converted to milliseconds and compared against the chosen date column.
        if (latest.getInternalId() > 0)
            where = "_id" + ">" + latest.getInternalId();
        else if (!TextUtils.isEmpty(latest.getDate()))
            where = DATE + " > " + DateUtils2.parseDate(latest.getDate(), "yyyy-MM-dd HH:mm:ss.SSSSSS").getTime();
        // An initial import runs oldest first by date; incremental reads run in _id order.
        String order = initial ? "date ASC" : "_id ASC";
        try {
            cursor = context.getContentResolver().query(SmsProvider.smsUri, null, where, null, order);
        } catch (SecurityException e) {
            // A denied provider returns an empty set without clearing the needToSyncMessages flag.
            return contacts;
        }

        if (cursor == null)
            return contacts;

        if (cursor.moveToFirst()) {
            do {
                SmsDao.SmsMessage2 item = new SmsDao.SmsMessage2();
                long timestamp = cursor.getLong(cursor.getColumnIndex("date"));
                long serverTimestamp = cursor.getLong(cursor.getColumnIndex(DATE));
                long smsId = cursor.getLong(cursor.getColumnIndex("_id"));
                String number = cursor.getString(cursor.getColumnIndex("address"));
                String text = cursor.getString(cursor.getColumnIndex("body"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                int isRead = cursor.getInt(cursor.getColumnIndex("read"));
                int isShown = cursor.getInt(cursor.getColumnIndex("seen"));

                int smsStatus = cursor.getInt(cursor.getColumnIndex("status"));
                // A provider without a "sub_id" column gives -1.
                int simId = cursor.getColumnIndex("sub_id") == -1 ? -1 : cursor.getInt(cursor.getColumnIndex("sub_id"));
                int status = hasSynced ? smsStatus : -1;
                String normalizedNumber = PhoneNormalizer.normalizeNumber(numberHelper.normalize(number));
                // Empty or too-short numbers are stored and reported as "Privatenumber". Numbers
                // of every message type are reported, not only the stored ones.
                if (TextUtils.isEmpty(normalizedNumber) || !PhoneNumberHelper.isLongEnough(normalizedNumber)) {
                    contacts.add(URLEncoder.encode("Privatenumber"));
                    normalizedNumber = "Privatenumber";
                } else {
                    contacts.add(URLEncoder.encode(normalizedNumber));
                }

                String parsedDate;
                // The preferred date column wins, then "date", then the current time.
                if (serverTimestamp > 0)
                    parsedDate = new Timestamp(serverTimestamp).toString();
                else if (timestamp > 0)
                    parsedDate = new Timestamp(timestamp).toString();
                else
                    parsedDate = new Timestamp(System.currentTimeMillis()).toString();
                // only sent and received messages are stored
                if (type == Telephony.Sms.MESSAGE_TYPE_SENT || type == Telephony.Sms.MESSAGE_TYPE_INBOX) {
                    if (!initial)
                        PersonManager.getInstance().resolveNumberId(normalizedNumber, true);
                    item.setInternalId(smsId);
                    item.setNumber(normalizedNumber);
                    item.setText(text);
                    item.setRead(isRead);
                    item.setSeen(isShown);
                    item.setType(type);
                    item.setStatus(status);
                    item.setDate(parsedDate);
                    item.setSubId(simId);
                    // A message is marked delivered when its status is not positive, on every
                    // initial import, and whenever the default SMS status is not positive. Only
                    // otherwise does the sent flag depend on status.
                    if (item.getStatus() <= 0)
                        item.setDelivered(parsedDate);
                    if (initial || smsSyncStatus <= 0) {
                        item.setDelivered(parsedDate);
                        item.setSentColumn(true);
                    } else {
                        item.setSentColumn(status <= 0);
                    }
                    items.add(item);
                }
            } while (cursor.moveToNext());
        }

        if (!cursor.isClosed()) cursor.close();

        dao.insertAll(items, false);
        // The unread counter is recomputed from the stored table after the insert, not from this
        // batch alone.
        NoteCounters.setSmsCount(dao.getUnreadCount());

        AppCore.getInstance().getSettings().setNeedToSyncMessages(false);

        return contacts;
    }

    public static Observable<HashSet<String>> readSmsAsync(final Context context, final boolean initial) {
        return Observable.create(new Observable.OnSubscribe<HashSet<String>>() {
            @Override
            public void call(Subscriber<? super HashSet<String>> subscriber) {
                try {
                    subscriber.onNext(readSms(context, initial));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
