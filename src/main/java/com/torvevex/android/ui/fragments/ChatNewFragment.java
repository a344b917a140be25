/*
 * Lets the user pick a recent contact or type a phone number to start a message, or, in notes
 * mode, hands the chosen number back to the hosting activity. Text typed in the toolbar search
 * view reaches SearchQueryHandler, which stores it in query and calls loadConversations; that
 * method reads recent contacts on an io thread, swaps the cursor into a fresh adapter, prepends a
 * header row, and lets updateViews choose between the list, the empty state and the
 * send-to-this-number row. A choice from the list or from the number dialog goes to sendMessage or
 * openChat depending on createNotes. Pull-to-refresh runs refreshContacts, which chains a
 * background sync and a bans load and then reloads the list. While the fragment is resumed,
 * keyboard visibility arrives as local broadcasts that swap the back icon and the search button.
 */
package com.torvevex.android.ui.fragments;

import app.db.LocalProfileStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.SearchPresenter;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.views.MySearchView;

import app.ui.adapter.AdapterBinder;

import app.dialogs.PhoneInputDialog;

import app.calls.ChangeNotifier;
import app.calls.Preference;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.core.PersonManager;
import app.core.PreferenceStore;
import app.core.SmsRepository;
import app.core.SyncHelper;

import app.util.PhoneNumberHelper;
import app.util.AnalyticsTracker;
import app.util.PhoneNormalizer;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import api.ApiClient;

import org.joda.time.DateTime;

import app.ui.binding.ContactsFragmentBinding;

import app.ui.lists.ContactsAdapter2;
import app.ui.lists.ContactsAdapter;

import app.ui.base.BaseActivity;

import app.util.EmptyAction;
import app.util.KeyboardHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

public class ChatNewFragment extends SubscriptionFragment {

    public static final String TAG = ChatNewFragment.class.getSimpleName();

    /**
     * Built in onCreate, registered for both search actions in onResume and unregistered in
     * onPause.
     */
    protected BroadcastReceiver searchReceiver;

    public MySearchView searchField;

    /**
     * Created in onCreate around a new Preference model and attached to the toolbar search view in
     * onCreateView.
     */
    private ChatNewFragment.SearchQueryHandler searchHandler;
    /**
     * Kept so that onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Message body from the arguments, passed to every new adapter and to the SIM dialog; stays
     * empty when newInstance got no body.
     */
    private String bodyText = "";
    /**
     * Current search text, written by SearchQueryHandler and used both as the contact query filter
     * and for the phone-number check in updateViews.
     */
    private String query = "";
    /**
     * Set from query only when the search finds nothing and query looks like a phone number; the
     * sendMessageLayout click sends to it.
     */
    private String selectedNumber = "";

    private ContactsFragmentBinding binding;
    /**
     * Replaced by a new instance on every loadConversations call, so rows from an earlier query
     * are dropped.
     */
    private ContactsAdapter2 adapter;
    /**
     * Created on first use and reused afterwards.
     */
    private PhoneInputDialog newNumberDialog;

    private Toolbar toolbar;
    private MySearchView searchView;
    private ImageView backIcon;

    protected MenuItem searchMenuItem;

    /**
     * True only when the arguments carry the create-notes flag; it routes choices to openChat,
     * turns on the adapter's create mode, colours the toolbar, changes the new-number label and
     * keeps the send-to row hidden.
     */
    private boolean createNotes = false;

    /**
     * The query in flight; it is cancelled before a new one starts so a slow earlier cursor cannot
     * overwrite newer results.
     */
    private Subscription contactsSubscription;

    private final PhoneInputDialog.OnNumberEnteredListener numberDialogListener = this::handleDialogSelection;

    private final ContactsAdapter2.ContactSelectListener adapterListener = this::handleSearchSelection;

