/*
 * Keeps the app's launcher icon choices and syncs them with a server and a local icon store. A
 * fixed table pairs each launcher alias with an icon resource and a UUID. A refresh chain runs in
 * order: loadCurrentUuid → fetchCurrentIconUuid → checkUuid → fetchIconList → onIconsLoaded (or,
 * on failure, markPurchasedExcept), with each step started from the previous step's callbacks on
 * an io thread. Results reach the UI only through LiveData fields written with postValue. Every
 * request's Subscription goes into one shared synchronized list so that unsubscribeAll can cancel
 * them together.
 */
package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.ApiClient;
import app.calls.NoteEntry;
import app.db.IconStoreDbHelper;
import responses.ActionResponse;
import app.util.EmptyAction;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.IconModel;
import com.torvevex.android.api.models.NumcyBalanceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One process-wide instance from getInstance. Most fields are read and written from RxJava io
 * threads as well as the caller's thread, so LiveData is always updated with postValue rather than
 * setValue.
 */
public class IconManager {
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * object once another thread has published it.
     */
    private static volatile IconManager instance = null;

    /**
     * Comes from Arrays.asList, so it is fixed-size: elements can be mutated in place, as
     * onIconsLoaded does with price and state, but adding or removing throws
     * UnsupportedOperationException. Looked up by alias name in getIconRes and selectIcon, and by
     * UUID in onIconsLoaded.
     */
    private List<NoteEntry> iconItems;

    /**
     * Together with defaultKey and errorKey, these are the keys of the map posted to
     * appliedResultData by putApplyResult and putApplyError.
     */
    public final String uuidKey = "applied_uuid";
    public final String defaultKey = "applied_is_default";
    public final String errorKey = "applied_error";
    public final String defaultId = "0";
    /**
     * Compared against flagId in setLoadingFlag; only this value routes to primaryFlag.
     */
    private final int firstKind = 1001;
    private final int secondKind = 1002;
    private final MutableLiveData<LoadState> stateData = new MutableLiveData<>();
    private final MutableLiveData<List<NoteEntry>> iconsData = new MutableLiveData<>();
    /**
     * Receives a server-side icon id that differs from the locally current one (see
     * onUuidFetched), and null after clearPendingId.
     */
    private final MutableLiveData<String> pendingIdData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, String>> appliedResultData = new MutableLiveData<>();
    public final int retryLimit = 3;
    private final MutableLiveData<Boolean> primaryFlag;
    private final MutableLiveData<Boolean> secondaryFlag;
    /**
     * Set only by handleApplyResponse after a successful status reply, or directly by
     * setAppliedUuid.
     */
    private String appliedUuid;
    /**
     * Synchronized because requests are added from io-thread callbacks while unsubscribeAll may
     * run on another thread.
     */
    private List<Subscription> subscriptions = Collections.synchronizedList(new ArrayList<>());
    /**
     * Read once from the app component at construction; afterwards only selectIcon changes it.
     * getIconRes matches it against alias names.
     */
    private String currentVariantId = App.getAppComponent().getComponentName();
    /**
     * Zero means "not chosen yet". getIconRes then derives the resource from currentVariantId
     * instead of returning this field.
     */
    private int iconRes;
    /**
     * Fallback entry used when no alias matches. It shares the first alias's icon resource and
     * UUID but has its own alias name.
     */
    private NoteEntry defaultIcon;
    private boolean defaultSelected = false;
    private String packagePrefix = "com.torvevex.android";

