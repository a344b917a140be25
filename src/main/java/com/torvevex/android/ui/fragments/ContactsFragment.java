/*
 * Shows device contacts in a list that is inflated from a ViewStub the first time it is needed,
 * with chips that switch between all contacts and those matched as app users. loadContacts queries
 * the contacts on an io thread using the shared searchQuery and userFilter fields. It runs again
 * whenever one of these changes it: search text, the chosen chip, a local broadcast, a return from
 * the contact editor or a finished sync. refreshContacts runs a device-and-server sync at most
 * once per 24 hours unless forced, then ends in loadContacts. A friend-sync consent prompt runs a
 * timed loading animation and brings back the list three seconds after it is accepted.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calls.ChangeNotifier;
import app.calls.Preference;
import app.core.FriendsManager;
import app.core.PersonManager;
import app.core.PreferenceStore;
import app.core.RemoteConfig;
import app.core.SyncHelper;
import app.db.LocalProfileStore;
import app.presenter.SearchPresenter;
import app.ui.binding.ContactsFragmentBinding;
import app.ui.lists.ContactsAdapter;
import app.util.EmptyAction;
import app.util.ViewAnimator;

import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.views.MySearchView;

import app.ui.adapter.AdapterBinder;
import common.ListUtils;
import api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Also acts as the parent's SearchViewCallback, so the parent's search view can be attached to
 * this fragment's search handler.
 */
public class ContactsFragment extends ViewStubFragment implements ComboHistoryFragment.SearchViewCallback {
    public static final String TAG7 = ContactsFragment.class.getSimpleName();

    private SearchQueryHandler searchHelper;

    /**
     * Starts true so the first resume loads contacts. It is cleared only on the path that loads
     * directly. When that resume starts a sync instead, the flag stays set and the next resume
     * retries the check.
     */
    private boolean needsReload = true;
    /**
     * True means no button animation is running. animateScrollButton clears it while one runs, so
     * scroll events during that time start no new animation.
     */
    protected boolean fabAnimating = true;

    private BroadcastReceiver receiver;

    private String searchQuery = "";
    private String userFilter = "";
    /**
     * Scroll broadcasts to the parent are sent only while this is true, that is, between onResume
     * and onPause.
     */
    private boolean resumed = true;

    private LinearLayoutManager layoutManager;

    private ContactsAdapter adapter;
    private ViewStub viewStub;
    private ContactsFragmentBinding binding;
    /**
     * Set in setupViews when the host is DialerActivity. In that mode the add-contact button stays
     * hidden and the scroll listener never animates it.
     */
    private boolean isDialerMode = false;
    /**
     * Guards the one-time inflation in setupViews. onDestroyView resets it, so a recreated view
     * inflates the stub again.
     */
    private boolean viewsInitialized = false;
    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_viewstub;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // The same receiver is registered twice, once per filter, and onReceive tells the two
        // actions apart by their strings.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT"));

        // Because of the short-circuit, refreshContacts is called only while needsReload is set.
        // If it starts a sync it returns true and the sync's final step calls loadContacts, so the
        // direct load here is skipped.
        if (needsReload && !refreshContacts(false)) {
            needsReload = false;
            loadContacts();
        }
        if (binding != null && binding.newNumberLayout != null) {
            binding.newNumberLayout.setVisibility(View.GONE);
        }

        // If consent was granted while the prompt was showing, the prompt is swapped back for the
        // list and the add button.
        if (binding != null && binding.friendSyncLayout.getVisibility() == View.VISIBLE) {
            if (App.getAppComponent().isFriendsConsentWasObtained()) {
                binding.friendSyncLayout.setVisibility(View.GONE);
                binding.fabAddToContact.setVisibility(View.VISIBLE);
                binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
        FriendsManager.getInstance().refreshCountIfPremium();

        if (binding != null) {
            selectChipFromParent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only this request code is forwarded, and only when the permission was granted. Any
            // other result is ignored.
            case 10037:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only a granted result under this request code reaches the adapter's
                    // retryRemove call.
                    adapter.retryRemove();
                }
                break;
        }
    }