    /**
     * Binds the current adapter, then sets the visible layouts from its item count and ends the
     * loading shimmer that loadConversations started.
     */
    private void updateViews() {
        AdapterBinder.bind(binding.list, adapter, false);

        if (adapter.getItemCount() == 0) {
            binding.newNumberLayout.setVisibility(View.VISIBLE);

            if (PhoneNumberHelper.isPhoneNumber(query) && !createNotes) {
                binding.sendMessageLayout.setVisibility(View.VISIBLE);
                selectedNumber = query;
                // Non-digits are removed before normalizing, so "(555) 123-4567" reaches normalize
                // as "5551234567".
                String normalized = PhoneNumberHelper.getInstance().normalize(query.replaceAll("\\D", ""));
                String text = getString(R.string.send_message_to, PhoneNumberHelper.getInstance().formatNumber(normalized));
                binding.sendMessageTo.setText(text);
            }
        } else {
            binding.sendMessageLayout.setVisibility(View.GONE);
            binding.newNumberLayout.setVisibility(View.GONE);
        }

        // The list and the empty view are shown in turn, never together, both keyed on the same
        // item count.
        binding.listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.shimmerViewContainer.stopShimmer();
        binding.shimmerViewContainer.setVisibility(View.GONE);
        binding.list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Collapses the search action view only when both the search field and its menu item are set.
     */
    private void collapseSearch() {
        if (!(searchField == null || searchMenuItem == null)) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Shows the shimmer in place of the list, then queries recent contacts matching query in the
     * background and hands the result to updateViews on the main thread.
     */
    private void loadConversations() {
        binding.list.setVisibility(View.GONE);
        binding.listEmpty.setVisibility(View.GONE);
        binding.shimmerViewContainer.setVisibility(View.VISIBLE);
        binding.shimmerViewContainer.startShimmer();

        adapter = new ContactsAdapter2(getActivity(), adapterListener, bodyText);

        if (createNotes) {
            adapter.setCreateMode(true);
        }

        // Cutoff one month before now, passed with the current query to queryRecentContacts.
        final Timestamp timestamp = new Timestamp(new DateTime().minusMonths(1).getMillis());

        if (contactsSubscription != null) {
            contactsSubscription.unsubscribe();
        }

        contactsSubscription = Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                // Runs on the io scheduler; any exception from the query becomes onError, not a
                // crash.
                try {
                    subscriber.onNext(LocalProfileStore.getInstance().queryRecentContacts(5, timestamp, query));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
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
                        // Clears the adapter but still calls updateViews, so the shimmer stops and
                        // the empty state appears after a failure.
                        adapter.swapCursor(null);
                        updateViews();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Cursor data) {
                        adapter.swapCursor(data);

                        // The header goes in only when rows exist, so an empty result keeps the
                        // count at zero and updateViews still shows the new-number row.
                        if (adapter.getItemCount() > 0) {
                            // Header row placed above the loaded contacts
                            ContactsAdapter.ContactItem item = new ContactsAdapter.ContactItem();
                            item.viewType = 1;
                            item.sectionLetter = "";
                            // Works on a copy of the items, inserts the header at index 0 and sets
                            // the whole list back.
                            List<ContactsAdapter.ContactItem> current = new ArrayList<>(adapter.getItems());
                            current.add(0, item);
                            adapter.setItems(current);
                        }

                        updateViews();
                    }
                });
        addSubscription(contactsSubscription);
    }