    private IconManager() {
        secondaryFlag = new MutableLiveData<>(false);
        primaryFlag = new MutableLiveData<>(false);

        defaultIcon = new NoteEntry(packagePrefix + ".MainAliasDefault",
                R.mipmap.ic_launcher_main_1,
                "3ac1bf1c-87ca-457f-9b1a-55215f400495");

        // 51 entries, numbered 1 to 51 in alias name and icon resource. Each UUID is what
        // matchesModelId compares with the server's IconModel id.
        iconItems = Arrays.asList(
                new NoteEntry(packagePrefix + ".MainAlias1", R.mipmap.ic_launcher_main_1, "3ac1bf1c-87ca-457f-9b1a-55215f400495"),
                new NoteEntry(packagePrefix + ".MainAlias2", R.mipmap.ic_launcher_main_2, "99dbefa9-443b-4008-b741-514a00477f09"),
                new NoteEntry(packagePrefix + ".MainAlias3", R.mipmap.ic_launcher_main_3, "65671a72-2d52-451c-8552-d61744c55577"),
                new NoteEntry(packagePrefix + ".MainAlias4", R.mipmap.ic_launcher_main_4, "a315a6e0-9fc8-4553-85da-5b85837beb5e"),
                new NoteEntry(packagePrefix + ".MainAlias5", R.mipmap.ic_launcher_main_5, "771cee39-6eb2-43aa-a571-31a453ae7dbd"),
                new NoteEntry(packagePrefix + ".MainAlias6", R.mipmap.ic_launcher_main_6, "6f663809-b88b-406c-b244-fb42de30618f"),
                new NoteEntry(packagePrefix + ".MainAlias7", R.mipmap.ic_launcher_main_7, "b85c78e4-8a54-4771-8fc1-ee4e2ed7de23"),
                new NoteEntry(packagePrefix + ".MainAlias8", R.mipmap.ic_launcher_main_8, "517d83db-2567-426c-b109-dc4dc7829e4d"),
                new NoteEntry(packagePrefix + ".MainAlias9", R.mipmap.ic_launcher_main_9, "a1a44eda-0781-48c8-a537-c2d7eb070228"),
                new NoteEntry(packagePrefix + ".MainAlias10", R.mipmap.ic_launcher_main_10, "0f23d21f-3fd0-48ec-bf63-5aea7f74ff7f"),
                new NoteEntry(packagePrefix + ".MainAlias11", R.mipmap.ic_launcher_main_11, "e51a7b33-b5db-4dbe-85d7-76c67d89ccc5"),
                new NoteEntry(packagePrefix + ".MainAlias12", R.mipmap.ic_launcher_main_12, "14832702-4831-48ac-80f5-9613430cff1a"),
                new NoteEntry(packagePrefix + ".MainAlias13", R.mipmap.ic_launcher_main_13, "953fdf6c-f3e7-4f00-8c60-6afaf83914b1"),
                new NoteEntry(packagePrefix + ".MainAlias14", R.mipmap.ic_launcher_main_14, "deaa3b20-621f-42b9-9254-e2d2462d4b89"),
                new NoteEntry(packagePrefix + ".MainAlias15", R.mipmap.ic_launcher_main_15, "55b341c8-19dd-43fc-9f14-515166f83833"),
                new NoteEntry(packagePrefix + ".MainAlias16", R.mipmap.ic_launcher_main_16, "13c31c3a-e9d7-4b3b-ae59-f389859ef656"),
                new NoteEntry(packagePrefix + ".MainAlias17", R.mipmap.ic_launcher_main_17, "3117e64f-42a1-460b-b480-bb5320952895"),
                new NoteEntry(packagePrefix + ".MainAlias18", R.mipmap.ic_launcher_main_18, "6342dfe2-9acc-4516-b72d-9f20a70fc3fb"),
                new NoteEntry(packagePrefix + ".MainAlias19", R.mipmap.ic_launcher_main_19, "bd3b7371-a216-4d4f-a4aa-029f3c549146"),
                new NoteEntry(packagePrefix + ".MainAlias20", R.mipmap.ic_launcher_main_20, "25c3f7f7-9565-4854-8432-3e3440839e4b"),
                new NoteEntry(packagePrefix + ".MainAlias21", R.mipmap.ic_launcher_main_21, "d033263a-a3a7-4149-8bb1-770c79f85452"),
                new NoteEntry(packagePrefix + ".MainAlias22", R.mipmap.ic_launcher_main_22, "94f46492-8dea-4c53-be97-2e55338b0d71"),
                new NoteEntry(packagePrefix + ".MainAlias23", R.mipmap.ic_launcher_main_23, "487b5691-d9e0-45f5-bc61-fd5d1b34558d"),
                new NoteEntry(packagePrefix + ".MainAlias24", R.mipmap.ic_launcher_main_24, "3fdb03b1-034d-4c74-b947-a5ff793146bb"),
                new NoteEntry(packagePrefix + ".MainAlias25", R.mipmap.ic_launcher_main_25, "73732e89-8b97-4800-9510-2b7bdd2ab34f"),
                new NoteEntry(packagePrefix + ".MainAlias26", R.mipmap.ic_launcher_main_26, "5115cc7c-59e2-48aa-accb-63f8e8e7446f"),
                new NoteEntry(packagePrefix + ".MainAlias27", R.mipmap.ic_launcher_main_27, "a896e60c-a455-4c5b-bf29-c4ab8c752bd2"),
                new NoteEntry(packagePrefix + ".MainAlias28", R.mipmap.ic_launcher_main_28, "f897ea15-e71e-4178-ae6b-7fc7d2b3743e"),
                new NoteEntry(packagePrefix + ".MainAlias29", R.mipmap.ic_launcher_main_29, "39deb0ca-a27e-4a31-8dc2-1e196f78269a"),
                new NoteEntry(packagePrefix + ".MainAlias30", R.mipmap.ic_launcher_main_30, "6cdab386-29ff-4a14-8276-b48a015a9e79"),
                new NoteEntry(packagePrefix + ".MainAlias31", R.mipmap.ic_launcher_main_31, "87705ade-2210-415f-811f-e05a9fbf2771"),
                new NoteEntry(packagePrefix + ".MainAlias32", R.mipmap.ic_launcher_main_32, "4c4992bc-f73c-40b2-9a5b-bb427a0839fa"),
                new NoteEntry(packagePrefix + ".MainAlias33", R.mipmap.ic_launcher_main_33, "6158a628-864c-4c50-8f15-a9da551c9b02"),
                new NoteEntry(packagePrefix + ".MainAlias34", R.mipmap.ic_launcher_main_34, "1787c35a-0605-436f-b145-9583fb9376c5"),
                new NoteEntry(packagePrefix + ".MainAlias35", R.mipmap.ic_launcher_main_35, "68b7cafb-e36c-45d3-ab53-b97fb1f06158"),
                new NoteEntry(packagePrefix + ".MainAlias36", R.mipmap.ic_launcher_main_36, "93c7aa39-0bcb-41dd-8534-30f734264e70"),
                new NoteEntry(packagePrefix + ".MainAlias37", R.mipmap.ic_launcher_main_37, "585bc6af-3ac3-4138-a272-11d5aea57ab6"),
                new NoteEntry(packagePrefix + ".MainAlias38", R.mipmap.ic_launcher_main_38, "15e28001-2f9e-40a5-8c58-62b8afef4cfc"),
                new NoteEntry(packagePrefix + ".MainAlias39", R.mipmap.ic_launcher_main_39, "6591f6f5-4422-49bf-ab3d-397ad8b90ac2"),
                new NoteEntry(packagePrefix + ".MainAlias40", R.mipmap.ic_launcher_main_40, "bf6608b1-d8b0-4aa9-a4ec-eee55e521737"),
                new NoteEntry(packagePrefix + ".MainAlias41", R.mipmap.ic_launcher_main_41, "603fda83-ec70-4a3a-a69b-d467701d578d"),
                new NoteEntry(packagePrefix + ".MainAlias42", R.mipmap.ic_launcher_main_42, "580ae7c0-1294-484b-aaf4-924227bb7579"),
                new NoteEntry(packagePrefix + ".MainAlias43", R.mipmap.ic_launcher_main_43, "783a7476-d7de-4e3f-a266-cfe2dfdc93f8"),
                new NoteEntry(packagePrefix + ".MainAlias44", R.mipmap.ic_launcher_main_44, "6910f11f-d579-4a25-98e3-03f3fba24786"),
                new NoteEntry(packagePrefix + ".MainAlias45", R.mipmap.ic_launcher_main_45, "6e8c0e54-7d78-4037-b00b-5d4473a71363"),
                new NoteEntry(packagePrefix + ".MainAlias46", R.mipmap.ic_launcher_main_46, "1098d7d8-d05f-4da5-a5ad-b219ae2c166d"),
                new NoteEntry(packagePrefix + ".MainAlias47", R.mipmap.ic_launcher_main_47, "df90d2de-0421-4a78-9529-62dd7f93efac"),
                new NoteEntry(packagePrefix + ".MainAlias48", R.mipmap.ic_launcher_main_48, "d515008f-9b8d-4ca4-a4bb-d846d4f3645e"),
                new NoteEntry(packagePrefix + ".MainAlias49", R.mipmap.ic_launcher_main_49, "dbb40fd5-b4eb-417a-8552-616e44df8a12"),
                new NoteEntry(packagePrefix + ".MainAlias50", R.mipmap.ic_launcher_main_50, "f0747c92-d53b-47b2-83df-91248b2e2aec"),
                new NoteEntry(packagePrefix + ".MainAlias51", R.mipmap.ic_launcher_main_51, "b19ea7d7-8b49-4942-abc9-15215e7c90b3")
        );
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside it ensures the constructor runs at most once even if two threads race here.
     */
    public static IconManager getInstance() {
        if (instance == null) {
            synchronized (IconManager.class) {
                if (instance == null) {
                    instance = new IconManager();
                }
            }
        }
        return instance;
    }

    private void setIconRes(int r) {
        this.iconRes = r;
    }

    public NoteEntry getDefaultIcon() {
        return defaultIcon;
    }

    /**
     * Both the success path (saveCurrentUuid) and the error path (onRefreshError) continue to
     * fetchCurrentIconUuid. The refresh chain therefore goes on even when fetching a new id fails;
     * the error is only absorbed.
     */
    public void loadCurrentUuid() {
        subscriptions.add(ApiClient.getInstance().getNewId()
                .subscribeOn(Schedulers.io())
                .doOnNext(this::saveCurrentUuid)
                .doOnError(this::onRefreshError)
                .subscribe(EmptyAction.create()));
    }

    public LiveData<LoadState> getStateData() {
        return stateData;
    }

    public LiveData<List<NoteEntry>> getIconsData() {
        return iconsData;
    }

    /**
     * currentId is the UUID of the icon the local store marks current. Success and failure both
     * lead to fetchIconList with that same id, so the icon list is always requested.
     */
    public void checkUuid(String currentId) {
        subscriptions.add(ApiClient.getInstance().getUserId()
                .subscribeOn(Schedulers.io())
                .doOnNext(existingId -> onUuidFetched(currentId, existingId))
                .doOnError(err -> onFetchError(currentId, err))
                .subscribe(EmptyAction.create()));
    }

    /**
     * With iconRes still 0 and currentVariantId ending ".MainAlias3", the stream finds the third
     * entry and returns R.mipmap.ic_launcher_main_3. A name matching no alias returns the default
     * entry's resource instead.
     */
    public int getIconRes() {
        if (iconRes != 0) return iconRes;

        Optional<NoteEntry> optional = iconItems.stream()
                .filter(this::matchesCurrent)
                .findFirst();

        if (optional.isPresent()) {
            return optional.get().getIconRes();
        } else {
            return defaultIcon.getIconRes();
        }
    }

    public String getCurrentVariantId() {
        return currentVariantId;
    }

    /**
     * existingId is passed through so that the matching server icon can be marked CURRENT when the
     * list arrives.
     */
    public void fetchIconList(final String existingId) {
        subscriptions.add(ApiClient.getInstance().getIcons()
                .subscribeOn(Schedulers.io())
                .doOnNext(serverIcons -> onIconsLoaded(existingId, serverIcons))
                .doOnError(err -> onIconsFetchError(existingId, err))
                .subscribe(EmptyAction.create()));
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public LiveData<Boolean> getPrimaryFlag() {
        return primaryFlag;
    }

    public String getAppliedUuid() {
        return appliedUuid;
    }

    public LiveData<String> getPendingIdData() {
        return pendingIdData;
    }

    /**
     * Changes the shared default entry in place, so later fallbacks in getIconRes and selectIcon
     * return the new resource.
     */
    public void setDefaultIconValue(int resId) {
        defaultIcon.setIconRes(resId);
    }

    public void postState(LoadState state) {
        stateData.postValue(state);
    }

    /**
     * Requires iconsData to already hold a list with an element at index; the changed entry is
     * then written to the local icon store.
     */
    public void setIconState(int index, IconState state) {
        iconsData.getValue().get(index).setState(state);
        IconStoreDbHelper.getInstance().update(iconsData.getValue().get(index));
    }

    /**
     * A fresh map is built for each call and filled in only by whichever callback fires, success
     * or error.
     */
    public void applyIcon(String value, boolean isDefault) {
        final HashMap<String, String> map = new HashMap<>();
        subscriptions.add(ApiClient.getInstance().clearStatus(value)
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> putApplyResult(map, isDefault, value, response))
                .doOnError(err -> putApplyError(map, err))
                .subscribe(EmptyAction.create()));
    }

    /**
     * The component name is stored before the lookup, so it changes even when id matches no alias.
     * For example, id ".MainAlias7" sets iconRes to ic_launcher_main_7; an unknown id falls back
     * to the default entry's resource and alias name.
     */
    public void selectIcon(String id) {
        App.getAppComponent().setComponentName(id);
        Optional<NoteEntry> optional = iconItems.stream()
                .filter(item -> matchesAlias(id, item))
                .findFirst();

        if (optional.isPresent()) {
            setIconRes(optional.get().getIconRes());
            currentVariantId = optional.get().getAliasName();
        } else {
            setIconRes(defaultIcon.getIconRes());
            currentVariantId = defaultIcon.getAliasName();
        }
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    // Kind 1001 drives the primary flag, every other kind the secondary one.
    public void setLoadingFlag(int flagId, boolean status) {
        // postValue lets background threads call this; observers receive the latest value on the
        // main thread.
        if (flagId == firstKind) {
            primaryFlag.postValue(status);
        } else {
            secondaryFlag.postValue(status);
        }
    }

    public void setAppliedUuid(String appliedUuid) {
        this.appliedUuid = appliedUuid;
    }

    /**
     * A reply equal to LoadState.SUCCESS_STATE.label counts as success (see handleApplyResponse).
     * Transport errors reach onApplyError through the subscribe error callback and post
     * ERROR_STATE.
     */
    public void applyIconPurchase(String iconId) {
        subscriptions.add(ApiClient.getInstance().getStatus2(iconId)
                .subscribeOn(Schedulers.io())
                .doOnNext(status -> handleApplyResponse(iconId, status))
                .subscribe(IconManager::ignore, err -> onApplyError(err)));
    }

    /**
     * Posts null, so observers of appliedResultData must accept a null map.
     */
    public void clearAppliedResult() {
        appliedResultData.postValue(null);
    }

    /**
     * The copy is taken and the list cleared under the list's own lock, so unsubscribe() calls run
     * outside it and cannot block threads adding new requests.
     */
    public void unsubscribeAll() {
        List<Subscription> list = subscriptions;
        if (list != null) {
            List<Subscription> copy;
            synchronized (list) {
                copy = new ArrayList<>(list);
                list.clear();
            }
            for (Subscription subscription : copy) {
                subscription.unsubscribe();
            }
        }
        // The list is emptied and kept, so later requests can still be added to it.
    }

    public void clearPendingId() {
        pendingIdData.postValue(null);
    }

    /**
     * Starts two independent requests: the balance, and the UUID chain that ends in the icon list.
     */
    public void reload() {
        fetchBalance();
        loadCurrentUuid();
    }

    public LiveData<HashMap<String, String>> getAppliedResultData() {
        return appliedResultData;
    }

    /**
     * Recreates the list when it is null. The result is handled on the main
     * thread, where the stored balance is written.
     */
    public void fetchBalance() {
        if (subscriptions == null) {
            subscriptions = Collections.synchronizedList(new ArrayList<>());
        }
        subscriptions.add(ApiClient.getInstance().getNumcyBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(IconManager::onBalanceLoaded)
                .subscribe(EmptyAction.create()));
    }

    public LiveData<Boolean> getSecondaryFlag() {
        return secondaryFlag;
    }

    /**
     * CURRENT marks the one icon in use, PURCHASED one owned but not in use, NOT_PURCHASED one not
     * owned.
     */
    public enum IconState {
        CURRENT, PURCHASED, NOT_PURCHASED
    }

    /**
     * Used when the icon list cannot be fetched. It reads every stored row on an io thread, and
     * each CURRENT row whose UUID is not purchasedId becomes PURCHASED and is written back. The
     * filtered list holds the same objects as dbList, so the posted dbList already reflects those
     * changes.
     */
    private void markPurchasedExcept(final String purchasedId) {
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        List<NoteEntry> dbList = IconStoreDbHelper.getInstance().getAll();
                        List<NoteEntry> currentItems = dbList.stream()
                                .filter(it -> isCurrent(it))
                                .collect(Collectors.toList());
                        currentItems.forEach(item -> markPurchased(purchasedId, item));
                        iconsData.postValue(dbList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    // The status is already handled in doOnNext.
    private static void ignore(String status) {
    }

    private void handleApplyResponse(String iconId, String response) {
        // Exact string match: "success" succeeds; any other reply, including "error", posts
        // ERROR_STATE.
        if (response.equals(LoadState.SUCCESS_STATE.label)) {
            setAppliedUuid(iconId);
            // The balance is refreshed after a successful apply; the stored balance is written
            // when that request returns.
            fetchBalance();
            postState(LoadState.SUCCESS_STATE);
        } else {
            postState(LoadState.ERROR_STATE);
        }
    }

    private void onApplyError(Throwable err) {
        postState(LoadState.ERROR_STATE);
    }

    /**
     * Runs on the main thread because fetchBalance observes on AndroidSchedulers.mainThread().
     */
    private static void onBalanceLoaded(NumcyBalanceModel balance) {
        App.getAppComponent().setNumcyBalance(balance.getBalance());
    }

    /**
     * Stores the server's default UUID on the app component, then continues the refresh chain.
     */
    private void saveCurrentUuid(String currentUuid) {
        App.getAppComponent().setRemoteDefaultUuid(currentUuid);
        fetchCurrentIconUuid();
    }

    private void onRefreshError(Throwable err) {
        fetchCurrentIconUuid();
    }

    /**
     * With currentId "A" and existingId "B", "B" is posted as pending. With existingId "A" or an
     * empty string, nothing is posted. Either way the icon list is fetched next.
     */
    private void onUuidFetched(String currentId, String existingId) {
        if (!existingId.isEmpty() && !currentId.equals(existingId)) {
            pendingIdData.postValue(existingId);
        }
        fetchIconList(currentId);
    }

    private void onFetchError(String currentId, Throwable err) {
        fetchIconList(currentId);
    }

    private boolean matchesCurrent(NoteEntry item) {
        return item.getAliasName().equals(currentVariantId);
    }

    /**
     * A local entry matches a server icon when its UUID equals the server model's id.
     */
    private static boolean matchesModelId(IconModel serverModel, NoteEntry local) {
        return local.getUuid().equals(serverModel.getId());
    }

    /**
     * Copies the price as text (5 becomes "5") and derives the state. With purchase flag 1, the
     * entry whose UUID equals existingId becomes CURRENT and the rest become PURCHASED; any other
     * flag gives NOT_PURCHASED. The entry is then appended to accumulator.
     */
    private static void applyModelToItem(IconModel serverModel, String existingId, List accumulator, NoteEntry local) {
        local.setPrice(String.valueOf(serverModel.getPrice()));
        if (serverModel.getPurchaseFlag() == 1) {
            local.setState(local.getUuid().equals(existingId) ? IconState.CURRENT : IconState.PURCHASED);
        } else {
            local.setState(IconState.NOT_PURCHASED);
        }
        accumulator.add(local);
    }

    /**
     * The result follows the server's order and keeps only local entries the server returned.
     * Server ids with no local alias are skipped. A null list stores nothing and posts an empty
     * list; a non-null list replaces every row in the local store.
     */
    private void onIconsLoaded(String existingId, List serverIcons) {
        List<NoteEntry> result = new ArrayList<>();
        if (serverIcons != null) {
            for (Object obj : serverIcons) {
                // The list is raw, so each element is cast; a non-IconModel element would throw
                // ClassCastException here.
                IconModel serverModel = (IconModel) obj;
                iconItems.stream()
                        .filter(local -> matchesModelId(serverModel, local))
                        .findFirst()
                        .ifPresent(local -> applyModelToItem(serverModel, existingId, result, local));
            }
            IconStoreDbHelper.getInstance().replaceAll(result);
        }
        iconsData.postValue(result);
    }

    /**
     * Without a server list, local states are rebuilt from the stored rows instead.
     */
    private void onIconsFetchError(String existingId, Throwable err) {
        markPurchasedExcept(existingId);
    }

    /**
     * With isDefault true, the stored UUID is the local default UUID rather than value. Both
     * default and error flags are stored as "true"/"false" strings.
     */
    private void putApplyResult(HashMap<String, String> map, boolean isDefault, String value, ActionResponse response) {
        map.put(uuidKey, isDefault ? App.getAppComponent().getLocalDefaultUuid() : value);
        map.put(defaultKey, String.valueOf(isDefault));
        map.put(errorKey, String.valueOf(false));
        appliedResultData.postValue(map);
    }

    /**
     * Only the error key is set here; readers must not expect the uuid or default keys after a
     * failure.
     */
    private void putApplyError(HashMap<String, String> map, Throwable err) {
        map.put(errorKey, String.valueOf(true));
        appliedResultData.postValue(map);
    }

    private static boolean matchesAlias(String targetId, NoteEntry item) {
        return item.getAliasName().equals(targetId);
    }

    /**
     * Each label is the text form of the state; handleApplyResponse compares server replies with
     * SUCCESS_STATE's label.
     */
    public enum LoadState {
        PREVIEW_STATE("preview"),
        LOAD_STATE("load"),
        ERROR_STATE("error"),
        SUCCESS_STATE("success");

        public final String label;

        LoadState(String s) {
            this.label = s;
        }
    }

    /**
     * Reads the current entry from the local store on an io thread and passes its UUID, or an
     * empty string when that UUID is null, to checkUuid.
     */
    public void fetchCurrentIconUuid() {
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(final Subscriber<? super Object> subscriber) {
                                NoteEntry current = IconStoreDbHelper.getInstance().getCurrent();
                                String uuidValue = "";
                                if (current.getUuid() != null)
                                    uuidValue = current.getUuid();
                                checkUuid(uuidValue);
                            }
                        }).subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction.create()));
    }

    /**
     * Every entry other than the one whose UUID equals purchasedId is set to PURCHASED and
     * persisted; that one entry is left as it is.
     */
    private static void markPurchased(String purchasedId, NoteEntry item) {
        if (!item.getUuid().equals(purchasedId)) {
            item.setState(IconState.PURCHASED);
            IconStoreDbHelper.getInstance().update(item);
        }
    }

    private static boolean isCurrent(NoteEntry note) {
        return note.getState() == IconState.CURRENT;
    }
}
