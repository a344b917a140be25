/*
 * Drives the profile screen for one contact. It loads a person by phone number, by profile id or
 * from a catalog, keeps that person in `profile`, and publishes everything through two LiveData
 * streams: contentLiveData carries whole-screen states (loading, tab content, empty, redirect,
 * private number, error), and actionLiveData carries one-off UI events such as dialogs, hints and
 * item-changed notices. The three load entry points record a Target so reloadLastTarget can repeat
 * the request, and their results go through applyLoadedProfile, onProfileLoaded or
 * onCatalogLoaded, which pick a state and call showByMode to build the list for the current
 * Section. Nearly all work runs on RxJava's io scheduler, results are posted with postValue, and
 * subscriptions share one CompositeSubscription, while polling and the names debounce keep their
 * own handles. As a DefaultLifecycleObserver it starts the debounce in onCreate and onStart, and
 * stops it, along with other work, in onStop and onDestroy.
 */
package com.torvevex.android.managers.profile;

import app.adapters.MainListAdapter;
import app.calls.Person2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiClient;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.ExpireWarningView;

import app.core.AppCore;
import app.core.ContactFilter;
import app.core.NetworkGateway;
import app.core.NumcyController;
import app.core.PersonManager;
import app.core.PollManager;
import app.core.ProStatus;
import app.core.RemoteConfig;
import app.core.TagFactory;
import app.core.TutorialManager;

import app.db.HistoryDbHelper;
import app.util.ContactHelper;
import app.db.NoteDao;
import app.db.SearchHistoryStore;
import com.torvevex.android.api.models.HistoryModel;
import app.db.SmsDao;
import app.db.TagStore;

import dialogs.ActionMenuDialog;
import app.dialogs.ContactActionSheet;

import events.BlockRequest;
import events.ReportEvent;

import app.list.AbstractCommentItem;
import app.list.CounterItem;
import app.list.LoadingItem;
import app.list.BoxItem;
import app.list.CounterStateItem;
import app.list.SeparatorItem;
import app.list.PlaceholderItem;
import app.list.ExpandItem;
import app.list.ThreadItem;
import app.list.DividerItem;
import app.list.ContactItem;
import app.list.HeaderItem2;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.ui.lists.PollAdapter;

import com.path.android.jobqueue.JobStatus;

import app.calls.Person2;
import app.calls.ScreenState;
import app.items.SpanItem;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import screen.BanDialogAction;
import screen.ClearHistoryAction;
import screen.CloseDialogAction;
import screen.CommentMenuAction;
import screen.ContactActionSheetAction;
import app.items.CallHistoryLoader;
import app.items.ContactActionsPresenter;
import app.items.ListEntry;
import app.items.ModelTextItem;
import app.items.RecentHistory;
import app.items.ViewHolderItem;
import app.items.EntryItem;
import app.items.NamePair;
import app.items.TypedItem;
import screen.CopyAction;
import screen.EditProfileAction;
import screen.EditorDoneAction;
import screen.EditorReadyAction;
import screen.EmptyProfileState;
import screen.ErrorMessageAction;
import screen.ErrorState;
import screen.FirstLaunchAction;
import screen.FofAction;
import app.items.FriendsStateFactory;
import screen.HeaderStateAction;
import screen.HintAction;
import screen.HintShownAction;
import screen.HistoryClearedAction;
import screen.ItemChangedAction;
import screen.LoadingState;
import screen.MenuActionSelected;
import screen.MessageAction;
import screen.MyCommentAction;
import screen.MyProfileAction;
import screen.NameOptionsAction;
import screen.NameReportAction;
import screen.NamesCountAction;
import screen.NamesUnlockDialogAction;
import app.items.NeuroOwlReportPresenter;
import screen.NoBalanceAction;
import screen.NoProfileIdAction;
import screen.NoUnreadSmsAction;
import screen.NoteAction;
import screen.NoteDeletedAction;
import screen.NumberAction;
import screen.NumberCopiedAction;
import screen.NumbersAction;
import screen.OfflineException;
import screen.PositionAction;
import screen.PrivateNumberState;
import screen.ProfileClosedAction;
import screen.ProfileContentState;
import screen.ProfileMenuAction;
import screen.ProfileNotFoundException;
import screen.ProfileRedirectState;
import screen.ProfileViewState;
import screen.RatePromptAction;
import screen.RatingAction;
import screen.RatingLevelAction;
import screen.ReportDialogAction;
import screen.RequestSentAction;
import screen.SearchAction;
import screen.ServerUnavailableAction;
import screen.SettingsAction;
import screen.ShareAction;
import screen.ShowCommentsAction;
import screen.ShowDialogAction;
import screen.TimestampAction;
import screen.UnlockNamesAction;
import screen.UnreadSmsAction;
import screen.UserNameChangedAction;

import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.AppPrefs;
import app.util.EmptyAction;
import app.util.StringUtils;
import app.util.NetworkUtils;
import java.util.Objects;
import app.util.PhoneNumberHelper;

public class ProfileViewController implements DefaultLifecycleObserver {
    /**
     * Number of poll ticks since construction. Only onPollTick increments it, and its value goes
     * into pendingStore.progressState when the progress row is rebuilt; nothing here resets it
     * between profiles.
     */
    private long pollCount;
    /**
     * Set by setLaunchFlags and read once by openPendingNote, which clears it before opening the
     * note, so one flag produces at most one note opening.
     */
    private boolean pendingNoteOpen;
    /**
     * When true, the next showByMode call opens the Names section regardless of the mode's default
     * tab and then clears the flag, so only the first shown profile is affected.
     */
    private boolean openNamesOnce;
    /**
     * Kept outside `subscriptions` so cancelPolling can stop the progress timer without dropping
     * other work; null means no timer is running.
     */
    private Subscription pollSubscription;
    /**
     * Subscription to the debounced names stream. Null means no debounce is active, which onStart
     * checks before starting a new one after onStop cancelled it.
     */
    private Subscription debounceSubscription;
    /**
     * The last load request, replayed by reloadLastTarget. loadByNumber, loadById and
     * loadFromCatalog each overwrite it before starting their request.
     */
    private Target lastTarget;
    /**
     * The person on screen. It is null until the first load reaches a result handler, and most
     * public methods dereference it without a check, so they need a loaded profile.
     */
    private Person2 profile;
    /**
     * Origin tag of the current profile, "FROM_COMMENTS", "CATALOG" or what the caller passed to
     * loadByNumber. navigateNextProfile uses it to choose between a catalog reload and a regular
     * one.
     */
    private String source;
    /**
     * Position given to the last loadByNumber call, reused by reloads, navigateBack and
     * openNamesUnlock.
     */
    private int sourceIndex;
    /**
     * True when the first shown number is marked as spam by ContactFilter, or when the person has
     * no phone number but has a local name; always false for the user's own person.
     * openActionSheet and offerNamesUnlock read it.
     */
    private boolean flagged;
    /**
     * Set by markViewed and reset to false whenever a new profile is applied.
     */
    private boolean viewMarked;
    /**
     * Source behind requestNamesSync. startDebounce replaces it with a new subject each time, so
     * only emissions made after the last startDebounce reach the live subscription.
     */
    private PublishSubject<Boolean> debounceSubject = PublishSubject.create();
    /**
     * Starts as LoadingState, so an observer that attaches before any load receives the loading
     * screen rather than nothing.
     */
    private final MutableLiveData<ProfileViewState> contentLiveData = new MutableLiveData<>(new LoadingState());
    private final LiveData<ProfileViewState> contentLive = contentLiveData;
    /**
     * Has no initial value. Because everything is posted with postValue, several events posted
     * before the main thread runs collapse into the last one, as LiveData delivers only the latest
     * pending value.
     */
    private final MutableLiveData<ListEntry> actionLiveData = new MutableLiveData<>();
    private final LiveData<ListEntry> actionLive = actionLiveData;
    /**
     * Tab whose content may be posted. Builders check it right before posting, so a result that
     * arrives after the user switched tabs is dropped instead of overwriting the visible tab.
     */
    private Section section = Section.Info;
    /**
     * When true, onStop leaves the own profile's state and subscriptions alone. clearUserName and
     * clearAlias reset it to false.
     */
    private boolean keepState = false;
    /**
     * When true, onStop returns at once, without cancelling the debounce or clearing anything.
     */
    private boolean skipLifecycle = false;
    /**
     * Set once the exit comment prompt has been shown by navigateBack, so the next back press goes
     * on to navigation; reset after a history pop starts.
     */
    private boolean suppressPrompt = false;
    /**
     * Set true at the start of each load; consumeFreshLoad reports it once and clears it.
     */
    private boolean freshLoad = true;
    /**
     * Supplies the default tab for showByMode and buildErrorItems, and is passed to
     * personRepo.loadItems.
     */
    private final ProfileTabs mode;
    private CompositeSubscription subscriptions;
    /**
     * Back-navigation history: loadById pushes the outgoing profile, applyLoadedProfile and
     * setCatalogProfile remember the new one, and navigateBack pops it through loadCachedProfile
     * while matchesFilter allows.
     */
    private final RecentHistory profileCache;
    /**
     * Builds the Calls tab items; applyLoadedProfile, onCatalogLoaded and buildPrivateNumberItems
     * point it at the current person's numbers with setFilter.
     */
    private final CallHistoryLoader historyStore;
    /**
     * Source of the Names tab items and of name likes and dislikes; its loading flag keeps
     * loadNamesTab from starting a second fetch.
     */
    private final ContactActionsPresenter commentStore;
    /**
     * Builds the friend-request row that refreshRequestStatus swaps into the Info list.
     */
    private final FriendsStateFactory requestStore;
    /**
     * Tracks report progress and a pending report queue; polling, confirmReport, declineReport and
     * onReportResult read and advance it.
     */
    private final NeuroOwlReportPresenter pendingStore;
    private final CommentsManager personRepo;
    /**
     * Computed once in the constructor; onStop clears state only for the own profile.
     */
    private boolean ownProfile;
    private Activity activity;

    /**
     * Creates all collaborators but starts no load; a caller must invoke one of the load methods.
     * ownProfile compares case-insensitively with the stored profile phone number, and an empty or
     * null number is never treated as the own profile.
     */
    public ProfileViewController(String number, ProfileTabs mode, Activity activity) {
        this.mode = mode;
        this.subscriptions = new CompositeSubscription();
        this.profileCache = new RecentHistory(number);
        this.historyStore = new CallHistoryLoader();
        this.commentStore = new ContactActionsPresenter();
        this.requestStore = new FriendsStateFactory();
        this.pendingStore = new NeuroOwlReportPresenter();
        this.personRepo = new CommentsManager(ApiClient.getInstance(), App.getAppComponent());
        this.ownProfile = !TextUtils.isEmpty(number)
                && number.equalsIgnoreCase(App.getAppComponent().getProfilePhoneNumber());
        this.activity = activity;
    }

    /**
     * With no entry given, looks up the stored note for the first shown number; if the person has
     * no shown numbers, the IndexOutOfBoundsException goes to the subscriber and nothing is
     * posted. A given entry is posted as entry.copy().
     */
    private void emitOpenNote(NoteDao.NoteEntry entry, int position, Subscriber subscriber) {
        NoteDao.NoteEntry itemData;
        if (entry == null) {
            try {
                itemData = entry != null ? entry.copy()
                        : NoteDao.getInstance().getByPhone(profile.getShowedNumbers().get(0));
            } catch (IndexOutOfBoundsException e) {
                subscriber.onError(e);
                return;
            }
        } else {
            itemData = entry.copy();
        }
        // The EntryItem carries the note, the profile's number and the list position of the row
        // that opened it (-1 for an empty person).
        actionLiveData.postValue(new EntryItem(itemData, profile.getNumber(), position));
        subscriber.onCompleted();
    }

    /**
     * Completion step of the NEW comment path in submitComment. It takes the first comment
     * personRepo now holds as the user's own, if any, then posts the moderation hint and reposts
     * the Info list.
     */
    private void onCommentAdded() {
        CommentModel myComment = personRepo.getFirstComment();
        if (myComment != null) {
            profile.setMyComment(myComment);
            profile.setMyCommentId(myComment.getId());
        }
        emitCommentModerationHint();
        refreshInfoList();
    }

    /**
     * Counts filled profile fields: it starts from the contact count and adds one for each
     * non-empty profile name, hidden name, local avatar and local name. Example: 3 contacts plus a
     * profile name and a local name give 5. A null profile gives 0.
     */
    private int countProfileFields() {
        if (profile == null) {
            return 0;
        }
        int count = profile.getContactsCount();
        if (!TextUtils.isEmpty(profile.getProfileName())) {
            count++;
        }
        if (!TextUtils.isEmpty(profile.getHiddenName())) {
            count++;
        }
        if (!TextUtils.isEmpty(profile.getLocalAvatar())) {
            count++;
        }
        return !TextUtils.isEmpty(profile.getLocalName()) ? count + 1 : count;
    }