    /**
     * Installs the activity's toolbar as the action bar without a title; it needs toolbar and
     * searchView, which onCreateView assigns first.
     */
    private void setupToolbar() {
        if (createNotes) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note));
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Clears only the start padding of the search button; top, right and bottom keep their
        // current values.
        searchView.binding.performSearch.setPaddingRelative(0,
                searchView.binding.performSearch.getPaddingTop(),
                searchView.binding.performSearch.getPaddingRight(),
                searchView.binding.performSearch.getPaddingBottom());
    }

    /**
     * A number typed in the dialog returns to the activity in notes mode and opens the SIM dialog
     * otherwise.
     */
    private void handleDialogSelection(String number) {
        if (createNotes) {
            openChat(number);
        } else {
            sendMessage(number);
        }
    }

    /**
     * Only a non-null number in notes mode is returned directly; every other choice, including
     * null in notes mode, opens the number dialog.
     */
    private void handleSearchSelection(String number) {
        if (createNotes && number != null) {
            openChat(number);
        } else {
            showNewNumberDialog();
        }
    }

    /**
     * createMode must be non-null because it is unboxed for putBoolean.
     */
    public static ChatNewFragment newNotesInstance(Boolean createMode) {
        ChatNewFragment fragment = new ChatNewFragment();
        Bundle args = new Bundle();
        args.putBoolean("ChatNewFragment.ACTION_CREATE_NOTES", createMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are set only for a non-empty body; without them onCreate keeps the defaults of an
     * empty body and normal mode.
     */
    public static ChatNewFragment newInstance(String body) {
        ChatNewFragment fragment = new ChatNewFragment();

        if (!TextUtils.isEmpty(body)) {
            Bundle args = new Bundle();
            args.putString("com.torvevex.android.ui.activities.body", body);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * Expands the phone into a list of numbers through PersonManager, records the create-chat
     * event, then opens the SIM choice dialog with the body text.
     */
    private void sendMessage(String phone) {
        ArrayList<String> list = new ArrayList<>();
        PersonManager.fillNumbersSimple(phone, new ArrayList<>(), list, false);
        AnalyticsTracker.MessengerEvents.createChat();
        SmsRepository.showSimDialog(getActivity(), phone, false, list, bodyText);
    }

    /**
     * Hides the keyboard and shows the dialog unless it is already visible or added, so repeated
     * taps do not show it twice.
     */
    private void showNewNumberDialog() {
        if (newNumberDialog == null) {
            newNumberDialog = PhoneInputDialog.newInstance(numberDialogListener);
        }

        if (!newNumberDialog.isVisible()) {
            KeyboardHelper.hideKeyboardForView(searchView);

            if (!newNumberDialog.isAdded()) {
                newNumberDialog.show(getFragmentManager(), "new_number_chat_dialog_fragment");
            }
        }

    }

    /**
     * Casts the host to ChatNewActivity; any exception, such as a different host, is printed and
     * the choice is dropped.
     */
    private void openChat(String phone) {
        try {
            ((ChatNewActivity)getActivity()).returnCreatedNote(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so that it can write query and call loadConversations; each text change starts a
     * fresh query and cancels the earlier one.
     */
    public class SearchQueryHandler extends SearchPresenter {
        public SearchQueryHandler(ChangeNotifier model) {
            super(model);
        }

        @Override
        public void onTextChanged(String newText) {
            super.onTextChanged(newText);

            query = newText;

            loadConversations();
        }
    }

    /**
     * true shows the back icon and hides the search button with INVISIBLE, which keeps its space;
     * false restores the button and removes the icon.
     */
    private void toggleSearchVisibility(boolean start) {
        if (start) {
            backIcon.setVisibility(View.VISIBLE);
            searchView.binding.performSearch.setVisibility(View.INVISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
            searchView.binding.performSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, not only on first display.
        loadConversations();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(searchReceiver, new IntentFilter("ChatNewFragment.ACTION_CLOSE_SEARCH"));

        // One receiver holds both filters; the single unregister in onPause removes both.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(searchReceiver, new IntentFilter("ChatNewFragment.ACTION_OPEN_SEARCH"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(searchReceiver);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            bodyText = getArguments().getString("com.torvevex.android.ui.activities.body", "");
            createNotes = getArguments().getBoolean("ChatNewFragment.ACTION_CREATE_NOTES", false);
        }

        searchHandler = new ChatNewFragment.SearchQueryHandler(new Preference());

        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // The keyboard listener from onCreateView sends these two actions; close-search
                // shows the back icon and open-search restores the search button.
                if (action.equals("ChatNewFragment.ACTION_CLOSE_SEARCH")) {
                    toggleSearchVisibility(true);
                } else if (action.equals("ChatNewFragment.ACTION_OPEN_SEARCH")) {
                    toggleSearchVisibility(false);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContactsFragmentBinding.inflate(inflater, container, false);
        binding.rootContainer.setRotationY(0);

        RelativeLayout view = binding.getRoot();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setHasFixedSize(true);


        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContacts(true);
            }
        });


        // The toolbar, search view and back icon come from the activity layout, so the host must
        // contain R.id.toolBar with those children.
        toolbar = getActivity().findViewById(R.id.toolBar);
        searchView = toolbar.findViewById(R.id.searchView);
        backIcon = toolbar.findViewById(R.id.backIcon);

        searchView.binding.backgroundView.setVisibility(View.GONE);

        searchView.setViewListener(searchHandler);
        // Two-way wiring: the view reports text to the handler, and the handler's model notifies
        // the view.
        searchHandler.getSearchModel().addListener(searchView);

        setupToolbar();

        // Broadcasts the two actions that searchReceiver handles; removed again in onDestroyView.
        globalLayoutListener = KeyboardHelper.createKeyboardVisibilityListener(searchView, binding.rootContainer, "ChatNewFragment.ACTION_CLOSE_SEARCH", "ChatNewFragment.ACTION_OPEN_SEARCH");
        binding.rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Starts with the search button showing and the back icon gone.
        toggleSearchVisibility(false);

        binding.fabAddToContact.setVisibility(View.GONE);

        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Pull-to-refresh is enabled only when findFirstVisibleItemPosition() returns 0 or less. Any exception
                    // while checking is logged and the scroll goes on.
                    if (layoutManager.findFirstVisibleItemPosition() > 0) {
                        binding.swipeRefreshLayout.setEnabled(false);
                    } else {
                        binding.swipeRefreshLayout.setEnabled(true);

                        // At the top of the list, a drag during a refresh stops the list from
                        // scrolling.
                        if (binding.list.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && binding.swipeRefreshLayout.isRefreshing()) {
                            binding.list.stopScroll();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // One listener serves both rows, told apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.sendMessageLayout:
                        // The raw selectedNumber is recorded for Brazil before it is normalized
                        // for sending.
                        if (PhoneNormalizer.BrazilHelper.getInstance().isCountryBrazil()) {
                            PhoneNormalizer.BrazilHelper.getInstance().addEntry(selectedNumber);
                        }
                        sendMessage(PhoneNumberHelper.getInstance().normalize(selectedNumber));

                        break;
                    case R.id.newNumberLayout:
                        showNewNumberDialog();
                        break;
                }
            }
        };

        binding.sendMessageLayout.setOnClickListener(listener);
        binding.newNumberLayout.setOnClickListener(listener);

        // The new-number row's label follows the mode chosen in onCreate.
        if (createNotes) {
            binding.tvNewNumber.setText(R.string.notes_create_by_number);
        } else {
            binding.tvNewNumber.setText(R.string.enter_phone_number);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The global layout listener is removed through binding before binding is cleared.
        super.onDestroyView();
        collapseSearch();
        binding.rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        binding = null;
    }


    // Skips the sync if it already ran within the last day, unless forced
    private boolean refreshContacts(boolean force) {
        // A stored -1 means no sync has been recorded, so the sync runs.
        final long lastSync = App.getAppComponent().getLastContactsUpdate();
        final long now = System.currentTimeMillis();

        // With the last sync ten hours ago, 36,000,000 ms is below 86,400,000 ms, so an unforced
        // call returns false and does nothing.
        if (!force && lastSync != -1 && (now - lastSync) < 24 * 60 * 60 * 1000) {
            return false;
        }

        // The new time is stored before the sync starts, so a sync that fails still counts for the
        // next day.
        App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_CONTACTS_UPDATE, now);
        binding.swipeRefreshLayout.setRefreshing(true);

        final Observable<Void> syncInBackground = SyncHelper.syncInBackground(true);

        final Observable bans = ApiClient.getInstance().loadBans();

        // The bans load is subscribed only inside the sync's finallyDo, so the two run one after
        // the other; finallyDo runs on completion or on error, so the spinner stops and the list
        // reloads even if either fails.
        addSubscription(syncInBackground.observeOn(AndroidSchedulers.mainThread()).finallyDo(new Action0() {
            @Override
            public void call() {

                addSubscription(bans.observeOn(AndroidSchedulers.mainThread()).finallyDo(new Action0() {
                    @Override
                    public void call() {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        PersonManager.getInstance().refreshOwnProfile();
                        loadConversations();
                    }
                }).subscribe(EmptyAction.create()));
            }
        }).subscribe(EmptyAction.create()));

        // true means a sync was started; the refresh listener ignores the result.
        return true;
    }
}
