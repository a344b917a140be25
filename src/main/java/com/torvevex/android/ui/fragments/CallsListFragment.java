/*
 * Shows the call history as a paged RecyclerView, reading rows from HistoryDbHelper on an IO
 * thread, grouping them by number and handing the result to CallsAdapter on the main thread. A
 * change of search text, chip filter, history content or a swipe-refresh resets offset to 0 and
 * calls loadCalls, which builds a fresh adapter. Scrolling onto the last item calls loadMore,
 * which appends the page at offset plus pageSize. The shared fields searchQuery, offset, pageSize,
 * callFilter and loadingMore drive every query. The broadcast receiver is registered in onResume
 * and removed in onPause; it handles mass-selection commands, select-all and contact name updates,
 * while the fragment itself broadcasts scroll direction, selection count and empty state.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.ui.adapters.recycler.CallsAdapter;
import com.torvevex.android.ui.views.MySearchView;
import com.rey.material.widget.Button;

import app.calls.CallLogEntry;
import app.calls.ChangeNotifier;
import app.calls.Preference;
import app.core.SyncHelper;
import app.presenter.SearchPresenter;
import app.ui.adapter.AdapterBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallsListFragment extends BaseFragment implements ComboHistoryFragment.SearchViewCallback, CallsAdapter.SelectionListener {

    /**
     * Kept so the history-changed handler can read the first fully visible row and scroll back to
     * it after a reload.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by a new instance on every loadCalls; it stays null until the first load, which is
     * why the receiver and updateContactName check it.
     */
    private CallsAdapter adapter;
    private BroadcastReceiver receiver;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.chipGroup)
    public ChipGroup chipGroup;

    @BindView(R.id.listEmpty)
    public View listEmpty;

    @BindView(R.id.shimmerViewContainer)
    public ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.chipLayout)
    public View chipLayout;

    /**
     * Set when the view is created and cleared on pause; reloadIfNeeded loads only while it is
     * true, so returning to an existing view does not reload on its own.
     */
    private boolean needsReload = false;
    private String searchQuery = "";
    /**
     * Gates the scroll-direction broadcasts so that a page the user cannot see does not move the
     * shared toolbar.
     */
    private boolean visibleToUser = true;
    /**
     * Passed straight to getCallLogs; onChipChecked maps the chips to 0 all, 1 incoming, 2
     * outgoing and 3 missed.
     */
    private int callFilter = 0;
    private int offset = 0;
    /**
     * Items per page; the search handler sets it to -1 while a query is active.
     */
    private int pageSize = 20;
    /**
     * While true, the pagination listener does not request another page.
     */
    private boolean loadingMore = false;
    private Toolbar toolbar;
    private Button clearButton;

    /**
     * Any vertical scroll sends one of two actions: dy greater than 0 sends scroll_down, and every
     * other dy, including 0, sends scroll_up.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                if (visibleToUser) LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
            } else {
                if (visibleToUser) LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
            }
        }
    };

    private SearchQueryListener searchHandler;

    /**
     * Connects the search model to this fragment's query state, so typing in the shared search
     * view reloads the list.
     */
    public class SearchQueryListener extends SearchPresenter {


        public SearchQueryListener(ChangeNotifier source) {
            super(source);
        }

        @Override
        public void onTextChanged(String query) {
            super.onTextChanged(query);

            // Only a changed query reloads, from offset 0. For example, typing "ab" loads with
            // pageSize -1 and leaves loadingMore true, so scrolling cannot page through search
            // results.
            if (!searchQuery.equals(query)) {
                searchQuery = query;
                offset = 0;
                pageSize = -1;
                // Disable paging while a query is active
                loadingMore = true;
                loadCalls();
            }

            // Once the query is cleared, the 20-row page size is restored and the pagination
            // listener can fire again.
            if (query.equals("")) {
                pageSize = 20;
                loadingMore = false;
            }
        }
    }

    @Override
    public void onSearchViewReady(MySearchView view) {
        // searchHandler is created in onCreate, so a view supplied before that is ignored.
        if (view == null || searchHandler == null) {
            return;
        }

        view.setViewListener(searchHandler);
        // Clearing first leaves this view as the only listener, so handing over the search view
        // again does not stack duplicate listeners.
        searchHandler.getSearchModel().clearListeners();
        searchHandler.getSearchModel().addListener(view);
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // The count travels as a String extra, not an int.
        Intent intent = new Intent("ComboHistoryFragment_check_call");
        intent.putExtra("count", String.valueOf(count));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The search presenter is fed from a Preference instance as its change source.
        searchHandler = new SearchQueryListener(new Preference());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Reloads from the first page, then scrolls to the position read from the layout
                // manager now, before the asynchronous load replaces the rows.
                if (action.equals("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED")) {
                    offset = 0;
                    loadCalls();
                    list.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                } else if (intent.getAction().equals("CALLS_MASS_SELECTION")) {
                    if (adapter == null) {
                        return;
                    }
                    String massAction = intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA");
                    // Any mass-selection command turns off pull-to-refresh, and only CLOSE turns
                    // it back on.
                    swipeRefreshLayout.setEnabled(false);
                    switch (massAction) {
                        case "CALLS_MASS_SELECTION_EXTRA_INIT":
                            // Selection mode starts at the first visible row.
                            int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
                            adapter.setSelectionMode(true, position);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_CLOSE":
                            adapter.setSelectionMode(false, 0);
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setEnabled(true);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_CLEAR":
                            adapter.deleteSelected();
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_OPEN":
                            adapter.notifyDataSetChanged();
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_SPAM":
                            adapter.blockSelected(true);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_UNSPAM":
                            adapter.blockSelected(false);
                            break;
                    }
                } else if (action.equals("CALLS_CLEAR_ALL")) {
                    // Selects every entry and redraws all rows.
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                } else if (action.equals("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME")) {
                    updateContactName(intent.getStringExtra("fullname"), intent.getStringExtra("number"));
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_add_to_contact_list);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_history, container, false);
        ButterKnife.bind(this, view);
        // Makes the onResume that follows view creation perform the first load.
        needsReload = true;
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        // Removing the item animator means rebinding a whole page does not animate every row.
        list.setItemAnimator(null);
        list.addOnScrollListener(scrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWithDelay(1000);
            }
        });
        // The toolbar and its clear button belong to the host activity; if either lookup throws a
        // NullPointerException, clearButton stays null, and refreshListState checks for that.
        try {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolBar);
            clearButton = (Button) toolbar.findViewById(R.id.clearButton);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        chipGroup.setOnCheckedChangeListener(chipListener);
        // Adds a second scroll listener, for paging, alongside the direction listener.
        addPaginationListener();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchHandler != null) {
            searchHandler.getSearchModel().clearListeners();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_check_several_calls) {
            broadcastMassSelectionInit();
        } else if (item.getItemId() == R.id.action_show_missed) {
            // The filter is set here and the missed chip is checked, so the chip row shows the
            // same filter.
            callFilter = 3;
            chipGroup.check(R.id.callsMissed);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        needsReload = false;
        // Paired with the registrations in onResume, so broadcasts are only handled while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver is registered under five separate filters; onReceive tells them apart by
        // action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PersonFragment.bans_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("CALLS_CLEAR_ALL"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));

        reloadIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    private void refreshListState() {
        // Attaches the newly built adapter to the list before visibility is decided.
        AdapterBinder.bind(list, adapter, false);

        // Loading is over, so the shimmer placeholder is stopped and hidden.
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);

        // With zero items the empty view is shown in place of the list, and the clear button is
        // hidden as well.
        listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

        if (clearButton != null) {
            clearButton.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        Intent intent = new Intent("ComboHistoryFragment_update_call_list");
        // Tells the host page whether the history is empty, true when the count is below 1.
        intent.putExtra("CALLS_EMPTY_HISTORY", adapter.getItemCount() < 1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void reloadIfNeeded() {
        // When the app needs a call-log sync, a delayed refresh re-reads the device log before
        // loading; otherwise a plain load runs only if a reload is pending.
        if (App.getInstance().isNeedToSyncCalls()) {
            needsReload = false;
            refreshWithDelay(2000);
        } else if (needsReload) {
            needsReload = false;
            loadCalls();
        }
    }

    private void broadcastMassSelectionInit() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_INIT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void loadCalls() {
        // Hides the list and empty view and shows the shimmer until the new page arrives.
        list.setVisibility(View.GONE);
        listEmpty.setVisibility(View.GONE);

        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // A new adapter discards the previous pages, so a reload always starts from the current
        // offset rather than appending.
        adapter = new CallsAdapter(getActivity(), R.layout.list_item_call_history, false, this);

        addSubscription(createCallsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<CallLogEntry>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the adapter is left without data, and refreshListState then
                        // shows the empty view.
                        adapter.swapCursor(null);
                        refreshListState();
                    }

                    @Override
                    public void onNext(ArrayList<CallLogEntry> items) {
                        adapter.setItems(items);
                        refreshListState();
                    }
                }));
    }

    private Observable<ArrayList<CallLogEntry>> createCallsObservable() {
        // fetchCalls runs at subscription time, so subscribeOn(io) moves the database query off
        // the main thread.
        return Observable.create(new Observable.OnSubscribe<ArrayList<CallLogEntry>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CallLogEntry>> subscriber) {
                fetchCalls(subscriber);
            }
        });
    }

    /**
     * Fetches the page at the already advanced offset and appends it. Errors are dropped, and
     * loadingMore is reset only on completion.
     */
    private void loadMore() {
        addSubscription(createCallsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> applyCalls(items),
                        error -> {
                        },
                        () -> resetLoadingMore()
                ));
    }

    private void resetLoadingMore() {
        loadingMore = false;
    }

    private void applyCalls(ArrayList<CallLogEntry> items) {
        adapter.appendItems(items);
    }

    private void fetchCalls(Subscriber subscriber) {
        try {
            // Reads the shared searchQuery, offset, pageSize and callFilter fields from the IO
            // thread at the moment of the query.
            Cursor cursor = HistoryDbHelper.getInstance().getCallLogs(searchQuery, offset, pageSize, callFilter);
            ArrayList<CallLogEntry> logs = CallsAdapter.fromCursor(cursor);
            // Grouping can yield fewer items than rows fetched, so the full-page test below counts
            // the raw rows instead.
            ArrayList<CallLogEntry> items = CallsAdapter.groupByNumber(logs);
            // A full page means more calls may follow
            if (logs.size() == pageSize) {
                CallLogEntry lastEntry = items.get(items.size() - 1);
                lastEntry.checked = true;
            } else {
                adapter.clearLastNewFlag();
            }
            subscriber.onNext(items);
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any failure in the query, conversion or grouping reaches the observer's onError.
            subscriber.onError(e);
        }
    }

    private ChipGroup.OnCheckedChangeListener chipListener = (group, checkedId) -> onChipChecked(group, checkedId);

    private void onChipChecked(ChipGroup group, int checkedId) {
        // Ids that match no chip fall back to 0, the same as the all-calls chip.
        switch (checkedId) {
            case R.id.callsAll:
                callFilter = 0;
                break;
            case R.id.callsIn:
                callFilter = 1;
                break;
            case R.id.callsOut:
                callFilter = 2;
                break;
            case R.id.callsMissed:
                callFilter = 3;
                break;
            default:
                callFilter = 0;
                break;
        }
        // A new filter always restarts from the first page.
        offset = 0;
        loadCalls();
    }

    /**
     * Renames every entry whose contact number matches, in place, and emits the index of each one
     * so only those rows are redrawn.
     */
    private void updateNameInList(String number, String fullname, Subscriber subscriber) {
        List<CallLogEntry> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            CallLogEntry item = items.get(i);
            if (item.contact.getNumber().equals(number)) {
                item.contact.setFullName(fullname);
                subscriber.onNext(i);
            }
        }
        subscriber.onCompleted();
    }

    private void notifyItemChangedAt(Integer position) {
        // Runs on the main thread for each index emitted by updateNameInList.
        adapter.notifyItemChanged(position);
    }

    public static BaseFragment newInstance() {
        return new CallsListFragment();
    }

    private void addPaginationListener() {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last visible position equals the last adapter index. For example,
                // with 20 items and row 19 visible, offset moves from 0 to 20 and the next page is
                // requested.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loadingMore
                        && layoutManager != null
                        && layoutManager.findLastVisibleItemPosition()
                        == adapter.getItems().size() - 1) {
                    offset += pageSize;
                    loadMore();
                    // Set right after the request so further scroll events do not request the same
                    // page again before it completes.
                    loadingMore = true;
                }
            }
        });
    }

    private void refreshWithDelay(int delay) {
        // Shows the refresh spinner and rewinds paging before the timer starts.
        swipeRefreshLayout.setRefreshing(true);
        offset = 0;
        addSubscription(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // After the delay, the device call log is re-read; the list reloads
                        // whether that read succeeds or fails.
                        SyncHelper.readCallLogAsync(getContext(), false)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<HashSet<String>>() {
                                    @Override
                                    public void onCompleted() {
                                        swipeRefreshLayout.setRefreshing(false);
                                        loadCalls();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        swipeRefreshLayout.setRefreshing(false);
                                        loadCalls();
                                    }

                                    @Override
                                    public void onNext(HashSet<String> s) {
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timer error still stops the spinner and loads the list.
                        swipeRefreshLayout.setRefreshing(false);
                        loadCalls();
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                }));
    }

    private void updateContactName(String name, String number) {
        if (adapter != null) {
            // The rename runs on the IO thread; onBackpressureBuffer keeps every emitted index
            // until the main thread notifies that row.
            Observable.create(subscriber -> updateNameInList(number, name, subscriber))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(position -> notifyItemChangedAt((Integer) position));
        }
    }
}