    /**
     * Posts the header flags (own person, has contacts, has tags). It runs through
     * scheduleHeaderRefresh 200 ms after the list was posted, and it needs a non-null tag list
     * because size() is called on it.
     */
    private void emitHeaderState(Subscriber subscriber) {
        actionLiveData.postValue(new HeaderStateAction(profile.isMyPerson(), profile.getContactsCount() > 0,
                profile.getTagList().size() > 0));
        subscriber.onCompleted();
    }

    /**
     * Builds the Calls tab as header, suggestions, then call items. On any exception it shows a
     * header plus a loading row instead. Both posts happen only while the Calls section is
     * current, and the subscriber always completes.
     */
    private void loadCallsList(Subscriber subscriber) {
        try {
            List<MainListAdapter.ListItem> items = new ArrayList<>();
            items.add(new HeaderItem2());
            items.addAll(historyStore.buildSuggestions());
            items.addAll(historyStore.buildItems());
            if (section == Section.Calls) {
                contentLiveData.postValue(new ProfileContentState(profile, items));
            }
        } catch (Exception e) {
            if (section == Section.Calls) {
                contentLiveData.postValue(new ProfileContentState(profile, Arrays.asList(
                        new MainListAdapter.ListItem[]{new HeaderItem2(), new LoadingItem()})));
            }
        }
        subscriber.onCompleted();
    }

    /**
     * onNext step of the ANSWER path. When personRepo reports more replies, it loads them and
     * reposts Info on completion; otherwise refreshAfterAnswer, the completion step of the same
     * request, does the repost.
     */
    private void onAnswerSent(Long commentId) {
        if (personRepo.hasMoreReplies()) {
            subscriptions.add(personRepo.loadMoreReplies().subscribeOn(Schedulers.io())
                    .subscribe(list -> onAnswersLoaded(list), Throwable::printStackTrace, () -> refreshInfoList()));
        }
    }

    /**
     * Returns a uniform value from 1 to max. max must be positive, since Random.nextInt throws on
     * zero or less; shouldShowPrompt returns early for zero. Example: max 4 gives 1 to 4, so the
     * value equals max one time in four.
     */
    private int randomOneTo(int max) {
        return new Random().nextInt(max) + 1;
    }

    /**
     * Rebuilds the Info items from personRepo.loadItems rather than reusing the current list, and
     * posts them only while Info is current. loadById uses it when the same id is requested again
     * without forcing.
     */
    private void loadInfoList(Subscriber subscriber) {
        List<MainListAdapter.ListItem> items = buildInfoItems();
        if (section == Section.Info) {
            contentLiveData.postValue(new ProfileContentState(profile, items));
        }
        subscriber.onCompleted();
    }

    /**
     * Completion step of the ANSWER path. When no more replies remain, it reposts the list here,
     * because onAnswerSent then starts no reply load whose completion would repost it.
     */
    private void refreshAfterAnswer() {
        emitCommentModerationHint();
        if (!personRepo.hasMoreReplies()) {
            refreshInfoList();
        }
    }

    /**
     * Returns "" when the person has no shown numbers, so ContactFilter.isMarkedSpam receives an
     * empty string instead of an index error.
     */
    private String firstPhoneOf(Person2 person) {
        if (person.getShowedNumbers().size() > 0) {
            return person.getShowedNumbers().get(0);
        }
        return "";
    }

    /**
     * Maps the model returned by getPersonById to a person, passing the requested id along.
     */
    private static Person2 buildProfile(long profileId, PersonV11Model model) {
        return PersonManager.getInstance().mapV11Model(profileId, model);
    }

    /**
     * Result of loadById. It marks the source FROM_COMMENTS and clears the own-comment flag. A
     * hidden person gets the requested id when it has no local id, then a redirect; an empty
     * person gets the empty state. Otherwise the default tab is shown and only the startup check
     * is scheduled.
     */
    private void onProfileLoaded(long profileId, int position, Person2 person) {
        this.profile = person;
        source = "FROM_COMMENTS";
        person.setMyCommentFlag(false);
        commentStore.setLoadingMore(false);
        viewMarked = false;
        if (this.profile.isHidden()) {
            if (this.profile.getLocalId() == 0L) {
                this.profile.setLocalId(profileId);
            }
            contentLiveData.postValue(new ProfileRedirectState(this.profile));
        } else if (this.profile.isEmptyPerson()) {
            contentLiveData.postValue(new EmptyProfileState(this.profile));
        } else {
            showByMode(null, false);
            scheduleStartupChecks(position);
        }
    }

    /**
     * Completion step of rejectFriendRequest: marks the incoming request REJECTED locally and
     * rebuilds the request row; the fof model and its incoming request must exist.
     */
    private void markIncomingRejected() {
        profile.getFofModel().getRequests().getIncoming().setStatus("REJECTED");
        refreshRequestStatus();
    }

    /**
     * Posts the items personRepo already holds, without reloading them, so in-place changes from
     * replace*, setProgressAt and similar calls become visible. It posts only while Info is
     * current.
     */
    private void refreshInfoList() {
        List<MainListAdapter.ListItem> items = buildCommentItems();
        if (section == Section.Info) {
            contentLiveData.postValue(new ProfileContentState(profile, items));
        }
    }

