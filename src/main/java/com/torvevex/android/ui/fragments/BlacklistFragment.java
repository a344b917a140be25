/*
 * Shows the banned numbers as a searchable list in a tab, with a floating add button,
 * pull-to-refresh and live reloads. Each reload goes through loadBlacklist. It shows a shimmer
 * placeholder, builds a fresh adapter, queries PhoneDao on an io thread with the current
 * searchQuery, and passes the cursor to updateEmptyState on the main thread. Reloads are started
 * by search text changes, by local broadcasts received while resumed, by onResume itself and by
 * the end of a pull-to-refresh. The receiver's callback uses binding and layoutManager, which are
 * set in onCreateView, and it is registered in onResume and unregistered in onPause.
 */
package com.torvevex.android.ui.fragments;

import app.db.PhoneDao;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.AdapterBinder;
import app.calls.ChangeNotifier;
import app.calls.Preference;
import app.core.NetworkGateway;
import app.core.SyncHelper;
import app.ui.binding.FragmentBlacklistBinding;
import app.dialogs.AddNumberSmsDialog;
import app.ui.lists.ContactListAdapter;
import app.presenter.SearchPresenter;
import app.util.PhoneNumberHelper;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.MySearchView;

import events.BlockRequest;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlacklistFragment extends SubscriptionFragment implements BansListTabsFragment.SearchViewCallback {
    public final static String TAG = BlacklistFragment.class.getSimpleName();
    private BroadcastReceiver receiver;
    private boolean isPrimaryTab;
    private FragmentBlacklistBinding binding;
    private ContactListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Subscription callLogSubscription;
    private SearchQueryListener searchListener;
    /**
     * Guards toggleViewVisibility: false while a slide animation runs, so scroll events during the
     * 300 ms slide are dropped rather than queued. It is set back to true in onAnimationEnd.
     */
    private boolean canAnimate = true;

    /**
     * Passed as-is to PhoneDao.queryBannedBySearch on every load; SearchQueryListener replaces it
     * on each text change.
     */
    private String searchQuery = "";

    // Hides the add button while scrolling down and shows it again when scrolling up
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the user is scrolling down, so the button slides out; zero or
            // negative dy brings it back. Both branches act only while setUserVisibleHint has
            // marked this tab visible.
            if (dy > 0) {
                if (isPrimaryTab)
                    toggleViewVisibility(binding.fabBan, false);
            } else {
                if (isPrimaryTab)
                    toggleViewVisibility(binding.fabBan, true);
            }
        }
    };

    /**
     * Runs the base presenter handling first, then stores the text and reloads, so every text
     * change starts a new database query.
     */
    public class SearchQueryListener extends SearchPresenter {

        public SearchQueryListener(ChangeNotifier listener) {
            super(listener);
        }

        @Override
        public void onTextChanged(String newText) {
            super.onTextChanged(newText);
            searchQuery = newText;
            loadBlacklist();
        }
    }

    private void toggleViewVisibility(final View view, final boolean isShown) {
        if (canAnimate) {
            canAnimate = false;
            // Made visible before animating, so a button that was left GONE can be seen sliding
            // back in.
            view.setVisibility(View.VISIBLE);

            DecelerateInterpolator interpolator = new DecelerateInterpolator(2);

            // 16 dp in pixels. For example, at density 3.0 the offset is 48 px, so a 168 px tall
            // button is moved down 216 px: its own height plus a margin.
            int offset = (int) (getResources().getDisplayMetrics().density * 16);
            view.animate()
                    .translationY(isShown ? 0 : (view.getHeight() + offset))
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The button becomes GONE only once the slide ends, so it stays
                            // visible while moving and takes no taps once hidden.
                            view.setVisibility(isShown ? View.VISIBLE : View.GONE);
                            canAnimate = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    /**
     * Stops and hides the shimmer placeholder, then shows the list when adapter.getItemCount() is above zero
     * and the empty view otherwise.
     */
    private void updateEmptyState() {
        AdapterBinder.bind(binding.list, adapter, false);
        binding.shimmerViewContainer.stopShimmer();
        binding.shimmerViewContainer.setVisibility(View.GONE);
        binding.listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The list and the empty view both stay hidden behind the shimmer until the query returns. The
     * new adapter is attached only in updateEmptyState.
     */
    private void loadBlacklist() {
        binding.list.setVisibility(View.GONE);
        binding.listEmpty.setVisibility(View.GONE);
        binding.shimmerViewContainer.setVisibility(View.VISIBLE);
        binding.shimmerViewContainer.startShimmer();

        // swapCursor closes the cursor it replaces, so the old adapter's rows are released here.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
        adapter = new ContactListAdapter(getActivity(), R.layout.list_item_blacklist, R.layout.list_item_default_header);

        // The query runs on an io thread, and its result or error arrives on the main thread. On
        // error the adapter gets a null cursor, so updateEmptyState shows the empty view. The
        // subscription is handed to addSubscription, so the base fragment holds it.
        addSubscription(Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    Cursor c = PhoneDao.getInstance().queryBannedBySearch(searchQuery);

                    subscriber.onNext(c);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Cursor>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.swapCursor(null);
                        updateEmptyState();
                    }

                    @Override
                    public void onNext(Cursor c) {
                        adapter.swapCursor(c);
                        updateEmptyState();
                    }
                }));
    }

    private void onAddClicked(View v) {
        showAddDialog();
    }

    public static BlacklistFragment newInstance() {
        return new BlacklistFragment();
    }

    private void showAddDialog() {
        AddNumberSmsDialog blockInputDialog = AddNumberSmsDialog.show(
                getActivity(), getString(R.string.blacklist_new),
                new AddNumberSmsDialog.OnSmsNumberConfirmedListener() {

                    @Override
                    public void onNumberConfirmed(String phone) {
                        // The typed number is normalized first, and an input that normalizes to
                        // empty or null is dropped. Otherwise a block request is sent through
                        // NetworkGateway carrying the local-profiles-changed action, the same
                        // action this fragment's receiver reloads on.
                        String key = PhoneNumberHelper.getInstance().normalize(phone);
                        if (!TextUtils.isEmpty(key)) {
                            NetworkGateway.getInstance().addListener(new BlockRequest(key, true,
                                    "com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
                        }
                    }
                }
        );
        blockInputDialog.show();
    }

    /**
     * Keeps the swipe spinner on for delay ms, then rereads the call log. Whether the timer fails
     * or the read completes or fails, the spinner stops and the list reloads. The emitted set of
     * numbers is not used.
     */
    private void refreshList(int delay) {
        binding.swipeRefreshLayout.setRefreshing(true);
        addSubscription(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // The inner read is kept in callLogSubscription rather than passed to
                        // addSubscription, so onDestroyView can cancel it.
                        callLogSubscription = SyncHelper.readCallLogAsync(getContext(), false)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<HashSet<String>>() {
                                    @Override
                                    public void onCompleted() {
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                        loadBlacklist();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                        loadBlacklist();
                                    }

                                    @Override
                                    public void onNext(HashSet<String> numbers) {
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        loadBlacklist();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered once per action, three times in all; onReceive checks
        // the action again before reloading.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));
        // Reloads on each resume, so changes made while paused, when the receiver was
        // unregistered, still appear.
        loadBlacklist();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Read by the scroll listener, so the add button is only animated while this tab is the
        // one shown.
        this.isPrimaryTab = isVisible;
    }

    @Override
    public void onSearchViewReady(MySearchView searchView) {
        // Points the shared search view at this tab: the view sends its text to searchListener.
        // The model's listeners are cleared before the view is added, so only this view is
        // notified. Nothing happens if searchView is null or onCreate has not yet created
        // searchListener.
        if (searchView != null && searchListener != null) {
            searchView.setViewListener(searchListener);
            searchListener.getSearchModel().clearListeners();
            searchListener.getSearchModel().addListener(searchView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchListener = new SearchQueryListener(new Preference());

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Reacts to the three actions registered in onResume; any other action is ignored.
                if (action.equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")
                        || action.equals("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")
                        || action.equals("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME")) {
                    loadBlacklist();
                    // The position is read from the layout manager right after the asynchronous
                    // reload starts, before the new rows arrive.
                    binding.list.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBlacklistBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        // Item animations are turned off, so replacing the whole adapter on each reload does not
        // animate rows.
        binding.list.setHasFixedSize(true);
        binding.list.setItemAnimator(null);
        binding.list.addOnScrollListener(scrollListener);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A 1000 ms pause runs before the call-log read starts.
                refreshList(1000);
            }
        });

        binding.fabBan.setOnClickListener(v -> onAddClicked(v));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the inner call-log read is cancelled here; the other subscriptions are held through
        // addSubscription. binding is nulled so the view hierarchy is not held past this point.
        if (callLogSubscription != null) {
            callLogSubscription.unsubscribe();
        }
        binding = null;
        super.onDestroyView();
    }
}
