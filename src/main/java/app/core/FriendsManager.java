/*
 * Keeps the friends list, its view state and several contact counts in LiveData, reading them from
 * a local friend store and refreshing them from the server API. Each job is an RxJava observable
 * that runs on the io scheduler and delivers on the main thread, where fields such as friends,
 * cachedCount, currentState and matchedNumbers are written; every subscription goes into one list
 * so release can unsubscribe them. A sync zips the server list with the numbers in the local
 * person store, keeps friends whose number exists locally, replaces the stored rows, reads them
 * back and applies them through a diff that decides whether to publish a new state. Periodic sync
 * is paced by a stored elapsed-realtime stamp and a 65-minute interval, and most loaders return
 * early when the remote friends-list flag is off.
 */
package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.db.LocalProfileStore;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import friends.Friend;
import friends.FriendMapper;
import friends.FriendStore;

import com.torvevex.android.App;
import com.torvevex.android.api.models.FriendModel;
import com.torvevex.android.api.models.FriendsListModel;

import common.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import state.ConsentState;
import state.ErrorState;
import state.FriendsViewState;
import state.HaveFriendsState;
import state.LoadingState;
import state.NoFriendsState;

import app.util.EmptyAction;
import app.util.CursorUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import api.ApiClient;
import responses.ActionResponse;

public class FriendsManager {

    // ─────────────────────────────────────────────────────────
    // Singleton
    // ─────────────────────────────────────────────────────────

    private static volatile FriendsManager instance;

    /**
     * Double-checked locking on the volatile field; the constructor runs init, so the first call
     * here already starts loading work.
     */
    public static FriendsManager getInstance() {
        if (instance == null) {
            synchronized (FriendsManager.class) {
                if (instance == null) {
                    instance = new FriendsManager();
                }
            }
        }
        return instance;
    }

    private FriendsManager() {
        init();
    }

    // ─────────────────────────────────────────────────────────
    // State
    // ─────────────────────────────────────────────────────────

    private final List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Starts as null and stays null until a server answer has succeeded at least once (see
     * limitFriends); after that an empty list means the server returned no usable friends.
     */
    private final MutableLiveData<List<FriendModel>> friends = new MutableLiveData<>(null);
    private final MutableLiveData<Integer> searchCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> contactsCount = new MutableLiveData<>(0);
    /**
     * Number of local persons whose numbers belong to friends the store reports as new; written
     * only by onCountUpdated and used to skip refreshCountIfPremium when it is zero.
     */
    private Integer cachedCount = 0;
    /**
     * What observers see; it can differ from currentState because setState may emit a state
     * without storing it, as scheduleStateReset does with its LoadingState.
     */
    private final MutableLiveData<FriendsViewState> uiState = new MutableLiveData<>(null);
    /**
     * Last state stored with update set to true; markReady re-emits it after the temporary loading
     * state.
     */
    private FriendsViewState currentState = null;

    /**
     * Local person numbers that equal the number of some stored friend; replaced as a whole by
     * setMatchedNumbers and joined with commas as a filter in queryFriendsCursor.
     */
    private Set<String> matchedNumbers = new HashSet<>();
    private HashMap<String, String> avatars = new HashMap<>();
    /**
     * Becomes true once a changed list has been applied after the first server success; from then
     * on onFriendsLoaded ignores snapshots read from the local store.
     */
    private boolean initialLoaded = false;
    /**
     * True from startSync until onSyncFinished; canSync, shouldSync and scheduleRetry all check
     * it, so only one sync chain runs at a time.
     */
    private boolean syncing = false;
    private String searchQuery = "";
    private boolean autoRefresh = true;
    /**
     * Combined with consent in isReady, which decides whether most setState calls reach uiState.
     */
    private boolean ready = false;

    /**
     * 65 minutes in milliseconds: 65 × 60 × 1000 = 3,900,000.
     */
    private static final long SYNC_INTERVAL_MS = 65 * 60 * 1000L;

    /**
     * With the flag off nothing is loaded and the LiveData keep their initial values. The state is
     * published before any loader starts so observers first see consent or loading.
     */
    private void init() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;