    /**
     * Header first, then personRepo's current items; every tab list starts with a HeaderItem2.
     */
    private List<MainListAdapter.ListItem> buildCommentItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        items.addAll(personRepo.getItems());
        return items;
    }

    private void onProfileLoadError(long profileId, int position, Throwable throwable) {
        loadProfileInBackground(throwable, "", profileId, LookupMode.BY_ID, "FROM_COMMENTS", position);
    }

    /**
     * Clears the item's secondary phone and label and writes the item back into personRepo's list.
     * scheduleNoteClear runs it 2 s after a finished report is shown.
     */
    private void clearNoteAndSave(ContactItem item, Subscriber subscriber) {
        item.setSecondaryPhone(null);
        item.setLabel("");
        personRepo.replaceProgressItem(item);
        subscriber.onCompleted();
    }

    /**
     * Posts the names already held by commentStore, without refetching, and only while Names is
     * current.
     */
    private void refreshNamesList() {
        List<MainListAdapter.ListItem> items = buildNameItems();
        if (section == Section.Names) {
            contentLiveData.postValue(new ProfileContentState(profile, items));
        }
    }

    private List<MainListAdapter.ListItem> buildNameItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        items.addAll(commentStore.getItems());
        return items;
    }

    /**
     * Uses only the catalog model's number; the person itself comes from PersonManager.getPerson
     * for that number.
     */
    private static Person2 buildCatalogProfile(PersonModel model) {
        return PersonManager.getInstance().getPerson(model.getNumber(), true);
    }

    /**
     * A pending openNamesOnce wins over the mode's default tab. For Info the list is built
     * synchronously and the throwable is attached to the content state, so the offline path can
     * show content together with its error. refreshHeader schedules the header event on Info and
     * Names and is ignored for Calls.
     */
    private void showByMode(Throwable throwable, boolean refreshHeader) {
        if (openNamesOnce) {
            openNamesOnce = false;
            section = Section.Names;
            loadNamesTab(false, refreshHeader);
            return;
        }
        ProfileTabs.ProfileTab tab = mode.getDefaultTab();
        if (tab == ProfileTabs.ProfileTab.Info) {
            section = Section.Info;
            List<MainListAdapter.ListItem> items = new ArrayList<>();
            items.add(new HeaderItem2());
            items.addAll(personRepo.loadItems(profile, requestStore, pendingStore, mode));
            if (refreshHeader) {
                scheduleHeaderRefresh();
            }
            contentLiveData.postValue(new ProfileContentState(profile, items, throwable));
        } else if (tab == ProfileTabs.ProfileTab.Details) {
            section = Section.Names;
            loadNamesTab(false, refreshHeader);
        } else if (tab == ProfileTabs.ProfileTab.Calls) {
            section = Section.Calls;
            loadCalls(false);
        }
    }

    /**
     * Counts history entries for the person's main number only (not all numbers) and wraps the
     * person for flatMap in loadFromCatalog.
     */
    private static Observable<Person2> attachCallsCount(Person2 person) {
        person.setCallCount(HistoryDbHelper.getInstance().countByNumbers(Arrays.asList(new String[]{person.getNumber()})));
        return Observable.just(person);
    }

    /**
     * Entry point of every error path: loadProfileOrFallback runs on io and posts the fallback
     * state itself.
     */
    private void loadProfileInBackground(Throwable throwable, String number, long localId,
                                         LookupMode lookupMode, String source, int position) {
        subscriptions.add(Observable.<Void>create(subscriber ->
                        loadProfileOrFallback(number, localId, throwable, lookupMode, source, position, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onFallbackShown(v), Throwable::printStackTrace));
    }

    /**
     * Result of loadFromCatalog. setCatalogProfile runs first so `profile`, the history filter and
     * the number lists are set before the flag and state are computed. Empty is checked before
     * hidden here. When a tutorial dialog can open, the report, startup and rating checks are
     * skipped and the header refresh is requested instead.
     */
    private void onCatalogLoaded(long catalogId, int position, Person2 person) {
        setCatalogProfile(person);
        historyStore.setFilter(person.getNumber(), person.getNumbers());
        boolean isFlagged = false;
        commentStore.setLoadingMore(false);
        if (person.hasPhoneNumber()) {
            isFlagged = ContactFilter.isMarkedSpam(firstPhoneOf(person));
        } else if (!TextUtils.isEmpty(person.getLocalName())) {
            isFlagged = true;
        }
        flagged = isFlagged;
        if (person.isEmptyPerson()) {
            contentLiveData.postValue(new EmptyProfileState(person));
        } else if (person.isHidden()) {
            // The redirect needs the catalog id on the profile.
            profile.setLocalId(catalogId);
            contentLiveData.postValue(new ProfileRedirectState(person));
        } else {
            boolean openDialog = canOpenDialog(person.isMyPerson());
            showByMode(null, openDialog);
            if (!openDialog) {
                scheduleReportCheck();
                scheduleStartupChecks(position);
                scheduleRatingPrompt();
            }
        }
    }

    /**
     * Used by loadNamesTab when commentStore already holds this contact, so names are rebuilt from
     * the store instead of fetched again.
     */
    private void loadNamesInBackground() {
        subscriptions.add(Observable.create(subscriber -> updateNamesInBackground(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    /**
     * With BY_ID_FROM_CATALOG and an empty number, loadProfileOrFallback takes neither the offline
     * nor the private-number branch, so a failed catalog load always ends in ErrorState.
     */
    private void onCatalogLoadError(long catalogId, int position, Throwable throwable) {
        loadProfileInBackground(throwable, "", catalogId, LookupMode.BY_ID_FROM_CATALOG, "CATALOG", position);
    }

    /**
     * Clears the person's names first so updateNamesState reports a count of zero. loadNamesTab
     * uses this path for the own profile when names are switched off in settings.
     */
    private void reloadNames() {
        profile.getNames().clear();
        subscriptions.add(Observable.create(subscriber -> resetNamesInBackground(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    /**
     * Applies names from loadNamesCount only if they still belong to the shown profile, matched by
     * number or by local id; results for a profile the user has left are dropped. It also needs a
     * non-empty profile number. Info is reposted only when personRepo found a header item to
     * replace (-1 means none).
     */
    private void onNamesUpdated(String number, long localId, List names) {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber())
                && (Objects.equals(number, profile.getNumber())
                || localId == profile.getLocalId())) {
            profile.setNames(new ArrayList<>(names));
            if (personRepo.replaceHeaderItem(profile) != -1) {
                refreshInfoList();
            }
        }
    }

    /**
     * If progress has already started, the current progress is shown at once. Any running timer is
     * then replaced, so two timers never advance the same progress. Ticks come at 2 s, then every
     * 5 s after (2, 7, 12 s …) until a tick finds progress at 100 or more.
     */
    private void startPolling(int position) {
        if (pendingStore.getProgress() != 0) {
            personRepo.setProgressAt(pendingStore.progressState(pollCount), position);
            refreshInfoList();
        }
        cancelPolling();
        pollSubscription = Observable.interval(2000L, 5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(tick -> onPollTick(position, tick), Throwable::printStackTrace);
    }

    /**
     * Sets the loading flag before the fetch so loadNamesTab won't start a second one; both the
     * success and the error handler clear it.
     */
    private void loadAverageNumbers(boolean refreshHeader) {
        commentStore.setLoadingMore(true);
        subscriptions.add(commentStore.fetchRecords(profile)
                .subscribeOn(Schedulers.io())
                .subscribe(names -> onNamesLoaded(refreshHeader, names), throwable -> onNamesLoadError(throwable)));
    }

    private void stopPolling() {
        cancelPolling();
    }

    /**
     * Wraps clearNoteAndSave so scheduleNoteClear can delay it.
     */
    private Observable<Void> clearNoteObservable(ContactItem item) {
        return Observable.create(subscriber -> clearNoteAndSave(item, subscriber));
    }

    /**
     * Used by loadByNumber when the same number is requested without forcing: rebuilds the Info
     * list instead of fetching the profile again.
     */
    private void loadInfoInBackground() {
        subscriptions.add(Observable.create(subscriber -> reloadInfoList(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    /**
     * Turns an error whose message contains "no_balance" into a NoBalanceAction; any other error
     * is only printed.
     */
    private void handleBalanceError(Throwable error) {
        error.printStackTrace();
        String message = error.getMessage();
        if (message != null && !message.isEmpty() && message.contains("no_balance")) {
            actionLiveData.postValue(new NoBalanceAction());
        }
    }

    /**
     * Uses the number as the report key when there is one, and otherwise the partial name. Right
     * after handing the event to NetworkGateway it hides the name row and posts an item change for
     * its position.
     */
    private void sendReport(ThreadItem item, String comment, int position) {
        ReportEvent event = !TextUtils.isEmpty(profile.getNumber())
                ? new ReportEvent(profile.getNumber(), item.getFirstName(), item.getSecondName(), item.getNameHash(), comment, "")
                : new ReportEvent(profile.getPartialName(), item.getFirstName(), item.getSecondName(), item.getNameHash(), comment, "");
        NetworkGateway.getInstance().addListener(event);
        item.setHidden(true);
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    /**
     * Search, then map (lite models directly, others through getPerson by number), then add the
     * call count, all on io. Success goes to applyLoadedProfile with no error; failure goes to the
     * fallback with REGULAR, which allows the offline branch.
     */
    private void loadProfileByNumber(String number, String source, int position) {
        freshLoad = true;
        subscriptions.add(PersonManager.getInstance()
                .observeSearchPerson(number, position, source)
                .map(model -> selectProfile(number, model))
                .flatMap(person -> prepareProfileObservable(person))
                .subscribeOn(Schedulers.io())
                .subscribe(person -> onProfileReady(number, source, position, person),
                        throwable -> onProfileError(number, source, position, throwable)));
    }

    /**
     * Completion step of sendFriendRequest. It fills the outgoing request locally with id 1,
     * status IN_PROGRESS and the creation time in seconds (milliseconds divided by 1000), posts
     * RequestSentAction, then rebuilds the request row.
     */
    private void markOutgoingRequest() {
        profile.getFofModel().getRequests().getOutgoing().setId(1);
        profile.getFofModel().getRequests().getOutgoing().setStatus("IN_PROGRESS");
        profile.getFofModel().getRequests().getOutgoing().setCreatedAtTimestamp(new Date().getTime() / 1000L);
        actionLiveData.postValue(new RequestSentAction(profile.getNumber()));
        refreshRequestStatus();
    }

    /**
     * Chooses a person to show after a failed load: by number when one is given, the own profile
     * when the id matches the own profile id, or a new blank Person2. It writes `profile` from the
     * io thread, then posts the offline content, the private-number state or the error state.
     */
    private void loadProfileOrFallback(String number, long localId, Throwable throwable,
                                       LookupMode lookupMode, String source, int position,
                                       Subscriber subscriber) {
        if (!TextUtils.isEmpty(number)) {
            profile = PersonManager.getInstance().getPerson(number, true);
        } else if (localId > 0L && localId == App.getAppComponent().getOwnProfileId()) {
            profile = PersonManager.getInstance().getPerson(App.getAppComponent().getProfilePhoneNumber(), true);
        } else {
            profile = new Person2();
        }
        // Every fallback profile is marked unavailable, except on the offline path, which clears
        // the flag again before showing cached data.
        profile.setUnavailable(true);
        if (throwable instanceof UnknownHostException
                && (lookupMode == LookupMode.REGULAR || lookupMode == LookupMode.BY_ID)) {
            profile.setUnavailable(false);
            // Through setShowPrivate, this tells personRepo to build its offline variant of the
            // Info list.
            setOffline(true);
            OfflineException offlineError = new OfflineException();
            // Passing OfflineException as the error makes applyLoadedProfile mask the number into
            // a local name when none exists, and lets showByMode attach the error to the Info
            // content.
            applyLoadedProfile(number, source, position, prepareProfile(profile), offlineError);
        } else if (!TextUtils.isEmpty(number) && number.equalsIgnoreCase("Privatenumber")) {
            contentLiveData.postValue(new PrivateNumberState(profile, buildPrivateNumberItems()));
        } else {
            contentLiveData.postValue(new ErrorState(throwable, profile, buildErrorItems()));
        }
        subscriber.onCompleted();
    }

    /**
     * The call count is skipped for the own person and for hidden persons; the same instance is
     * returned.
     */
    private Person2 prepareProfile(Person2 person) {
        if (!person.isMyPerson() && !person.isHidden()) {
            person.setCallCount(HistoryDbHelper.getInstance().countByNumbers(person.getNumbers()));
        }
        return person;
    }

    /**
     * Items without a name are left as they are. Otherwise the item is cleared 2 s after the
     * finished report was shown, and the Info list is reposted on completion.
     */
    private void scheduleNoteClear(ContactItem item) {
        if (item.getName() == null) {
            return;
        }
        subscriptions.add(clearNoteObservable(item)
                .delaySubscription(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onNoteClearStep(v), Throwable::printStackTrace, () -> onNoteCleared()));
    }

    /**
     * False whenever the tutorial is disabled. Otherwise the own profile asks for the settings
     * hint and others for the profile hint. A true result makes callers request the header refresh
     * and skip their follow-up checks.
     */
    private boolean canOpenDialog(boolean isOwn) {
        if (!TutorialManager.getInstance().isEnabled()) {
            return false;
        }
        if (isOwn) {
            return TutorialManager.getInstance().isSettingsHintAvailable();
        }
        return TutorialManager.getInstance().isProfileHintAvailable();
    }

    /**
     * Both this and resetNamesInBackground only recompute the names state on the io thread and
     * complete.
     */
    private void updateNamesInBackground(Subscriber subscriber) {
        updateNamesState();
        subscriber.onCompleted();
    }

    private void resetNamesInBackground(Subscriber subscriber) {
        updateNamesState();
        subscriber.onCompleted();
    }

    /**
     * Creates a new subject and a subscription that emits only after 3 s without new values; each
     * emission reloads the names count for the current profile. Example: requestNamesSync at 0, 1
     * and 2 s gives one load at about 5 s. It does not cancel an older subscription, so callers
     * cancel first or check for null.
     */
    private void startDebounce() {
        debounceSubject = PublishSubject.create();
        debounceSubscription = debounceSubject.debounce(3000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(fresh -> onDebounced(fresh), Throwable::printStackTrace);
    }

    /**
     * Replaces the names in place. The header refresh is requested only while Names is current,
     * then the names state is posted.
     */
    private void onNamesLoaded(boolean refreshHeader, ArrayList names) {
        commentStore.setLoadingMore(false);
        profile.getNames().clear();
        profile.getNames().addAll(names);
        if (refreshHeader && section == Section.Names) {
            scheduleHeaderRefresh();
        }
        updateNamesState();
    }

    /**
     * The prompt is considered only for someone else's profile, when the user has no comment text,
     * the hint texts are absent or have non-empty leave text, and the prompt hasn't been shown
     * yet. The frequency comes from remote config: 0 turns it off; otherwise the chance is 1 in
     * frequency, e.g. 5 gives 20%. Math.toIntExact throws when the config value exceeds int range.
     */
    private boolean shouldShowPrompt() {
        boolean show = false;
        if (profile != null && !profile.isMyPerson()
                && (profile.getMyComment() == null || TextUtils.isEmpty(profile.getMyComment().getText()))
                && (profile.getHintTexts() == null || !TextUtils.isEmpty(profile.getHintTexts().getOnLeave()))
                && !suppressPrompt) {
            int frequency = Math.toIntExact(RemoteConfig.getInstance().getProfileExitPoll());
            if (frequency == 0) {
                return false;
            }
            if (randomOneTo(frequency) == frequency) {
                show = true;
            }
        }
        return show;
    }

    /**
     * Skipped for the own person; checkRatingEligibility runs 3 s after the profile is shown.
     */
    private void scheduleRatingPrompt() {
        if (profile != null && !profile.isMyPerson()) {
            subscriptions.add(Observable.<Void>create(subscriber -> checkRatingEligibility(subscriber))
                    .delaySubscription(3000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> onRatingChecked(v), Throwable::printStackTrace));
        }
    }

    /**
     * Clears the names so the tab shows an empty list rather than the previous contact's names,
     * and resets the loading flag.
     */
    private void onNamesLoadError(Throwable throwable) {
        commentStore.setLoadingMore(false);
        profile.getNames().clear();
        updateNamesState();
    }

    /**
     * Masks the number with ratio 0.4 when allowLongNumbers is true (any source other than
     * FROM_COMMENTS) and 0.7 otherwise; the local name is set only when masking returns something.
     */
    private void applyLookupName(Person2 person, String number, boolean allowLongNumbers) {
        String name = PhoneNumberHelper.getInstance().maskNumber(number, allowLongNumbers ? 0.4F : 0.7F);
        if (!TextUtils.isEmpty(name)) {
            person.setLocalName(name);
        }
    }

    private void scheduleStartupChecks(int position) {
        // Skipped for the profile of the user's own stored number. AppPrefs.getUserKey() must
        // be non-null because equals is called on it.
        if (profile != null && !AppPrefs.getUserKey().equals(profile.getNumber())) {
            // Runs 1 s after the profile is shown.
            subscriptions.add(Observable.<Void>create(subscriber -> runStartupChecks(position, subscriber))
                    .delaySubscription(1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> onStartupChecked(v), Throwable::printStackTrace));
        }
    }

    /**
     * Same as loadInfoList; used by loadInfoInBackground for a repeated number request.
     */
    private void reloadInfoList(Subscriber subscriber) {
        List<MainListAdapter.ListItem> items = buildInfoItems();
        if (section == Section.Info) {
            contentLiveData.postValue(new ProfileContentState(profile, items));
        }
        subscriber.onCompleted();
    }

    /**
     * A null person retries through the fallback with ProfileNotFoundException and REGULAR; since
     * that isn't an UnknownHostException, it ends in the private-number or error state. Otherwise
     * the person becomes current and is remembered in history. The own-comment flag is true only
     * for source CATALOG, and the own person resets the comment and report stores.
     */
    private void applyLoadedProfile(String number, String source, int position,
                                    Person2 person, Throwable error) {
        if (person == null) {
            loadProfileInBackground(new ProfileNotFoundException(), number, 0L, LookupMode.REGULAR, source, position);
            return;
        }
        boolean isFlagged = false;
        viewMarked = false;
        this.profile = person;
        profileCache.rememberContact(person);
        this.profile.setMyCommentFlag(source.equals("CATALOG"));
        historyStore.setFilter(person.getNumber(), person.getNumbers());
        commentStore.setLoadingMore(false);
        if (person.isMyPerson()) {
            personRepo.reset();
            pendingStore.reset();
            flagged = false;
        } else {
            if (person.hasPhoneNumber()) {
                isFlagged = ContactFilter.isMarkedSpam(firstPhoneOf(person));
            } else if (!TextUtils.isEmpty(person.getLocalName())) {
                isFlagged = true;
            }
            flagged = isFlagged;
        }
        // The name is masked only on the error path, with a number, and when the person has no
        // local name.
        if (error != null && !TextUtils.isEmpty(number) && TextUtils.isEmpty(person.getLocalName())) {
            applyLookupName(person, number, !source.equals("FROM_COMMENTS"));
        }
        // Empty is checked before hidden. When no tutorial dialog can open, the report check,
        // startup check, rating prompt and pending note open are scheduled at 1.5 s, 1 s, 3 s and
        // 1 s.
        if (person.isEmptyPerson()) {
            contentLiveData.postValue(new EmptyProfileState(person));
        } else if (person.isHidden()) {
            contentLiveData.postValue(new ProfileRedirectState(person));
        } else {
            boolean openDialog = canOpenDialog(person.isMyPerson());
            showByMode(error, openDialog);
            if (!openDialog) {
                scheduleReportCheck();
                scheduleStartupChecks(position);
                scheduleRatingPrompt();
                schedulePendingNoteOpen();
            }
        }
    }

    /**
     * Runs checkReport 1.5 s after the profile is shown.
     */
    private void scheduleReportCheck() {
        subscriptions.add(Observable.<Void>create(subscriber -> checkReport(subscriber))
                .delaySubscription(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onReportChecked(v), Throwable::printStackTrace));
    }

    /**
     * Lite models are mapped directly; full ones are read back through getPerson by the searched
     * number.
     */
    private static Person2 selectProfile(String number, PersonModel model) {
        return model.isLite()
                ? PersonManager.getInstance().mapModelToPerson(model)
                : PersonManager.getInstance().getPerson(number, true);
    }

    /**
     * Skipped for the own person; opens a note requested by setLaunchFlags 1 s after the profile
     * is shown.
     */
    private void schedulePendingNoteOpen() {
        if (profile != null && !profile.isMyPerson()) {
            subscriptions.add(Observable.<Void>create(subscriber -> openPendingNote(subscriber))
                    .delaySubscription(1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> onPendingNoteChecked(v), Throwable::printStackTrace));
        }
    }

    /**
     * Reacts only to JobStatus.UNKNOWN: it drops the pending entry for the number and rebuilds the
     * report row from the profile's model. Info is reposted only if personRepo had a progress row
     * to replace.
     */
    private void markUnknownNumber(String number, JobStatus status) {
        if (status == JobStatus.UNKNOWN) {
            pendingStore.forgetPending(number);
            ContactItem item = (ContactItem) pendingStore.buildState(profile.getNeuroOwlModel());
            if (personRepo.replaceProgressItem(item) != -1) {
                refreshInfoList();
            }
        }
    }

    private Observable<Person2> prepareProfileObservable(Person2 person) {
        return Observable.just(prepareProfile(person));
    }

    /**
     * The prompt is posted when the person has at least 2 contacts, at least 2 comments, or at
     * least 3 tags. Example: 1 contact, 1 comment and 3 tags is enough; 1, 1 and 2 is not. A null
     * tag list counts as no tags.
     */
    private void checkRatingEligibility(Subscriber subscriber) {
        if (profile.getContactsCount() >= 2
                || profile.getCommentsCount() >= 2
                || profile.getTagList() != null && profile.getTagList().size() >= 3) {
            actionLiveData.postValue(new RatePromptAction());
        }
        subscriber.onCompleted();
    }

    private void onProfileReady(String number, String source, int position, Person2 person) {
        applyLoadedProfile(number, source, position, person, null);
    }

    private void onProfileError(String number, String source, int position, Throwable throwable) {
        loadProfileInBackground(throwable, number, 0L, LookupMode.REGULAR, source, position);
    }

    /**
     * With the warning setting on and a balance of 1 to 5, the CHECKS warning is shown once per
     * balance value: the stored value stops repeats, so balance 3 shows once, and a later balance
     * of 2 shows again. Otherwise a position above 0 shows the NUMCY warning. A repeated balance
     * ends the check without that second branch.
     */
    private void runStartupChecks(int position, Subscriber subscriber) {
        int balance = App.getAppComponent().getNumcyBalance();
        if (App.getAppComponent().isExpireNumcyWarning() && balance > 0 && balance <= 5) {
            if (App.getAppComponent().getNumcyWarningShowValue() == balance) {
                subscriber.onCompleted();
                return;
            }
            App.getAppComponent().setNumcyWarningShowValue(balance);
            actionLiveData.postValue(new ViewHolderItem(ExpireWarningView.WarningMode.CHECKS));
        } else if (position > 0) {
            actionLiveData.postValue(new ViewHolderItem(ExpireWarningView.WarningMode.NUMCY));
        }
        subscriber.onCompleted();
    }

    /**
     * The names count is posted every time, even when another tab is open; the content goes out
     * only while Names is current.
     */
    private void updateNamesState() {
        List<MainListAdapter.ListItem> items = buildNamesTabItems();
        actionLiveData.postValue(new NamesCountAction(profile.getAverageNames().size()));
        if (section == Section.Names) {
            contentLiveData.postValue(new ProfileContentState(profile, items));
        }
    }

    /**
     * Sets the field to null even when already unsubscribed, so a later startPolling begins from a
     * clean state.
     */
    private void cancelPolling() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = null;
    }

    private void onNoteCleared() {
        refreshInfoList();
    }

    /**
     * CompositeSubscription.clear() unsubscribes everything but keeps the composite usable, so
     * later calls can still add to it after a reload. The debounce and the poll timer live outside
     * the composite and are cancelled separately.
     */
    private void clearAllSubscriptions() {
        subscriptions.clear();
        cancelDebounce();
        cancelPolling();
    }

    /**
     * Shown at most once app-wide: the stored flag is set before the span is built, so a null span
     * still uses up the one chance.
     */
    private void checkReport(Subscriber subscriber) {
        if (personRepo.isBlocked(pendingStore) && !App.getAppComponent().isReportShown()) {
            App.getAppComponent().setReportShown(true);
            SpanItem action = personRepo.buildContactSpan(pendingStore);
            if (action != null) {
                actionLiveData.postValue(action);
            }
        }
        subscriber.onCompleted();
    }

    /**
     * Like cancelPolling, it nulls the field so onStart knows to start a new debounce.
     */
    private void cancelDebounce() {
        if (debounceSubscription != null && !debounceSubscription.isUnsubscribed()) {
            debounceSubscription.unsubscribe();
        }
        debounceSubscription = null;
    }

    /**
     * The emitted value is ignored; the current profile's number and id are read when the debounce
     * fires.
     */
    private void onDebounced(Boolean fresh) {
        loadNamesCount(profile.getNumber(), profile.getLocalId());
    }

    /**
     * Clears the flag before opening so a repeated run does nothing.
     */
    private void openPendingNote(Subscriber subscriber) {
        if (pendingNoteOpen) {
            pendingNoteOpen = false;
            openCurrentNote();
        }
        subscriber.onCompleted();
    }

    /**
     * The loaded list is ignored; the Info list is reposted from personRepo, which holds the new
     * comments.
     */
    private void onMoreCommentsLoaded(List comments) {
        refreshInfoList();
    }

    /**
     * Collapses the expand row again and posts its change, so the user can retry.
     */
    private void onMoreCommentsError(ExpandItem item, int position, Throwable throwable) {
        item.setExpanded(false);
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    /**
     * Emits the number of unread SMS for the profile's main number, then completes; any failure,
     * including a null profile, goes to onError.
     */
    private void countUnreadSms(Subscriber subscriber) {
        try {
            subscriber.onNext(SmsDao.getInstance()
                    .getUnreadMessages(Collections.singletonList(profile.getNumber())).size());
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    /**
     * A positive count posts UnreadSmsAction; null or zero posts NoUnreadSmsAction.
     */
    private void onUnreadCount(Integer count) {
        if (count != null && count.intValue() > 0) {
            actionLiveData.postValue(new UnreadSmsAction(count.intValue()));
        } else {
            actionLiveData.postValue(new NoUnreadSmsAction());
        }
    }

    private void onUnreadCountError(Throwable throwable) {
        actionLiveData.postValue(new NoUnreadSmsAction());
    }

    /**
     * Each tick below 100 adds 5 to the progress, moves the progress row at the fixed position and
     * reposts Info; the first tick that finds 100 or more stops the timer.
     */
    private void onPollTick(int position, Long tick) {
        pollCount += 1L;
        if (pendingStore.getProgress() < 100) {
            pendingStore.addProgress(5);
            personRepo.setProgressAt(pendingStore.progressState(pollCount), position);
            refreshInfoList();
            return;
        }
        stopPolling();
    }

    /**
     * Pops the previous person and resets the tab to Info. If profileCache.matchesFilter accepts
     * its number, that person is reloaded fully, from the catalog by local id or by number, using
     * the current source and sourceIndex. Otherwise the popped object is shown as is: a redirect,
     * the empty state or the default tab.
     */
    private void loadCachedProfile(Subscriber subscriber) {
        Person2 previous = profile = profileCache.pop();
        section = Section.Info;
        if (profileCache.matchesFilter(previous.getNumber())) {
            if (!profile.isCatalog()) {
                loadByNumber(profile.getNumber(), source, sourceIndex, true);
            } else {
                loadFromCatalog(profile.getLocalId(), sourceIndex);
            }
        } else if (profile.isHidden()) {
            contentLiveData.postValue(new ProfileRedirectState(profile));
        } else if (profile.isEmptyPerson()) {
            contentLiveData.postValue(new EmptyProfileState(profile));
        } else {
            showByMode(null, false);
        }
        subscriber.onCompleted();
    }

    /**
     * Makes the catalog person current. All three number lists are set to one shared list holding
     * only the main number, and the history filter is set to that number.
     */
    private void setCatalogProfile(Person2 person) {
        viewMarked = false;
        profile = person;
        source = "CATALOG";
        profileCache.setFilter(person.getNumber());
        profileCache.rememberContact(profile);
        profile.setMyCommentFlag(true);
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(profile.getNumber());
        profile.setAverageNumbers(numbers);
        profile.setNumbers(numbers);
        profile.setLocalNumbers(numbers);
    }

    /**
     * The header plus one item that depends on the current section: separator for Info, divider
     * for Names, loading row for Calls.
     */
    private List<MainListAdapter.ListItem> buildPlaceholderItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        if (section == Section.Info) {
            items.add(new SeparatorItem());
        } else if (section == Section.Names) {
            items.add(new DividerItem());
        } else if (section == Section.Calls) {
            items.add(new LoadingItem());
        }
        return items;
    }

    /**
     * Completion of the history delete: shows the loading list, then rebuilds Calls.
     */
    private void onHistoryCleared() {
        loadCalls(true);
    }

    private void onCommentRemoved(int position) {
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    /**
     * Unlike buildPlaceholderItems, this follows the mode's default tab, not the current section;
     * a Calls default gets the header only.
     */
    private List<MainListAdapter.ListItem> buildErrorItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        ProfileTabs.ProfileTab tab = mode.getDefaultTab();
        if (tab == ProfileTabs.ProfileTab.Info) {
            items.add(new SeparatorItem());
        } else if (tab == ProfileTabs.ProfileTab.Details) {
            items.add(new DividerItem());
        }
        return items;
    }

    private void emitCommentModerationHint() {
        actionLiveData.postValue(new HintAction("COMMENT_MODERATION", true));
    }

    /**
     * Stores the note text, notifies the person's listeners with flag 1, and when commentStore
     * holds the same contact, reloads its items with true and reposts Names if that tab is
     * current. MyCommentAction carries the own comment and the filled-field count.
     */
    private void saveNoteTextInBackground(String text, Subscriber subscriber) {
        profile.setNoteText(text);
        Person2 person = profile;
        person.notifyListenersWithFlag(person, 1);
        if (commentStore.isSameContact(profile)) {
            commentStore.loadItems(profile, true);
            if (section == Section.Names) {
                List<MainListAdapter.ListItem> items = buildNamesTabItems();
                contentLiveData.postValue(new ProfileContentState(profile, items));
            }
        }
        actionLiveData.postValue(new MyCommentAction(profile.getMyComment(), countProfileFields()));
        subscriber.onCompleted();
    }

    /**
     * Points the call history at this one number. The call count is the item count minus one when
     * there is more than one item, else 0; e.g. 4 items give 3.
     */
    private List<MainListAdapter.ListItem> buildPrivateNumberItems() {
        historyStore.setFilter(profile.getNumber(), Arrays.asList(new String[]{profile.getNumber()}));
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        List<MainListAdapter.ListItem> callItems = historyStore.buildItems();
        if (callItems.size() > 1) {
            profile.setCallCount(callItems.size() - 1);
        } else {
            profile.setCallCount(0);
        }
        items.addAll(callItems);
        return items;
    }

    private void onCommentReported(int position) {
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    /**
     * Unlike buildCommentItems, this reloads from personRepo.loadItems with the request, report
     * and mode data, replacing the held list.
     */
    private List<MainListAdapter.ListItem> buildInfoItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        items.addAll(personRepo.loadItems(profile, requestStore, pendingStore, mode));
        return items;
    }

    /**
     * The header plus a placeholder row; shown while a forced reload of a tab runs.
     */
    private List<MainListAdapter.ListItem> buildLoadingItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        items.add(new PlaceholderItem());
        return items;
    }

    /**
     * Replaces the fof model, posts it, and rebuilds the request row from it.
     */
    private void onFofLoaded(PersonModel model) {
        profile.setFofModel(model.getFofModel());
        actionLiveData.postValue(new FofAction(profile.getFofModel()));
        refreshRequestStatus();
    }

    private List<MainListAdapter.ListItem> buildNamesTabItems() {
        List<MainListAdapter.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem2());
        items.addAll(commentStore.loadItems(profile, false));
        return items;
    }

    /**
     * Fetches the profile by number with the "FOF" tag to refresh request data;
     * acceptFriendRequest calls it on completion.
     */
    private void loadFof() {
        subscriptions.add(ApiClient.getInstance()
                .getPersonByPhone(profile.getNumber(), 0, "FOF")
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onFofLoaded(model), Throwable::printStackTrace));
    }

    /**
     * Loads the next names page into commentStore, then reposts Names if it is current.
     */
    private void syncNames(Subscriber subscriber) {
        commentStore.loadNextPage(profile);
        refreshNamesList();
        subscriber.onCompleted();
    }

    /**
     * Info reloads without forcing: by number when the person has one, otherwise by local id with
     * position -1, which lets loadById pick the request mode from the balance. Names and Calls
     * reload with the loading list.
     */
    private void reloadCurrentMode() {
        if (section == Section.Info) {
            if (profile.hasPhoneNumber()) {
                loadByNumber(profile.getNumber(), source, sourceIndex, false);
            } else {
                loadById(profile.getLocalId(), -1, false);
            }
        } else if (section == Section.Names) {
            loadNamesTab(true, false);
        } else {
            loadCalls(true);
        }
    }

    /**
     * Completion of deleteMyComment: forgets the own comment and reposts Info.
     */
    private void clearMyComment() {
        profile.setMyCommentId(0L);
        profile.setMyComment(null);
        refreshInfoList();
    }

    /**
     * When PersonManager reports that the number action went through, the profile is reloaded with
     * forceRebuild so contact changes show; the subscriber always completes.
     */
    private void editContactInBackground(Activity activity, Subscriber subscriber) {
        if (PersonManager.getInstance().openNumberAction(activity, profile.getNumber(), profile.getLocalName(),
                profile.getLocalId())) {
            loadByNumber(profile.getNumber(), source, sourceIndex, true);
        }
        subscriber.onCompleted();
    }

    private void onAutoCheckChanged(int position) {
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    /**
     * Puts the finished report row at the index from onReportResult, reposts Info, then clears the
     * row's note 2 s later.
     */
    private void onReportCompleted(int position, ContactItem item) {
        personRepo.setProgressAt(item, position);
        refreshInfoList();
        scheduleNoteClear(item);
    }

    /**
     * Places the dialog at the pending comment row; the ban text comes from the hint texts or is
     * "".
     */
    private void emitBanDialog(Subscriber subscriber) {
        int position = personRepo.findPendingIndex();
        String banText = profile.getHintTexts() != null ? profile.getHintTexts().getOnBan() : "";
        actionLiveData.postValue(new BanDialogAction(profile, "", banText, position));
        subscriber.onCompleted();
    }

    /**
     * Result of reloadReport: the fresh report row replaces the progress row.
     */
    private void onReportReloaded(ContactItem item) {
        personRepo.replaceProgressItem(item);
        refreshInfoList();
    }

    /**
     * An own comment with a positive id opens the editor in edit mode at the liked row, prefilled
     * with its text; otherwise a new comment is targeted at the pending row with empty text. The
     * target position is recorded in personRepo before the dialog params are posted.
     */
    private void emitCommentEditor(Subscriber subscriber) {
        CommentModel comment = profile.getMyComment();
        String empty = "";
        int position;
        String text;
        if (comment != null && profile.getMyComment().getId() > 0L) {
            position = personRepo.findLikedIndex();
            personRepo.setEditTarget(position);
            text = profile.getMyComment().getText();
        } else {
            position = personRepo.findPendingIndex();
            personRepo.setNewTarget(position);
            text = "";
        }
        ProfileDialogParams params = new ProfileDialogParams(true, profile, text,
                profile.getHintTexts() != null ? profile.getHintTexts().getOnPage() : empty,
                ProfileDialogManager.ProfileKind.Page, position);
        actionLiveData.postValue(params);
        subscriber.onCompleted();
    }

    /**
     * A note whose text is null removes the note from the person. An empty person posts a change
     * for item 0 instead of rebuilding the Info list.
     */
    private void applyNote(NoteDao.NoteEntry note, Subscriber subscriber) {
        if (note.getText() == null) {
            profile.setNote(null);
        } else {
            profile.setNote(note);
        }
        if (!profile.isEmptyPerson()) {
            personRepo.replaceAnswerItem(profile);
            refreshInfoList();
        } else {
            actionLiveData.postValue(new ItemChangedAction(0));
        }
        subscriber.onCompleted();
    }

    /**
     * Records the item in personRepo, then opens the comment dialog with the item's text; the
     * first flag is false only for view kind 102.
     */
    public void replyToComment(AbstractCommentItem item, int position) {
        personRepo.setEditTargetItem(item);
        actionLiveData.postValue(new ProfileDialogParams(item.getViewKind() != 102, profile, item.getText(),
                profile.getHintTexts() != null ? profile.getHintTexts().getOnComment() : "",
                ProfileDialogManager.ProfileKind.Comment, position));
    }

    /**
     * A balance error becomes NoBalanceAction through handleBalanceError; completion marks the
     * outgoing request locally.
     */
    public void sendFriendRequest() {
        subscriptions.add(ApiClient.getInstance().sendFriendRequest(profile.getLocalId())
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onRequestSent(model), error -> handleBalanceError(error),
                        () -> markOutgoingRequest()));
    }

    /**
     * The analytics event is sent only when there is a profile with a number; the sheet is
     * requested either way, and openActionSheet itself returns when there is no profile.
     */
    public void openViberMenu() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber())) {
            if (profile.isCatalog()) {
                AnalyticsTracker.ProfileEvents.catalogViberOptionsMenu();
            } else {
                AnalyticsTracker.ProfileEvents.viberOptionsMenu();
            }
        }
        openActionSheet(ContactActionSheet.ActionType.VIBER);
    }

    public void emitCloseDialog() {
        actionLiveData.postValue(new CloseDialogAction());
    }

    /**
     * Replaces the request row in personRepo's list and reposts Info only when a row was found (-1
     * means none).
     */
    public void refreshRequestStatus() {
        MainListAdapter.ListItem item = requestStore.createState(profile);
        if (personRepo.replaceRatingItem(item) != -1) {
            refreshInfoList();
        }
    }

    /**
     * Catalog profiles log both the catalog event and the regular one; others log only the regular
     * one.
     */
    public void openViberLink(String link) {
        if (profile == null) {
            return;
        }
        if (profile.isCatalog()) {
            AnalyticsTracker.ProfileEvents.catalogViberProfileCalls();
        }
        AnalyticsTracker.ProfileEvents.viberProfileCalls();
        ActivityNavigator.openViber(activity, link);
    }

    public void emitHintShown() {
        actionLiveData.postValue(new HintShownAction());
    }

    /**
     * Starts report generation for the profile's number and polls at the index where personRepo
     * placed the progress row; the position argument is not used for this.
     */
    public void startReportCheck(int position) {
        ContactItem item = pendingStore.startGenerating(profile.getNumber());
        int index = personRepo.replaceProgressItem(item);
        refreshInfoList();
        startPolling(index);
    }

    public void openWhatsappShortcut() {
        AnalyticsTracker.ProfileEvents.catalogWhatsappBio();
        openActionSheet(ContactActionSheet.ActionType.WHATSAPP);
    }

    /**
     * Acts only in commentStore's private mode; the unlock dialog is posted with count 0.
     */
    public void unlockNames() {
        if (commentStore.isPrivateMode()) {
            AnalyticsTracker.ProfileEvents.detailsBuyButtonTap();
            actionLiveData.postValue(new UnlockNamesAction(0));
        }
    }

    public void openWhatsappMenu() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber())) {
            if (profile.isCatalog()) {
                AnalyticsTracker.ProfileEvents.catalogWhatsappOptionsMenu();
            } else {
                AnalyticsTracker.ProfileEvents.whatsappOptionsMenu();
            }
        }
        openActionSheet(ContactActionSheet.ActionType.WHATSAPP);
    }

    /**
     * Splits the message into a code and a text. If parsing throws, whatever was set before the
     * failure is kept. Codes 10027, 10031 and 10024 show "Error <code>. <text>"; any other code is
     * posted as the code itself; no code posts the raw message. Example: code 10031 with text "x"
     * gives "Error 10031. x".
     */
    public void showError(String message) {
        String code = null;
        try {
            code = StringUtils.parseFirstValue(message);
            message = StringUtils.parseThirdValue(message);
        } catch (Exception e) {
            // a message without an error code is shown as it is
        }
        if (code != null) {
            if (!code.equals("10027") && !code.equals("10031") && !code.equals("10024")) {
                if (code.equals("10008")) {
                    actionLiveData.postValue(new ErrorMessageAction("10008", true));
                } else {
                    actionLiveData.postValue(new ErrorMessageAction(code, true));
                }
            } else {
                actionLiveData.postValue(new ErrorMessageAction(String.format("Error %s. %s", code, message), true));
            }
        } else {
            actionLiveData.postValue(new ErrorMessageAction(message, true));
        }
    }

    /**
     * Read-only view of the event stream; observers receive the latest posted action.
     */
    public LiveData<ListEntry> getActions() {
        return actionLive;
    }

    public void openWhatsappButton() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber())) {
            if (profile.isCatalog()) {
                AnalyticsTracker.ProfileEvents.catalogWhatsappMenuLargeButton();
            } else {
                AnalyticsTracker.ProfileEvents.whatsappMenuLargeButton();
            }
        }
        openActionSheet(ContactActionSheet.ActionType.WHATSAPP);
    }

    public void showNoBalance() {
        actionLiveData.postValue(new NoBalanceAction());
    }

    public void openWhatsappLink(String link) {
        if (profile == null) {
            return;
        }
        if (profile.isCatalog()) {
            AnalyticsTracker.ProfileEvents.catalogWhatsappProfileCalls();
        } else {
            AnalyticsTracker.ProfileEvents.whatsappProfileCalls();
        }
        ActivityNavigator.openWhatsapp(activity, link);
    }

    /**
     * The dialog gets the own-profile flag, the item's index, the list position and the item
     * itself.
     */
    public void openNameOptions(ThreadItem item, int position) {
        actionLiveData.postValue(new NameOptionsAction(profile.isMyPerson(), item.getIndex(), position, item));
    }

    /**
     * Text rejected by personRepo is dropped. NEW mode adds via addTag, EDIT via submitAnswer,
     * ANSWER via submitNewComment; each completion step updates the Info list. Any other mode does
     * nothing.
     */
    public void submitComment(String text) {
        if (!personRepo.isValidText(text)) {
            return;
        }
        CommentsManager.InputMode editMode = personRepo.getMode();
        if (editMode == CommentsManager.InputMode.NEW) {
            subscriptions.add(personRepo.addTag(text)
                    .subscribeOn(Schedulers.io())
                    .subscribe(id -> onCommentIdReceived(id), Throwable::printStackTrace, () -> onCommentAdded()));
        } else if (editMode == CommentsManager.InputMode.EDIT) {
            subscriptions.add(personRepo.submitAnswer(text)
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> onCommentEdited(v), Throwable::printStackTrace, () -> refreshInfoList()));
        } else if (editMode == CommentsManager.InputMode.ANSWER) {
            subscriptions.add(personRepo.submitNewComment(text)
                    .subscribeOn(Schedulers.io())
                    .subscribe(id -> onAnswerSent(id), Throwable::printStackTrace, () -> refreshAfterAnswer()));
        }
    }

    public void emitClearHistory(String number) {
        actionLiveData.postValue(new ClearHistoryAction(number));
    }

    /**
     * Read-only view of the screen state; starts as LoadingState.
     */
    public LiveData<ProfileViewState> getViewState() {
        return contentLive;
    }

    /**
     * Other people's profiles open the edit dialog; the own profile opens the own-profile screen.
     */
    public void openEditor() {
        if (!profile.isMyPerson()) {
            actionLiveData.postValue(new EditProfileAction(profile));
        } else {
            actionLiveData.postValue(new MyProfileAction());
        }
    }

    /**
     * Only when the user has no own comment (id 0 or less); the dialog is posted from the io
     * thread.
     */
    public void openBanDialog() {
        if (profile.getMyCommentId() <= 0L) {
            subscriptions.add(Observable.create(subscriber -> emitBanDialog(subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create()));
        }
    }

    public void openCallMenu() {
        AnalyticsTracker.ProfileEvents.send(true);
        openActionSheet(ContactActionSheet.ActionType.CALL);
    }

    public void emitPositionState(int position) {
        actionLiveData.postValue(new PositionAction(profile, position));
    }

    /**
     * emitCommentEditor reads personRepo positions, so it runs on io.
     */
    public void openCommentEditor() {
        subscriptions.add(Observable.<Void>create(subscriber -> emitCommentEditor(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onCommentEditorShown(v), Throwable::printStackTrace, () -> onCommentEditorDone()));
    }

    public void openCatalogCallMenu() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber()) && profile.isCatalog()) {
            AnalyticsTracker.ProfileEvents.catalogCallMenu();
        }
        openActionSheet(ContactActionSheet.ActionType.CALL);
    }

    /**
     * Does nothing before the first load. Otherwise it drops all running work, starts a new
     * debounce, and replays the last target with forcing; the catalog path has no force flag.
     */
    public void reloadLastTarget() {
        if (lastTarget != null) {
            clearAllSubscriptions();
            startDebounce();
            Target target = lastTarget;
            if (target instanceof NumberTarget) {
                NumberTarget numberTarget = (NumberTarget) target;
                loadByNumber(numberTarget.getNumber(), numberTarget.getSource(), numberTarget.getPosition(), true);
            } else if (target instanceof IdTarget) {
                IdTarget idTarget = (IdTarget) target;
                loadById(idTarget.getId(), idTarget.getPosition(), true);
            } else if (target instanceof CatalogTarget) {
                CatalogTarget catalogTarget = (CatalogTarget) target;
                loadFromCatalog(catalogTarget.getCatalogId(), catalogTarget.getPosition());
            }
        }
    }

    /**
     * Wraps the tag record for the profile's number; get(0) needs orderAndStyle to return at least
     * one record.
     */
    public void emitFirstResult() {
        ArrayList<TagStore.TagRecord> records = new ArrayList<>();
        records.add(TagFactory.getInstance().findByNumber(profile.getNumber()));
        ArrayList<TagStore.TagRecord> detailed = TagFactory.orderAndStyle(records);
        actionLiveData.postValue(new TypedItem(detailed.get(0)));
    }

    /**
     * On failure onMoreCommentsError collapses the row again; on success the Info list is
     * reposted.
     */
    public void loadMoreComments(ExpandItem item, int position) {
        subscriptions.add(personRepo.loadComments()
                .subscribeOn(Schedulers.io())
                .subscribe(list -> onMoreCommentsLoaded(list), throwable -> onMoreCommentsError(item, position, throwable)));
    }

    /**
     * Completion marks the incoming request rejected locally.
     */
    public void rejectFriendRequest(int requestId) {
        subscriptions.add(ApiClient.getInstance().rejectFriendRequest(requestId)
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onRequestRejected(model), Throwable::printStackTrace,
                        () -> markIncomingRejected()));
    }

    public void emitCopyEvent() {
        actionLiveData.postValue(new CopyAction());
    }

    /**
     * On completion the Info list is reposted with the expanded thread.
     */
    public void expandComments(CounterStateItem item, int position) {
        subscriptions.add(personRepo.loadThread(item, false)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> onCommentsExpanded(list), Throwable::printStackTrace, () -> refreshInfoList()));
    }

    /**
     * Clears the name and avatar, saves them, and sets keepState false so a later onStop may reset
     * the own profile.
     */
    public void clearUserName() {
        setKeepState(false);
        profile.setProfileName("");
        profile.setProfileAvatar("");
        PersonManager.getInstance().savePersonAsync(profile);
        actionLiveData.postValue(new UserNameChangedAction(profile));
    }

    public void emitNoteDeleted(String note) {
        actionLiveData.postValue(new NoteDeletedAction(note));
    }

    /**
     * Clears the alias and saves the empty value; keepState is reset as in clearUserName.
     */
    public void clearAlias() {
        setKeepState(false);
        profile.setLocalName("");
        PersonManager.getInstance().saveAlias("", profile.getNumber());
        actionLiveData.postValue(new ModelTextItem(profile, ""));
    }

    /**
     * For a non-empty person the note opens only when personRepo has a rating row (-1 means none);
     * an empty person opens it with position -1.
     */
    public void openCurrentNote() {
        if (!profile.isEmptyPerson()) {
            int noteIndex = personRepo.findRatingIndex();
            if (noteIndex != -1) {
                openNote(profile.getNote(), noteIndex);
            }
        } else {
            openNote(profile.getNote(), -1);
        }
    }

    /**
     * emitOpenNote may read the note store, so it runs on io.
     */
    public void openNote(NoteDao.NoteEntry entry, int position) {
        subscriptions.add(Observable.<Void>create(subscriber -> emitOpenNote(entry, position, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onNoteOpened(v), Throwable::printStackTrace, () -> onNoteOpenDone()));
    }

    /**
     * Shares the formatted number with the display name.
     */
    public void shareProfileCard(Activity activity) {
        AnalyticsTracker.ProfileEvents.shareProfile();
        ActivityNavigator.shareProfile(activity,
                PhoneNumberHelper.getInstance().formatNumber(profile.getNumber()),
                profile.getDisplayName());
    }

    /**
     * The dialog gets the spam flag, the own-profile flag, the last number-load position and the
     * list position.
     */
    public void openNamesUnlock(int position) {
        actionLiveData.postValue(new NamesUnlockDialogAction(flagged, profile.isMyPerson(), sourceIndex, position));
    }

    /**
     * Returns true when it handled the back press. The exit prompt comes first and only once;
     * then, while history allows, it posts LoadingState and pops the previous profile after 500
     * ms. False lets the host close the screen.
     */
    public boolean navigateBack() {
        if (shouldShowPrompt()) {
            suppressPrompt = true;
            openCommentEditor();
            return true;
        }
        if (profile != null && !profileCache.matchesFilter(profile.getNumber())) {
            contentLiveData.postValue(new LoadingState());
            subscriptions.add(Observable.create(subscriber -> loadCachedProfile(subscriber))
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(500L, TimeUnit.MILLISECONDS)
                    .subscribe(EmptyAction.create()));
            suppressPrompt = false;
            return true;
        }
        return false;
    }

    public void openSmsMenu() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber()) && profile.isCatalog()) {
            AnalyticsTracker.ProfileEvents.catalogSmsMenu();
        }
        openActionSheet(ContactActionSheet.ActionType.SMS);
    }

    /**
     * Each call restarts the 3 s quiet period of the debounce.
     */
    public void requestNamesSync() {
        PublishSubject<Boolean> subject = debounceSubject;
        if (subject != null) {
            subject.onNext(Boolean.TRUE);
        }
    }

    /**
     * Both flags are read when a load result is shown (showByMode and openPendingNote), so they
     * must be set before the load finishes to have an effect.
     */
    public void setLaunchFlags(boolean notify, boolean openNames, boolean openNote) {
        openNamesOnce = openNames;
        pendingNoteOpen = openNote;
        if (notify) {
            actionLiveData.postValue(new FirstLaunchAction());
        }
    }

    public void openSocialLink(Activity activity, String url) {
        ActivityNavigator.openSocialLink(activity, url);
    }

    public void openProfileMenu() {
        actionLiveData.postValue(new ProfileMenuAction(profile));
    }

    /**
     * Saves the name through PersonManager, then posts the updated person.
     */
    public void saveUserName(String name) {
        profile.setProfileName(name);
        PersonManager.getInstance().savePersonAsync(profile);
        actionLiveData.postValue(new UserNameChangedAction(profile));
    }

    public void setKeepState(boolean keepState) {
        this.keepState = keepState;
    }

    /**
     * The insert runs when just's argument is evaluated, on the calling thread; subscribeOn only
     * moves the empty subscription to io.
     */
    public void saveSearch(String number) {
        subscriptions.add(Observable.just(Long.valueOf(SearchHistoryStore.getInstance().insertHistory(new HistoryModel(number, "", "", "", "", 0L, System.currentTimeMillis()))))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    /**
     * The RatingAction carries the boolean personRepo returns for that position along with the
     * rating.
     */
    public void updateRating(int rating) {
        boolean hidden = personRepo.selectPosition(rating);
        actionLiveData.postValue(new RatingAction(hidden, rating));
    }

    public void updateAlias(String alias) {
        PersonManager.getInstance().saveAlias(alias, profile.getNumber());
        profile.setLocalName(alias);
        actionLiveData.postValue(new ModelTextItem(profile, alias));
    }

    public void setSkipLifecycle(boolean skipLifecycle) {
        this.skipLifecycle = skipLifecycle;
    }

    /**
     * True only when a profile is loaded and its own comment id is positive.
     */
    public boolean hasMyComment() {
        return profile != null && profile.getMyCommentId() > 0L;
    }

    /**
     * Records the item in personRepo, then posts its liked state with the position.
     */
    public void applyCommentRating(AbstractCommentItem item, int position) {
        personRepo.selectItem(item);
        actionLiveData.postValue(new RatingAction(item.isLiked(), position));
    }

    public void collapseComments(CounterStateItem item, int position) {
        subscriptions.add(personRepo.collapseThread(item)
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onCommentsCollapsed(v), Throwable::printStackTrace, () -> refreshInfoList()));
    }

    /**
     * On completion only the row at the position is reported as changed; the list is not rebuilt.
     */
    public void deleteComment(AbstractCommentItem item, int position) {
        subscriptions.add(personRepo.dislikeComment(item)
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onCommentDeleted(model), Throwable::printStackTrace,
                        () -> onCommentRemoved(position)));
    }

    /**
     * Forwards to personRepo.setShowPrivate; the offline fallback sets it to true.
     */
    public void setOffline(boolean offline) {
        personRepo.setShowPrivate(offline);
    }

    /**
     * Resumes a report for the profile's number only when pendingStore has one pending. It shows
     * the loading row, returns if there is no row to replace (-1), otherwise starts polling at
     * that index and watches the job status so UNKNOWN removes the entry.
     */
    public void startNeuroOwlCheck() {
        if (profile != null && profile.hasPhoneNumber()) {
            String number = profile.getNumber();
            if (pendingStore.hasPending(number)) {
                ContactItem item = pendingStore.showLoading();
                int index = personRepo.replaceProgressItem(item);
                if (index == -1) {
                    return;
                }
                refreshInfoList();
                startPolling(index);
                Observable<JobStatus> observable = pendingStore.observeReport(number);
                if (observable != null) {
                    subscriptions.add(observable.subscribeOn(Schedulers.io())
                            .subscribe(status -> markUnknownNumber(number, status), Throwable::printStackTrace));
                }
            }
        }
    }

    /**
     * The report dialog gets the own comment and the number.
     */
    public void emitReportEvent() {
        actionLiveData.postValue(new ReportDialogAction(profile.getMyComment(), profile.getNumber()));
    }

    /**
     * On completion the row at the position is reported as changed.
     */
    public void reportComment(AbstractCommentItem item, int position) {
        subscriptions.add(personRepo.likeComment(item)
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onCommentReportSent(model), Throwable::printStackTrace,
                        () -> onCommentReported(position)));
    }

    public void emitNumberCopied() {
        actionLiveData.postValue(new NumberCopiedAction());
    }

    public boolean isKeepState() {
        return keepState;
    }

    /**
     * Stores the rating on the item in personRepo and refreshes only that row.
     */
    public void rateComment(int position, AbstractCommentItem item, int rating) {
        personRepo.setItemIndex(item, rating);
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    public void emitNote(String note) {
        actionLiveData.postValue(new NoteAction(note));
    }

    /**
     * Returns true once per load started by loadByNumber, loadById or loadFromCatalog, then false
     * until the next load.
     */
    public boolean consumeFreshLoad() {
        if (freshLoad) {
            freshLoad = false;
            return true;
        }
        return false;
    }

    public void emitShowComments() {
        actionLiveData.postValue(new ShowCommentsAction());
    }

    public boolean isSkipLifecycle() {
        return skipLifecycle;
    }

    /**
     * Sets the static pendingFlag, queues a block request whose flag is the inverse of isAllowed,
     * and marks the row's contact banned the same way before refreshing the row.
     */
    public void onPersonChanged(boolean isAllowed, String number, int position, BoxItem row) {
        ActivityNavigator.pendingFlag = true;
        NetworkGateway.getInstance().addListener(new BlockRequest(number, !isAllowed,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        row.getContact().setBanned(!isAllowed);
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    public void emitSearch(String query) {
        actionLiveData.postValue(new SearchAction(query));
    }

    /**
     * Proceeds when the rating value is positive and not below the display index. Example: rating
     * 3, index 2 reloads with position 1; rating 2, index 3 posts NoBalanceAction. Catalog
     * profiles reload by local id; others by number, or by id when there is no number. Without
     * either, nothing happens.
     */
    public void navigateNextProfile() {
        int rating = profile.getMyRatingValue();
        int index = profile.getDisplayIndex();
        String number = profile.getNumber();
        long localId = profile.getLocalId();
        if (rating > 0 && rating - index >= 0) {
            if (!"CATALOG".equals(source)) {
                if (!TextUtils.isEmpty(number)) {
                    loadByNumber(profile.getNumber(), source, 1, true);
                } else if (localId > 0L) {
                    loadById(profile.getLocalId(), 1, true);
                }
            } else {
                loadFromCatalog(profile.getLocalId(), 1);
            }
        } else {
            actionLiveData.postValue(new NoBalanceAction());
        }
    }

    /**
     * Starts the names debounce when the owner is created.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        startDebounce();
    }

    /**
     * Requires a loaded, not flagged, non-own profile and a positive balance. The unlock for 2 is
     * offered unless pro is active at level 1.
     */
    public void offerNamesUnlock() {
        int balance = App.getAppComponent().getNumcyBalance();
        if (profile != null && !flagged && balance > 0 && !profile.isMyPerson()) {
            int level = ProStatus.getSpyAdvancedStatus();
            if (!ProStatus.isProActive() || level != 1) {
                showNamesUnlock(2);
            }
        }
    }

    /**
     * Maps the balance to a level: above 5 gives 2, 1 to 5 gives 1, 0 or less gives 0. Example:
     * balance 3 gives level 1.
     */
    public void emitRatingLevel() {
        int count = App.getAppComponent().getNumcyBalance();
        int level = count > 5 ? 2 : count > 0 ? 1 : 0;
        actionLiveData.postValue(new RatingLevelAction(level));
    }

    /**
     * On completion the Names list is reposted; the phone-number flag goes to commentStore with
     * the item.
     */
    public void likeName(ThreadItem item, int position) {
        subscriptions.add(commentStore.toggleLike(item, profile.hasPhoneNumber())
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onNameLiked(model), Throwable::printStackTrace, () -> refreshNamesList()));
    }

    /**
     * When the default SMS status is not 1, NoUnreadSmsAction is posted without a query. Otherwise
     * the count is read on io and handled on the main thread through doOnNext and doOnError.
     */
    public void checkSavedCount() {
        if (AppCore.getDefaultSmsStatus() != 1) {
            actionLiveData.postValue(new NoUnreadSmsAction());
            return;
        }
        subscriptions.add(Observable.<Integer>create(subscriber -> countUnreadSms(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(count -> onUnreadCount(count))
                .doOnError(throwable -> onUnreadCountError(throwable))
                .subscribe(EmptyAction.create()));
    }

    public void emitShowDialog() {
        actionLiveData.postValue(new ShowDialogAction());
    }

    public void dislikeName(ThreadItem item, int position) {
        subscriptions.add(commentStore.toggleDislike(item, profile.hasPhoneNumber())
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onNameDisliked(model), Throwable::printStackTrace, () -> refreshNamesList()));
    }

    /**
     * Restarts the debounce only when onStop cancelled it, so onCreate's subscription is not
     * doubled.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        if (debounceSubscription == null) {
            startDebounce();
        }
    }

    /**
     * Unless skipLifecycle is set, the debounce is always cancelled. For the own profile without
     * keepState, all work is also dropped and ProfileClosedAction plus LoadingState are posted, so
     * a later return starts from the loading screen.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        if (skipLifecycle) {
            return;
        }
        cancelDebounce();
        if (!keepState && ownProfile) {
            clearAllSubscriptions();
            actionLiveData.postValue(new ProfileClosedAction());
            contentLiveData.postValue(new LoadingState());
        }
    }

    /**
     * Empties the back-navigation history, after which navigateBack no longer pops.
     */
    public void clearCache() {
        if (profileCache != null) {
            profileCache.clear();
        }
    }

    public void emitTimestamp(long timestamp, boolean flag) {
        actionLiveData.postValue(new TimestampAction(timestamp, flag));
    }

    public void openCommentMenu(AbstractCommentItem item, int position) {
        actionLiveData.postValue(new CommentMenuAction(item, position));
    }

    /**
     * On io it loads the next names page and reposts Names.
     */
    public void syncNamesAsync() {
        subscriptions.add(Observable.<Void>create(subscriber -> syncNames(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onNamesSynced(v), Throwable::printStackTrace));
    }

    /**
     * Subscriptions are cleared before personRepo is released, so no pending callback uses a
     * released repository.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        clearAllSubscriptions();
        personRepo.release();
    }

    public void emitEditorReady() {
        actionLiveData.postValue(new EditorReadyAction());
    }

    /**
     * On completion the row at the position is reported as changed.
     */
    public void setAutoCheck(int position, boolean enabled) {
        subscriptions.add(pendingStore.rateReport(enabled)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onAutoCheckResult(result), Throwable::printStackTrace,
                        () -> onAutoCheckChanged(position)));
    }

    public void emitEditorDone() {
        actionLiveData.postValue(new EditorDoneAction());
    }

    /**
     * Moves the report to its next item; null leaves the list as it is.
     */
    public void confirmReport(int position) {
        ContactItem item = pendingStore.next();
        if (item != null) {
            personRepo.replaceProgressItem(item);
            refreshInfoList();
        }
    }

    /**
     * Adds the answer set built from the options to the profile; nothing is posted or saved here.
     */
    public void vote(String pollId, ArrayList<PollAdapter.PollItem> options) {
        profile.addPoll(PollManager.getInstance().buildAnswerSet(pollId, profile.getNumber(), options));
    }

    public void emitMessage(String message) {
        actionLiveData.postValue(new MessageAction(message));
    }

    /**
     * A result for another number only removes it from pending. For the shown number, polling
     * stops, the progress row is set, and after 1.5 s the final report is requested and placed at
     * that row's index, which may be -1.
     */
    public void onReportResult(String status, String message, String number) {
        if (profile != null && profile.hasPhoneNumber() && !TextUtils.isEmpty(profile.getNumber())
                && profile.getNumber().equalsIgnoreCase(number)) {
            stopPolling();
            int index = personRepo.setProgressItem();
            if (index != -1) {
                refreshInfoList();
            }
            subscriptions.add(pendingStore.requestReport(status, message, number)
                    .delaySubscription(1500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(item -> onReportCompleted(index, item), Throwable::printStackTrace));
            return;
        }
        pendingStore.removePending(number);
    }

    /**
     * Posts the cleared action before the delete starts; Calls is rebuilt when the delete
     * completes. MainActivity is told through a fragment result carrying the profile's numbers;
     * any other host through an app-wide flag.
     */
    public void clearHistory(FragmentActivity activity) {
        actionLiveData.postValue(new HistoryClearedAction(0));
        subscriptions.add(historyStore.deleteObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onHistoryClearStep(v), Throwable::printStackTrace, () -> onHistoryCleared()));
        if (activity instanceof MainActivity) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("com.torvevex.android.KEY_NUMBER", profile.getNumbers());
            activity.getSupportFragmentManager().setFragmentResult("com.torvevex.android.ACTION_HISTORY_CLEAR", bundle);
        } else {
            App.getAppComponent().setHistoryCleared(true);
        }
    }

    public void onMenuAction(ActionMenuDialog.MenuAction action, int position) {
        actionLiveData.postValue(new MenuActionSelected(action, position));
    }

    /**
     * Moves the report back one item; null leaves the list as it is.
     */
    public void declineReport(int position) {
        ContactItem item = pendingStore.previous();
        if (item != null) {
            personRepo.replaceProgressItem(item);
            refreshInfoList();
        }
    }

    /**
     * The text is always set locally; the background save, listener notice and Names rebuild run
     * only when forced or when the profile has the notes flag.
     */
    public void updateNoteText(String text, boolean force) {
        profile.setNoteText(text);
        if (force || profile.hasNotesFlag()) {
            subscriptions.add(Observable.<Void>create(subscriber -> saveNoteTextInBackground(text, subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> onNoteTextSaved(v), Throwable::printStackTrace));
        }
    }

    /**
     * Posts the progress span with the current and total counts, the position and the screen
     * state.
     */
    public void showReportProgress(int current, int total, int position, ScreenState entry) {
        actionLiveData.postValue(new SpanItem(current, total, position, entry));
    }

    /**
     * The deleted selection is replaced by the returned row.
     */
    public void reloadReport(int position) {
        subscriptions.add(pendingStore.deleteSelected()
                .subscribeOn(Schedulers.io())
                .subscribe(item -> onReportReloaded(item), Throwable::printStackTrace));
    }

    /**
     * On completion the fof data is reloaded so the accepted request shows.
     */
    public void acceptFriendRequest(int requestId) {
        subscriptions.add(ApiClient.getInstance().acceptFriendRequest(requestId)
                .subscribeOn(Schedulers.io())
                .subscribe(model -> onRequestAccepted(model), Throwable::printStackTrace, () -> loadFof()));
    }

    /**
     * The dialog also gets the catalog flag of the profile.
     */
    public void openNumbersDialog(List<String> numbers, String title, boolean flag) {
        actionLiveData.postValue(new NumbersAction(numbers, title, flag, profile.isCatalog()));
    }

    /**
     * Ignored until a profile is loaded.
     */
    public void applyNoteChange(NoteDao.NoteEntry note) {
        if (profile != null) {
            subscriptions.add(Observable.<Void>create(subscriber -> applyNote(note, subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> onNoteApplied(v), Throwable::printStackTrace, () -> onNoteApplyDone()));
        }
    }

    /**
     * On completion the own comment is forgotten and Info reposted; the arguments are not used
     * here.
     */
    public void deleteMyComment(boolean confirmed, int position) {
        subscriptions.add(personRepo.deleteComment()
                .subscribeOn(Schedulers.io())
                .subscribe(v -> onMyCommentDeleted(v), Throwable::printStackTrace, () -> clearMyComment()));
    }

    public void openProfileEditor() {
        actionLiveData.postValue(new EditProfileAction(profile));
    }

    /**
     * Only for the shown number (compared case-insensitively) and only when the profile already
     * has a note.
     */
    public void updateNoteId(long noteId, String number) {
        if (profile != null && profile.getNote() != null && !TextUtils.isEmpty(number)
                && profile.getNumber().equalsIgnoreCase(number)) {
            profile.getNote().setNoteId(noteId);
        }
    }

    /**
     * The contact action runs on io and may trigger a forced reload.
     */
    public void editContact(Activity activity) {
        subscriptions.add(Observable.<Boolean>create(subscriber -> editContactInBackground(activity, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(edited -> onContactEdited(edited), Throwable::printStackTrace));
    }

    public void unlockMoreNames() {
        AnalyticsTracker.ProfileEvents.detailsBuyButtonTap();
        actionLiveData.postValue(new UnlockNamesAction(5));
    }

    public void emitHint(String key) {
        actionLiveData.postValue(new HintAction(key, true));
    }

    public void markViewed() {
        viewMarked = true;
    }

    /**
     * Flips the ban, queues the block request with the new value, and returns the stored state.
     */
    public boolean toggleBlocked() {
        boolean blocked = !profile.isBanned();
        NetworkGateway.getInstance().addListener(new BlockRequest(profile.getNumber(), blocked,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        profile.setBanned(blocked);
        return profile.isBanned();
    }

    /**
     * An empty, flagged person is called directly without the sheet; otherwise the sheet gets the
     * number, the shown numbers and the type.
     */
    public void openActionSheet(ContactActionSheet.ActionType type) {
        if (profile == null) {
            return;
        }
        if (profile.isEmptyPerson() && flagged) {
            ActivityNavigator.call(activity, profile.getNumber());
            return;
        }
        actionLiveData.postValue(new ContactActionSheetAction(profile.getNumber(), profile.getShowedNumbers(), type));
    }

    /**
     * Name indices 1, 2 and 3 are reported directly through sendReport; any other index opens the
     * report dialog with the name hash. A null item does nothing.
     */
    public void reportName(String comment, ThreadItem item, int position) {
        if (item != null) {
            if (item.getIndex() != 1 && item.getIndex() != 2 && item.getIndex() != 3) {
                actionLiveData.postValue(new NameReportAction(item.getNameHash(), profile.getNumber(), comment));
            } else {
                sendReport(item, comment, position);
            }
        }
    }

    /**
     * The 200 ms delay lets the list post go out before the header event.
     */
    public void scheduleHeaderRefresh() {
        subscriptions.add(Observable.create(subscriber -> emitHeaderState(subscriber))
                .delaySubscription(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    /**
     * Loads rewards with true when today's search is not over the limit.
     */
    public void toggleNumcy() {
        NumcyController.loadRewards(!App.getAppComponent().isTodayOverlimitSearch());
    }

    public void showNamesUnlock(int count) {
        actionLiveData.postValue(new UnlockNamesAction(count));
    }

    public void setNumcyEnabled(boolean enabled) {
        NumcyController.loadRewards(enabled);
    }

    public void emitMyProfile() {
        actionLiveData.postValue(new MyProfileAction());
    }

    public void setProfileFlag(boolean flag) {
        App.getAppComponent().setProfileFlag(flag);
    }

    public void emitItemChanged(int position) {
        actionLiveData.postValue(new ItemChangedAction(position));
    }

    public void openUrl(Activity activity, String url) {
        ActivityNavigator.openUrl(activity, url);
    }

    public void callNumber(Activity activity) {
        ActivityNavigator.call(activity, profile.getNumber());
    }

    /**
     * Records the item as the target for a new comment and opens an empty comment dialog.
     */
    public void startNewComment(CounterItem item, int position) {
        personRepo.setNewTargetItem(item);
        actionLiveData.postValue(new ProfileDialogParams(true, profile, "",
                profile.getHintTexts() != null ? profile.getHintTexts().getOnComment() : "",
                ProfileDialogManager.ProfileKind.Comment, position));
    }

    public void openTelegram() {
        ActivityNavigator.openTelegram(profile.getNumber());
    }

    public void openContact(Activity activity) {
        ContactHelper.openContact(activity, profile.getNumber());
    }

    /**
     * The optional loading list goes out first; an unavailable profile then gets the error state
     * with placeholders instead of a history query.
     */
    public void loadCalls(boolean showLoading) {
        if (showLoading) {
            contentLiveData.postValue(new ProfileContentState(profile, buildLoadingItems()));
        }
        if (profile != null && profile.isUnavailable()) {
            contentLiveData.postValue(new ErrorState(null, profile, buildPlaceholderItems()));
            return;
        }
        subscriptions.add(Observable.create(subscriber -> loadCallsList(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    public void openViber() {
        ActivityNavigator.openViber(activity, profile.getNumber());
    }

    public void emitCommentTag(String number, String tag) {
        actionLiveData.postValue(new NamePair(number, tag));
    }

    /**
     * Checks in order: unavailable profile gives the error state; own profile with names switched
     * off gives an empty names reset; a contact already held by commentStore is rebuilt from the
     * store; otherwise names are fetched unless a fetch is running. Needs a non-null profile after
     * the first check.
     */
    public void loadNamesTab(boolean showLoading, boolean refreshHeader) {
        if (showLoading) {
            contentLiveData.postValue(new ProfileContentState(profile, buildLoadingItems()));
        }
        if (profile != null && profile.isUnavailable()) {
            contentLiveData.postValue(new ErrorState(null, profile, buildPlaceholderItems()));
            return;
        }
        if (profile.isMyPerson() && !App.getAppComponent().isMyProfileShowNames()) {
            reloadNames();
            return;
        }
        if (commentStore.isSameContact(profile)) {
            loadNamesInBackground();
            return;
        }
        if (!commentStore.isLoadingMore()) {
            loadAverageNumbers(refreshHeader);
        }
    }

    public void openWhatsapp() {
        ActivityNavigator.openWhatsapp(activity, profile.getNumber());
    }

    /**
     * Records the comment to answer and opens the comment dialog with the first flag false and
     * empty text.
     */
    public void answerComment(AbstractCommentItem item, int position) {
        personRepo.setAnswerTarget(item);
        actionLiveData.postValue(new ProfileDialogParams(false, profile, "",
                profile.getHintTexts() != null ? profile.getHintTexts().getOnComment() : "",
                ProfileDialogManager.ProfileKind.Comment, position));
    }

    /**
     * While the current profile is marked unavailable, every call posts the error state instead of
     * loading. A non-forced call for the current number (case-insensitive; the current number must
     * be non-null) only rebuilds Info. Otherwise the source, position and target are stored and
     * the search starts.
     */
    public void loadByNumber(String number, String source, int position, boolean forceRebuild) {
        if (profile != null && profile.isUnavailable()) {
            contentLiveData.postValue(new ErrorState(null, profile, buildPlaceholderItems()));
            return;
        }
        if (!forceRebuild && profile != null && profile.getNumber().equalsIgnoreCase(number)) {
            loadInfoInBackground();
            return;
        }
        this.source = source;
        this.sourceIndex = position;
        contentLiveData.postValue(new LoadingState());
        lastTarget = new NumberTarget(number, source, position);
        loadProfileByNumber(number, source, position);
    }

    /**
     * Selecting the current section does nothing; a different one is reloaded through
     * reloadCurrentMode.
     */
    public void setSection(Section section) {
        if (this.section == section) {
            return;
        }
        this.section = section;
        reloadCurrentMode();
    }

    public void emitShare() {
        actionLiveData.postValue(new ShareAction());
    }

    /**
     * Guards in order: the own id is ignored, offline posts the server message, id 0 posts
     * NoProfileIdAction, and the same id without forcing rebuilds Info. Position -1 gives request
     * mode 1 only when the balance is 0 or less and today's search is over the limit; any other
     * position is used as the mode. Example: position -1, balance 0, over the limit gives 1.
     */
    public void loadById(long profileId, int position, boolean forceReload) {
        if (profileId == AppPrefs.getOwnProfileId()) {
            return;
        }
        if (!NetworkUtils.isOnline()) {
            actionLiveData.postValue(new ServerUnavailableAction(R.string.server_unavailable_text1));
            return;
        }
        if (profileId == 0L) {
            actionLiveData.postValue(new NoProfileIdAction());
            return;
        }
        if (!forceReload && profile != null && profile.getLocalId() == profileId) {
            subscriptions.add(Observable.create(subscriber -> loadInfoList(subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create()));
            return;
        }
        int requestMode = 0;
        if (position == -1) {
            if (App.getAppComponent().getNumcyBalance() <= 0) {
                requestMode = App.getAppComponent().isTodayOverlimitSearch() ? 1 : 0;
            }
        } else {
            requestMode = position;
        }
        // A hidden profile is not pushed, so back navigation never returns to a redirect.
        if (profile != null && !profile.isHidden()) {
            profileCache.push(profile);
        }
        freshLoad = true;
        contentLiveData.postValue(new LoadingState());
        lastTarget = new IdTarget(profileId, position);
        // There is no subscribeOn, so the request runs on the scheduler delaySubscription uses,
        // the computation scheduler by default in RxJava 1, after a 300 ms delay.
        subscriptions.add(ApiClient.getInstance().getPersonById(profileId, requestMode, "FROM_COMMENTS")
                .map(model -> buildProfile(profileId, model))
                .delaySubscription(300L, TimeUnit.MILLISECONDS)
                .subscribe(person -> onProfileLoaded(profileId, position, person),
                        throwable -> onProfileLoadError(profileId, position, throwable)));
    }

    public void openTelegramMenu() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber())) {
            if (profile.isCatalog()) {
                AnalyticsTracker.ProfileEvents.catalogTelegramOptionsMenu();
            } else {
                AnalyticsTracker.ProfileEvents.telegramOptionsMenu();
            }
        }
        openActionSheet(ContactActionSheet.ActionType.TELEGRAM);
    }

    public void emitSettings() {
        actionLiveData.postValue(new SettingsAction());
    }

    /**
     * Unlike the other loads, this posts no LoadingState before the request starts.
     */
    public void loadFromCatalog(long catalogId, int position) {
        freshLoad = true;
        lastTarget = new CatalogTarget(catalogId, position);
        subscriptions.add(PersonManager.getInstance()
                .observeProfile(catalogId, position, "CATALOG")
                .map(model -> buildCatalogProfile(model))
                .flatMap(person -> attachCallsCount(person))
                .subscribeOn(Schedulers.io())
                .subscribe(person -> onCatalogLoaded(catalogId, position, person),
                        throwable -> onCatalogLoadError(catalogId, position, throwable)));
    }

    public void openTelegramButton() {
        if (profile != null && !TextUtils.isEmpty(profile.getNumber())) {
            if (profile.isCatalog()) {
                AnalyticsTracker.ProfileEvents.catalogTelegramMenuLargeButton();
            } else {
                AnalyticsTracker.ProfileEvents.telegramMenuLargeButton();
            }
        }
        openActionSheet(ContactActionSheet.ActionType.TELEGRAM);
    }

    public void emitNumber(String number) {
        actionLiveData.postValue(new NumberAction(number));
    }

    /**
     * Fetches names for the number and local id; onNamesUpdated drops them if the profile has
     * changed meanwhile.
     */
    public void loadNamesCount(String number, long localId) {
        subscriptions.add(PersonManager.getInstance()
                .observeMessages(number, localId)
                .subscribeOn(Schedulers.io())
                .subscribe(names -> onNamesUpdated(number, localId, names), Throwable::printStackTrace));
    }

    /**
     * Catalog profiles log the catalog event and others the regular one before the link opens.
     */
    public void openTelegramLink(String link) {
        if (profile == null) {
            return;
        }
        if (profile.isCatalog()) {
            AnalyticsTracker.ProfileEvents.catalogTelegramProfileCalls();
        } else {
            AnalyticsTracker.ProfileEvents.telegramProfileCalls();
        }
        ActivityNavigator.openTelegram(link);
    }

    /**
     * This and the following empty handlers receive onNext values that are not needed; the work
     * happens inside the observables or in their completion steps.
     */
    private static void onCommentIdReceived(Long commentId) {
    }

    private static void onNoteOpened(Void v) {
    }

    private static void onNoteOpenDone() {
    }

    private static void onCommentEdited(Void v) {
    }

    private static void onAnswersLoaded(List answers) {
    }

    private static void onRequestRejected(BaseV2Model response) {
    }

    private static void onRequestSent(BaseV2Model response) {
    }

    private static void onFallbackShown(Void v) {
    }

    private static void onRatingChecked(Void v) {
    }

    private static void onNoteClearStep(Void v) {
    }

    private static void onStartupChecked(Void v) {
    }

    private static void onCommentsCollapsed(Void v) {
    }

    private static void onReportChecked(Void v) {
    }

    private static void onPendingNoteChecked(Void v) {
    }

    private static void onCommentsExpanded(List comments) {
    }

    private static void onHistoryClearStep(Void v) {
    }

    private static void onCommentDeleted(BaseV2Model response) {
    }

    private static void onCommentReportSent(BaseV2Model response) {
    }

    private static void onNoteTextSaved(Void v) {
    }

    private static void onRequestAccepted(BaseV2Model response) {
    }

    private static void onNameLiked(BaseV2Model response) {
    }

    private static void onNameDisliked(BaseV2Model response) {
    }

    private static void onMyCommentDeleted(Void v) {
    }

    private static void onNamesSynced(Void v) {
    }

    private static void onAutoCheckResult(Object result) {
    }

    private static void onContactEdited(Boolean edited) {
    }

    private static void onCommentEditorShown(Void v) {
    }

    private static void onNoteApplied(Void v) {
    }

    private static void onCommentEditorDone() {
    }

    private static void onNoteApplyDone() {
    }

    /**
     * The tab whose content contentLiveData may carry; builders drop their posts when the current
     * section differs.
     */
    public enum Section {
        Info,
        Names,
        Calls
    }

    /**
     * Replays loadById with the stored id and position.
     */
    class IdTarget implements Target {
        long id;
        int position;

        public IdTarget(long id, int position) {
            this.id = id;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * Marker for what reloadLastTarget can replay; it checks for the three implementations by
     * type.
     */
    interface Target {}

    /**
     * Replays loadFromCatalog with the stored id and position.
     */
    class CatalogTarget implements Target {
        long catalogId;
        int position;

        public CatalogTarget(long catalogId, int position) {
            this.catalogId = catalogId;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public long getCatalogId() {
            return catalogId;
        }
    }

    /**
     * Replays loadByNumber with the stored number, source and position.
     */
    class NumberTarget implements Target {
        String number;
        String source;
        int position;

        public NumberTarget(String number, String source, int position) {
            this.number = number;
            this.source = source;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public String getNumber() {
            return number;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * Passed to loadProfileOrFallback; only BY_ID and REGULAR allow the offline branch on an
     * UnknownHostException.
     */
    private enum LookupMode {
        BY_ID,
        BY_ID_FROM_CATALOG,
        REGULAR
    }
}
