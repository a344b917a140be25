/*
 * Shows a paged, filterable, searchable list of call-log entries from HistoryDbHelper in a
 * RecyclerView, and talks to the parent screen through local broadcasts. Each load goes through
 * loadCallsObservable, which runs fetchCalls on an io thread and delivers the merged list to a
 * CallLogAdapter on the main thread. The fields query, offset, pageSize and filterType are shared
 * state that the search listener, the filter chips and pagination change and that fetchCalls
 * reads. Scrolling to the last row advances offset and appends a page through loadNextPage.
 * Swipe-to-refresh, or a pending call sync on resume, runs refreshCalls, which waits, re-reads the
 * system call log through SyncHelper and then reloads from the first page. A receiver registered
 * in onResume and unregistered in onPause handles history changes, mass-selection commands,
 * clear-all and contact name updates.
 */
package com.torvevex.android.ui.fragments;

import app.db.HistoryDbHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.SearchPresenter;

import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.layout_managers.NotifyingLinearLayoutManager;
import com.torvevex.android.ui.views.MySearchView;
import com.rey.material.widget.Button;

import app.calls.ChangeNotifier;
import app.calls.Preference;
import app.calls.CallLogEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.CounterRepository;
import app.core.PersonManager;
import app.core.SyncHelper;
import app.core.TutorialManager;
import app.core.MissedCallNotifier;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.ui.binding.FragmentCallHistoryBinding;

import app.ui.lists.CallLogAdapter;

import app.ui.adapter.AdapterBinder;

public class CallHistoryFragment extends SubscriptionFragment implements ComboHistoryFragment.SearchViewCallback, CallLogAdapter.SelectionListener {
    public static final String TAG = CallHistoryFragment.class.getSimpleName();
    /**
     * Set in onCreateView so the first onResume after a view is created loads the list;
     * scheduleRefreshIfNeeded and onPause clear it.
     */
    private boolean refreshPending = false;
    private BroadcastReceiver callsReceiver;
    private SearchQueryListener searchListener;
    private Toolbar toolbar;
    private NotifyingLinearLayoutManager layoutManager;

    private FragmentCallHistoryBinding binding;
    private Button clearButton;
    private String query = "";
    /**
     * Gates the scroll-direction broadcasts; it starts true and is false between onPause and
     * onResume.
     */
    private boolean resumed = true;
    /**
     * 0 means all calls, otherwise a CallLog.Calls type constant that is passed to queryPage.
     */
    private int filterType = 0;
    /**
     * Start row of the next page; full reloads reset it to 0 and pagination adds pageSize to it.
     */
    private int offset = 0;
    /**
     * Rows per page. onTextChanged sets it to -1 while a search is active and back to 20 when the
     * query is emptied.
     */
    private int pageSize = 20;
    /**
     * Blocks pagination while a page is in flight, and is held true during a search so no pages
     * are requested.
     */
    private boolean loadingMore = false;
    private boolean massSelectionActive = false;
    /**
     * Makes scheduleSync act only once per instance, although layout completes many times.
     */
    private boolean hasSynced = false;
    private boolean syncOnResume = false;
    private Handler handler;

    private CallLogAdapter callsAdapter;
    /**
     * Kept apart from addSubscription because it is created inside the timer callback;
     * onDestroyView unsubscribes it.
     */
    private rx.Subscription callLogSubscription;

