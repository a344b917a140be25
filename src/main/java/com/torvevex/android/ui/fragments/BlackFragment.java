/*
 * Shows banned numbers, filtered by search text, with a shimmer placeholder, an empty view,
 * pull-to-refresh and a floating button for adding a number. loadBlacklist is the single reload
 * path: it shows the shimmer, builds a fresh adapter and queries PhoneDao on an io thread. On the
 * main thread it then swaps the cursor in, binds the list and releases the previous adapter's
 * cursor. It runs on each resume, on search text changes, after a refresh reads the call log, and
 * when one of three local broadcasts arrives while resumed. The button slides away on downward
 * scrolls and back on upward ones, only while the fragment is visible to the user.
 */
package com.torvevex.android.ui.fragments;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import app.util.PhoneNumberHelper;
import com.torvevex.android.ui.adapters.recycler.BlackListAdapter;
import app.dialogs.AddNumberSmsDialog;
import com.torvevex.android.ui.views.MySearchView;
import app.core.NetworkGateway;

import app.calls.ChangeNotifier;
import app.calls.Preference;
import app.core.SyncHelper;
import app.db.PhoneDao;
import app.presenter.SearchPresenter;
import app.ui.adapter.AdapterBinder;
import events.BlockRequest;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlackFragment extends BaseFragment implements BansListTabsFragment.SearchViewCallback {

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.listEmpty)
    public View listEmpty;
    @BindView(R.id.fabBan)
    public View fabBan;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.shimmerViewContainer)
    public ShimmerFrameLayout shimmerFrameLayout;
    private LinearLayoutManager layoutManager;
    private BlackListAdapter adapter;
    /**
     * Mirrors setUserVisibleHint and gates the scroll-driven button animation.
     */
    private boolean visibleToUser;
    /**
     * False while a button animation runs; animateFab ignores calls until onAnimationEnd sets it
     * back.
     */
    private boolean fabAnimationIdle = true;
    private BroadcastReceiver changeReceiver;
    private BlackSearchHelper searchHelper;
    /**
     * Latest search text, written by BlackSearchHelper and read by the io-thread query in
     * loadBlacklist.
     */
    private String searchQuery = "";
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy hides the button; zero or negative dy shows it.
            if (dy > 0) {
                if (visibleToUser)
                    animateFab(fabBan, false);
            } else {
                if (visibleToUser)
                    animateFab(fabBan, true);
            }
        }
    };

    public BlackFragment() {
    }

    /**
     * Slides the view back to 0 or down by its height plus 16 dp. With height 147 px at density
     * 2.625 that is 147 + (int) 42.0 = 189 px. The view is made VISIBLE first so it can be seen
     * sliding in, and it becomes GONE only after a hide finishes.
     */
    private void animateFab(final View view, final boolean show) {
        if (fabAnimationIdle) {
            fabAnimationIdle = false;
            view.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2);

            view.animate()
                    .translationY(show ? 0 : view.getHeight() + (int) (16 * getResources().getDisplayMetrics().density))
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility((show ? View.VISIBLE : View.GONE));
                            fabAnimationIdle = true;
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
     * Binds the current adapter, ends the shimmer and shows the empty view when the adapter has no
     * items, otherwise the list.
     */
    private void showListOrEmpty() {
        AdapterBinder.bind(list, adapter, false);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        listEmpty.setVisibility((adapter.getItemCount() <= 0) ? View.VISIBLE : View.GONE);
        list.setVisibility((adapter.getItemCount() <= 0) ? View.GONE : View.VISIBLE);
    }

    private void loadBlacklist() {
        list.setVisibility(View.GONE);
        listEmpty.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();

        // The old adapter stays bound to the list until the new one is bound in showListOrEmpty,
        // and its cursor is released only after that.
        final BlackListAdapter previousAdapter = adapter;
        adapter = new BlackListAdapter(getActivity(), R.layout.list_item_blacklist, R.layout.list_item_default_header);
        addSubscription(Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    // Runs on Schedulers.io via subscribeOn; any exception from the query goes to
                    // onError instead of escaping the thread.
                    subscriber.onNext(PhoneDao.getInstance().queryBannedBySearch(searchQuery));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Cursor>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // With no cursor the new adapter reports no items, so showListOrEmpty shows the
                // empty view.
                BlackFragment.this.adapter.swapCursor(null);
                showListOrEmpty();
                // swapCursor closes the cursor it replaces.
                if (previousAdapter != null)
                    previousAdapter.swapCursor(null);
            }

            @Override
            public void onNext(Cursor cursor) {
                BlackFragment.this.adapter.swapCursor(cursor);
                showListOrEmpty();
                if (previousAdapter != null)
                    previousAdapter.swapCursor(null);
            }
        }));
    }

    public static BlackFragment newInstance() {
        return new BlackFragment();
    }

    /**
     * Clearing listeners first leaves only the newest search view attached to the model; if either
     * side is null nothing is linked.
     */
    @Override
    public void onSearchViewReady(MySearchView searchView) {
        if (searchView != null && searchHelper != null) {
            searchView.setViewListener(searchHelper);
            searchHelper.getSearchModel().clearListeners();
            searchHelper.getSearchModel().addListener(searchView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate; onSearchViewReady does nothing until this helper exists.
        searchHelper = new BlackSearchHelper(new Preference());

        // Reloads only for these three actions, and only while registered between onResume and
        // onPause.
        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")
                        || action.equals("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")
                        || action.equals("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME")) {
                    loadBlacklist();
                    // The position is read now, before the asynchronous reload delivers its
                    // cursor.
                    list.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blacklist, container, false);
        ButterKnife.bind(this, rootView);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        // No item animator, so each cursor swap redraws without change animations.
        list.setItemAnimator(null);
        list.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh waits 1000 ms before reading the call log.
                refreshList(1000);
            }
        });

        fabBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddDialog();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // One call removes all three filters registered in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(changeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));
        // Each resume reloads from the database, so changes made while paused are picked up.
        loadBlacklist();
    }

    /**
     * The typed number is formatted first, and an empty result is ignored. The BlockRequest
     * carries the same profiles-changed action that changeReceiver listens for.
     */
    private void showAddDialog() {
        AddNumberSmsDialog.show(getActivity(), getString(R.string.blacklist_new), new AddNumberSmsDialog.OnSmsNumberConfirmedListener() {
            @Override
            public void onNumberConfirmed(String number) {
                String phone = PhoneNumberHelper.getInstance().formatNumber(number);
                if (!TextUtils.isEmpty(phone)) {
                    NetworkGateway.getInstance().addListener(new BlockRequest(phone, true, "com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
                }
            }
        }).show();
    }

    /**
     * Turns the spinner on, waits millis, then reads the call log. Whether the timer or the read
     * ends in completion or error, the spinner is turned off and the list reloaded; emitted values
     * are ignored.
     */
    private void refreshList(int millis) {
        swipeRefreshLayout.setRefreshing(true);
        addSubscription(Observable.timer(millis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        SyncHelper.readCallLogAsync(getContext(), false)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<HashSet<String>>() {
                                    @Override
                                    public void onCompleted() {
                                        swipeRefreshLayout.setRefreshing(false);
                                        loadBlacklist();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        swipeRefreshLayout.setRefreshing(false);
                                        loadBlacklist();
                                    }

                                    @Override
                                    public void onNext(HashSet<String> list) {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        loadBlacklist();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so the scroll listener animates the button only while this page is visible.
        visibleToUser = isVisibleToUser;
    }

    /**
     * Inner class so it can write searchQuery; every text change updates the query and starts a
     * full reload.
     */
    public class BlackSearchHelper extends SearchPresenter {

        public BlackSearchHelper(ChangeNotifier model) {
            super(model);
        }

        @Override
        public void onTextChanged(String query) {
            super.onTextChanged(query);
            searchQuery = query;
            loadBlacklist();
        }
    }
}
