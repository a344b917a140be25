/*
 * Keeps the local database and an in-memory view of a person (a phone number with its linked
 * phones, profiles, ratings, tags and names) in step, and opens the person screen. The sync
 * methods write a server PersonModel into the db helpers, and assemblePerson reads those tables
 * back into a ui Person. Both sides share the cached own-profile person mMyPerson, which sync
 * clears when a synced number is in it. Changes are announced as local broadcasts whose action
 * ends in a number or id. loadPerson feeds currentPerson, which sync then reads to decide whether
 * to skip phone models.
 */
package com.torvevex.android.managers;

import app.core.AppCore;
import app.core.BrandingResolver;
import app.db.NumberInfoDao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.torvevex.android.App;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.db.MyAppDBManager;
import com.torvevex.android.db.dao.managers.SuggestionDaoManager;
import com.torvevex.android.db.dao.objects.SuggestionObject;
import com.torvevex.android.db.helpers.AverageProfileDbHelper;
import com.torvevex.android.db.helpers.BrandingDbHelper;
import com.torvevex.android.db.helpers.ConfirmedNumberDbHelper;
import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.db.helpers.NumberInfoDbHelper;
import com.torvevex.android.db.helpers.NumberNamesDbHelper;
import com.torvevex.android.db.helpers.NumberPhonesDbHelper;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.db.helpers.PhoneProfileDbHelper;
import com.torvevex.android.db.helpers.ProfileDbHelper;
import com.torvevex.android.db.helpers.TagDbHelper;
import com.torvevex.android.models.PhonesAndProfiles;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.controllers.PersonController;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.ui.models.PersonWithBrandingModel;
import com.torvevex.android.ui.models.Tag;
import com.torvevex.android.utils.AccessHelper;
import com.torvevex.android.utils.GsonInstance;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyNetworkHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyRatingUtils;
import com.torvevex.android.utils.MyPreference;

import java.util.ArrayList;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One process-wide instance built from the application context. Every db helper it uses is fetched
 * once, in the constructor.
 */
public class PersonManager {

    private static final String TAG = PersonManager.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile PersonManager instance = null;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String oldAvatar;

    public String getOldAvatar() {
        return oldAvatar;
    }

    public void setOldAvatar(String oldAvatar) {
        this.oldAvatar = oldAvatar;
    }

    /***
     * methods sync -- upsert person model to database
     * methods assemblePerson -- create from models person
     ***/

    private Context mContext = null;

    private ProfileDbHelper mProfileDbHelper;
    private AverageProfileDbHelper mAverageProfileDbHelper;
    private PhoneProfileDbHelper mPhoneProfileDbHelper;
    private PhoneDbHelper mPhoneDbHelper;
    private BrandingResolver mBrandManager;
    private ConfirmedNumberDbHelper mConfirmedNumberDbHelper;
    private NumberInfoDbHelper mNumberInfoDbHelper;
    private NumberNamesDbHelper mNumberNamesDbHelper;
    private NumberPhonesDbHelper mNumberPhonesDbHelper;
    private TagDbHelper mTagDbHelper;

    /**
     * Cache of the user's own assembled person. assemblePerson fills it when the result is the
     * user's own, returns copies of it, and sync or clearCache reset it to an empty Person.
     */
    private Person mMyPerson = new Person();

    /**
     * Replaced by the loadPerson broadcast step with the person last loaded for the screen.
     * comparePersons checks incoming models against its numbers.
     */
    public Person currentPerson = new Person();

    protected PersonManager(Context context) {
        mContext = context;

        mProfileDbHelper = ProfileDbHelper.getInstance();
        mAverageProfileDbHelper = AverageProfileDbHelper.getInstance();
        mPhoneProfileDbHelper = PhoneProfileDbHelper.getInstance();
        mPhoneDbHelper = PhoneDbHelper.getInstance();
        mBrandManager = BrandingResolver.getInstance();
        mConfirmedNumberDbHelper = ConfirmedNumberDbHelper.getInstance();
        mNumberInfoDbHelper = NumberInfoDbHelper.getInstance();
        mNumberNamesDbHelper = NumberNamesDbHelper.getInstance();
        mNumberPhonesDbHelper = NumberPhonesDbHelper.getInstance();
        mTagDbHelper = TagDbHelper.getInstance();
    }

