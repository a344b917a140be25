/*
 * Shows the user's contacts in a RecyclerView. loadContacts queries LocalProfileStore with the
 * current search text on an IO thread, and on the main thread it hands the resulting Cursor to a
 * fresh ContactsAdapter, with a shimmer placeholder showing until updateEmptyState chooses between
 * the list and the empty view. syncContacts runs a background sync, then a profile fetch, then a
 * reload; onResume starts it once a day has passed, and pull-to-refresh forces it. The query field
 * is shared state: SearchController writes it and reloads, and the loader reads it. A local
 * receiver, registered in onResume and removed in onPause, reloads on profile changes or opens the
 * contact editor, while scrolling broadcasts its direction and slides the add button.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.adapters.recycler.ContactsAdapter;
import com.torvevex.android.ui.views.MySearchView;
import app.core.PreferenceStore;
import api.ApiClient;
import app.calls.ChangeNotifier;
import app.calls.Preference;
import app.core.PersonManager;
import app.core.SyncHelper;
import app.db.LocalProfileStore;
import app.presenter.SearchPresenter;
import app.ui.adapter.AdapterBinder;
import app.util.EmptyAction;
import com.rey.material.widget.FloatingActionButton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Contacts tab. Lists contacts from CallHistoryDatabase filtered by the search text, syncs them on
 * pull-to-refresh or at most daily on resume, and offers an add-contact button except inside
 * DialerActivity. The host supplies its search view through onSearchViewReady(MySearchView).
 */