    /**
     * Reports the scroll direction to the parent on every scroll: dy > 0 sends scroll_down, and
     * anything else, including dy == 0, sends scroll_up.
     */
    private RecyclerView.OnScrollListener scrollListener =  new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            if(dy > 0)
            {
                if(resumed)
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
            }
            else {
                if(resumed)
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
            }
        }
    };

    /**
     * Binds the adapter, swaps the shimmer for either the list or the empty layout, shows the
     * toolbar clear button only when there are rows, and broadcasts whether the history is empty
     * (count < 1).
     */
    private void refreshEmptyState() {
       AdapterBinder.bind(binding.callList, callsAdapter, false);
        binding.shimmerContainer.stopShimmer();
        binding.shimmerContainer.setVisibility(View.GONE);
        binding.emptyListLayout.setVisibility(callsAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.callList.setVisibility(callsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        if (clearButton != null) clearButton.setVisibility(callsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        Intent intent = new Intent("ComboHistoryFragment_update_call_list");
        intent.putExtra("CALLS_EMPTY_HISTORY", callsAdapter.getItemCount() < 1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private ChipGroup.OnCheckedChangeListener filterListener = (group, checkedId) -> onFilterChipChecked(group, checkedId);

    /**
     * A pending call sync wins and does a full refresh after 2 s; otherwise a plain reload runs
     * only on the first resume after view creation. Both branches clear the flag so the list isn't
     * loaded twice.
     */
    private void scheduleRefreshIfNeeded() {
        if (App.getAppComponent().isNeedToSyncCalls()) {
            refreshPending = false;
            refreshCalls(2000);
        } else if (refreshPending) {
            refreshPending = false;
            loadCalls(false);
        }
    }

    private void broadcastMassSelectionInit() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_INIT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Also re-enables swipe-to-refresh, which the receiver turns off on any mass-selection
     * command.
     */
    private void closeMassSelection() {
        callsAdapter.setSelectionMode(false, 0);
        callsAdapter.notifyDataSetChanged();
        binding.swipeRefresh.setEnabled(true);
    }

    /**
     * Cold Observable: the query runs only when subscribed, on whatever scheduler subscribeOn
     * supplies.
     */
    private Observable<ArrayList<CallLogEntry>> loadCallsObservable(boolean a) {
        return Observable.create(subscriber -> fetchCalls(a, subscriber));
    }

    /**
     * With a == false it starts over at the first page with a fresh adapter; with a == true it
     * re-reads every row loaded so far and replaces the items in the current adapter. The shimmer
     * shows while the query runs.
     */
    private void loadCalls(boolean a) {
        if (!a)
            offset = 0;
        binding.callList.setVisibility(View.GONE);
        binding.emptyListLayout.setVisibility(View.GONE);
        binding.shimmerContainer.setVisibility(View.VISIBLE);
        binding.shimmerContainer.startShimmer();
        if (!a)
            callsAdapter = new CallLogAdapter(getActivity(), R.layout.list_item_call_history, false, this);
        addSubscription(loadCallsObservable(a).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<CallLogEntry>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed query shows the empty state instead of stale rows.
                callsAdapter.setItems(new ArrayList<>());
                refreshEmptyState();
            }

            @Override
            public void onNext(ArrayList<CallLogEntry> list) {
                if (!a) {
                    callsAdapter.setItems(list);
                    refreshEmptyState();
                } else {
                    // Same view updates as refreshEmptyState, but without the empty-history
                    // broadcast or the clear-button change.
                    callsAdapter.replaceItems(list);
                    AdapterBinder.bind(binding.callList, callsAdapter, false);
                    binding.shimmerContainer.stopShimmer();
                    binding.shimmerContainer.setVisibility(View.GONE);
                    binding.emptyListLayout.setVisibility(callsAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    binding.callList.setVisibility(callsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                }

                // Every successful load dismisses the missed-call notification.
                MissedCallNotifier.getInstance().dismissMissedCalls();
            }
        }));
    }

    private void notifyEmpty() {
        callsAdapter.clearTrailingLoader();
    }

    /**
     * For a == false it reads pageSize rows from offset. For a == true it reads offset + pageSize
     * rows from row 0, so all loaded pages refresh in one query: offset 40 with pageSize 20 reads
     * rows 0–59. Any exception is passed to the subscriber's onError.
     */
    private void fetchCalls(boolean a, rx.Subscriber s) {
        try {
            Cursor cursor = HistoryDbHelper.getInstance().queryPage(
                    query,
                    a ? 0 : offset,
                    a ? offset + pageSize : pageSize,
                    filterType
            );
            ArrayList<CallLogEntry> list = CallLogAdapter.cursorToList(cursor);
            // Merging may shorten the list, so the full-page test below uses the raw row count.
            // While searching, pageSize is -1, which never equals a size, so notifyEmpty always
            // runs then.
            ArrayList<CallLogEntry> result = CallLogAdapter.mergeDuplicates(list);
            // A full page means more rows may follow; otherwise the end is reached
            if (list.size() == pageSize)
                result.get(result.size() - 1).checked = true;
            else
                requireActivity().runOnUiThread(this::notifyEmpty);
            s.onNext(result);
            s.onCompleted();
        } catch (Exception e) {
            s.onError(e);
        }
    }

    /**
     * Appends a page delivered by loadNextPage to the existing adapter.
     */
    private void applyCalls(ArrayList list) {
        callsAdapter.appendItems(list);
    }

    private void onLoadError(Throwable e) { }

    private void resetLoadingFlag() {
        loadingMore = false;
    }

    public static SubscriptionFragment newInstance() {
        return new CallHistoryFragment();
    }

    /**
     * A true flag makes the first completed layout show the call-history hints after 100 ms.
     */
    public static SubscriptionFragment newInstance(boolean syncOnResume) {
        return new CallHistoryFragment(syncOnResume);
    }

    public CallHistoryFragment() {
        super();
    }

    public CallHistoryFragment(boolean syncOnResume) {
        super();
        this.syncOnResume = syncOnResume;
    }

    /**
     * Maps the checked chip to a call type, falls back to all calls for any other id, and reloads
     * from the first page.
     */
    private void onFilterChipChecked(ChipGroup group, int checkedId) {
        if (checkedId == R.id.callsAll)
            filterType = 0;
        else if (checkedId == R.id.callsMissed)
            filterType = CallLog.Calls.MISSED_TYPE;
        else if (checkedId == R.id.callsIn)
            filterType = CallLog.Calls.INCOMING_TYPE;
        else if (checkedId == R.id.callsOut)
            filterType = CallLog.Calls.OUTGOING_TYPE;
        else
            filterType = 0;
        offset = 0;
        loadCalls(false);
    }

    /**
     * Only shows the call-history hints through TutorialManager.
     */
    private void syncContacts() {
        TutorialManager.getInstance().showCallHistoryHints(getActivity());
    }

    /**
     * Runs on every layout completion; hasSynced limits it to one pass. The delayed hint is posted
     * on a Handler that onPause cancels.
     */
    private void scheduleSync() {
        if (hasSynced) return;
        hasSynced = true;
        if (syncOnResume) {
            syncOnResume = false;
            handler = new Handler();
            handler.postDelayed(this::syncContacts, 100);
        }
    }

    /**
     * The clear-history fragment result carries a list of numbers whose rows are removed from the
     * list shown.
     */
    private void onNumbersResult(String requestKey, Bundle bundle) {
        if (bundle.containsKey("com.torvevex.android.KEY_NUMBER")) {
            ArrayList<String> numbers = bundle.getStringArrayList("com.torvevex.android.KEY_NUMBER");
            filterByNumbers(numbers);
        }
    }

    /**
     * Keeps the entries whose contact number is not in the list and emits them as one list; this
     * runs on the computation scheduler.
     */
    private void filterOutNumbers(List<String> numbers, rx.Subscriber s) {
        List<CallLogEntry> source = callsAdapter.getItems();
        List<CallLogEntry> filtered = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            CallLogEntry entry = source.get(i);
            if (!numbers.contains(entry.contact.getNumber()))
                filtered.add(entry);
        }
        s.onNext(filtered);
        s.onCompleted();
    }

    private static void onFilterError(Throwable e) { }

    private static void onFilterCompleted() { }

    private void setFilteredCalls(List filtered) {
        if (filtered != null)
            callsAdapter.replaceItems((ArrayList)filtered);
    }

    private void notifyRowChanged(Integer idx) {
        callsAdapter.notifyItemChanged(idx);
    }

    /**
     * Updates every entry with a matching number and emits each changed index, so only those rows
     * are redrawn.
     */
    private void updateCallName(String fullname, String number, String avatar, rx.Subscriber s) {
        List<CallLogEntry> calls = callsAdapter.getItems();
        for (int i = 0; i < calls.size(); i++) {
            CallLogEntry entry = calls.get(i);
            if (entry.contact.getNumber().equals(number)) {
                entry.contact.setFullName(fullname);
                entry.contact.setProfileAvatar(avatar);
                s.onNext(i);
            }
        }
        s.onCompleted();
    }

    /**
     * Takes the a == false path without going through loadCalls, so the adapter is kept and the
     * page at the already advanced offset is appended; completion clears loadingMore to allow the
     * next page.
     */
    private void loadNextPage() {
        addSubscription(loadCallsObservable(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::applyCalls,
                        this::onLoadError,
                        this::resetLoadingFlag));
    }

    private void filterByNumbers(List<String> numbers) {
        addSubscription(Observable.create(subscriber -> filterOutNumbers(numbers, subscriber))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        filtered -> setFilteredCalls((List) filtered),
                        CallHistoryFragment::onFilterError,
                        CallHistoryFragment::onFilterCompleted));
    }

    /**
     * When the last visible position is the last index, the next page is requested: with 20 rows,
     * position 19 moves offset to 20 and fetches rows 20–39. The result arrives asynchronously on
     * the main thread, so loadingMore is set before completion can clear it.
     */
    private void setupPagination() {
        binding.callList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loadingMore && lm != null) {
                    int lastVisible = lm.findLastVisibleItemPosition();
                    int totalItems = callsAdapter.getItems().size();
                    if (lastVisible == totalItems - 1) {
                        offset += pageSize;
                        loadNextPage();
                        loadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * Shows the spinner, resets offset, waits delay ms, re-reads the system call log and then
     * reloads from the first page. The numbers it emits are ignored, and each path hides the
     * spinner and reloads.
     */
    private void refreshCalls(int delay) {
        binding.swipeRefresh.setRefreshing(true);
        offset = 0;
        addSubscription(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        callLogSubscription = SyncHelper.readCallLogAsync(getContext(), false)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<HashSet<String>>() {
                                @Override
                                public void onCompleted() {
                                    binding.swipeRefresh.setRefreshing(false);
                                    loadCalls(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    binding.swipeRefresh.setRefreshing(false);
                                    loadCalls(false);
                                }

                                @Override
                                public void onNext(HashSet<String> numbers) {
                                }
                            });
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefresh.setRefreshing(false);
                        loadCalls(false);
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                }));
    }

    /**
     * The receiver can fire before any load has created the adapter, hence the null check. One
     * emission per matching row is why a backpressure buffer is used.
     */
    private void onContactUpdated(String fullname, String number, String avatar) {
        if (callsAdapter == null) return;
        addSubscription(Observable.create(subscriber -> updateCallName(fullname, number, avatar, subscriber))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(idx -> notifyRowChanged((Integer) idx)));
    }

    /**
     * "Check several" broadcasts INIT, which this fragment's own receiver handles by starting
     * selection at the first visible row. "Show missed" checks the chip, and the chip listener
     * then reloads.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_check_several_calls)
        {
            broadcastMassSelectionInit();
        } else if (item.getItemId() == R.id.action_show_missed) {
            filterType = CallLog.Calls.MISSED_TYPE;
            binding.chipGroup.check(R.id.callsMissed);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels the pending hint, drops a stale pending reload, stops scroll broadcasts and the
     * receiver, and leaves mass selection so it doesn't survive the pause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        refreshPending = false;
        resumed = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(callsReceiver);

        if (massSelectionActive) {
            massSelectionActive = false;
            closeMassSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // The same receiver is registered for five actions and dispatches on the action string.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callsReceiver, new IntentFilter("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callsReceiver, new IntentFilter("action_bans_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callsReceiver, new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callsReceiver, new IntentFilter("CALLS_CLEAR_ALL"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callsReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));

        scheduleRefreshIfNeeded();
        PersonManager.getInstance().sendNameUpdate();

        addSubscription(CounterRepository.getInstance().updateSetting(0));
    }

    @Override
    public void onSearchViewReady(MySearchView view) {
        // Makes this view the only listener of the search model.
        if (view != null && searchListener != null) {
            view.setViewListener(searchListener);
            searchListener.getSearchModel().clearListeners();
            searchListener.getSearchModel().addListener(view);
        }
    }

    /**
     * The count is sent as a string extra.
     */
    @Override
    public void onSelectionCountChanged(int count) {
        Intent intent = new Intent("ComboHistoryFragment_check_call");
        intent.putExtra("count", String.valueOf(count));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * A new query restarts from the first page with pageSize -1 and loadingMore held true, so no
     * pagination happens during a search. An emptied query restores the 20-row page and re-enables
     * paging.
     */
    public class SearchQueryListener extends SearchPresenter {
        public SearchQueryListener(ChangeNotifier anotherNotifier) {
            super(anotherNotifier);
        }

        @Override
        public void onTextChanged(String newText) {
            super.onTextChanged(newText);
            if (!query.equals(newText)) {
                query = newText;
                offset = 0;
                pageSize = -1;
                loadingMore = true;
                loadCalls(false);
            }

            if (newText.equals("")) {
                pageSize = 20;
                loadingMore = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        searchListener = new SearchQueryListener(new Preference());

        // Created once per fragment and registered and unregistered with each resume and pause.
        callsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED")) {
                    if (callsAdapter == null) return;
                    // Refreshes all loaded rows in place, then scrolls to the first fully visible
                    // row.
                    loadCalls(true);
                    binding.callList.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                } else if (intent.getAction().equals("CALLS_MASS_SELECTION")) {
                    if (callsAdapter == null) return;
                    String id = intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA");
                    // Any mass-selection command disables swipe-to-refresh; only CLOSE re-enables
                    // it, through closeMassSelection.
                    binding.swipeRefresh.setEnabled(false);
                    switch (id) {
                        case "CALLS_MASS_SELECTION_EXTRA_INIT":
                            massSelectionActive = true;
                            int firstVisiblePosition = ((LinearLayoutManager)binding.callList.getLayoutManager()).findFirstVisibleItemPosition();
                            // Without a visible row there is no start position, so the adapter
                            // isn't switched into selection mode.
                            if (firstVisiblePosition == RecyclerView.NO_POSITION) return;
                            callsAdapter.setSelectionMode(true, firstVisiblePosition);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_OPEN":
                            callsAdapter.notifyDataSetChanged();
                            massSelectionActive = true;
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_CLOSE":
                            massSelectionActive = false;
                            closeMassSelection();
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_SPAM":
                            callsAdapter.applySelectedAction(true);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_UNSPAM":
                            callsAdapter.applySelectedAction(false);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_CLEAR":
                            callsAdapter.deleteSelected();
                            break;
                    }

                } else if (action.equals("CALLS_CLEAR_ALL")) {
                    if (callsAdapter == null) return;
                    // Selects every row rather than deleting them.
                    callsAdapter.selectAll();
                    callsAdapter.notifyDataSetChanged();
                }  else if (action.equals("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME")) {
                    onContactUpdated(intent.getStringExtra("fullname"), intent.getStringExtra("number"), intent.getStringExtra("avatar"));
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.action_add_to_contact_list);
        if (menuItem != null)
            menuItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCallHistoryBinding.inflate(inflater, container, false);
        View v = binding.getRoot();
        // Makes the coming onResume load the list.
        refreshPending = true;

        layoutManager = new NotifyingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Each completed layout calls scheduleSync, which acts only the first time.
        layoutManager.setLayoutCompleteListener(this::scheduleSync);

        binding.callList.setLayoutManager(layoutManager);
        binding.callList.setHasFixedSize(true);
        binding.callList.setItemAnimator(null);
        binding.callList.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {
                        refreshCalls(1000);
                    }
                }
        );

        // If the activity has no toolbar, clearButton stays null, and refreshEmptyState checks for
        // that.
        try {
            toolbar = getActivity().findViewById(R.id.toolBar);
            clearButton = toolbar.findViewById(R.id.clearButton);
        } catch (NullPointerException ignored) {}

        binding.chipGroup.setOnCheckedChangeListener(filterListener);

        setupPagination();

        // Bound to the view's lifecycle owner, so the listener goes away with the view.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("com.torvevex.android.ACTION_HISTORY_CLEAR", getViewLifecycleOwner(),
                (requestKey, bundle) ->
                    onNumbersResult(requestKey, bundle)
                );

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This subscription isn't tracked by addSubscription, so it is cancelled here.
        if (callLogSubscription != null)
            callLogSubscription.unsubscribe();
        if (searchListener != null)
            searchListener.getSearchModel().clearListeners();
    }
}
