/*
 * Builds the person objects the screens show for a phone number or profile id, writes server
 * responses into the local stores, and opens the person and profile screens. getPerson picks a
 * path: when ApiClient already holds a server model for the number, mergeModel lays it over a
 * locally loaded person from personCache; otherwise loadPersonInfo assembles the person from the
 * stores alone. savePerson spreads a server model across many stores and can send a local
 * broadcast whose action is the person-changed prefix plus a number. personCache, currentPerson
 * and lastLoaded are shared by these paths. Access goes through the lazily created singleton.
 */
package app.core;

import api.ApiClient;
import app.calls.NeuroOwlModel;
import app.calls.Person2;
import app.db.AverageProfilesDb;
import app.db.BrandingDbHelper;
import app.db.ConfirmedNumberDao;
import app.db.FofStore;
import app.db.LocalProfileStore;
import app.db.NameStore;
import app.db.NeuroOwlDao;
import app.db.NeuroOwlStore;
import app.db.NoteDao;
import app.db.NumberInfoDao;
import app.db.NumberPhonesDb;
import app.db.PhoneDao;
import app.db.PhoneProfileDbHelper;
import app.db.PollDao;
import app.db.ProfileStore;
import app.db.TagStore;
import app.db2.DatabaseHelper;
import app.model2.SuggestedContact;
import app.suggest.SuggestedNameStore;
import app.util.AppPrefs;
import app.util.ContactHelper;
import app.util.EmptyAction;
import app.util.KeyboardHelper;
import app.util.NotificationHelper;
import java.util.Objects;
import app.util.PhoneNumberHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.activities.ProfileActivity;