public class ContactsListFragment
        extends
        BaseFragment
        implements
        ComboHistoryFragment.SearchViewCallback {

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.listEmpty)
    public View listEmpty;

    @BindView(R.id.shimmerViewContainer)
    public ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.fabAddToContact)
    public FloatingActionButton fabAddToContact;

    @BindView(R.id.newNumberLayout)
    public View newNumberLayout;

    /**
     * One receiver serves both local actions. It is built in onCreate, registered for each filter
     * in onResume, and removed from both in onPause.
     */
    private BroadcastReceiver receiver;
    /**
     * Replaced by a new instance on every loadContacts call, so it holds only the Cursor of the
     * most recent query.
     */
    private ContactsAdapter adapter;
    private SearchController searchController;
    private LinearLayoutManager layoutManager;
    /**
     * Stays true while onResume keeps starting syncs, and drops to false the first time onResume
     * finds no sync due and loads straight from the store. For example, a first launch with no
     * stored timestamp syncs and leaves it true; a resume within 24 hours then loads and clears
     * it.
     */
    private boolean initialLoad = true;
    /**
     * Search text passed to queryPersons. It starts empty and is written only by
     * SearchController.onTextChanged.
     */
    private String query = "";
    /**
     * Mirrors setUserVisibleHint; scroll broadcasts and button slides fire only while this is
     * true.
     */
    private boolean userVisible = true;
    /**
     * False while a button slide runs; animateFab ignores requests until onAnimationEnd sets it
     * back to true.
     */
    protected boolean fabIdle = true;
    /**
     * Set in onCreateView when the host is DialerActivity; the scroll listener then skips
     * animateFab, so the button stays hidden.
     */
    private boolean dialerMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where two menu items are hidden.
        setHasOptionsMenu(true);

        // The controller owns the search model that onSearchViewReady wires to the host's search
        // view and onDestroyView clears.
        searchController = new SearchController(new Preference());

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // After starting a reload, scrolls to the first fully visible position, read from
                // the layout manager now, before the new Cursor arrives.
                if (action.equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")) {
                    loadContacts();
                    list.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                } else if (action.equals("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT")) {
                    addNewContact();
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // findItem returns null when the menu lacks the item, hence the checks below.
        MenuItem checkSeveralCalls = menu.findItem(R.id.action_check_several_calls);
        MenuItem showMissed = menu.findItem(R.id.action_show_missed);

        if (checkSeveralCalls != null) {
            checkSeveralCalls.setVisible(false);
        }

        if (showMissed != null) {
            showMissed.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        // With no item animator, swapping in a new adapter redraws rows without change animations.
        list.setItemAnimator(null);
        list.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh forces a sync, bypassing the daily limit.
                syncContacts(true);
            }
        });

        // Inside DialerActivity the add button is hidden and never animated; elsewhere it opens
        // the contact editor.
        if(getActivity() instanceof DialerActivity) {
            fabAddToContact.setVisibility(View.GONE);
            dialerMode = true;
        } else {
            fabAddToContact.setVisibility(View.VISIBLE);
            fabAddToContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNewContact();
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the listeners added by onSearchViewReady, so the model stops notifying the
        // host's search view once this view is gone.
        if (searchController != null) {
            searchController.getSearchModel().clearListeners();
        }
    }

    private void addNewContact() {
        // Opens the system editor for a new contact. Request code 1 is what onActivityResult
        // checks before reloading the list.
        final Intent i = new Intent(Intent.ACTION_INSERT);
        i.setType(ContactsContract.Contacts.CONTENT_TYPE);
        startActivityForResult(i, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_to_contact_list) {
            addNewContact();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both filters register the same receiver, so the single unregister in onPause removes it
        // for both.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")
        );
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT")
        );

        // If syncContacts started a sync, that sync reloads the list when it ends; otherwise the
        // store is read at once.
        if (initialLoad) {
            boolean res = syncContacts(false);
            if (!res) {
                initialLoad = false;
                loadContacts();
            }
        }

        if (newNumberLayout != null) {
            newNumberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Positive dy means the user is scrolling down the list: the button hides and
            // scroll_down is broadcast. Zero and negative dy both take the else branch, and
            // RecyclerView reports 0,0 after a layout pass, which shows the button.
            if (dy > 0) {
                if (userVisible) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
                    if(!dialerMode) {
                        animateFab(fabAddToContact, false);
                    }
                }
            } else {
                if (userVisible) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
                    if(!dialerMode) {
                        animateFab(fabAddToContact, true);
                    }
                }
            }
        }
    };

    private void animateFab(final View view, final boolean visible) {
        // While a slide runs, calls are dropped rather than queued, so a direction change
        // mid-slide waits for the next scroll event.
        if (fabIdle) {
            fabIdle = false;
            // Made visible first so that a button left GONE by a hide can slide back in.
            view.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2);

            // 16 dp in pixels: density 2.0 gives 32, so a 112-pixel button is moved 144 pixels
            // down when hidden; showing moves it back to 0.
            int translationDistance = (int) (16 * getResources().getDisplayMetrics().density);
            view.animate()
                    .translationY(visible ? 0 : view.getHeight() + translationDistance)
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A hidden button ends as GONE, and fabIdle is cleared so the next
                            // slide can start.
                            view.setVisibility(visible ? View.VISIBLE : View.GONE);
                            fabIdle = true;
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

    private void updateEmptyState() {
        AdapterBinder.bind(list, adapter, false);
        // With no rows, the empty view replaces the list; the shimmer is stopped in both cases.
        listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadContacts() {
        // Loading state: the list and empty view stay hidden and the shimmer shows until
        // updateEmptyState runs.
        list.setVisibility(View.GONE);
        listEmpty.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // Each load builds a new adapter; the previous adapter and its Cursor are not reused.
        adapter = new ContactsAdapter(getActivity(), R.layout.list_item_contacts, R.layout.list_item_default_header, this);

        // Emits exactly one Cursor and completes, or passes the query's exception on as an error.
        Observable<Cursor> observable = Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    Cursor c = LocalProfileStore.getInstance().queryPersons(query, false, false, 0, null);

                    subscriber.onNext(c);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });

        addSubscription(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Cursor>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed query leaves the adapter with no Cursor, so the empty
                                // view is shown.
                                adapter.swapCursor(null);
                                updateEmptyState();
                            }

                            @Override
                            public void onNext(final Cursor c) {
                                adapter.swapCursor(c);
                                updateEmptyState();
                            }
                        })
        );
    }

    // Syncs contacts at most once a day unless forced; returns whether a sync was started.
    private boolean syncContacts(boolean forceUpdate) {

        // Stored time in milliseconds; -1 means no sync has been recorded.
        long lastContactsUpdate = App.getInstance().getLastContactsUpdate();
        long currentTime = System.currentTimeMillis();

        // 24 hours is 86,400,000 ms. Example: last sync at 10:00 and now 20:00 gives 36,000,000,
        // which is below the limit, so an unforced call returns false.
        if (!forceUpdate && lastContactsUpdate != -1 && (currentTime - lastContactsUpdate < 24L * 60L * 60L * 1000L)) {
            return false;
        }

        // The timestamp is written before the sync begins, so the day is counted from the start
        // even if the sync then fails.
        App.getInstance().putLong(PreferenceStore.PrefKey.LAST_CONTACTS_UPDATE, currentTime);
        swipeRefreshLayout.setRefreshing(true);

        // The fetch is created here but subscribed to only inside the first finallyDo, that is,
        // after the sync completes or fails.
        final Observable<Void> syncObservable = SyncHelper.syncInBackground(true);
        final Observable fetchObservable = ApiClient.getInstance().loadManyProfiles();

        addSubscription(syncObservable.observeOn(AndroidSchedulers.mainThread())
        .finallyDo(new Action0() {
            @Override
            public void call() {
                addSubscription(fetchObservable.observeOn(AndroidSchedulers.mainThread())
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        // Runs once the fetch ends, whether it succeeded or failed: stops the
                        // spinner, refreshes the own profile and reloads from the store.
                        swipeRefreshLayout.setRefreshing(false);
                        PersonManager.getInstance().refreshOwnProfile();
                        loadContacts();
                    }
                }).subscribe(EmptyAction.create()));
            }
        }).subscribe(EmptyAction.create()));
        // True tells onResume that the reload will come from the chain above.
        return true;

    }

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    public class SearchController extends SearchPresenter {

        public SearchController(ChangeNotifier model) {
            super(model);
        }

        @Override
        public void onTextChanged(String q) {
            super.onTextChanged(q);
            // The query is stored before the reload so that the new adapter gets rows filtered by
            // the typed text; each change runs a full new query.
            query = q;
            loadContacts();
        }
    }

    @Override
    public void onSearchViewReady(MySearchView mySearchView) {
        // Clearing before adding leaves the model with only this search view; the null checks skip
        // wiring when either side is missing.
        if (mySearchView != null && searchController != null) {
            mySearchView.setViewListener(searchController);
            searchController.getSearchModel().clearListeners();
            searchController.getSearchModel().addListener(mySearchView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for request code 1 whatever the resultCode, so a cancelled editor also triggers
        // a reload.
        if (requestCode == 1) {
            loadContacts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // One call removes the receiver from both filters registered in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The selected contact is removed only when every requested permission was granted.
        boolean granted = grantResults.length > 0;
        // An empty grantResults array leaves granted false.
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        // Acts only for request code 10037.
        if(requestCode == 10037 && granted) {
            adapter.removeSelectedContact();
        }
    }
}