        if (App.getAppComponent().isFriendsConsentWasObtained()) {
            // Set before updateState so the first stored state can already be emitted when consent
            // exists.
            ready = true;
        }

        updateState();
        observeFriendsList();
        loadMatchedNumbers();
        refreshAll();
    }

    /**
     * Clearing the instance makes the next getInstance build a new manager, which runs init again.
     */
    public void release() {
        unsubscribeAll();
        instance = null;
    }

    // ─────────────────────────────────────────────────────────
    // Private: lifecycle
    // ─────────────────────────────────────────────────────────

    private void scheduleStateReset() {
        // Emits a loading state without storing it; three seconds later markReady re-emits the
        // stored currentState.
        setState(new LoadingState(true), false, true);
        subscriptions.add(
                Observable.just(true)
                        .delay(3000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(this::markReady)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Once ready is set, isReady depends only on consent, so the re-emit reaches uiState only if
     * consent was obtained.
     */
    private void markReady() {
        ready = true;
        setState(currentState, false, isReady());
    }

    /**
     * Without consent the ConsentState is emitted but not stored, so currentState keeps its
     * earlier value; with consent a loading state is both stored and emitted.
     */
    private void updateState() {
        if (!App.getAppComponent().isFriendsConsentWasObtained()) {
            setState(new ConsentState(true), false, true);
        } else {
            setState(new LoadingState(true), true, true);
        }
    }

    // ─────────────────────────────────────────────────────────
    // Private: initial load
    // ─────────────────────────────────────────────────────────

    private void observeFriendsList() {
        // observeFriends emits one snapshot of the store and completes, so this reads the stored
        // friends once rather than watching them.
        subscriptions.add(
                observeFriends()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onFriendsLoaded)
                        .doOnError(this::onLoadError)
                        .subscribe(EmptyAction.create())
        );
    }

    private void onFriendsLoaded(List<FriendModel> result) {
        // Local snapshots are only useful before the first applied server result; later ones would
        // overwrite newer data.
        if (!initialLoaded) {
            applyFriends(result);
        }
    }

    private void onLoadError(Throwable throwable) {
        scheduleRetry();
    }

    /**
     * Shows an error only when no sync is running, nothing has been applied yet and the server has
     * never answered successfully; otherwise a failed local read changes nothing.
     */
    private void scheduleRetry() {
        if (syncing) return;

        if (!initialLoaded && !App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) {
            setState(new ErrorState(true), true, isReady());
        }
    }

    // ─────────────────────────────────────────────────────────
    // Private: apply friends + state
    // ─────────────────────────────────────────────────────────

    private void applyFriends(List<FriendModel> result) {
        // The old value is read on the main thread before the diff moves to io, so the comparison
        // uses the list shown at this moment.
        List<FriendModel> before   = friends.getValue();
        List<FriendModel> newValue = limitFriends(result);

        // The diff decides whether friends and the state change; avatars and the cached count are
        // refreshed from the raw result whether or not anything changed.
        diffFriends(before, newValue);
        loadAvatars(result);
        refreshCachedCount();
    }

    private void diffFriends(List<FriendModel> before, List<FriendModel> newValue) {
        subscriptions.add(
                Observable.create((Observable.OnSubscribe<Boolean>) subscriber ->
                                emitDiff(before, newValue, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(changed -> onDiffResult(newValue, changed))
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Runs hasChanged on the io thread and turns any exception into onError, which the empty
     * subscriber receives.
     */
    private void emitDiff(List<FriendModel> before, List<FriendModel> newValue,
                          Subscriber<? super Boolean> subscriber) {
        try {
            subscriber.onNext(hasChanged(before, newValue));
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    /**
     * Unchanged lists publish nothing. A changed list always broadcasts, but it replaces friends
     * and the state only after a first server success, so before that local data alone never sets
     * them. Example: before null and a synced empty list → changed → NoFriendsState.
     */
    private void onDiffResult(List<FriendModel> newValue, Boolean changed) {
        if (changed) {
            broadcastProfileChange();

            if (App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) {
                updateFriendsState(newValue);

                if (!initialLoaded) {
                    initialLoaded = true;
                }
            }
        }
    }

    /**
     * A non-empty list passes unchanged. Null or empty becomes an empty list once the server has
     * answered successfully and null before that, keeping "not loaded yet" apart from "no
     * friends".
     */
    private List<FriendModel> limitFriends(List<FriendModel> list) {
        if (!ListUtils.isEmpty(list)) return list;
        return App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened() ? Collections.emptyList() : null;
    }

    /**
     * Sends no broadcast while consent is missing.
     */
    private void broadcastProfileChange() {
        if (!App.getAppComponent().isFriendsConsentWasObtained()) return;
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext())
                .sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
    }

    /**
     * Null builds a HaveFriendsState with false as its first flag and an empty list; empty builds
     * NoFriendsState; otherwise the size becomes text, e.g. 3 friends → "3", alongside
     * cachedCount.
     */
    private void updateFriendsState(List<FriendModel> result) {
        friends.setValue(result);

        if (result == null) {
            setState(new HaveFriendsState(false, "", cachedCount, Collections.emptyList()),
                    true, isReady());
        } else if (result.isEmpty()) {
            setState(new NoFriendsState(true), true, isReady());
        } else {
            setState(new HaveFriendsState(true, String.valueOf(result.size()),
                    cachedCount, result), true, isReady());
        }
    }

    // ─────────────────────────────────────────────────────────
    // Private: sync
    // ─────────────────────────────────────────────────────────

    private void startSync() {
        // Set before anything else so overlapping triggers see a sync in progress.
        syncing = true;

        // Stores a non-error state to clear any earlier error before the request.
        setState(new ErrorState(false), true, isReady());
        // A loading state is shown only while no server answer has succeeded and friends is still
        // null.
        if (!App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) {
            ensureState(true);
        }

        // zip waits for both the local number set and the server list; the filtered list is
        // written to the store, read back, and applied on the main thread, and both completion and
        // error pass through onSyncFinished.
        subscriptions.add(
                Observable.zip(
                                observeLocalNumbers(),
                                ApiClient.getInstance().getFriends()
                                        .subscribeOn(Schedulers.io())
                                        .flatMap(this::toFriendsObservable),
                                (numbers, friendsList) -> filterByNumbers(numbers, friendsList)
                        )
                        .subscribeOn(Schedulers.io())
                        .flatMap(this::saveFriends)
                        .flatMap(this::reloadFriends)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::applyFriends)
                        .doOnCompleted(this::onSyncCompleted)
                        .doOnError(this::onSyncError)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Acts only while friends is null; startSync passes true and onSyncFinished passes false.
     */
    private void ensureState(boolean state) {
        if (friends.getValue() == null) {
            setState(new LoadingState(state), true, isReady());
        }
    }

    private Observable<Set<String>> observeLocalNumbers() {
        return Observable.<Set<String>>create(this::collectNumbers)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Collects persons_number of every local person row into a set; a null or empty cursor gives
     * an empty set, which makes filterByNumbers drop every friend.
     */
    private void collectNumbers(Subscriber<? super Set<String>> subscriber) {
        try {
            Cursor cursor = queryAllPersons();
            Set<String> ids = new HashSet<>();

            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                do {
                    ids.add(CursorUtils.readStringSafe(
                            cursor, cursor.getColumnIndex("persons_number")));
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            subscriber.onNext(ids);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private Observable<List<FriendModel>> observeFriends() {
        return Observable.<List<FriendModel>>create(FriendsManager::collectFriends);
    }

    /**
     * Maps each stored Friend to a FriendModel, skipping null rows; an empty store gives an empty
     * list.
     */
    private static void collectFriends(Subscriber<? super List<FriendModel>> subscriber) {
        try {
            List<FriendModel> result = new ArrayList<>();
            List<Friend> rows = FriendStore.getInstance().getAll();

            if (!ListUtils.isEmpty(rows)) {
                for (Friend f : rows) {
                    if (f != null) result.add(FriendMapper.toFriendModel(f));
                }
            }

            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private Observable<ActionResponse> saveFriends(List<FriendModel> list) {
        return Observable.create(subscriber -> saveFriendsTask(list, subscriber));
    }

    /**
     * Replaces all stored rows even when the list is empty, so a sync that keeps no friends clears
     * the store. It then sets the first-success flag and emits null, which reloadFriends ignores.
     */
    private void saveFriendsTask(List<FriendModel> list, Subscriber<? super ActionResponse> subscriber) {
        try {
            List<Friend> rows = new ArrayList<>();

            if (!ListUtils.isEmpty(list)) {
                for (FriendModel friend : list) {
                    if (friend != null) rows.add(FriendMapper.toFriend(friend));
                }
            }

            FriendStore.getInstance().replaceAll(rows);
            refreshProfile();
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    /**
     * Ignores the response and rereads the store, so applyFriends receives the stored form of the
     * list.
     */
    private Observable<List<FriendModel>> reloadFriends(ActionResponse r) {
        return observeFriends();
    }

    /**
     * onSyncFinished runs first; the non-error state stored here then replaces any loading state
     * it set.
     */
    private void onSyncCompleted() {
        onSyncFinished();
        setState(new ErrorState(false), true, isReady());
    }

    /**
     * The error is shown only if the first-success flag was never set; saveFriendsTask sets it, so
     * a failure after saving shows no error.
     */
    private void onSyncError(Throwable throwable) {
        onSyncFinished();

        if (!App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) {
            setState(new ErrorState(true), true, isReady());
        }
    }

    /**
     * Stamps the current elapsed time only after a successful server answer has ever happened,
     * otherwise resets the stamp; computeDelay and isSyncDue read it. refreshAll then recounts
     * with the new data.
     */
    private void onSyncFinished() {
        syncing = false;
        ensureState(false);

        if (App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) {
            App.getAppComponent().setLastGotFriendsFromServerTime(SystemClock.elapsedRealtime());
        } else {
            App.getAppComponent().resetLastGotFriendsFromServerTime();
        }

        refreshAll();
    }

    // ─────────────────────────────────────────────────────────
    // Private: counts
    // ─────────────────────────────────────────────────────────

    private void loadSearchCount() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;

        subscriptions.add(
                Observable.<Integer>create(this::countSearchResults)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(searchCount::setValue)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Counts rows matching searchQuery; a null cursor counts as 0.
     */
    private void countSearchResults(Subscriber<? super Integer> subscriber) {
        try {
            Cursor cursor = querySearchCursor();
            int count = cursor == null ? 0 : cursor.getCount();

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            subscriber.onNext(count);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private Cursor querySearchCursor() {
        return LocalProfileStore.getInstance().queryPersons(
                searchQuery, false, false, 0, "");
    }

    private void loadContactsCount() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;

        subscriptions.add(
                Observable.<Integer>create(this::countContactsMatching)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(contactsCount::setValue)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Counts rows of the search- and matched-number-filtered query whose number equals some stored
     * friend number, scanning the friend list once per row. Example: two rows, one number among
     * the friends → 1. No rows or no friends → 0.
     */
    private void countContactsMatching(Subscriber<? super Integer> subscriber) {
        try {
            Cursor cursor = queryFriendsCursor();
            List<Friend> friendsList = FriendStore.getInstance().getAll();

            int count = 0;

            if (cursor != null && cursor.getCount() != 0 && !ListUtils.isEmpty(friendsList)) {
                cursor.moveToFirst();

                do {
                    String num = CursorUtils.readStringSafe(
                            cursor, cursor.getColumnIndex("persons_number"));
                    if (containsPerson(friendsList, num)) count++;
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            subscriber.onNext(count);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private Cursor queryFriendsCursor() {
        return LocalProfileStore.getInstance().queryPersons(
                searchQuery, false, false, 0, joinMatchedNumbers());
    }

    private void refreshCachedCount() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;

        subscriptions.add(
                Observable.<Integer>create(this::countSyncedContacts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onCountUpdated)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Joins the numbers of friends flagged new with commas, e.g. "111" and "222" → "111,222", and
     * counts local persons found for them; no new friends gives an empty string and a count of 0.
     */
    private void countSyncedContacts(Subscriber<? super Integer> subscriber) {
        try {
            List<Friend> newFriends = FriendStore.getInstance().getNewFriends();
            String numbers = "";

            if (!ListUtils.isEmpty(newFriends)) {
                List<String> nums = new ArrayList<>();

                for (Friend f : newFriends) {
                    if (f != null) nums.add(f.getNumber());
                }

                numbers = String.join(",", nums);
            }

            Cursor cursor = queryPersonsByNumbers(numbers);
            int count = cursor == null ? 0 : cursor.getCount();

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            subscriber.onNext(count);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private Cursor queryPersonsByNumbers(String numbers) {
        // An empty number list returns null without querying, which countSyncedContacts counts as
        // 0.
        if (TextUtils.isEmpty(numbers)) return null;
        return LocalProfileStore.getInstance().queryPersons(
                "", false, false, 0, numbers);
    }

    /**
     * Rebuilds the state only when the stored state is a visible HaveFriendsState, keeping the
     * current list and its size text and swapping in the new count.
     */
    private void onCountUpdated(Integer count) {
        cachedCount = count;

        if (currentState instanceof HaveFriendsState && currentState.isVisible()) {
            setState(new HaveFriendsState(true,
                    friends.getValue() != null ? String.valueOf(friends.getValue().size()) : "",
                    cachedCount, friends.getValue() != null ? friends.getValue() : Collections.emptyList()), true, isReady());
        }
    }

    // ─────────────────────────────────────────────────────────
    // Private: matched numbers
    // ─────────────────────────────────────────────────────────

    private void findMatchingNumbers(Subscriber<? super Set<String>> subscriber) {
        try {
            Cursor cursor = queryAllPersons();
            List<Friend> friendsList = FriendStore.getInstance().getAll();
            Set<String> matched = new HashSet<>();

            if (cursor != null && cursor.getCount() != 0 && !ListUtils.isEmpty(friendsList)) {
                cursor.moveToFirst();

                do {
                    String num = CursorUtils.readStringSafe(
                            cursor, cursor.getColumnIndex("persons_number"));
                    if (containsPerson(friendsList, num)) matched.add(num);
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            subscriber.onNext(matched);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private Cursor queryAllPersons() {
        return LocalProfileStore.getInstance().queryPersons(
                "", false, false, 0, "");
    }

    /**
     * Only the cached count is refreshed here; the contacts count picks up the new set on its next
     * load.
     */
    private void setMatchedNumbers(Set<String> numbers) {
        matchedNumbers = numbers;
        refreshCachedCount();
    }

    // ─────────────────────────────────────────────────────────
    // Private: avatars
    // ─────────────────────────────────────────────────────────

    private void loadAvatars(List<FriendModel> result) {
        subscriptions.add(
                Observable.create((Observable.OnSubscribe<Map<String, String>>) subscriber ->
                                buildAvatarMap(result, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::setAvatars)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Maps each friend's number to its avatar; when two friends share a number the later one wins.
     */
    private static void buildAvatarMap(List<FriendModel> result, Subscriber<? super Map<String, String>> subscriber) {
        try {
            Map<String, String> map = new HashMap<>();

            if (!ListUtils.isEmpty(result)) {
                for (FriendModel f : result) {
                    if (f != null) {
                        map.put(f.getNumber(), f.getAvatar());
                    }
                }
            }

            subscriber.onNext(map);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private void setAvatars(Map<String, String> map) {
        this.avatars = (HashMap<String, String>) map;
    }

    // ─────────────────────────────────────────────────────────
    // Private: periodic
    // ─────────────────────────────────────────────────────────

    private long computeDelay() {
        if (!App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) return 0;

        long start = App.getAppComponent().getLastGotFriendsFromServerTime();
        long elapsed = SystemClock.elapsedRealtime() - start;
        if (elapsed < 0) return 0;
        return elapsed < SYNC_INTERVAL_MS ? SYNC_INTERVAL_MS - elapsed : 0;
    }

    private void onPeriodicTick(Long tick) {
        periodicRefresh();
    }

    /**
     * When a sync is not due or not allowed, a non-zero stamp is reset instead of starting a sync.
     */
    private void periodicRefresh() {
        if (!shouldSync()) {
            if (App.getAppComponent().getLastGotFriendsFromServerTime() != 0) {
                App.getAppComponent().resetLastGotFriendsFromServerTime();
            }
            return;
        }

        startSync();
    }

    // ─────────────────────────────────────────────────────────
    // Private: count tab
    // ─────────────────────────────────────────────────────────

    private void refreshProfile() {
        // Sets the first-success flag once; called from saveFriendsTask after rows are replaced,
        // on the io thread.
        if (!App.getAppComponent().isFirstSuccessfulResponseGetFriendsFromServerHappened()) {
            App.getAppComponent().setFirstSuccessfulResponseHappened();
        }
    }

    /**
     * Marks every stored friend as seen, then counts the friends still reported as new;
     * onSearchCountChanged ignores the value.
     */
    private static void syncAndCount(Subscriber<? super Integer> subscriber) {
        try {
            FriendStore.getInstance().markAllSeen();
            List<Friend> newFriends = FriendStore.getInstance().getNewFriends();
            subscriber.onNext(ListUtils.isEmpty(newFriends) ? 0 : newFriends.size());
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    private void onSearchCountChanged(Integer value) {
        refreshCachedCount();
    }

    // ─────────────────────────────────────────────────────────
    // Private: helpers
    // ─────────────────────────────────────────────────────────

    private List<FriendModel> extractFriends(FriendsListModel model) {
        // A null response becomes an empty list, which then filters to no friends.
        return model == null ? Collections.emptyList() : model.getFriends();
    }

    private Observable<List<FriendModel>> toFriendsObservable(FriendsListModel model) {
        return Observable.just(extractFriends(model));
    }

    /**
     * Keeps server order and drops null entries and numbers absent from the local set. Example:
     * local {"111"} and server 111, 222 → [111].
     */
    private List<FriendModel> filterByNumbers(Set<String> numbers, List<FriendModel> friendsList) {
        List<FriendModel> result = new ArrayList<>();

        for (FriendModel f : friendsList) {
            if (f != null && containsNumber(numbers, f.getNumber())) {
                result.add(f);
            }
        }

        return result;
    }

    private boolean containsNumber(Collection<String> numbers, String number) {
        if (ListUtils.isEmpty(numbers)) return false;
        return numbers.contains(number);
    }

    /**
     * Linear search; an empty or null friend list never matches.
     */
    private boolean containsPerson(List<Friend> friendsList, String num) {
        if (ListUtils.isEmpty(friendsList)) return false;

        return friendsList.stream()
                .anyMatch(friend -> matchesNumber(num, friend));
    }

    private static boolean matchesNumber(String num, Friend friend) {
        return friend != null && friend.getNumber().equals(num);
    }

    /**
     * Manual sync skips the interval and autoRefresh checks that shouldSync adds.
     */
    private boolean canSync() {
        return RemoteConfig.getInstance().isFriendsListShow() && !syncing;
    }

    private boolean shouldSync() {
        return RemoteConfig.getInstance().isFriendsListShow() && !syncing && isSyncDue() && autoRefresh;
    }

    /** true, если интервал между синками истёк → можно начинать новый. */
    private boolean isSyncDue() {
        // The comparison is strict, so exactly 65 minutes after the stamp a sync is not yet due.
        long start = App.getAppComponent().getLastGotFriendsFromServerTime();
        long elapsed = SystemClock.elapsedRealtime() - start;
        return elapsed > SYNC_INTERVAL_MS;
    }

    private boolean isReady() {
        return App.getAppComponent().isFriendsConsentWasObtained() && ready;
    }

    /**
     * Both null counts as unchanged, null to non-null as changed. Lists are reduced to
     * number→avatar maps, so order is ignored and duplicate numbers collapse, which the second
     * size check catches. Example: prev {111:a, 222:b}, now {111:a, 222:c} → one equal pair out of
     * two → changed.
     */
    private boolean hasChanged(List<FriendModel> before, List<FriendModel> now) {
        if (before == null && now != null) return true;
        if (before == null) before = Collections.emptyList();
        if (now == null) now = Collections.emptyList();

        if (before.size() != now.size()) {
            return true;
        }

        Map<String, String> prev = new HashMap<>();
        Map<String, String> current = new HashMap<>();

        for (FriendModel item : before) {
            if (item != null) {
                prev.put(item.getNumber(), item.getAvatar());
            }
        }
        for (FriendModel item : now) {
            if (item != null) {
                current.put(item.getNumber(), item.getAvatar());
            }
        }

        if (prev.size() != current.size()) {
            return true;
        }

        // Map keys are unique, so each current entry can match at most one previous entry and the
        // count equals the size only when every pair matches.
        int areEqual = 0;
        for (Map.Entry<String, String> cur : current.entrySet()) {
            String numberC = cur.getKey();
            String avatarC = cur.getValue();

            for (Map.Entry<String, String> prevEntry : prev.entrySet()) {
                String numberP = prevEntry.getKey();
                String avatarP = prevEntry.getValue();

                if (numberC.equals(numberP) && avatarC.equals(avatarP)) {
                    ++areEqual;
                }
            }
        }

        if (current.size() == areEqual) {
            return false;
        }

        return true;
    }

    /**
     * update stores the state for later re-emission, emit pushes it to observers;
     * LiveData.setValue must run on the main thread, which every caller here is on.
     */
    private void setState(FriendsViewState state, boolean update, boolean emit) {
        if (update) {
            currentState = state;
        }
        if (emit) {
            this.uiState.setValue(state);
        }
    }

    /**
     * Unsubscribes each live subscription in the list.
     */
    private void unsubscribeAll() {
        if (subscriptions.isEmpty()) return;

        for (Subscription s : subscriptions) {
            if (s != null && !s.isUnsubscribed()) s.unsubscribe();
        }
    }

    // ─────────────────────────────────────────────────────────
    // Public API
    // ─────────────────────────────────────────────────────────

    public void onResume() {
        scheduleStateReset();
    }

    /**
     * Comma-joined in HashSet iteration order, which is unspecified; an empty set gives an empty
     * string.
     */
    public String joinMatchedNumbers() {
        return ListUtils.isEmpty(matchedNumbers) ? "" : String.join(",", matchedNumbers);
    }

    /**
     * Only re-emits the stored state through markReady; it starts no sync and no reload.
     */
    public void forceRefresh() {
        markReady();
    }

    /**
     * First tick after computeDelay, then every 65 minutes; each call adds one more interval, and
     * each tick goes through shouldSync.
     */
    public void startPeriodicSync() {
        subscriptions.add(
                Observable.interval(computeDelay(), SYNC_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onPeriodicTick)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Skips when the flag is off or a sync is running, regardless of interval or autoRefresh.
     */
    public void syncIfAllowed() {
        if (!canSync()) return;
        startSync();
    }

    public void refreshCountIfPremium() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;
        if (!App.getAppComponent().isFriendsConsentWasObtained()) return;
        // A null or zero cachedCount ends the call without touching the store.
        if (cachedCount == null || cachedCount == 0) return;

        subscriptions.add(
                Observable.<Integer>create(FriendsManager::syncAndCount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::onSearchCountChanged)
                        .subscribe(EmptyAction.create())
        );
    }

    public void setAutoRefresh(boolean enabled) {
        this.autoRefresh = enabled;
    }

    public LiveData<Integer> getSearchCount() {
        return searchCount;
    }

    /**
     * Changes no counts by itself; the new query is used on the next search and contacts count
     * load, for example through refreshAll.
     */
    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    public LiveData<Integer> getContactsCount() {
        return contactsCount;
    }

    /**
     * Reads the map built by the last applyFriends; unknown numbers give null.
     */
    public String getAvatar(String number) {
        return avatars.get(number);
    }

    public LiveData<List<FriendModel>> getFriends() {
        return friends;
    }

    public LiveData<FriendsViewState> getState() {
        return uiState;
    }

    /**
     * Returns the live set; setMatchedNumbers swaps in a new set rather than changing this one.
     */
    public Set<String> getMatchedNumbers() {
        return matchedNumbers;
    }

    public void loadMatchedNumbers() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;

        subscriptions.add(
                Observable.<Set<String>>create(this::findMatchingNumbers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::setMatchedNumbers)
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Reloads the search count, contacts count and cached count as three independent jobs.
     */
    public void refreshAll() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;

        loadSearchCount();
        loadContactsCount();
        refreshCachedCount();
    }
}