import events.PersonChangedEvent;
import events.PersonRefreshEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.LookupResult;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PersonManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a half-built
     * manager.
     */
    private static volatile PersonManager instance;
    /**
     * Only isNewNumber reads this, and it looks at the numbers list; nothing shown here replaces
     * the initial empty Person2.
     */
    public Person2 myPerson = new Person2();
    private Context context;
    /**
     * The field names don't match the stores they hold. For example, photoStore holds a NameStore
     * that findNamesByNumber reads, historyStore holds NumberPhonesDb for the local and average
     * number lists, and commentStore holds the TagStore of tags. Go by the declared types.
     */
    private ProfileStore nameStore;
    private NameStore photoStore;
    private NumberPhonesDb historyStore;
    private NoteDao noteStore;
    private TagStore commentStore;
    private PollDao pollStore;
    private AverageProfilesDb avatarStore;
    private PhoneProfileDbHelper idStore;
    private PhoneDao phoneStore;
    private ConfirmedNumberDao spamStore;
    private BrandingResolver statusStore;
    private NumberInfoDao detailStore;
    /**
     * Only setCurrentNumber writes this and only getCurrentNumber reads it; no other method here
     * uses it.
     */
    private String currentNumber;
    /**
     * Receives a copy whenever a merged or locally loaded person turns out to be the user's own.
     * savePerson resets it to an empty Person2 when its numbers contain the saved key, and
     * clearCachedPerson resets it too.
     */
    private Person2 currentPerson = new Person2();
    /**
     * Set by every getPerson call and read by sendNameUpdate, which broadcasts that person's name.
     */
    private Person2 lastLoaded = new Person2();

    /**
     * Keyed by phone number. getPerson fills it with locally loaded persons and cachePerson fills
     * it from search results. saveAlias and openNumberAction remove a number so the next getPerson
     * reloads it from the stores.
     */
    private Map<String, Person2> personCache = new HashMap<>();

    /**
     * Fetches each store singleton once. getInstance passes the application context from AppCore,
     * so the context outlives any activity.
     */
    protected PersonManager(Context context) {
        this.context = context;
        this.nameStore = ProfileStore.getInstance2();
        this.avatarStore = AverageProfilesDb.getInstance();
        this.idStore = PhoneProfileDbHelper.getInstance();
        this.phoneStore = PhoneDao.getInstance();
        this.statusStore = BrandingResolver.getInstance();
        this.spamStore = ConfirmedNumberDao.getInstance();
        this.detailStore = NumberInfoDao.getInstance();
        this.photoStore = NameStore.getInstance();
        this.historyStore = NumberPhonesDb.getInstance();
        this.noteStore = NoteDao.getInstance();
        this.commentStore = TagStore.getInstance();
        this.pollStore = PollDao.getInstance();
    }

    /**
     * Looks up the stored profile by the person's average id and passes the profile avatar to
     * storeOwnNumber and updateOwnAvatar. It then queues a PersonChangedEvent on NetworkGateway
     * carrying that profile's name parts and an action suffixed with the person's number. The
     * subscriber argument is not used.
     */
    private static void persistPerson(Person2 person, Subscriber subscriber) {
        ProfileStore.Profile personName = ProfileStore.getInstance2().getById(person.getAverageId());
        storeOwnNumber(person.getProfileAvatar());

        ProfileStore.getInstance2().updateOwnAvatar(person.getProfileAvatar(), true);

        NetworkGateway.getInstance().addListener(new PersonChangedEvent(personName.getFirstName(), personName.getLastName(),
                person.getProfileAvatar(), true, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + person.getNumber()));
    }

    /**
     * Maps the server model through mapModelToPerson and emits only the resulting tag list. This
     * is the step observeMessagesByNumber uses in its flatMap.
     */
    private Observable observePerson(PersonModel personModel) {
        return Observable.just(mapModelToPerson(personModel).getTagList());
    }

    /**
     * Static so it can serve as a flatMap step; it goes through the singleton to reach
     * mapV11Model.
     */
    private static Observable<Person2> observeV11Person(long contactId, PersonV11Model personV11Model) {
        return Observable.just(getInstance().mapV11Model(contactId, personV11Model));
    }

    private static Observable<List<TagStore.TagRecord>> observePersonInfo(Person2 person) {
        return Observable.just(person.getTagList());
    }

    /**
     * Starts from mapModelToPerson and then fills in local-only data. With a fallback, its
     * numbers, local and profile ids, local name and avatar, rating and number lists win. Without
     * one, each number list that is still empty gets a one-element list holding the model's
     * number. Server flags, ids, avatars, polls and the FOF block are always taken from the model.
     */
    private Person2 mergeModel(PersonModel model, Person2 fallback) {
        Person2 person = mapModelToPerson(model);
        // Guarantees the returned person always carries a note object, even when the model had no
        // notice.
        if (person.getNote() == null) {
            person.setNote(new NoteDao.NoteEntry());
        }
        if (fallback != null) {
            person.setNumbers(fallback.getNumbers());
            person.setShowedNumbers(fallback.getShowedNumbers());
            person.setShowedCallableNumbers(fallback.getShowedCallableNumbers());
            person.setMyRating(fallback.getMyRating());
            person.setLocalId(fallback.getLocalId());
            person.setProfileId(fallback.getProfileId());
            person.setLocalFullName(fallback.getLocalFullName());
            person.setLocalAvatar(fallback.getLocalAvatar());
            person.setMyOptionPhoneType(fallback.getMyOptionPhoneType());
            person.setLocalNumbers(fallback.getLocalNumbers());
            person.setAverageNumbers(fallback.getAverageNumbersList());
            // The fallback's avatar info is the suggestion stored by loadLocalPerson. Its full
            // name replaces the server name when it prefers the user's choice or when the fallback
            // has no name.
            if (fallback.getAvatarInfo().isPreferMy() || TextUtils.isEmpty(fallback.getName())) {
                person.setFullName(fallback.getAvatarInfo().getFullName());
            }
        } else {
            ArrayList<String> numbers = new ArrayList<>();
            numbers.add(model.getNumber());
            if (person.getNumbers().size() == 0) person.setNumbers(numbers);
            if (person.getShowedNumbers().size() == 0) person.setShowedNumbers(numbers);
            if (person.getShowedCallableNumbers().size() == 0) person.setShowedCallableNumbers(numbers);
        }
        // A personal comment is taken only when the model reports at least one comment and the
        // comment has a positive id. Otherwise the person keeps whatever mapModelToPerson set.
        if (model.getCommentsCount() > 0 && model.getMyComment() != null && model.getMyComment().getId() > 0) {
            person.setMyComment(model.getMyComment());
        }
        person.setKnowPhone(true);
        // Compares against the user's profile phone number, so the model's number must be non-null
        // here.
        person.setMyPerson(model.getNumber().equals(App.getAppComponent().getProfilePhoneNumber()));
        person.setBanned(model.isBanned());
        if (model.getAverageProfile() != null) person.setAverageId(model.getAverageProfile().getId());
        if (model.getProfile() != null) person.setProfileServerId(model.getProfile().getId());
        if (model.getAverageProfile() != null && model.getAverageProfile().getAvatar() != null && model.getAverageProfile().getAvatar().getLink() != null) {
            person.setAverageAvatar(model.getAverageProfile().getAvatar().getLink());
        }
        if (model.getProfile() != null && model.getProfile().getAvatar() != null && model.getProfile().getAvatar().getLink() != null) {
            person.setProfileAvatar(model.getProfile().getAvatar().getLink());
        }

        // Answers are turned into answer sets keyed by the model's number. Without a polls block,
        // or with no answers, the person keeps no polls from this step.
        if (model.getPolls() != null && model.getPolls().getAnswers() != null) {
            person.setPolls(PollManager.getInstance().buildAnswerSets(model.getNumber(), model.getPolls().getAnswers()));
        }
        person.setBans(model.getBans());
        person.setAntispy(model.getAntispy());
        person.setPro(model.isPro());
        person.setPhoneType(model.getPhoneType());
        person.setPartialNumber(model.getPartialNumber());
        person.setProfileView(model.getProfileView());
        person.setProfileLink(model.getProfileLink());
        person.setLastSeen(model.getLastSeen());
        person.setProfileCreationTs(model.getProfileCreationTs());
        person.setCancellationTs(model.getCancellationTs());
        person.setCanComment(model.getCanComment());
        person.setVerified(model.isVerified());
        person.setUnwanted(model.isUnwanted());
        person.setHiddenFlag(model.isHidden());
        person.setManyCalls(model.isManyCalls());
        person.setSpy(model.isSpySubscription());
        person.setMyCommentId(model.getMyCommentId());
        person.setPinnedComment(model.getPinnedComment());

        // Appends to the names already on the person rather than replacing them.
        person.getNames().addAll(NameStore.NameRecord.fromPerson(model));

        if (model.getPolls() != null)
            person.setPollsShow(model.getPolls().getShowPolls());

        // The FOF block is used only when it reports contacts. Missing incoming or outgoing
        // request sides are filled with empty Request objects on the model itself before it is
        // attached. Any other case gets a fresh empty FOFModel.
        if (model.getFofModel() != null && model.getFofModel().isHasContacts()) {
            if (model.getFofModel().getRequests().getIncoming() == null) {
                model.getFofModel().getRequests().setIncoming(new FOFModel.Request());
            }

            if (model.getFofModel().getRequests().getOutgoing() == null) {
                model.getFofModel().getRequests().setOutgoing(new FOFModel.Request());
            }
            person.setFofModel(model.getFofModel());
        } else {
            person.setFofModel(new FOFModel());
        }
        // Keeps a copy of the user's own person in currentPerson, so later reads see the latest
        // merged data.
        if (person.isMyPerson()) {
            currentPerson.copyFrom(person);
        }

        if (model.getPinnedComment() != null && !model.getPinnedComment().isEmpty()) {
            person.setPinnedComment(model.getPinnedComment());
        }

        return person;
    }

    /**
     * A null activity makes this a no-op. The phone extra is written again with the normalized
     * number, so it replaces any raw value the caller already put into the intent.
     */
    public static void startActivityWithNumber(Activity startActivity, Intent intent, String number) {
        if (startActivity == null) return;

        KeyboardHelper.hideKeyboard(startActivity);
        intent.putExtra("extra_phone_number", PhoneNumberHelper.getInstance().normalize(number));
        startActivity.startActivity(intent);
    }

    /**
     * Opens the person screen with the spy tab closed.
     */
    public static void openPerson(Activity startActivity, String number, String source, boolean sms) {
        PhoneNumberHelper.getInstance().formatNumber(number);
        openPersonWithOptions(startActivity, number, source, sms, false);
    }

    /**
     * Builds the PersonActivity intent with source, SMS and spy-tab extras. The raw number put
     * here is then replaced by the normalized one in startActivityWithNumber.
     */
    public static void openPersonWithOptions(Activity startActivity, String number, String source, boolean sms, boolean openSpyTab) {
        if (startActivity == null) return;

        Intent intent = new Intent(startActivity.getApplicationContext(), PersonActivity.class);
        intent.putExtra("extra_phone_number", number);
        intent.putExtra("extra_source", source);
        intent.putExtra("extra_sms", sms);
        intent.putExtra("extra_spy_tab", openSpyTab);
        startActivityWithNumber(startActivity, intent, number);
    }

    /**
     * An empty number is ignored. The component is updated only when the stored phone preference
     * is empty or differs from the number.
     */
    public static void storeOwnNumber(String number) {
        if (TextUtils.isEmpty(number)) return;

        if (TextUtils.isEmpty(AppPrefs.getPhone()) || !Objects.equals(AppPrefs.getPhone(), number)) {
            App.getAppComponent().setProfileMyAvatar(number);
        }
    }

    /**
     * Only a positive avatar id is stored; null or non-positive ids leave the stored value alone.
     */
    public static void saveMyAvatar(PersonV11Model.Common common) {
        if (common != null && common.getMyAvatarId() > 0) {
            App.getAppComponent().setProfileMyAvatarId(common.getMyAvatarId());
        }
    }

    /**
     * Null metrics leave the stored contacts count alone.
     */
    public static void saveContactsCount(PersonV11Model.Metrics metrics) {
        if (metrics != null)
            App.getAppComponent().setContactsCount(metrics.getContactsCount());
    }

    /**
     * Null common data leaves the stored show-names setting alone.
     */
    public static void saveShowNames(PersonV11Model.Common common) {
        if (common != null)
            App.getAppComponent().setMyProfileShowNames(common.isShowNames());
    }

    /**
     * The action is the person-changed prefix with the number appended, so a receiver must
     * register for that exact suffixed action. saveAll sends it with an empty suffix.
     */
    public static void broadcastPersonChanged(Context context, String number) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + number));
    }

    /**
     * Throws on an empty number or null lists. callableNumbers is neither checked nor cleared, so
     * callers must pass a non-null list, and entries already in it stay. Example: the graph holds
     * A (known, long enough) and B (not known), the request is for C, and known is true. numbers
     * becomes A, B in key-set order plus C. knownNumbers becomes A, C. callableNumbers gains only
     * A, because C is appended to the known list only.
     */
    public static LookupResult fillNumbers(String number, ArrayList<String> numbers, ArrayList<String> knownNumbers, ArrayList<String> callableNumbers, boolean known) {
        if (TextUtils.isEmpty(number) || numbers == null || knownNumbers == null) {
            throw new IllegalArgumentException("Can't fill numbers by empty input");
        }

        LookupResult graph = PhoneDao.getInstance().loadProfileGraph(number);
        Map<String, PhoneDao.PhoneRecord> rows = graph.records;
        numbers.clear();
        numbers.addAll(rows.keySet());
        if (known && !numbers.contains(number)) {
            numbers.add(number);
        }

        knownNumbers.clear();
        for (PhoneDao.PhoneRecord phone : rows.values()) {
            // Only records whose known flag is exactly 1 count as shown numbers; any other value
            // is skipped.
            if (phone.getKnown() != 1) {
                continue;
            }

            knownNumbers.add(phone.getNumber());
            // A known number also becomes callable only when PhoneNumberHelper finds it long
            // enough.
            if (PhoneNumberHelper.isLongEnough(phone.getNumber())) {
                callableNumbers.add(phone.getNumber());
            }
        }

        if (known && !knownNumbers.contains(number)) {
            knownNumbers.add(number);
        }
        return graph;
    }

    /**
     * Same as fillNumbers, but the callable numbers go into a throwaway list.
     */
    public static LookupResult fillNumbersSimple(String number, ArrayList<String> numbers, ArrayList<String> knownNumbers, boolean known) {
        return fillNumbers(number, numbers, knownNumbers, new ArrayList<>(), known);
    }

    /**
     * Looks up the person by phone number and reduces the response to its tag list through
     * observePerson.
     */
    private Observable<List<TagStore.TagRecord>> observeMessagesByNumber(String number) {
        return ApiClient.getInstance().getPersonByPhone(number, 1, "")
                .flatMap(this::observePerson);
    }

    /**
     * Looks up the person by profile id, maps the V11 response with the id as tag key, and emits
     * its tag list.
     */
    private Observable<List<TagStore.TagRecord>> observeMessagesById(long profileId) {
        return ApiClient.getInstance().getPersonById(profileId, 1, "")
                .flatMap(v11 -> observeV11Person(profileId, v11))
                .flatMap(PersonManager::observePersonInfo);
    }

    /**
     * Builds the full person from local stores only. The literal number "Privatenumber", in any
     * letter case, returns at once with lookup disallowed and nothing else filled. Any other
     * number may insert or update its phone row through resolveNumberId.
     */
    private Person2 loadPersonInfo(String number, boolean known) {
        Person2 person = new Person2();
        person.setNumber(number);
        if ("Privatenumber".equalsIgnoreCase(person.getNumber())) {
            person.setLookupAllowed(false);
            return person;
        }

        // Creates the phone row if it is missing, or marks it known. The id it returns is matched
        // against the graph's phone-to-profile links below.
        long sourcePhoneId = resolveNumberId(number, known);
        ArrayList<String> numbers = new ArrayList<>();
        ArrayList<String> knownNumbers = new ArrayList<>();
        ArrayList<String> callableNumbers = new ArrayList<>();

        LookupResult graph = fillNumbers(number, numbers, knownNumbers, callableNumbers, known);
        boolean isKnownPhone = known || knownNumbers.contains(number);
        // The person is the user's own when the profile phone number appears anywhere in the
        // graph, not only when it is the requested number.
        boolean isMyPhone = numbers.contains(App.getAppComponent().getProfilePhoneNumber());

        // The first average and local ids in set iteration order are used. When none was found, -1
        // is passed on to the lookups.
        long avgId = graph.averageIds.size() > 0 ? graph.averageIds.iterator().next() : -1;
        long localId = graph.localIds.size() > 0 ? graph.localIds.iterator().next() : -1;
        long profileId = -1;
        // profileIds maps phone ids to profile ids. The requested phone's link is preferred, then
        // the first positive value. Example: links 5 to -1 and 7 to 12 with source id 5 give -1
        // from the loop, then 12 from the fallback.
        for (Map.Entry<Long, Long> link : graph.profileIds.entrySet()) {
            if (link.getKey() == sourcePhoneId) {
                profileId = link.getValue();
            }
        }
        // Fall back to the first linked profile with a positive id
        if (profileId <= 0 && graph.profileIds.size() > 0) {
            for (Long candidate : graph.profileIds.values()) {
                if (candidate > 0) {
                    profileId = candidate;
                    break;
                }
            }
        }

        SuggestedContact suggestion = SuggestedNameStore.getInstance().findSuggestion(knownNumbers);
        AverageProfilesDb.AverageProfile avgProfile = AverageProfilesDb.getInstance().findById(avgId);
        LocalProfileStore.LocalProfile localProfile = LocalProfileStore.getInstance().getProfileById(localId);
        ProfileStore.Profile profileInfo = ProfileStore.getInstance2().getById(profileId);
        ES3Model branding = BrandingDbHelper.getInstance().findFirstByNumbers(numbers).getImageByDensity();

        // Likes and dislikes come from the average profile when it has a positive id; otherwise
        // they come from the requested number's own phone row.
        int likes;
        int dislikes;
        if (avgProfile.getId() > 0) {
            likes = avgProfile.getLikes();
            dislikes = avgProfile.getDislikes();
        } else {
            PhoneDao.PhoneRecord phone = PhoneDao.getInstance().getByNumber(number);
            likes = phone.getLikes();
            dislikes = phone.getDislikes();
        }

        // With a resolved profile, only phones linked to that profile can set banned. Without one,
        // any banned phone in the graph does. The main number is a phone flagged main whose link
        // equals profileId. When several match, the last one iterated wins.
        boolean banned = false;
        for (PhoneDao.PhoneRecord phone : graph.records.values()) {
            Long linkedProfile = graph.profileIds.get(phone.getId());
            if (phone.getMain() == 1 && linkedProfile.longValue() == profileId) {
                person.setMainNumber(phone.getNumber());
            }
            if (profileId > 0) {
                if (linkedProfile.longValue() == profileId && (banned || phone.isBanned())) {
                    banned = true;
                }
            } else if (banned || phone.isBanned()) {
                banned = true;
            }
        }
        // With no main phone found, the requested number itself becomes the main number.
        if (TextUtils.isEmpty(person.getMainNumber())) {
            person.setMainNumber(number);
        }

        // The personal rating is read from the graph row for the exact requested number.
        PhoneDao.PhoneRecord requestedPhone = graph.records.get(number);
        int myRating = requestedPhone.getMyRating();
        NumberInfoDao.NumberInfo details = detailStore.getByNumber(number);
        String region = details.getRegion();
        String carrier = details.getOperator();
        String brandingExtra = details.getBranding();

        // Tags, polls and the comment count are keyed by the requested number only, not by the
        // other numbers in the graph.
        ArrayList<TagStore.TagRecord> tags = commentStore.loadByPhone(number);
        ArrayList<PollDao.Poll> polls = pollStore.getPollsByPhone(number);
        int commentsCount = detailStore.getCommentsCount(number);
        int contacts = details.getContactsCount();
        int bans = details.getBans();
        int spam = details.getAntispy();
        int isPro = details.getIsPro();
        int lastSeen = details.getLastSeen();
        String phoneType = details.getPhoneType();
        String myOptionPhoneType = details.getMyOptionPhoneType();
        String partialNumber = details.getPartialNumber();
        String profileView = details.getProfileView();
        String profileLink = details.getProfileLink();
        long myCommentId = details.getMyCommentId();
        long cancellationTs = details.getCancellationTs();
        long profileCreationTs = details.getCreationTs();
        int hiddenFlag = details.getSpy();
        float rating = details.getRatingIndex();
        boolean verified = details.isVerified();
        boolean unwanted = details.isUnwanted();
        boolean hidden = details.isHidden();
        boolean manyCalls = details.isManyCalls();
        PersonV11Model.PinnedComment pinnedComment = details.getPinnedComment();
        PersonV11Model.Polls.Show showPolls = details.getPolls();

        NoteDao.NoteEntry myNote = noteStore.getByPhone(number);
        // The same store call with true returns the local numbers and with false the average
        // numbers.
        ArrayList<String> localNumbers = historyStore.getNumbers(number, true);
        ArrayList<String> averageNumbers = historyStore.getNumbers(number, false);
        ArrayList<NameStore.NameRecord> names = photoStore.findNamesByNumber(number);
        // The FOF model is built from the stored profile's server id.
        FOFModel fofModel = FofStore.getInstance().buildFofModel(profileInfo.getServerId());

        // When a stored report exists, its per-number report list is attached before it is set on
        // the person.
        NeuroOwlModel neuroOwl = NeuroOwlStore.getInstance().getReportByNumber(number);
        if (neuroOwl != null) {
            neuroOwl.setReports(NeuroOwlDao.getInstance().getByNumber(number));
        }

        person.setNumbers(numbers);
        person.setShowedNumbers(knownNumbers);
        person.setShowedCallableNumbers(callableNumbers);
        person.setLikes(likes);
        person.setDislikes(dislikes);
        person.setKnowPhone(isKnownPhone);
        person.setMyPerson(isMyPhone);
        person.setBanned(banned);
        person.setBranding(branding.getLink());
        person.setMyRating(myRating);
        person.setBranding(brandingExtra);
        person.setAverageId(avgId);
        person.setLocalId(localId);
        person.setProfileId(profileId);
        person.setProfileServerId(profileInfo.getServerId());
        person.setAverageAvatar(avgProfile.getAvatar());
        person.setLocalAvatar(localProfile.getAvatar());
        person.setProfileAvatar(profileInfo.getAvatar());
        person.setAverageNameParts(avgProfile.getFirstName(), avgProfile.getLastName());
        person.setLocalNameParts(localProfile.getFirstName(), localProfile.getLastName());
        person.setProfileNameParts(profileInfo.getFirstName(), profileInfo.getLastName());
        person.setSuggestionNameParts(suggestion.getFirstName(), suggestion.getLastName());
        person.setRegion(region);
        person.setOperator(carrier);
        person.setTagList(tags);
        person.setPolls(polls);
        person.setCommentsCount(commentsCount);
        person.setContactsCount(contacts);
        person.setLastSeen(lastSeen);
        person.setProfileCreationTs(profileCreationTs);
        person.setCancellationTs(cancellationTs);
        person.setBans(bans);
        person.setAntispy(spam);
        // Pro and spy are stored as ints, and only a value of 1 turns them on.
        person.setPro(isPro == 1);
        person.setPhoneType(phoneType);
        person.setMyOptionPhoneType(myOptionPhoneType);
        person.setPartialNumber(partialNumber);
        person.setProfileView(profileView);
        person.setProfileLink(profileLink);
        person.setRatingIndex(rating);
        person.setVerified(verified);
        person.setUnwanted(unwanted);
        person.setHiddenFlag(hidden);
        person.setManyCalls(manyCalls);
        person.setSpy(hiddenFlag == 1);
        person.setMyCommentId(myCommentId);
        person.setNote(myNote);
        person.setPinnedComment(pinnedComment);
        // Names and number lists are appended to the lists the new Person2 already holds.
        person.getNames().addAll(names);
        person.getLocalNumbers().addAll(localNumbers);
        person.getAverageNumbersList().addAll(averageNumbers);

        if (showPolls != null)
            person.setPollsShow(showPolls);

        person.setFofModel(fofModel);
        person.setNeuroOwlModel(neuroOwl);

        // Same rule as in mergeModel: the suggested full name wins when it prefers the user's
        // choice or when no name came from the stores.
        if (suggestion.isPreferMy() || TextUtils.isEmpty(person.getName())) {
            person.setFullName(suggestion.getFullName());
        }
        // As in mergeModel, a person who is the user's own is copied into currentPerson.
        if (person.isMyPerson()) {
            currentPerson.copyFrom(person);
        }

        return person;
    }

    /**
     * Returns 1 only when no free searches are left, today's over-limit flag is set and the
     * balance is positive. Example: 0 searches, over limit, balance 3 gives 1; 2 searches left
     * gives 0.
     */
    private int getPaidFlag() {
        int credits = App.getAppComponent().getSearchesCountAvailable();
        int count = App.getAppComponent().getNumcyBalance();
        return credits <= 0 && App.getAppComponent().isTodayOverlimitSearch() && count > 0 ? 1 : 0;
    }

    /**
     * Returns false as soon as any of myPerson's numbers appears among the model's profile or
     * average-profile phones. A null model, an empty myPerson or no match returns true. Phone
     * lists of present profiles must be non-null.
     */
    private boolean isNewNumber(PersonModel model) {
        if (model != null) {
            for (String number : myPerson.getNumbers()) {
                if (model.getProfile() != null) {
                    for (PhoneModel phoneModel : model.getProfile().getPhones()) {
                        if (phoneModel.getNumber().equals(number)) return false;
                    }
                }
                if (model.getAverageProfile() != null) {
                    for (PhoneModel phoneModel : model.getAverageProfile().getPhones()) {
                        if (phoneModel.getNumber().equals(number)) return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from building two managers.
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
     * Lighter local build used as the fallback for mergeModel. It returns null when the graph has
     * exactly one phone and that phone has no profile, shown as -1. Callers must handle that null.
     */
    private Person2 loadLocalPerson(String number, boolean known) {
        Person2 person = new Person2();
        ArrayList<String> numbers = new ArrayList<>();
        ArrayList<String> knownNumbers = new ArrayList<>();
        ArrayList<String> callableNumbers = new ArrayList<>();
        LookupResult graph = fillNumbers(number, numbers, knownNumbers, callableNumbers, known);
        // A single phone without a linked profile has nothing to show locally
        if (graph.profileIds.size() == 1 && graph.profileIds.entrySet().iterator().next().getValue() == -1L) {
            return null;
        }

        person.setNumbers(numbers);
        person.setShowedNumbers(knownNumbers);
        // Known callable numbers are preferred. Otherwise every graph number is shown as callable
        // when the first one is long enough. Example: known callables empty and numbers starting
        // with a long number gives all numbers.
        if (callableNumbers.size() > 0) {
            person.setShowedCallableNumbers(callableNumbers);
        } else if (numbers.size() > 0 && PhoneNumberHelper.isLongEnough(numbers.get(0))) {
            person.setShowedCallableNumbers(numbers);
        }

        // The requested number may be missing from the graph, so its rating is read only when the
        // row exists.
        PhoneDao.PhoneRecord requestedPhone = graph.records.get(number);
        if (requestedPhone != null) person.setMyRating(requestedPhone.getMyRating());

        // Runs after fillNumbers, and as in loadPersonInfo it may insert the phone row or mark it
        // known.
        long sourcePhoneId = resolveNumberId(number, known);
        long localId = graph.localIds.size() > 0 ? graph.localIds.iterator().next() : -1;
        long profileId = -1;
        for (Map.Entry<Long, Long> link : graph.profileIds.entrySet()) {
            if (link.getKey() == sourcePhoneId) {
                profileId = link.getValue();
            }
        }
        // Fall back to the first linked profile with a positive id
        if (profileId <= 0 && graph.profileIds.size() > 0) {
            for (Long candidate : graph.profileIds.values()) {
                if (candidate > 0) {
                    profileId = candidate;
                    break;
                }
            }
        }

        person.setLocalId(localId);
        person.setProfileId(profileId);

        LocalProfileStore.LocalProfile localProfile = LocalProfileStore.getInstance().getProfileById(localId);
        person.setLocalAvatar(localProfile.getAvatar());
        person.setLocalNameParts(localProfile.getFirstName(), localProfile.getLastName());

        NumberInfoDao.NumberInfo details = detailStore.getByNumber(number);
        person.setMyOptionPhoneType(details.getMyOptionPhoneType());
        person.setPartialNumber(details.getPartialNumber());
        person.setPinnedComment(details.getPinnedComment());
        person.setProfileView(details.getProfileView());
        person.setProfileLink(details.getProfileLink());
        person.setLastSeen(details.getLastSeen());
        person.setProfileCreationTs(details.getCreationTs());
        person.setCancellationTs(details.getCancellationTs());

        person.setLocalNumbers(historyStore.getNumbers(number, true));
        person.setAverageNumbers(historyStore.getNumbers(number, false));

        SuggestedContact suggestion = SuggestedNameStore.getInstance().findSuggestion(knownNumbers);
        // The suggestion is kept as avatar info; mergeModel reads it later to decide whether to
        // override the server name.
        person.setAvatarInfo(suggestion);

        return person;
    }

    /**
     * Converts a V11 response to the older model, passing the normalized partial number from its
     * phone block. The phone block must be non-null.
     */
    private static Observable convertToModel(PersonV11Model personV11Model) {
        return Observable.just(PersonModel.convertV11Model(personV11Model,
                PhoneNumberHelper.getInstance().normalize(personV11Model.getPhone().getPartialNumber())));
    }

    /**
     * Passes the model through unchanged. The person is cached under the model's number only when
     * the local load produced one.
     */
    private PersonModel cachePerson(PersonModel model, Person2 person) {
        if (person != null) {
            personCache.put(model.getNumber(), person);
        }
        return model;
    }

    /**
     * Emits the local person for the number, treated as known, which may be null. A failure is
     * reported as a new Throwable carrying only the message, so the original stack is not kept.
     */
    private void loadForObservable(String number, Subscriber subscriber) {
        try {
            subscriber.onNext(loadLocalPerson(number, true));
        } catch (Exception e) {
            subscriber.onError(new Throwable(e.getMessage()));
        }
        subscriber.onCompleted();
    }

    /**
     * Inserts the number if it has no row, or marks an existing row known. It then completes the
     * subscriber so the background subscription ends.
     */
    private static void updateNumberRecord(String number, boolean isKnown, Subscriber subscriber) {
        PhoneDao.PhoneRecord phoneEntry = PhoneDao.getInstance().getByNumber(number);
        if (phoneEntry.getId() <= 0) {
            phoneEntry.setNumber(number);
            PhoneDao.getInstance().insertNew(phoneEntry, true, isKnown);
        } else if (isKnown && phoneEntry.getKnown() != 1) {
            phoneEntry.setKnown(1);
            PhoneDao.getInstance().updatePhone(phoneEntry, true);
        }
        subscriber.onCompleted();
    }

    /**
     * Broadcasts only when the last person from getPerson has a non-empty number. The avatar extra
     * is filled from getDisplayName.
     */
    public void sendNameUpdate() {
        if (lastLoaded != null && lastLoaded.getNumber() != null && !lastLoaded.getNumber().isEmpty()) {
            Intent intent = new Intent("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME");
            intent.putExtra("fullname", lastLoaded.getFullName());
            intent.putExtra("number", lastLoaded.getNumber());
            intent.putExtra("avatar", lastLoaded.getDisplayName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Sets the over-limit flag before computing the paid flag, then opens the profile screen by
     * server id.
     */
    public void openProfileById(Context context, long profileId, String entryPoint) {
        NumcyController.getInstance().setOverLimit(true);
        int paidFlag = getPaidFlag();
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("extra_profile_id", profileId);
        intent.putExtra("extra_source", entryPoint);
        intent.putExtra("extra_paid", paidFlag);
        context.startActivity(intent);
    }

    /**
     * Same as openProfileById, but the screen is addressed by phone number.
     */
    public void openProfileByNumber(Context context, String number, String entryPoint) {
        NumcyController.getInstance().setOverLimit(true);
        int paidFlag = getPaidFlag();
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("extra_phone_number", number);
        intent.putExtra("extra_source", entryPoint);
        intent.putExtra("extra_paid", paidFlag);
        context.startActivity(intent);
    }

    /**
     * Same as openProfileByNumber, plus an extra telling the screen whether to open the note.
     */
    public void openProfileWithNote(Context context, String number, String entryPoint, boolean openNote) {
        NumcyController.getInstance().setOverLimit(true);
        int paidFlag = getPaidFlag();
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("extra_phone_number", number);
        intent.putExtra("extra_source", entryPoint);
        intent.putExtra("extra_paid", paidFlag);
        intent.putExtra("extra_show_note", openNote);
        context.startActivity(intent);
    }

    public void setCurrentNumber(String number) {
        currentNumber = number;
    }

    /**
     * Synchronized so concurrent saves don't interleave their store writes. A model carrying a
     * message is ignored. The boolean |= operator does not short-circuit, so every store write
     * still runs after an earlier one reports a change. For private numbers the per-number stores
     * are skipped, but the suggestion, phone and later steps still run.
     */
    public synchronized void savePerson(PersonModel model, String requestedNumber, boolean broadcastChanges, boolean ignoreSignal) {
        if (model.getMessage() != null) return;

        boolean changed = false;
        if (!"Privatenumber".equalsIgnoreCase(model.getNumber())) {
            changed |= nameStore.saveFromModel(model, requestedNumber);
            changed |= avatarStore.updateFromPerson(model, requestedNumber);
            changed |= detailStore.saveOrUpdate(model);
            changed |= historyStore.syncWithPerson(model);
            changed |= noteStore.saveNotice(model, requestedNumber);
        }

        SuggestedNameStore.getInstance().saveSuggestion(model.getSuggestedModel(), requestedNumber);
        // With ignoreSignal set, the phone store is written only when none of myPerson's numbers
        // is among the model's phones; otherwise it is always written.
        if (ignoreSignal ? isNewNumber(model) : true) {
            changed |= phoneStore.savePerson(model, requestedNumber);
        }

        if (model.getPolls() != null && model.getPolls().getAnswers() != null) {
            pollStore.syncPolls(requestedNumber, model.getPolls().getAnswers());
        }

        if (model.getTagsTop() != null) {
            commentStore.replaceTags(requestedNumber, model.getTagsTop());
        }


        // The model's profile is the user's own when any of its phones equals the stored user key.
        // Only then are its phones confirmed in the confirmed-number store.
        boolean isMyPhone = false;
        if (model.getProfile() != null && model.getProfile().getPhones() != null) {
            String serverKey = AppPrefs.getUserKey();
            for (PhoneModel phone : model.getProfile().getPhones()) {
                if (phone.getNumber().equals(serverKey)) {
                    isMyPhone = true;
                    break;
                }
            }
        }

        if (isMyPhone) {
            changed |= spamStore.confirmPersonPhones(model);
        }

        changed |= statusStore.hasBranding(model);
        // Nothing is sent unless broadcasting is on and some store reported a change. A non-empty
        // requested number is used as the suffix. Otherwise the phone-profile lookup supplies the
        // first positive id among profile, average and local, and nothing is sent if none is
        // positive.
        if (broadcastChanges && changed) {
            if (!TextUtils.isEmpty(requestedNumber)) {
                broadcastPersonChanged(context, String.valueOf(requestedNumber));
            } else {
                PhoneProfileDbHelper.PhoneProfile profile = idStore.findByNumber(requestedNumber);
                if (profile.getProfileId() > 0) {
                    broadcastPersonChanged(context, String.valueOf(profile.getProfileId()));
                } else if (profile.getAverageProfileId() > 0) {
                    broadcastPersonChanged(context, String.valueOf(profile.getAverageProfileId()));
                } else if (profile.getLocalProfileId() > 0) {
                    broadcastPersonChanged(context, String.valueOf(profile.getLocalProfileId()));
                }
            }
        }

        // The requested number is the key, with the model's number used when it is empty.
        // currentPerson is reset when it contains that number.
        String cacheKey = TextUtils.isEmpty(requestedNumber) ? model.getNumber() : requestedNumber;
        if (currentPerson.getNumbers().contains(cacheKey))
            currentPerson.copyFrom(new Person2());

        // Reports are stored and replaced under the model's number, not the requested one.
        NeuroOwlStore.getInstance().saveReport(model.getNumber(), model.getNeuroOwlReport());
        NeuroOwlDao.getInstance().replaceAll(model.getNumber(), model.getNeuroOwlReportsList());

        // FOF data is synced only for other people's profiles and only when the model is not
        // marked as in a call.
        if (!isMyPhone && !model.isInCall()) {
            FofStore.getInstance().syncFromModel(model);
        }
    }

    /**
     * Saves the whole batch in one transaction with per-model broadcasts off, then sends a single
     * broadcast with an empty suffix. An exception skips setTransactionSuccessful, so
     * endTransaction rolls the batch back; the exception goes on to the caller and no broadcast
     * is sent.
     */
    public void saveAll(PersonModel[] models, boolean ignoreSignal) {
        DatabaseHelper.getInstance().getWritableDatabase().beginTransaction();
        try {
            for (PersonModel model : models) {
                savePerson(model, model.getNumber(), false, ignoreSignal);
            }
            DatabaseHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            DatabaseHelper.getInstance().getWritableDatabase().endTransaction();
        }
        broadcastPersonChanged(context, "");
    }

    /**
     * Inserts the number when no row exists, or promotes an unknown row to known. Otherwise it
     * writes nothing. It returns the record's id as it stands after that step.
     */
    public long resolveNumberId(String number, boolean isKnown) {
        PhoneDao.PhoneRecord phoneEntry = PhoneDao.getInstance().getByNumber(number);
        if (phoneEntry.getId() <= 0) {
            phoneEntry.setNumber(number);
            PhoneDao.getInstance().insertNew(phoneEntry, true, isKnown);
        } else if (isKnown && phoneEntry.getKnown() != 1) {
            phoneEntry.setKnown(1);
            PhoneDao.getInstance().updatePhone(phoneEntry, true);
        }
        return phoneEntry.getId();
    }

    /**
     * Runs the insert-or-mark-known step on the IO scheduler and ignores the outcome.
     */
    public void updateNumberAsync(String number, boolean isKnown) {
        Observable.create((Observable.OnSubscribe<Object>) subscriber ->
                updateNumberRecord(number, isKnown, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.get());
    }

    /**
     * Maps a server model onto a fresh person without touching any store. A lite model's call name
     * is always replaced by the hidden-number string, even when a call name was given. The numbers
     * list comes from Arrays.asList and has a fixed size, so adding to it later would throw.
     */
    public Person2 mapModelToPerson(PersonModel model) {
        Person2 person = new Person2();
        if (!TextUtils.isEmpty(model.getCallName())) {
            person.setCallName(model.getCallName());
        }
        if (model.isLite()) {
            person.setCallName(context.getString(R.string.profile_hidden_number));
        }
        if (model.getNotice() != null && model.getNotice().getText() != null) {
            NoteDao.NoteEntry note = new NoteDao.NoteEntry();
            note.setNoteId(model.getNotice().getId());
            note.setText(model.getNotice().getText());
            note.setNumber(model.getNumber());
            person.setNote(note);
        }
        if (model.getComments() != null) {
            person.setComments(model.getComments());
        }
        if (model.getTagsTop() != null) {
            person.setTagList(TagFactory.buildTagsFromTop(model.getNumber(), model.getTagsTop()));
        }
        if (model.getPinnedComment() != null && !model.getPinnedComment().isEmpty()) {
            person.setPinnedComment(model.getPinnedComment());
        }

        person.setBalance(model.getBalance());
        person.setAntispy(model.getAntispy());
        person.setNumber(model.getNumber());
        person.setNumbers(Arrays.asList(model.getNumber()));
        person.setPartialNumber(model.getPartialNumber());
        person.setProfileView(model.getProfileView());
        person.setProfileLink(model.getProfileLink());
        person.setSearchPrice(model.getSearchPrice());
        person.setLite(model.isLite());
        person.setCommentsCount(model.getCommentsCount());
        person.setContactsCount(model.getContactsCount());
        person.setLastSeen(model.getLastSeen());
        person.setProfileCreationTs(model.getProfileCreationTs());
        person.setCancellationTs(model.getCancellationTs());
        person.setProfileAvatar(model.getAvatar());
        person.setBranding(model.getBrandingString());
        person.setOperator(model.getCarrier());
        person.setRegion(model.getRegion());
        person.setRatingIndex(model.getIndex());
        person.setBans(model.getBans());
        person.setPro(model.isPro());
        person.setVerified(model.isVerified());
        person.setUnwanted(model.isUnwanted());
        person.setHiddenFlag(model.isHidden());
        person.setManyCalls(model.isManyCalls());
        person.setNeuroOwlModel(NeuroOwlModel.fromReport(model.getNeuroOwlReport(), model.getNeuroOwlReportsList()));

        if (model.getPolls() != null) {
            person.setPollsShow(model.getPolls().getShowPolls());
        }

        if (model.getBio() != null) {
            person.setBio(model.getBio());
        }
        person.setAverageNameParts(model.getAverageFirstName(), model.getAverageLastName());
        person.setProfileNameParts(model.getProfileFirstName(), model.getProfileLastName());
        person.setSuggestionNameParts(model.getSuggestedFirstName(), model.getSuggestedLastName());
        return person;
    }

    /**
     * Maps a V11 response onto a fresh person with an empty number. Tags and polls are keyed by
     * the contact id as a string. Each block is applied only when present, so missing blocks leave
     * the defaults.
     */
    public Person2 mapV11Model(long contactId, PersonV11Model personV11Model) {
        Person2 person = new Person2();
        person.setAnonymous(false);
        person.setNumber("");

        if (personV11Model.getSuggestedProfile() != null) {
            person.setSuggestionNameParts(personV11Model.getSuggestedProfile().getFirstName(), personV11Model.getSuggestedProfile().getLastName());
        }

        if (personV11Model.getAverageProfile() != null) {
            person.setAverageNameParts(personV11Model.getAverageProfile().getFirstName(), personV11Model.getAverageProfile().getLastName());
            person.setAverageId(personV11Model.getAverageProfile().getId());
        }

        if (personV11Model.getProfile() != null) {
            PersonV11Model.Profile profile = personV11Model.getProfile();
            person.setProfileServerId(profile.getId());
            person.setProfileNameParts(profile.getFirstName(), profile.getLastName());

            person.setAntispy(profile.isAntiSpy() ? 1 : 0);
            person.setPro(profile.isPro());
            person.setLastSeen(profile.getLastSeen());
            person.setProfileCreationTs(profile.getCreatedAt());
        }

        if (personV11Model.getUi() != null) {
            // Falls back from the main avatar to the 240 size and then to the 144 size. Example:
            // an empty main with a set 240 uses the 240 link. The result goes to both the profile
            // and the average avatar.
            String rawAvatar = personV11Model.getUi().getAvatar();
            if (TextUtils.isEmpty(rawAvatar)) {
                rawAvatar = personV11Model.getUi().getAvatar240();
            }
            if (TextUtils.isEmpty(rawAvatar)) {
                rawAvatar = personV11Model.getUi().getAvatar144();
            }
            person.setProfileAvatar(rawAvatar);
            person.setAverageAvatar(rawAvatar);
            if (personV11Model.getUi().getBranding() != null && !personV11Model.getUi().getBranding().isEmpty()) {
                person.setBranding(personV11Model.getUi().getBranding());
            }
        }

        if (personV11Model.getMetrics() != null) {
            PersonV11Model.Metrics metrics = personV11Model.getMetrics();
            person.setBans(metrics.getBans());
            person.setCommentsCount(metrics.getCommentsCount());
            person.setContactsCount(metrics.getContactsCount());
            person.setRatingIndex(metrics.getIndex());
            person.setVerified(metrics.isVerified());
            person.setUnwanted(metrics.isUnwanted());
            person.setHiddenFlag(metrics.isHidden());
            person.setManyCalls(metrics.isManyCalls());
            person.setCancellationTs(metrics.getCancellationTs());
        }

        if (personV11Model.getPhone() != null) {
            PersonV11Model.Phone phone = personV11Model.getPhone();
            person.setRegion(phone.getRegion());
            person.setOperator(phone.getCarrier());
            person.setPartialNumber(phone.getPartialNumber());
        }

        if (personV11Model.getCommon() != null) {
            PersonV11Model.Common common = personV11Model.getCommon();
            person.setBalance(common.getBalance());
            person.setBanned(common.isBanned());
            person.setProfileView(common.getProfileView());
            person.setProfileLink(common.getSeeMoreLink());
            person.setCanComment(common.getCanComment());
        }

        if (personV11Model.getPaidAlert() != null) {
            PersonV11Model.PaidAlert paidAlert = personV11Model.getPaidAlert();
            person.setLite(paidAlert.isShow());
            person.setSearchPrice(paidAlert.getPaidSearchPrice());
        }

        if (personV11Model.getPinnedComment() != null) {
            person.setPinnedComment(personV11Model.getPinnedComment());
        }

        if (personV11Model.getMyComment() != null && personV11Model.getMyComment().getId() > 0) {
            person.setMyCommentId(personV11Model.getMyComment().getId());
            person.setMyComment(personV11Model.getMyComment());
        }

        if (personV11Model.getComments() != null) {
            person.setComments(personV11Model.getComments());
        }

        if (personV11Model.getTagsTop() != null) {
            person.setTagList(TagFactory.buildTagsFromTop(String.valueOf(contactId), personV11Model.getTagsTop()));
            if (personV11Model.getTagsTop().getCallerType() != null) {
                // A caller-type id of 10 maps to PERSON and any other id maps to COMPANY. With no
                // caller type, the phone type stays unset.
                person.setPhoneType(personV11Model.getTagsTop().getCallerType().getId() == 10 ? "PERSON" : "COMPANY");
            }
        }

        if (personV11Model.getPolls() != null) {
            PersonV11Model.Polls polls = personV11Model.getPolls();
            person.setPollsShow(polls.getShowPolls());
            if (polls.getAnswers() != null) {
                person.setPolls(PollManager.getInstance().buildAnswerSets(String.valueOf(contactId), polls.getAnswers()));
            }
        }

        // Same FOF handling as mergeModel: empty request sides are filled on the response itself,
        // and a response without contacts gets a fresh empty FOFModel.
        if (personV11Model.getFofModel() != null && personV11Model.getFofModel().isHasContacts()) {
            if (personV11Model.getFofModel().getRequests().getIncoming() == null) {
                personV11Model.getFofModel().getRequests().setIncoming(new FOFModel.Request());
            }

            if (personV11Model.getFofModel().getRequests().getOutgoing() == null) {
                personV11Model.getFofModel().getRequests().setOutgoing(new FOFModel.Request());
            }
            person.setFofModel(personV11Model.getFofModel());
        } else {
            person.setFofModel(new FOFModel());
        }

        if (personV11Model.getNotice() != null) {
            PersonV11Model.Notice notice = personV11Model.getNotice();
            person.setNote(new NoteDao.NoteEntry(notice.getId(), notice.getText()));
        }

        return person;
    }

    /**
     * Null is ignored. No scheduler is given, so persistPerson runs on the calling thread during
     * subscribe.
     */
    public void savePersonAsync(Person2 person) {
        if (person == null) return;
        Observable.create((Observable.OnSubscribe<Object>) s -> persistPerson(person, s)).subscribe(EmptyAction.get());
    }

    /**
     * Keeps the alias as the local name of the number's local profile; a number without one keeps
     * none. The cached person is dropped and the change is broadcast for the number.
     */
    public void saveAlias(String alias, String number) {
        // Only a local profile with a positive id or local id is renamed: the alias becomes the
        // first name and the last name is cleared. The cache removal and broadcast happen either
        // way.
        LocalProfileStore.LocalProfile local = LocalProfileStore.getInstance().findByPhoneNumber(number);
        if (local != null && (local.getId() > 0 || local.getLocalId() > 0)) {
            local.setFirstName(alias);
            local.setLastName("");
            local.updateFullName();
            LocalProfileStore.getInstance().updateProfile(local, true);
        }
        personCache.remove(number);
        broadcastPersonChanged(context, number);
    }

    /**
     * Queues a refresh event whose action is the person-changed prefix plus the given suffix; the
     * number travels separately.
     */
    public void sendPersonChangedIntent(String number, String intentSuffix) {
        NetworkGateway.getInstance().addListener(
                new PersonRefreshEvent(number, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + intentSuffix));
    }

    /**
     * Fires the own-profile request and ignores its result.
     */
    public void refreshOwnProfile() {
        ApiClient.getInstance().getMyProfile().subscribe(EmptyAction.get());
    }

    /**
     * A non-empty number picks the lookup by phone; otherwise the profile id is used.
     */
    public Observable<List<TagStore.TagRecord>> observeMessages(String number, long profileId) {
        if (!TextUtils.isEmpty(number)) {
            return observeMessagesByNumber(number);
        } else {
            return observeMessagesById(profileId);
        }
    }

    /**
     * An empty number returns a blank person without touching lastLoaded. When ApiClient holds a
     * server model for the number, the local person comes from personCache or loadLocalPerson,
     * which may be null, and is merged. Otherwise everything is loaded locally and nothing is
     * cached.
     */
    public Person2 getPerson(String number, boolean autoNumberInfo) {
        if (TextUtils.isEmpty(number)) {
            return new Person2();
        }

        Person2 person;
        if (ApiClient.getInstance().getPersons().containsKey(number)) {
            Person2 cached = personCache.get(number);
            if (cached == null) {
                cached = loadLocalPerson(number, autoNumberInfo);
                if (cached != null) {
                    personCache.put(number, cached);
                }
            }
            person = mergeModel(ApiClient.getInstance().getPersons().get(number), cached);
        } else {
            person = loadPersonInfo(number, autoNumberInfo);
        }
        lastLoaded = person;
        return person;
    }

    /**
     * Resets currentPerson in place by copying an empty person into it.
     */
    public void clearCachedPerson() {
        currentPerson.copyFrom(new Person2());
    }

    /**
     * Removes the number from the cache first, then returns whatever ContactHelper's delete call
     * reports.
     */
    public boolean openNumberAction(Activity currentActivity, String number,
                                    String source, long contactId) {
        personCache.remove(number);
        return ContactHelper.deleteContactByName(number, source, currentActivity, contactId);
    }

    /**
     * Opens the main screen with the buy flag through a one-shot immutable PendingIntent. Any
     * exception from send is ignored, so the call always returns normally.
     */
    public void notifyBuyNumcy(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true);

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                NotificationHelper.immutableFlag | PendingIntent.FLAG_ONE_SHOT);
        try {
            pIntent.send();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches a profile by id, converts the V11 response to the older model, and subscribes on the
     * IO scheduler.
     */
    public Observable<PersonModel> observeProfile(long profileId, int areaId, String source) {
        return ApiClient.getInstance().getPersonById(profileId, areaId, source)
                .flatMap(PersonManager::convertToModel)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The number is the literal "Privatenumber", which loadPersonInfo and savePerson treat as a
     * private number. Text fields are set to empty strings rather than left null.
     */
    public Person2 createAnonymousPerson() {
        Person2 anon = new Person2();
        String anonName = AppCore.getInstance().getContext().getString(R.string.anonym);
        anon.setFullName(anonName);
        anon.setLocalFullName(anonName);
        anon.setNumber("Privatenumber");
        anon.setHiddenFlag(false);
        anon.setRatingIndex(0f);
        anon.setMyPerson(false);
        anon.setAnonymous(true);
        anon.setNumbers(new ArrayList<>());
        anon.setShowedNumbers(new ArrayList<>());
        anon.setRegion("");
        anon.setOperator("");
        anon.setProfileAvatar("");
        anon.setAverageAvatar("");
        anon.setLocalAvatar("");
        anon.setBranding("");
        anon.setVerified(false);

        return anon;
    }

    /**
     * Builds the person again for the stored user key on every call, which also replaces
     * lastLoaded. It does not return the currentPerson field.
     */
    public Person2 getCurrentPerson() {
        return getPerson(AppPrefs.getUserKey(), true);
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    /**
     * The user's own key uses the own-profile request; any other number uses the search by phone.
     * zipWith waits for the server model and the local person, caches the person when it is
     * non-null, and emits the model. Both run on the IO scheduler.
     */
    public Observable<PersonModel> observeSearchPerson(String number, int areaId, String source) {
        Observable obs = AppPrefs.getUserKey() != null && AppPrefs.getUserKey().equals(number) ?
                ApiClient.getInstance().getMyProfile() :
                ApiClient.getInstance().getPersonByPhone(number, areaId, source);

        return obs.zipWith(Observable.create(s -> loadForObservable(number, s)),
                (Func2<PersonModel, Person2, PersonModel>) (model, p) -> cachePerson(model, p))
                .subscribeOn(Schedulers.io());
    }
}