    public ContactsFragment() {
    }

    @Override
    protected void bindStub(View stub, Bundle savedInstanceState) {
        // Only keeps a reference to the stub; inflating it is left to setupViews on the first
        // loadContacts.
        viewStub = (ViewStub) stub.findViewById(R.id.fragmentViewStub);
    }

    private void setupViews() {
        // The layout resource must be set before inflate, and a ViewStub can be inflated only
        // once, hence the viewsInitialized guard in loadContacts.
        viewStub.setLayoutResource(R.layout.fragment_contacts);
        View inflated = viewStub.inflate();
        binding = ContactsFragmentBinding.bind(inflated);

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setHasFixedSize(true);
        // With no item animator, swapping in a new cursor redraws rows at once, without change
        // animations.
        binding.list.setItemAnimator(null);
        binding.list.addOnScrollListener(scrollListener);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh forces the sync, skipping the 24-hour check in refreshContacts.
                refreshContacts(true);
            }
        });

        if (getActivity() instanceof DialerActivity) {
            binding.fabAddToContact.setVisibility(View.GONE);
            isDialerMode = true;
        } else {
            binding.fabAddToContact.setVisibility(View.VISIBLE);
            binding.fabAddToContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddContact();
                }
            });
        }

        // observeData ties its observers to getViewLifecycleOwner, so it can only run here, after
        // the view exists.
        observeData();
        binding.chipGroup.setOnCheckedChangeListener(onChipCheckedListener);

        binding.innerSyncBinding.btnShow.setText(getString(R.string.accept_and_continue));
        binding.innerSyncBinding.btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSync();
            }
        });

        // Both animations and the text frames are built once per inflated view.
        // startButtonAnimations checks that the animations exist before using them.
        colorfulAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_bar_colorful);
        plainAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_bar_not_colorful);
        loadingFrames = createLoadingFrames();

        // CHANGING transitions animate the prompt's size changes as its children switch between
        // the accept and progress layouts.
        binding.friendSyncLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    /**
     * Called from many places. Each call shows the shimmer placeholder, chooses between the sync
     * prompt and the list, and builds a fresh adapter. It then queries persons on an io thread and
     * hands the cursor to the adapter on the main thread.
     */
    private void loadContacts() {
        if (!viewsInitialized) {
            setupViews();
            viewsInitialized = true;
        }

        if (binding != null) {
            binding.list.setVisibility(View.GONE);
            binding.listEmpty.setVisibility(View.GONE);
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.startShimmer();
        }

        // The sync prompt is shown only while the users chip is checked and sync is not yet accepted or still running
        if (binding == null) {
            // No views to update; the contacts still load below.
        } else if (App.getAppComponent().isFriendsConsentWasObtained() && !syncRunning || !binding.chipUsers.isChecked()) {
            binding.friendSyncLayout.setVisibility(View.GONE);
            binding.fabAddToContact.setVisibility(View.VISIBLE);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            binding.friendSyncLayout.setVisibility(View.VISIBLE);
            binding.innerSyncBinding.syncHint.setVisibility(View.GONE);
            binding.fabAddToContact.animate().cancel();
            binding.fabAddToContact.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setVisibility(View.GONE);
        }

        // A new adapter is built on every load and attached to the list only in updateVisibility,
        // once the query has answered.
        adapter = new ContactsAdapter(
            getActivity(),
            R.layout.list_item_contacts,
            R.layout.list_item_default_header,
            this
        );

        // Selection mode is on only when remote config shows the friends list and either consent
        // was given or the users chip is checked.
        if (RemoteConfig.getInstance().isFriendsListShow()) {
            adapter.setSelectionMode(App.getAppComponent().isFriendsConsentWasObtained() || isUsersChipChecked());
        } else {
            adapter.setSelectionMode(false);
        }

        // If this checks a different chip, onChipCheckedListener fires, sets userFilter and calls
        // loadContacts once more.
        if (binding != null) {
            selectChipFromParent();
        }

        addSubscription(Observable
            .create(new Observable.OnSubscribe<Cursor>() {
                @Override
                public void call(Subscriber<? super Cursor> subscriber) {
                    try {
                        // Runs on the io thread before the query, inside the try, so a failure
                        // here is also reported through onError.
                        FriendsManager.getInstance().loadMatchedNumbers();
                        // searchQuery and userFilter are read when the subscription runs on the io
                        // thread, not when loadContacts was called. An empty userFilter, set by
                        // the all chip, goes through unchanged.
                        subscriber.onNext(LocalProfileStore.getInstance().queryPersons(
                                searchQuery,
                                false,
                            false,
                                0,
                                userFilter
                        ));
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Cursor>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the adapter gets no cursor, so updateVisibility stops the shimmer
                    // and shows the empty view rather than leaving the placeholder running.
                    adapter.swapCursor(null);
                    updateVisibility();
                    FriendsManager.getInstance().refreshAll();
                }

                @Override
                public void onNext(Cursor cursor) {
                    adapter.swapCursor(cursor);
                    updateVisibility();
                    FriendsManager.getInstance().refreshAll();
                }
            })
        );
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy (content moving up) tells the parent to react to a downward scroll and
            // hides the button. Zero or negative dy does the reverse and shows it.
            if (dy > 0) {
                if (resumed) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
                    if (!isDialerMode) {
                        animateScrollButton(binding.fabAddToContact, false);
                    }
                }
            } else {
                if (resumed) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
                    if (!isDialerMode) {
                        animateScrollButton(binding.fabAddToContact, true);
                    }
                }
            }
        }
    };

    @Override
    public void onSearchViewReady(MySearchView view) {
        // Both checks are needed because the callback may come with no view. Clearing first leaves
        // the newest search view as the search model's only listener.
        if (view != null && searchHelper != null) {
            view.setViewListener(searchHelper);
            searchHelper.getSearchModel().clearListeners();
            searchHelper.getSearchModel().addListener(view);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem selectItem = menu.findItem(R.id.action_check_several_calls);
        MenuItem missedCb = menu.findItem(R.id.action_show_missed);
        // Each item is hidden only if this menu has it, since findItem returns null otherwise.
        if (selectItem != null)
            selectItem.setVisible(false);
        if (missedCb != null)
            missedCb.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_to_contact_list) {
            openAddContact();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openAddContact() {
        // This insert intent with the contacts content type opens the system editor for a new
        // contact. Request code 1 is matched in onActivityResult.
        Intent i = new Intent(ContactsContract.Intents.Insert.ACTION);
        i.setType(ContactsContract.Contacts.CONTENT_TYPE);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 1:
            // Reloads for any result code, so the list also refreshes after the user cancels the
            // editor.
            loadContacts();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);

        // Created once per fragment instance, so it outlives view recreation. Its model's
        // listeners are cleared in onDestroyView.
        searchHelper = new SearchQueryHandler(new Preference());

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // On a profile change the list is reloaded, then scrolled to the first fully
                // visible position the layout manager reports at this moment.
                if (action.equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")) {
                    loadContacts();

                    int idx = layoutManager.findFirstCompletelyVisibleItemPosition();
                    binding.list.scrollToPosition(idx);
                } else if (action.equals("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT")) {
                    openAddContact();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Nulling binding first lets the async callbacks that check it (sync completion,
        // resetSyncUi) skip view work once the view is gone.
        binding = null;
        viewsInitialized = false;
        super.onDestroyView();
        if (searchHelper != null) {
            searchHelper.getSearchModel().clearListeners();
        }
    }

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    /**
     * Keeps the next frame index across timer ticks in the shared AtomicInteger.
     */
    private void advanceFrame(AtomicInteger currentFrame) {
        int frame = currentFrame.get();
        int newCurrentFrame = nextFrame(frame);
        currentFrame.set(newCurrentFrame);
    }

    /**
     * Shows the frame for the given index and returns the next index, cycling 0→1→2→3→0. For
     * example, index 3 shows the three-dot frame and returns 0.
     */
    private int nextFrame(int frame) {
        switch (frame) {
            case 0:
                binding.innerSyncBinding.loadingText.setText(loadingFrames.get(0));
                return 1;
            case 1:
                binding.innerSyncBinding.loadingText.setText(loadingFrames.get(1));
                return 2;
            case 2:
                binding.innerSyncBinding.loadingText.setText(loadingFrames.get(2));
                return 3;
            case 3:
                binding.innerSyncBinding.loadingText.setText(loadingFrames.get(3));
                return 0;
            default:
                // Any index outside 0–3 shows nothing and restarts the cycle at 0.
                return 0;
        }
    }

    /**
     * Attaches the current adapter and switches between list and empty view by item count. For
     * example, zero items leaves the empty view visible and the list gone. The shimmer is stopped
     * in both cases.
     */
    private void updateVisibility() {
        AdapterBinder.bind(binding.list, adapter, false);
        binding.listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.shimmerViewContainer.stopShimmer();
        binding.shimmerViewContainer.setVisibility(View.GONE);
        binding.list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the flag on each tick and fades plainProgress the opposite way over 400 ms. The first
     * tick finds true and fades to fully opaque, the next fades to transparent, giving a blink
     * once per second.
     */
    private void toggleBlink(AtomicBoolean blinking) {
        if (blinking.get()) {
            blinking.set(false);
            ViewAnimator.getInstance().fadeTo(binding.innerSyncBinding.plainProgress, 1.0f, 400);
        } else {
            blinking.set(true);
            ViewAnimator.getInstance().fadeTo(binding.innerSyncBinding.plainProgress, 0.0f, 400);
        }
    }

    /**
     * Returns true only when it started a sync. A sync starts when forced, when no update was ever
     * recorded (-1), or once 86,400,000 ms have passed since the last one. For example, an update
     * 10 hours ago without force returns false and does nothing.
     */
    private boolean refreshContacts(boolean isForce) {
        long lastContactsUpdate = App.getAppComponent().getLastContactsUpdate();
        long currentTime = System.currentTimeMillis();
        if (!(!isForce && lastContactsUpdate != -1 && (currentTime - lastContactsUpdate) < 24 * 3600 * 1000)) {
            // The timestamp is saved before the sync starts, so even a failed sync is not retried
            // until the next day unless forced.
            App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_CONTACTS_UPDATE, currentTime);

            if (binding != null) {
                binding.swipeRefreshLayout.setRefreshing(true);
            }

            // Device sync comes first. The server profile load is subscribed only from the device
            // sync's finallyDo, so the two run one after another.
            Observable<Void> deviceContactsLoad = SyncHelper.syncInBackground(true);
            Observable manyProfilesLoad = ApiClient.getInstance().loadManyProfiles();

            addSubscription(
                deviceContactsLoad
                    .observeOn(AndroidSchedulers.mainThread())
                    .finallyDo(new Action0() {
                        @Override
                        public void call() {
                            addSubscription(
                                manyProfilesLoad
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .finallyDo(new Action0() {
                                        @Override
                                        public void call() {
                                            // The view may have been destroyed while the syncs
                                            // ran, hence the null check before the spinner is
                                            // stopped.
                                            if (binding != null) {
                                                binding.swipeRefreshLayout.setRefreshing(false);
                                            }
                                            PersonManager.getInstance().refreshOwnProfile();
                                            // This reload runs for both success and failure, and
                                            // it is what onResume relies on when refreshContacts
                                            // returns true.
                                            loadContacts();
                                        }
                                    })
                                    .subscribe(EmptyAction.create())
                            );
                        }
                    })
                    .subscribe(EmptyAction.create())
            );
            return true;
        }
        return false;
    }

    private ChipGroup.OnCheckedChangeListener onChipCheckedListener = (group, checkedId) -> onChipChanged(group, checkedId);

    private void onChipChanged(ChipGroup group, int checkedId) {
        // The all chip clears the filter. The users chip sets it to FriendsManager's joined
        // matched numbers. Any other id leaves the filter and the list as they are.
        if (checkedId == R.id.chipAll) {
            userFilter = "";
            loadContacts();
        } else if (checkedId == R.id.chipUsers) {
            userFilter = FriendsManager.getInstance().joinMatchedNumbers();
            loadContacts();
        }
    }

    private void observeData() {
        // When remote config hides the friends list, no observers are attached, so the chip labels
        // and chipLayout keep their inflated state.
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;
        FriendsManager.getInstance().getFriends().observe(getViewLifecycleOwner(), this::updateEmptyState);
        FriendsManager.getInstance().getSearchCount().observe(getViewLifecycleOwner(), this::updateAllCallsCount);
        FriendsManager.getInstance().getContactsCount().observe(getViewLifecycleOwner(), this::updateUsersCount);
    }

    private void selectChipFromParent() {
        if (!RemoteConfig.getInstance().isFriendsListShow()) return;
        // Applies a one-time chip choice held by the parent. The parent's value is cleared first,
        // so later resumes do not apply it again. CHIP_USERS picks the users chip; any other
        // non-null value picks the all chip.
        Fragment parent = getParentFragment();
        if (parent == null) return;

        if (parent instanceof ComboHistoryFragment) {
            ComboHistoryFragment chf = (ComboHistoryFragment) parent;
            ContactFilter listListener = chf.getHistoryListener();
            if (listListener != null) {
                chf.setHistoryListener(null);
                int chipId = (listListener == ContactFilter.CHIP_USERS) ? R.id.chipUsers : R.id.chipAll;
                binding.chipGroup.check(chipId);
            }
        }
    }

    private List<String> loadingFrames;

    /**
     * True from startSyncUi until resetSyncUi. While it is set, loadContacts keeps the sync prompt
     * on screen even after consent was given.
     */
    private boolean syncRunning;

    private Animation colorfulAnimation;
    private Animation plainAnimation;

    /**
     * The interval fires at once, then every 1000 ms. onBackpressureLatest keeps only the newest
     * tick if the main thread falls behind, and each tick blinks the progress view and moves the
     * text to the next frame.
     */
    private void startLoadingAnimation() {
        AtomicBoolean blinking = new AtomicBoolean(true);
        AtomicInteger currentFrame = new AtomicInteger();
        addSubscription(
                Observable
                        .interval(0, 1000, TimeUnit.MILLISECONDS)
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(t -> {
                            onTick(blinking, currentFrame, t);
                        })
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Any throwable from the two view updates is caught and dropped, so a failing tick does not
     * end the interval stream.
     */
    private void onTick(AtomicBoolean blinking, AtomicInteger currentFrame, Long t) {
        try {
            toggleBlink(blinking);
            advanceFrame(currentFrame);
        } catch (Throwable th) {
        }
    }

    /**
     * subscribeOn(main thread) makes startSyncUi run on the main thread when the subscription
     * starts. The subscriber is never signalled.
     */
    private void startSync() {
        addSubscription(
                Observable
                        .<Object>create(this::startSyncUi)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Records consent, forces a friends refresh, marks the sync as running and starts both
     * animations. It then schedules resetSyncUi 3000 ms later through the root view; requireView
     * throws if there is no view.
     */
    private void startSyncUi(Subscriber<? super Object> subscriber) {
        binding.innerSyncBinding.acceptLayout.setVisibility(View.GONE);
        binding.innerSyncBinding.progressLayout.setVisibility(View.VISIBLE);
        App.getAppComponent().setFriendsConsentWasObtained(true);
        FriendsManager.getInstance().forceRefresh();
        syncRunning = true;
        startButtonAnimations();
        startLoadingAnimation();
        requireView().postDelayed(this::resetSyncUi, 3000);
    }

    /**
     * If the view is gone, only the running flag is cleared. Otherwise the list and button come
     * back and the users chip label gets the contacts count LiveData currently holds.
     */
    private void resetSyncUi() {
        if (binding == null) {
            syncRunning = false;
            return;
        }
        stopButtonAnimations();
        binding.friendSyncLayout.setVisibility(View.GONE);
        binding.chipUsers.setText(getString(R.string.users).concat(" ").concat(String.valueOf(FriendsManager.getInstance().getContactsCount().getValue())));
        binding.friendSyncLayout.setVisibility(View.GONE);
        binding.fabAddToContact.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        syncRunning = false;
        FriendsManager.getInstance().refreshCountIfPremium();
    }

    private void stopButtonAnimations() {
        binding.innerSyncBinding.colorfulProgress.clearAnimation();
        binding.innerSyncBinding.plainProgress.clearAnimation();
    }

    /**
     * Runs only once setupViews has loaded both animations. Clearing first makes each start play
     * from the beginning.
     */
    private void startButtonAnimations() {
        if (colorfulAnimation != null && plainAnimation != null) {
            stopButtonAnimations();
            binding.innerSyncBinding.colorfulProgress.startAnimation(colorfulAnimation);
            binding.innerSyncBinding.plainProgress.startAnimation(plainAnimation);
        }
    }

    /**
     * Four frames of the loading text, each followed by zero to three dots padded with spaces to
     * three characters. For example, index 1 is the text plus ".  ", so the label's length stays
     * the same as it cycles.
     */
    private List<String> createLoadingFrames() {
        List<String> result = new ArrayList<>();
        result.add(0, getContext().getString(R.string.friends_loading).concat("   "));
        result.add(1, getContext().getString(R.string.friends_loading).concat(".  "));
        result.add(2, getContext().getString(R.string.friends_loading).concat(".. "));
        result.add(3, getContext().getString(R.string.friends_loading).concat("..."));
        return result;
    }

    /**
     * Without consent the chip shows only the label. With consent it shows the label and the
     * count; for example, 5 gives the label followed by " 5".
     */
    private void updateUsersCount(Integer count) {
        if (!App.getAppComponent().isFriendsConsentWasObtained()) {
            binding.chipUsers.setText(getString(R.string.users));
            return;
        }
        binding.chipUsers.setText(getString(R.string.users)
                .concat(" ")
                .concat(String.valueOf(count)));
    }

    private void updateAllCallsCount(Integer count) {
        binding.chipAll.setText(getString(R.string.calls_all)
                .concat(" ")
                .concat(String.valueOf(count)));
    }

    /**
     * The chip row shows only when the friends list has entries and is hidden otherwise.
     */
    private void updateEmptyState(List list) {
        if (!ListUtils.isEmpty(list)) {
            binding.chipLayout.setVisibility(View.VISIBLE);
        } else {
            binding.chipLayout.setVisibility(View.GONE);
        }
    }

    private boolean isUsersChipChecked() {
        return binding.chipGroup.getCheckedChipId() == R.id.chipUsers;
    }

    /**
     * Slides the button down by its height plus 16 dp, or back to 0. For example, at density 2.0
     * and height 112 px it moves 144 px. Visibility is set once the animation ends, and while one
     * runs, further calls are ignored.
     */
    private void animateScrollButton(View view, final boolean show) {
        if (fabAnimating) {
            fabAnimating = false;

            // Made visible before animating, so a show animation starting from GONE can be seen.
            view.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2);

            int distance = (int) (16 * getResources().getDisplayMetrics().density);
            view.animate()
                    .translationY(show ? 0 : (view.getHeight() + distance))
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(show ? View.VISIBLE : View.GONE);
                            fabAnimating = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                    });

        }
    }

    /**
     * An inner, non-static class, so it can write the fragment's searchQuery and trigger reloads.
     */
    public class SearchQueryHandler extends SearchPresenter {
        public SearchQueryHandler(ChangeNotifier notifier) {
            super(notifier);
        }

        @Override
        public void onTextChanged(String newText) {
            // The superclass handles the change first. Then the query is stored, passed to
            // FriendsManager, and the list is reloaded on every text change.
            super.onTextChanged(newText);

            searchQuery = newText;

            FriendsManager.getInstance().setSearchQuery(searchQuery);

            loadContacts();
        }
    }
}