    /**
     * Lazily creates the singleton with the context from AppCore. The second null check inside the
     * lock stops two racing threads from each building an instance.
     */
    public static PersonManager getInstance() {
        if (instance == null) {
            synchronized (PersonManager.class) {
                if (instance == null) {
                    instance = new PersonManager(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when the model carries a message. Otherwise it upserts the model into each
     * table and ORs together every helper's changed flag. It then fires one change broadcast if
     * asked and if anything changed. Synchronized, so concurrent syncs of different numbers do not
     * interleave their writes.
     */
    public synchronized void sync(PersonModel personModel, String number, boolean broadcast, boolean checkObservablePerson) {
        if (personModel.getMessage() == null) {

            // Every update uses non-short-circuit |=, so each helper still runs after an earlier
            // one has reported a change.
            boolean hasChanged = false;

            String personNumber = personModel.getNumber();

            // Models for the literal number "Privatenumber" skip all profile, info, tag, name and
            // phone-list tables, but still reach the phone-model, confirmed-number and branding
            // steps below.
            if (!"Privatenumber".equalsIgnoreCase(personNumber)) {
                hasChanged |= mProfileDbHelper.sync(personModel, number);
                hasChanged |= mAverageProfileDbHelper.sync(personModel, number);
                hasChanged |= NumberInfoDao.getInstance().saveOrUpdate(personModel);
                hasChanged |= mTagDbHelper.sync(personModel);
                hasChanged |= mNumberNamesDbHelper.sync(personModel);
                hasChanged |= mNumberPhonesDbHelper.sync(personModel);
            }

            /**
             * phone models
             */
            boolean syncData = true;
            // With the check on, phone models are written only when the model shares no number
            // with currentPerson. So a person open on screen keeps its phone rows untouched.
            if (checkObservablePerson) {
                syncData = comparePersons(personModel);
            }
            if (syncData) {
                hasChanged |= mPhoneDbHelper.syncPhoneModels(personModel, number);
            }



            /**
             * confirmed numbers
             */

            boolean containMyPerson = false;
            // Looks for the user's own number among the profile's phones. Only a profile
            // containing it is written as a confirmed number.
            if (null != personModel.getProfile() && null != personModel.getProfile().getPhones()) {
                String myNumber = MyPreference.getMyProfileNumber();

                for (PhoneModel phone : personModel.getProfile().getPhones()) {
                    if (phone.getNumber().equals(myNumber)) {
                        containMyPerson = true;
                        break;
                    }
                }
            }

            if (containMyPerson) {
                hasChanged |= mConfirmedNumberDbHelper.sync(personModel);
            }

            /**
             * branding
             */

            hasChanged |= mBrandManager.hasBranding(personModel);

            /**
             * broadcast if changed
             */

            if (broadcast && hasChanged) {

                // A non-empty number is used directly as the broadcast suffix, so receivers
                // listening for that number get it.
                if (!TextUtils.isEmpty(number)) {
                    sendBroadcastDataChanged(mContext, String.valueOf(number));
                } else {

                    // With no number, the suffix is the first positive id in the order profile,
                    // average, local. For example, profile 0, average 33 and local 5 sends "33".
                    // When all three are 0 or less, no broadcast is sent.
                    PhoneProfileDbHelper.PhoneProfile phoneProfile = mPhoneProfileDbHelper.findByNumber(number);

                    if (phoneProfile.getProfileId() > 0) {
                        sendBroadcastDataChanged(mContext, String.valueOf(phoneProfile.getProfileId()));
                    } else if (phoneProfile.getAverageProfileId() > 0) {
                        sendBroadcastDataChanged(mContext, String.valueOf(phoneProfile.getAverageProfileId()));
                    } else if (phoneProfile.getLocalProfileId() > 0) {
                        sendBroadcastDataChanged(mContext, String.valueOf(phoneProfile.getLocalProfileId()));
                    }
                }
            }

            // Falls back to the model's own number when none was passed. The own-person cache is
            // dropped if that number belongs to it, so the next getMyPerson rebuilds from fresh
            // data.
            String phone = TextUtils.isEmpty(number) ? personModel.getNumber() : number;
            if (mMyPerson.getNumbers().contains(phone)) {
                mMyPerson.set(new Person());
            }

        }

    }

    /**
     * Returns false as soon as any phone in the model's profile or average profile equals one of
     * currentPerson's numbers, and true otherwise, including for a null model or an empty
     * currentPerson.
     */
    private boolean comparePersons(PersonModel personModel) {
        if (personModel != null) {
            for (String personPhone : currentPerson.getNumbers()) {
                if (personModel.getProfile() != null) {
                    for (PhoneModel phoneModel : personModel.getProfile().getPhones()) {
                        String phone = phoneModel.getNumber();
                        if (phone.equals(personPhone)) {
                            return false;
                        }
                    }
                }
                if (personModel.getAverageProfile() != null) {
                    for (PhoneModel phoneModel : personModel.getAverageProfile().getPhones()) {
                        String phone = phoneModel.getNumber();
                        if (phone.equals(personPhone)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Ensures a phone row exists for the number and returns the record's id after these steps. For
     * a missing row it creates one through syncWithPhoneProfile and, if online and asked to,
     * starts a server fetch whose result is ignored here. For an existing row it only raises known
     * to 1 when isKnow is set. It never lowers known from 1.
     */
    public long syncNumber(String cleanUpNumber, boolean refreshPerson, boolean isKnow) {

        PhoneDbHelper.Phone recordByNumber = PhoneDbHelper.getInstance().getByNumber(cleanUpNumber);
        // An id of 0 or less means getByNumber found no stored row and returned a blank record.
        if (recordByNumber.getId() <= 0) {
            recordByNumber.setNumber(cleanUpNumber);

            PhoneDbHelper.getInstance().syncWithPhoneProfile(recordByNumber, true, isKnow);

            if (MyNetworkHelper.isConnected() && refreshPerson) {
                TorvevexApiClient.getInstance().getPersonByNumber(cleanUpNumber, false, false)
                        .subscribe(MyObservers.<PersonModel>empty());
            }
        } else if (isKnow && recordByNumber.getKnown() != 1) {
            recordByNumber.setKnown(1);
            PhoneDbHelper.getInstance().update(recordByNumber, true);
        }

        return recordByNumber.getId();
    }

    public void updatePersonFromCache(String number){
        // The cache key is "getPersonByNumber." plus the raw number. A hit is synced straight away
        // with a broadcast and no currentPerson check.
        PersonModel cachedResult = (PersonModel) TorvevexApiClient.mApiCache.get("getPersonByNumber." + number);
        if (cachedResult != null) {
            PersonManager.getInstance().sync(cachedResult, number, true, false);
        } else {
            // On a miss the request is fired, and every event, including errors, is ignored by
            // this observer.
            TorvevexApiClient.getInstance().getPersonByNumber(number, false, false)
                    .subscribe(new Observer<PersonModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(PersonModel personModel) {

                        }
                    });
        }
    }

    /**
     * Syncs a batch inside one database transaction with per-item broadcasts turned off. It then
     * sends a single broadcast with an empty suffix, so listeners on the bare action hear one
     * event per batch.
     */
    public void sync(PersonModel[] personModels, boolean checkObservablePerson) {
        MyAppDBManager.getInstance().getWritableDatabase().beginTransaction();
        try {

            for(PersonModel personModel : personModels){
                sync(personModel, personModel.getNumber(), false, checkObservablePerson);
            }

            // Reached only if no item threw. An exception is swallowed, skips this line and makes
            // endTransaction roll back the whole batch, while the broadcast below is still sent.
            MyAppDBManager.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ignore) {

        } finally {
            MyAppDBManager.getInstance().getWritableDatabase().endTransaction();
        }

        sendBroadcastDataChanged(mContext, "");
    }

    /**
     * Builds the person for the stored own profile number as a known number. The first call fills
     * mMyPerson and later calls copy from it.
     */
    public Person getMyPerson() {
        return assemblePerson(MyPreference.getMyProfileNumber(), true);
    }

    public void clearCache() {
        mMyPerson.set(new Person());
    }

    /**
     * Returns a new Person on every call, so callers may change it freely. An empty number gives a
     * blank Person, and "Privatenumber" gives one with actions off. Any other number first gets a
     * phone row through syncNumber, and then every table is read and merged into the result.
     */
    public Person assemblePerson(String number, boolean know) {
        Person person;

        if (mMyPerson.getNumbers().contains(number)) {
            person = new Person();
            person.set(mMyPerson);
        } else {
            person = new Person();

            if (TextUtils.isEmpty(number)) {
                return person;
            }


            person.setNumber(number);
            if ("Privatenumber".equalsIgnoreCase(person.getNumber())) {
                person.setActionsEnabled(false);
                return person;
            }

            // Run before setPhoneNumbers so the phone's own row exists and its id can be matched
            // against the profile map.
            long phoneId = syncNumber(number, false, know);

            ArrayList<String> allPhones = new ArrayList<>();
            ArrayList<String> knownPhones = new ArrayList<>();
            ArrayList<String> knownCallablePhones = new ArrayList<>();

            // The three lists are filled by setPhoneNumbers. know also becomes true when the
            // number is already marked known in the database.
            PhonesAndProfiles phonesAndProfiles = setPhoneNumbers(number, allPhones, knownPhones, knownCallablePhones, know);
            know = know || knownPhones.contains(number);

            // True when the user's own profile number is among the linked phones. This flag is
            // what decides whether mMyPerson gets refreshed at the end.
            boolean isPresentMyProfile = allPhones.contains(App.getPreferences().getProfilePhoneNumber());

            long averageProfileId = -1L;
            // Average and local profile ids take the first id in the set's iteration order.
            // Without one they stay -1, and the findById calls below then get -1.
            if (phonesAndProfiles.averageIds.size() > 0) {
                averageProfileId = phonesAndProfiles.averageIds.iterator().next();
            }
            long localProfileId = -1L;
            if (phonesAndProfiles.localIds.size() > 0) {
                localProfileId = phonesAndProfiles.localIds.iterator().next();
            }
            long profileId = -1L;
            // Prefers the profile linked to this number's own phone id. For example, phoneId 7
            // with the map {5→0, 7→12} gives 12. If that mapping is missing or not positive, the
            // fallback takes the first positive value, so {7→0, 9→4} gives 4.
            for (Map.Entry<Long, Long> entry : phonesAndProfiles.profileIds.entrySet()) {
                if (entry.getKey() == phoneId) {
                    profileId = entry.getValue();
                }
            }

            if (profileId <= 0 && phonesAndProfiles.profileIds.size() > 0) {
                for (Long val : phonesAndProfiles.profileIds.values()) {
                    if (val > 0) {
                        profileId = val;
                        break;
                    }
                }
            }

            SuggestionObject suggestedName = SuggestionDaoManager.getInstance().getByNumbers(knownPhones);

            AverageProfileDbHelper.AverageProfile averageProfile = AverageProfileDbHelper.getInstance().findById(averageProfileId);
            LocalProfileDbHelper.LocalProfile localProfile = LocalProfileDbHelper.getInstance().findById(localProfileId);
            ProfileDbHelper.Profile profile = ProfileDbHelper.getInstance().findById(profileId);
            BrandingModel brandingModel = BrandingDbHelper.getInstance().getByNumbers(allPhones);
            ES3Model image = brandingModel.getImageByDensity();

            int likes = 0;
            int dislikes = 0;
            boolean banned = false;
            // Votes come from the average profile when one is stored, else from this number's own
            // phone row.
            if (averageProfile.getId() > 0) {
                likes = averageProfile.getLikes();
                dislikes = averageProfile.getDislikes();
            } else {
                PhoneDbHelper.Phone phone = PhoneDbHelper.getInstance().getByNumber(number);
                likes = phone.getLikes();
                dislikes = phone.getDislikes();
            }
            // Picks the main number among phones tied to the chosen profile, and works out the ban
            // flag. With a profile, only its phones count. Without one, every linked phone counts.
            // Once any counted phone is banned the flag stays true, since the else branch only
            // runs while it is still false.
            for (PhoneDbHelper.Phone phone : phonesAndProfiles.phones.values()) {

                Long profId = phonesAndProfiles.profileIds.get(phone.getId());
                if (phone.getMain() == 1 && profId == profileId) {
                    person.setMainNumber(phone.getNumber());
                }

                if (profileId > 0) {
                    //для обычного профиля проверяем бан
                    if (profId == profileId) {
                        if (banned || phone.isBanned()) {
                            banned = true;
                        } else {
                            banned = false;
                        }
                    }
                } else {
                    //но та показываем бан если он есть даже у локального,
                    // ведь вдруг ему поставили бан, а профиль локальный
                    if (banned || phone.isBanned()) {
                        banned = true;
                    } else {
                        banned = false;
                    }
                }

            }

            // Without a main phone on the chosen profile, the requested number stands in as the
            // main number.
            if (TextUtils.isEmpty(person.getMainNumber())) {
                person.setMainNumber(number);
            }

            // The user's own rating is read from this number's entry in the phone map, not from
            // the other linked phones.
            int myRating = phonesAndProfiles.phones.get(number).getMyRating();

            NumberInfoDbHelper.AdditionalInfoModel naSpamRating = mNumberInfoDbHelper.getRecordByNumber(number);

            String region = naSpamRating.getRegion();
            String operator = naSpamRating.getOperator();

            int tag = mNumberInfoDbHelper.getMyTag(number);
            int comments = mNumberInfoDbHelper.getCommentsCount(number);
            int antispy = naSpamRating.getAntispy();

            ArrayList<Tag> tags = Tag.convert(mTagDbHelper.getRecordsByNumber(number));

            // The true and false arguments pick confirmed and average numbers, and 0 and 1 pick
            // plain and hashed names.
            ArrayList<String> confirmedNumbers = mNumberPhonesDbHelper.getNumbers(number, true);
            ArrayList<String> averageNumbers = mNumberPhonesDbHelper.getNumbers(number, false);
            ArrayList<NumberNamesDbHelper.NameModel> names = mNumberNamesDbHelper.getNames(number, 0);
            ArrayList<NumberNamesDbHelper.NameModel> hashedNames = mNumberNamesDbHelper.getNames(number, 1);

            person.setNumbers(allPhones);
            person.setShowedNumbers(knownPhones);
            person.setShowedCallableNumbers(knownCallablePhones);
            person.setLikes(likes);
            person.setDislikes(dislikes);
            person.setKnowPhone(know);
            person.setMyPerson(isPresentMyProfile);
            person.setBanned(banned);
            person.setBranding(image.getLink());
            person.setMyRating(myRating);
            person.setAverageId(averageProfileId);
            person.setLocalId(localProfileId);
            person.setProfileId(profileId);
            person.setProfileServerId(profile.getServerId());
            person.setAverageAvatar(averageProfile.getAvatar());
            person.setLocalAvatar(localProfile.getAvatar());
            person.setProfileAvatar(profile.getAvatar());
            person.setAverageName(averageProfile.getFirstName(), averageProfile.getLastName());
            person.setLocalName(localProfile.getFirstName(), localProfile.getLastName());
            person.setProfileName(profile.getFirstName(), profile.getLastName());
            person.setSuggestionName(suggestedName.getFirstName(), suggestedName.getLastName());
            person.setRegion(region);
            person.setOperator(operator);
            person.getTags().addAll(tags);
            person.setMyTag(tag);
            person.setCommentsCount(comments);
            person.setAntispy(antispy);
            person.getNames().addAll(names);
            person.getHashedNames().addAll(hashedNames);

            person.getConfirmedNumbers().addAll(confirmedNumbers);
            person.getAverageNumbers().addAll(averageNumbers);

            // The suggested name replaces the average name when the suggestion prefers the user's
            // choice, or when no average name exists.
            if (suggestedName.isPreferMy() || TextUtils.isEmpty(person.getAverageName())) {
                person.setAverageName(suggestedName.getFullName());
            }

            // Only the user's own person is cached. Other numbers are rebuilt from the database on
            // every call.
            if (person.isMyPerson()) {
                mMyPerson.set(person);
            }

        }

        return person;
    }

    /**
     * My rating of the number: 1 like, -1 dislike, 0 none.
     */
    public int getMyRating(String number) {
        return PhoneDbHelper.getInstance().getMyRatingByNumber(number);
    }

    /**
     * Builds the notification data from PhoneDbHelper's own assemblePerson and its models.Person
     * type, not from this class's assemblePerson.
     */
    public static PersonNotification getNotificationPerson(Context context, String number) {
        return createNotificationPerson(context, PhoneDbHelper.getInstance().assemblePerson(number), number);
    }

    /**
     * Rating is computed only when likes plus dislikes is above zero. For example, 0 likes and 0
     * dislikes gives -1 without calling MyRatingUtils.
     */
    public static PersonNotification createNotificationPerson(Context context, com.torvevex.android.models.Person person, String number) {
        return new PersonNotification(person.getProfileId(), person.getDisplayName(), person.getDisplayAvatar(),
                person.getLikes() + person.getDislikes() > 0 ? MyRatingUtils.getRatingByLikes(person.getLikes(), person.getDislikes()) : -1);
    }

    /**
     * What a caller notification shows of a person: id, name, avatar and rating (the dislike
     * share on a 0 to 10 scale, -1 without votes).
     */
    public static class PersonNotification {
        private final long id;
        private final String name;
        private final String avatar;
        private final int rating;

        public PersonNotification(long id, String name, String avatar, int rating) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
            this.rating = rating;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRating() {
            return rating;
        }

        @Override
        public String toString() {
            return "PersonNotification{id=" + id + ", name=" + name + ", avatar=" + avatar + ", rating=" + rating + "}";
        }
    }

    /**
     * The action is a fixed prefix with the number appended. So a receiver must register for the
     * exact suffix it cares about, and the empty suffix from batch sync is a distinct action of
     * its own.
     */
    public static void sendBroadcastDataChanged(Context context, String number) {
        LocalBroadcastManager
                .getInstance(context)
                .sendBroadcast(new Intent("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + number));
    }

    /**
     * Convenience overload that throws away the callable-number list.
     */
    public static PhonesAndProfiles setPhoneNumbers(final String phone,
                                                    final ArrayList<String> phoneNumbers,
                                                    final ArrayList<String> knownPhones,
                                                    final boolean knowPhone) {
        return setPhoneNumbers(phone, phoneNumbers, knownPhones, new ArrayList<String>(), knowPhone);
    }

    /**
     * Clears and refills phoneNumbers and knownPhones from the phone map of this number, and
     * returns that lookup for further use. It throws IllegalArgumentException for an empty phone
     * or a null list.
     */
    public static PhonesAndProfiles setPhoneNumbers(final String phone,
                                                    ArrayList<String> phoneNumbers,
                                                    ArrayList<String> knownPhones,
                                                    ArrayList<String> showedCallableNumbers,
                                                    final boolean knowPhone) {

        if (TextUtils.isEmpty(phone) || null == phoneNumbers || null == knownPhones) {
            throw new IllegalArgumentException("Can't fill numbers by empty input");
        }

        PhonesAndProfiles phonesAndProfiles = PhoneDbHelper.getInstance().getPhonesAndProfiles(phone);
        Map<String, PhoneDbHelper.Phone> phones = phonesAndProfiles.phones;

        // The requested phone is added when known, even without a stored row, so a brand-new known
        // number still lists itself.
        phoneNumbers.clear();
        phoneNumbers.addAll(phones.keySet());

        if (knowPhone && !phoneNumbers.contains(phone)) {
            phoneNumbers.add(phone);
        }

        knownPhones.clear();
        // If the user's own profile number is among the phones, every phone counts as known. In
        // that branch showedCallableNumbers gets nothing added.
        if (phoneNumbers.contains(App.getPreferences().getProfilePhoneNumber())) {
            knownPhones.addAll(phoneNumbers);
        } else {
            // Otherwise only rows with known equal to 1 are listed. Those that MyPhoneNumberUtil
            // accepts as valid are also appended to the callable list, which is not cleared first,
            // so callers should pass an empty list.
            for (PhoneDbHelper.Phone p : phones.values()) {
                if (p.getKnown() == 1) {
                    knownPhones.add(p.getNumber());
                    if (MyPhoneNumberUtil.isValidNumber(p.getNumber())) {
                        showedCallableNumbers.add(p.getNumber());
                    }
                }
            }
        }

        if (knowPhone && !knownPhones.contains(phone)) {
            knownPhones.add(phone);
        }

        return phonesAndProfiles;
    }

    /**
     * Uses the humanized number as the initial name shown, with no avatar.
     */
    public static void openPersonActivity(final Activity activity,
                                          final String number,
                                          boolean isKnownNumber,
                                          boolean isSms) {
        String name = MyPhoneNumberUtil.getInstance().humanize(number);
        openPersonActivity(activity, number, name, null, isKnownNumber, isSms);
    }

    public static void openPersonActivity(final Activity activity,
                                          final String number,
                                          String name,
                                          String image,
                                          boolean isKnowNumber,
                                          boolean isSms) {

        // A null activity makes the call a no-op. The number is put both under "phone_number" here
        // and under the NUMBER_EXTRA key in the final overload.
        if (null != activity) {
            final Intent intent = new Intent(activity.getApplicationContext(), PersonActivity.class);
            intent.putExtra("phone_number", number);
            intent.putExtra("NAME_EXTRA", name);
            intent.putExtra("AVATAR_EXTRA", image);
            intent.putExtra("know_phone", isKnowNumber);
            intent.putExtra("sms", isSms);
            openPersonActivity(activity, intent, number, isKnowNumber);
        }
    }

    /**
     * Refuses to open while a previous load is still in flight, or while AccessHelper reports a
     * parcel exception. The screen is started first and the data load begins right after, with its
     * result arriving later by broadcast.
     */
    public static void openPersonActivity(final Activity activity, final Intent intent, String number, boolean isKnownNumber) {
        if (!AccessHelper.hasParcelException() && !MyIntentHelper.isPersonLoading) {
            if (null != activity) {
                intent.putExtra("PersonActivity.NUMBER_EXTRA", number);
                activity.startActivity(intent);
                loadPerson(number, isKnownNumber);
            }
        }
    }

    /**
     * Sets the shared loading flag and streams the person on the main thread. It then answers with
     * exactly one INTENT_LOADED_PERSON broadcast, on whichever event comes first. The flag is
     * cleared only inside that broadcast, so until some event arrives every later
     * openPersonActivity call is refused.
     */
    public static void loadPerson(final String number, final boolean isKnownNumber) {
        Log.d("ssshow", "loadPerson");
        MyIntentHelper.isPersonLoading = true;
        final Context context = AppCore.getInstance().getContext();
        PersonController.fetchDataObservableWithBranding(number, isKnownNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonWithBrandingModel>() {

                    // Observer state: the person and branding to send, and a guard ensuring only
                    // one broadcast goes out.
                    Person person = null;
                    Bitmap bitmap = null;

                    boolean isBroadcastSent = false;

                    @Override
                    public void onCompleted() {
                        Log.d("ssshow", "loadPerson onCompleted");
                        // A stream that completes without onNext still answers, with a person
                        // built from the database alone. After an onNext this call still runs, but
                        // its result is never sent.
                        person = PersonManager.getInstance().assemblePerson(number, isKnownNumber);
                        sendBroadcast();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ssshow", "loadPerson onError");
                        // Errors also answer, from the database, so the screen is never left
                        // waiting on a failed load.
                        person = PersonManager.getInstance().assemblePerson(number, isKnownNumber);
                        sendBroadcast();
                    }

                    @Override
                    public void onNext(PersonWithBrandingModel result) {
                        Log.d("ssshow", "loadPerson onNext");
                        // The streamed result wins when it arrives first, including its branding
                        // bitmap.
                        person = result.getPerson();
                        bitmap = result.getBranding();
                        sendBroadcast();
                    }

                    // Publishes the loaded person as currentPerson, which the next sync uses to
                    // protect its phone models. The person goes out as Gson JSON and the bitmap as
                    // a parcelable extra.
                    private synchronized void sendBroadcast() {
                        if (!isBroadcastSent) {
                            Log.d("ssshow", "sendBroadcast");
                            isBroadcastSent = true;
                            MyIntentHelper.isPersonLoading = false;
                            PersonManager.getInstance().currentPerson = person;
                            Intent intent = new Intent("PersonActivity.INTENT_LOADED_PERSON");
                            intent.putExtra("PersonActivity.LOADED_BRANDING_EXTRA", bitmap);
                            intent.putExtra("PersonActivity.LOADED_PERSON_EXTRA", GsonInstance.get().toJson(person));

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                });
    }
}
