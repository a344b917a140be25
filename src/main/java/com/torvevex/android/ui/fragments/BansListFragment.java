/*
 * Shows the list of blocked entries for one loader type, either in a call-history layout (type 0)
 * or a chat-list layout (any other type), and filters it by a search query. The type comes from
 * the fragment arguments in onCreate and picks the binding in onCreateView. loadData shows a
 * shimmer, queries BlockedDao on an IO thread and hands the cursor to a fresh adapter on the main
 * thread, where updateListState decides between the list and the empty view. It runs from
 * onResume, pull-to-refresh, search text changes and a local broadcast receiver that is registered
 * only between onResume and onPause.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.presenter.SearchPresenter;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.MySearchView;

import app.calls.ChangeNotifier;
import app.calls.Preference;

import app.core.CounterRepository;
import app.db.BlockedDao;
import app.ui.binding.FragmentCallHistoryBinding;
import app.ui.binding.FragmentChatListBinding;
import app.ui.lists.BlockedListAdapter;

import app.ui.adapter.AdapterBinder;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BansListFragment extends SubscriptionFragment implements BansListTabsFragment.SearchViewCallback {

    /**
     * Search presenter whose text changes both update the shared searchQuery and trigger a new
     * query, so every keystroke reloads the list.
     */
    public class BansSearchPresenter extends SearchPresenter {
        public BansSearchPresenter(ChangeNotifier prefs) {
            super(prefs);
        }
        @Override
        public void onTextChanged(final String query) {
            super.onTextChanged(query);
            searchQuery = query;
            loadData();
        }
    }

    public static final String TAG3 = BansListFragment.class.getSimpleName();


    /**
     * Replaced by a new instance on every loadData call, so the receiver and updateListState
     * always act on the latest one.
     */
    private BlockedListAdapter adapter;
    /**
     * Holds either FragmentCallHistoryBinding or FragmentChatListBinding; it is null after
     * onDestroyView, so the instanceof checks make view updates from late query results do
     * nothing.
     */
    private ViewBinding binding;
    private LinearLayoutManager layoutManager;
    private BroadcastReceiver changeReceiver;

    private BansSearchPresenter searchPresenter;
    /**
     * Starts empty and is passed to BlockedDao.queryByType together with loaderType on each load.
     */
    private String searchQuery = "";
    private int loaderType = 0;
    /**
     * Last cursor delivered to the list; this fragment closes it when a newer one replaces it.
     */
    private Cursor currentCursor;

    /**
     * Closes the previous cursor only when it differs from the new one and is still open, so
     * passing the same cursor twice or null never closes it twice.
     */
    private void replaceCursor(Cursor cursor) {
        if (currentCursor != null && currentCursor != cursor && !currentCursor.isClosed()) {
            currentCursor.close();
        }
        currentCursor = cursor;
    }

    /**
     * Binds the adapter to whichever list the current layout has, stops the refresh spinner and
     * shimmer, then shows the list only when the adapter has rows; with 0 items the empty layout
     * becomes visible and the list is hidden.
     */
    private void updateListState() {
        if (binding instanceof FragmentCallHistoryBinding) {
            AdapterBinder.bind(((FragmentCallHistoryBinding) binding).callList, adapter, false);

            ((FragmentCallHistoryBinding) binding).swipeRefresh.setRefreshing(false);
            ((FragmentCallHistoryBinding) binding).shimmerContainer.stopShimmer();
            ((FragmentCallHistoryBinding) binding).shimmerContainer.setVisibility(View.GONE);
            ((FragmentCallHistoryBinding) binding).emptyListLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            ((FragmentCallHistoryBinding) binding).callList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        if (binding instanceof FragmentChatListBinding) {
            AdapterBinder.bind(((FragmentChatListBinding) binding).list, adapter, false);

            ((FragmentChatListBinding) binding).swipeRefreshLayout.setRefreshing(false);
            ((FragmentChatListBinding) binding).shimmerViewContainer.stopShimmer();
            ((FragmentChatListBinding) binding).shimmerViewContainer.setVisibility(View.GONE);
            ((FragmentChatListBinding) binding).listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            ((FragmentChatListBinding) binding).list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides both the list and the empty view and starts the shimmer before querying, so nothing
     * stale is shown while the IO query runs; updateListState later reverses this.
     */
    private void loadData() {

        if (binding instanceof FragmentCallHistoryBinding) {
            ((FragmentCallHistoryBinding) binding).callList.setVisibility(View.GONE);
            ((FragmentCallHistoryBinding) binding).emptyListLayout.setVisibility(View.GONE);

            ((FragmentCallHistoryBinding) binding).shimmerContainer.setVisibility(View.VISIBLE);
            ((FragmentCallHistoryBinding) binding).shimmerContainer.startShimmer();
        }

        if (binding instanceof FragmentChatListBinding) {
            ((FragmentChatListBinding) binding).list.setVisibility(View.GONE);
            ((FragmentChatListBinding) binding).listEmpty.setVisibility(View.GONE);

            ((FragmentChatListBinding) binding).shimmerViewContainer.setVisibility(View.VISIBLE);
            ((FragmentChatListBinding) binding).shimmerViewContainer.startShimmer();
        }

        // A fresh adapter is created per load, so a result arriving for an older load still binds
        // its own adapter.
        adapter = new BlockedListAdapter(getActivity(), R.layout.list_item_ban_history);

        // The query runs when subscribed, not here; subscribeOn below moves it to the IO
        // scheduler.
        Observable<Cursor> query = Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    Cursor cursor = BlockedDao.getInstance().queryByType(loaderType, searchQuery);
                    subscriber.onNext(cursor);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    // Any exception from the DAO, including a failed query, ends in onError rather
                    // than crashing the subscriber.
                    subscriber.onError(ex);
                }
            }
        });

        addSubscription(query.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Cursor>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is cleared and the empty state shown, and the held cursor is
                // closed by replacing it with null.
                adapter.swapCursor(null);
                updateListState();
                replaceCursor(null);
            }

            @Override
            public void onNext(Cursor cursor) {
                // The new cursor is given to the adapter and the list rebound before replaceCursor
                // closes the previous cursor.
                adapter.swapCursor(cursor);
                updateListState();
                replaceCursor(cursor);
            }
        }));

        // Runs alongside the query with the same loaderType and is tracked as a subscription.
        addSubscription(CounterRepository.getInstance().updateSetting(loaderType));
    }


    private void reload() {
        loadData();
    }

    /**
     * Stores the type under the key that onCreate reads back, defaulting to 0 there when absent.
     */
    public static BansListFragment newInstance(int type) {
        BansListFragment f = new BansListFragment();
        f.getArguments().putInt("com.torvevex.android.ui.fragments.BansListFragment.EXTRA_LOADER", type);
        return f;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume so broadcasts are only handled while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(changeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same receiver is registered for two actions; it tells them apart by intent action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver,
                new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));

        // Reloads on every resume so changes made while paused are shown.
        loadData();
    }

    @Override
    public void onSearchViewReady(MySearchView searchView) {
        // Does nothing until onCreate has built the presenter; afterwards the search view sends
        // text to the presenter and the model's listeners are cleared first so only this search
        // view receives updates.
        if (searchView != null && searchPresenter != null) {
            searchView.setViewListener(searchPresenter);

            searchPresenter.getSearchModel().clearListeners();
            searchPresenter.getSearchModel().addListener(searchView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument the type is 0, which selects the call-history layout.
        loaderType = getArguments().getInt("com.torvevex.android.ui.fragments.BansListFragment.EXTRA_LOADER", 0);
        searchPresenter = new BansSearchPresenter(new Preference());
        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A blocked-list change reloads the data, then scrolls the list to the first fully
                // visible position reported by the layout manager at that moment.
                if (action.equals("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED")) {
                    loadData();

                    if (binding instanceof FragmentCallHistoryBinding) {
                        ((FragmentCallHistoryBinding) binding).callList.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                    }
                    if (binding instanceof FragmentChatListBinding) {
                        ((FragmentChatListBinding) binding).list.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                    }
                } else if (action.equals("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")) {
                    // A person change only refreshes the current rows, for example updated names,
                    // without querying again.
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Type 0 uses the call-history layout; every other value uses the chat-list layout.
        if (loaderType == 0) {
            binding = FragmentCallHistoryBinding.inflate(inflater, container, false);
        } else {
            binding = FragmentChatListBinding.inflate(inflater, container, false);
        }

        View root = binding.getRoot();

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // Pull-to-refresh in either layout runs the same reload path.
        SwipeRefreshLayout.OnRefreshListener listener = () -> reload();

        if (binding instanceof FragmentCallHistoryBinding) {
            ((FragmentCallHistoryBinding) binding).callList.setLayoutManager(layoutManager);
            ((FragmentCallHistoryBinding) binding).callList.setHasFixedSize(true);
            ((FragmentCallHistoryBinding) binding).swipeRefresh.setOnRefreshListener(listener);
            ((FragmentCallHistoryBinding) binding).imageView.setImageResource(R.drawable.ic_block);
            ((FragmentCallHistoryBinding) binding).emptyText.setText(R.string.empty_blacklist_call);
            // The chip row is hidden whenever the layout provides it.
            if (((FragmentCallHistoryBinding) binding).chipScroll != null) {
                ((FragmentCallHistoryBinding) binding).chipScroll.setVisibility(View.GONE);
            }
        }
        if (binding instanceof FragmentChatListBinding) {
            ((FragmentChatListBinding) binding).list.setLayoutManager(layoutManager);
            ((FragmentChatListBinding) binding).list.setHasFixedSize(true);
            ((FragmentChatListBinding) binding).swipeRefreshLayout.setOnRefreshListener(listener);
            ((FragmentChatListBinding) binding).emptyText.setText(R.string.empty_blacklist_sms);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so that query results arriving afterwards skip all
        // view updates.
        binding = null;
        super.onDestroyView();

        // Drops the search model's listeners so it keeps no reference to the destroyed search
        // view.
        if (searchPresenter != null) {
            searchPresenter.getSearchModel().clearListeners();
        }
    }
}
