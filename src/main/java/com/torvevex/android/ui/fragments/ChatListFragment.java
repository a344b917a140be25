/*
 * Shows a searchable, paged list of SMS conversations, with an optional pinned entry from remote
 * config at the top. onCreate builds the search listener and a broadcast receiver. onCreateView
 * binds the list and the activity's toolbar views and sets pendingReload. onResume registers the
 * receiver, then either reloads everything or refreshes only the last clicked conversation.
 * reloadChats replaces the adapter and loads the first page together with the pinned entry; the
 * scroll listener then appends later pages through loadHistory. The paging fields (searchQuery,
 * pageOffset, pageSize, loadingMore) are shared by search, scrolling and refresh. The flags
 * searchActive and massSelectionActive decide how the toolbar, clear button and menu look.
 */
package com.torvevex.android.ui.fragments;

import app.db.SmsDao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.SearchPresenter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.StaticSmsModel;
import com.torvevex.android.ui.views.MySearchView;
import com.rey.material.widget.Button;

import app.ui.adapter.AdapterBinder;

import app.calls.ChangeNotifier;
import app.calls.Person2;
import app.calls.Preference;
import app.calls.ThreadSummary;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.PersonManager;
import app.core.RemoteConfig;
import app.core.SmsRepository;
import app.core.SyncHelper;
import app.core.AdManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import app.ui.binding.FragmentChatListBinding;

import app.ui.lists.ConversationAdapter;

import app.ui.callbacks.ItemClickListener;
import app.ui.items.CursorItem;
import app.util.AnalyticsTracker;
import app.util.MenuHelper;

/**
 * Receives the toolbar search view through onSearchViewBound from the implemented
 * SmsListFragment.SearchListener interface, which is a different type from the inner
 * SearchListener class below. Long-running subscriptions are handed to addSubscription from
 * SubscriptionFragment.
 */
public class ChatListFragment
        extends SubscriptionFragment
        implements SmsListFragment.SearchListener {



    /**
     * Inner, non-static class, so it reads and writes the fragment's fields directly. It reacts to
     * search focus and text changes by switching toolbar controls and restarting the paged load.
     */
    public class SearchListener extends SearchPresenter {

        public SearchListener(ChangeNotifier notifier) {
            super(notifier);
        }

        @Override
        public void onFocusChanged(boolean hasFocus) {
            super.onFocusChanged(hasFocus);

            // Gaining focus shows the close view and hides the menu group and clear button. Losing
            // focus restores them, and the clear button comes back only when the adapter holds at
            // least one item.
            if (hasFocus) {
                searchView.binding.closeView.setVisibility(View.VISIBLE);
                optionsMenu.setGroupVisible(R.id.group_menu, false);
                if (clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
            } else {
                searchView.binding.closeView.setVisibility(View.GONE);
                optionsMenu.setGroupVisible(R.id.group_menu, true);
                if (clearButton != null) {
                    clearButton.setVisibility(chatAdapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
                }
            }

            // searchActive is set last; updateEmptyState, updateClearButton,
            // setMassSelectionVisible and the scroll listener all read it later.
            updateToolbarElevation(hasFocus);
            searchActive = hasFocus;
        }

        @Override
        public void onTextChanged(String query) {
            super.onTextChanged(query);
            // Only changed text reloads. The reload starts at offset 0 with pageSize -1, so the
            // size == pageSize check in reloadChats can never match. loadingMore set to true stops
            // the scroll listener from requesting more pages.
            if (!searchQuery.equals(query)) {
                searchQuery = query;
                pageOffset = 0;
                pageSize = -1;
                loadingMore = true;
                reloadChats();
            }

            // An empty query brings back pages of 20 and lets scrolling trigger page loads again.
            // Example: typing "ab" then deleting both letters reloads once with the new empty
            // query and then restores pageSize 20.
            if (query.equals("")) {
                pageSize = 20;
                loadingMore = false;
            }
        }
    }

    public static final String TAG = ChatListFragment.class.getSimpleName();

    private MySearchView searchView;
    private ConversationAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    private ChatListFragment.SearchListener searchListener;
    private ExtendedFloatingActionButton fabSms;
    private LinearLayout fabButtonsContainer;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private Button clearButton;
    /**
     * Current search text. Each new query is compared with it so that unchanged text does not
     * reload. While it is empty, reloadChats applies no debounce.
     */
    private String searchQuery = "";

    /**
     * Menu resource passed to MenuHelper in onCreate to build the shared context menu listener.
     */
    private int contextMenuId = R.menu.context_menu_conversations;
    private View.OnClickListener contextMenuListener;
    private BroadcastReceiver actionReceiver;
    private FragmentChatListBinding binding;
    /**
     * Display density read once in onCreate; it turns dp values into pixels for elevations, e.g. 4
     * dp at density 2.0 is 8 px.
     */
    private float density;

    private TextView checkCountView;
    private EditText searchInput;
    private TextView searchPlaceholder;

    private boolean searchActive = false;
    private boolean massSelectionActive = false;

    /**
     * Row index the next fetchChats query starts from. The scroll listener advances it by
     * pageSize, and reloads reset it to 0.
     */
    private int pageOffset = 0;
    /**
     * Rows per page and the threshold for a full page; it is -1 while a search query is active.
     */
    private int pageSize = 20;
    /**
     * While true, scrolling to the last row does not start another page load. onLoadComplete
     * clears it after a page arrives.
     */
    private boolean loadingMore = false;
    private Menu optionsMenu;
    /**
     * True from onCreateView until the next onResume, which then does a full reload instead of
     * refreshing a single item. onPause clears it.
     */
    private boolean pendingReload = false;
    /**
     * Guards slideView: while a slide animation runs, further slide requests are dropped instead
     * of queued.
     */
    private boolean translationIdle = true;

    /**
     * Slides the view to translationY 0 to show it, or to offset to hide it, over 300 ms with a
     * decelerating curve. Example: hiding with offset 120 moves it down 120 px, then sets it GONE
     * when the animation ends.
     */
    private void slideView(View view, boolean slidingUp, float offset) {
        if (translationIdle) {
            translationIdle = false;
            // Made visible before animating so that a view sliding up from GONE can be seen while
            // it moves.
            view.setVisibility(View.VISIBLE);

            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0f);

            view.animate()
                    .translationY(slidingUp ? 0 : offset)
                    .setInterpolator(decelerateInterpolator)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(slidingUp ? View.VISIBLE : View.GONE);
                            // Cleared only when the animation ends, so the next slide can start.
                            translationIdle = true;
                        }
                    });
        }
    }

    /**
     * Called once a load succeeds or fails. It binds the adapter to the list and passes false to
     * setMassSelectionVisible, which stops the shimmer and restores the search controls. Then it
     * shows either the list or the empty view.
     */
    private void updateEmptyState() {
        AdapterBinder.bind(
                binding.list,
                chatAdapter,
                false);
        setMassSelectionVisible(false);
        boolean hasItems = chatAdapter.getItemCount() > 0;
        binding.listEmpty.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        binding.list.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        if (clearButton != null) {
            // The clear button appears only when there are rows and no search is in focus.
            clearButton.setVisibility(hasItems && !searchActive ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Gives the clear button a flat bordered background with no elevation when the list is
     * scrolled off its first row, or when search or mass selection is active. Otherwise it gets
     * the raised background at 4 dp elevation.
     */
    private void updateClearButton() {
        if (layoutManager.findFirstVisibleItemPosition() != 0 || searchActive || massSelectionActive) {
            if (clearButton != null) {
                clearButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.toolbar_button_border));
                clearButton.setElevation(0);
            }
        } else {
            if (clearButton != null) {
                clearButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.n2_events_clear_bg));
                clearButton.setElevation(4 * density);
            }
        }
    }

    /**
     * Leaves selection mode, redraws every row and re-enables pull-to-refresh. The toolbar is
     * raised only if the first row is no longer visible.
     */
    private void exitMassSelection() {
        chatAdapter.setSelectionMode(false, 0);
        chatAdapter.notifyDataSetChanged();
        binding.swipeRefreshLayout.setEnabled(true);
        massSelectionActive = false;
        boolean atTop = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition() == 0;
        updateToolbarElevation(!atTop);
    }

    /**
     * Runs buildSenderEntry on the io scheduler. It emits exactly one value, possibly null, and
     * never completes on its own. zipWith in reloadChats pairs that value with the first history
     * list.
     */
    private Observable<ThreadSummary> createSenderObservable() {
        return Observable.<ThreadSummary>create(subscriber -> buildSenderEntry(subscriber)).subscribeOn(Schedulers.io());
    }

    /**
     * Each subscription runs fetchChats again, reading the current searchQuery, pageOffset and
     * pageSize. Callers choose the schedulers.
     */
    private Observable<ArrayList<ThreadSummary>> createHistoryObservable() {
        return Observable.create(subscriber -> fetchChats(subscriber));
    }

    /**
     * Appends the page at the current pageOffset. Errors go to ignoreError, and onLoadComplete
     * does not run on error, so loadingMore stays true after a failed page.
     */
    private void loadHistory() {
        addSubscription(
                createHistoryObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> onChatsLoaded(result),
                                error -> ignoreError(error),
                                () -> onLoadComplete()));
    }

    /**
     * Called on every onResume to fill the banner container.
     */
    private void setupBanner() {
        AdManager.showBanner(getActivity(), binding.adBannerContainer);
    }

    /**
     * Hides both the list and the empty view and shows the loading shimmer. It then replaces the
     * adapter, dropping all loaded pages, and loads the first page together with the pinned sender
     * entry.
     */
    private void reloadChats() {
        binding.list.setVisibility(View.GONE);
        binding.listEmpty.setVisibility(View.GONE);
        setMassSelectionVisible(true);
        chatAdapter = new ConversationAdapter(getActivity(), R.layout.list_item_chat_history);
        chatAdapter.setClickListener(createItemListener());
        // 500 ms for a non-empty query, none for an empty one. Each call builds its own chain, so
        // the debounce acts only within this single subscription.
        int debounce = searchQuery.equals("") ? 0 : 500;
        addSubscription(
                createHistoryObservable()
                        .subscribeOn(Schedulers.io())
                        .zipWith(createSenderObservable(), (result, senderEntry) -> prependSender(result, senderEntry))
                        .debounce(debounce, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ArrayList<ThreadSummary>>() {
                            @Override
                            public void onNext(ArrayList<ThreadSummary> conversations) {
                                // A full page came back: flag its last item
                                if (conversations.size() == pageSize) {
                                    conversations.get(conversations.size() - 1).loadingMore = true;
                                }
                                // Replaces the adapter contents with this list, then
                                // updateEmptyState swaps the shimmer for the list or the empty
                                // view.
                                chatAdapter.setItems(conversations);
                                updateEmptyState();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed load clears the adapter, so updateEmptyState shows the
                                // empty view.
                                chatAdapter.swapCursor(null);
                                updateEmptyState();
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }));

        // Every new adapter gets this listener. The toolbar count shows the number of selected
        // rows and is blanked at zero; nothing happens when the toolbar had no count view.
        chatAdapter.setSelectionListener(new ConversationAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int count) {
                if (checkCountView == null) return;
                if (count > 0) {
                    checkCountView.setText(String.valueOf(count));
                } else {
                    checkCountView.setText("");
                }
            }
        });
    }

    /**
     * These views come from getActivity(), not from binding, so each may be null. Toolbar children stay
     * null when the toolbar is missing.
     */
    private void bindViews() {
        appBarLayout = getActivity().findViewById(R.id.appBar);
        toolbar = getActivity().findViewById(R.id.toolBar);
        if (toolbar != null) {
            clearButton = toolbar.findViewById(R.id.clearButton);
            checkCountView = toolbar.findViewById(R.id.checkCount);
            searchInput = toolbar.findViewById(R.id.search);
            searchPlaceholder = toolbar.findViewById(R.id.searchPlaceholder);
        }
        // These are looked up on the activity whether or not the toolbar was found.
        fabSms = getActivity().findViewById(R.id.fabSms);
        fabButtonsContainer = getActivity().findViewById(R.id.fabButtonsContainer);
    }

    // Emits a pinned entry for the configured static sender, or null when none is set
    private static void buildSenderEntry(Subscriber subscriber) {
        StaticSmsModel staticSms = RemoteConfig.getInstance().getSmsScreenTopping();
        // No config, a missing or empty sender name, or an empty message list all emit null, which
        // prependSender skips.
        if (staticSms == null ||
                staticSms.getSenderName() == null ||
                staticSms.getSenderName().isEmpty() ||
                staticSms.getMessages().isEmpty()) {
            subscriber.onNext(null);
            return;
        }
        ThreadSummary thread = new ThreadSummary();
        thread.pinned = true;
        Person2 contact = new Person2();
        contact.setLocalName(staticSms.getSenderName());
        if (staticSms.getSenderImage() != null) {
            contact.setProfileAvatar(staticSms.getSenderImage());
        }
        thread.contact = contact;
        SmsDao.SmsMessage2 message = new SmsDao.SmsMessage2();
        // Takes the text of the message with the latest received time. Because the list was
        // checked to be non-empty, max always finds one, and the orElseGet fallback is not
        // reached.
        message.setText(
                staticSms.getMessages().stream()
                        .max(Comparator.comparing(StaticSmsModel.Message::getReceivedTime))
                        .orElseGet(StaticSmsModel.Message::new)
                        .getText());
        message.setId(-1L);
        thread.message = message;
        // Only onNext is called here, never onCompleted.
        subscriber.onNext(thread);
    }

    /**
     * Runs on the io thread and reads searchQuery, pageOffset and pageSize at that moment. The
     * other query arguments are fixed. The cursor is turned into a list, and any exception is
     * passed on through onError.
     */
    private void fetchChats(Subscriber subscriber) {
        try {
            subscriber.onNext(ConversationAdapter.cursorToList(SmsDao.getInstance().queryConversations(
                    searchQuery,
                    0,
                    1,
                    -1,
                    0,
                    true,
                    null,
                    pageOffset,
                    pageSize)));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Adds the new page after the existing rows. A short page marks the end: with pageSize 20, a
     * page of 7 rows calls refreshLoadMore.
     */
    private void onChatsLoaded(ArrayList<ThreadSummary> result) {
        chatAdapter.appendItems(result);
        if (result.size() < pageSize) {
            chatAdapter.refreshLoadMore();
        }
    }

    /**
     * Lets the scroll listener request the next page again.
     */
    private void onLoadComplete() {
        loadingMore = false;
    }

    /**
     * Changes the given list in place and returns that same list.
     */
    private static ArrayList<ThreadSummary> prependSender(ArrayList<ThreadSummary> sendingResult, ThreadSummary senderEntry) {
        if (senderEntry != null) {
            sendingResult.add(0, senderEntry);
        }
        return sendingResult;
    }

    private static void ignoreError(Throwable error) {
    }

    /**
     * A tap on the avatar opens the contact's profile by number, skipped when the item has no
     * model. A tap on the context menu stores the model in the view's tag before forwarding the
     * tap to the shared menu listener.
     */
    private void onItemAction(View view, CursorItem item, int actionId) {
        MenuHelper.ContextMenuEntry contextMenuInfo = item.toModel();

        if (actionId == R.id.avatarView) {
            if (contextMenuInfo == null) {
                return;
            }
            Person2 contact = contextMenuInfo.getPerson();
            PersonManager.getInstance().openProfileByNumber(getActivity(), contact.getNumber(), "SMS_LIST");
        } else if (actionId == R.id.contextMenu) {
            view.setTag(R.id.contextMenu, item.toModel());
            contextMenuListener.onClick(view);
        }
    }

    /**
     * Used on resume for the last clicked conversation. It renames matching rows through
     * updateContactName, then copies the unread count into the row at the clicked position and
     * redraws only that row.
     */
    private void onSmsUpdated(ThreadSummary data) {
        Person2 contact = data.contact;
        updateContactName(contact.getSuggestionName(), contact.getNumber());
        ThreadSummary conversation = chatAdapter.getItems().get(chatAdapter.getClickedPosition());
        conversation.unreadCount = data.unreadCount;
        chatAdapter.notifyItemChanged(chatAdapter.getClickedPosition());
    }

    /**
     * Scans the list in order and renames only the first row whose number equals number. It emits
     * that row's index without completing; when nothing matches, it completes without emitting.
     * Rows with a null number are skipped.
     */
    private void updateNameInList(String number, String fullName, Subscriber subscriber) {
        List<ThreadSummary> list = chatAdapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            ThreadSummary item = list.get(i);
            Person2 contact = item.contact;
            if (contact.getNumber() != null && contact.getNumber().equals(number)) {
                contact.setFullName(fullName);
                subscriber.onNext(i);
                return;
            }
        }
        subscriber.onCompleted();
    }

    private void notifyItemChanged(Integer position) {
        chatAdapter.notifyItemChanged(position);
    }

    public static ChatListFragment newInstance() {
        ChatListFragment fragment = new ChatListFragment();
        return fragment;
    }

    /**
     * On each scroll event, if no load is running and the last row is visible, it advances the
     * offset and loads the next page. Example: pageSize 20 and 20 rows with the last visible
     * position at 19 moves pageOffset to 20.
     */
    private void setupScrollListener() {
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loadingMore &&
                        layoutManager != null &&
                        layoutManager.findLastVisibleItemPosition() == chatAdapter.getItems().size() - 1) {
                    pageOffset += pageSize;
                    loadHistory();
                    // Set on the main thread right after subscribing; onLoadComplete clears it
                    // later on the main thread.
                    loadingMore = true;
                }

                // The toolbar is first made white and raised. It is turned back to flat below only
                // when the first row is visible and neither search nor mass selection is active.
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_white));
                appBarLayout.setElevation(16 * density);

                updateClearButton();
                // Uses the fragment's field explicitly, because the local layoutManager hides it
                // here.
                if (ChatListFragment.this.layoutManager.findFirstVisibleItemPosition() == 0 && !searchActive && !massSelectionActive) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_bg));
                    appBarLayout.setElevation(0);
                }

                // Scrolling down hides the FAB by sliding it down by the button container's
                // height, and scrolling up brings it back. A zero dy changes nothing.
                if (dy > 0) {
                    if (fabSms.getVisibility() == View.VISIBLE) {
                        slideView(fabSms, false, fabButtonsContainer.getHeight());
                    }
                } else if (dy < 0) {
                    if (fabSms.getVisibility() == View.GONE) {
                        slideView(fabSms, true, fabButtonsContainer.getHeight());
                    }
                }
            }
        });
    }

    /**
     * Raised means a white toolbar with 16 dp app bar elevation; otherwise the toolbar uses the
     * plain background with no elevation. It does nothing when no toolbar was found.
     */
    private void updateToolbarElevation(boolean isElevate) {
        if (toolbar == null) return;

        if (isElevate) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_white));
            appBarLayout.setElevation(16 * getContext().getResources().getDisplayMetrics().density);
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_bg));
            appBarLayout.setElevation(0 * getContext().getResources().getDisplayMetrics().density);
        }
    }

    /**
     * true puts the screen into its loading look: the shimmer runs and the FAB, close view, menu
     * group and clear button are hidden. The search input is swapped for its placeholder unless
     * search is in focus. false undoes this. The null checks cover views that bindViews or
     * onCreateOptionsMenu may have left unset.
     */
    private void setMassSelectionVisible(boolean isMassSelection) {
        if (isMassSelection) {
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            if (fabSms != null) {
                fabSms.setVisibility(View.GONE);
            }
            binding.shimmerViewContainer.startShimmer();
            if (searchView != null) {
                searchView.binding.closeView.setVisibility(View.GONE);
            }
            if (!searchActive && searchInput != null && searchPlaceholder != null) {
                searchInput.setVisibility(View.GONE);
                searchPlaceholder.setVisibility(View.VISIBLE);
            }
            if (optionsMenu != null) {
                optionsMenu.setGroupVisible(R.id.group_menu, false);
            }
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);
            }
        } else {
            binding.shimmerViewContainer.setVisibility(View.GONE);
            if (fabSms != null) {
                fabSms.setVisibility(View.VISIBLE);
            }
            binding.shimmerViewContainer.stopShimmer();
            if (searchInput != null) {
                searchInput.setVisibility(View.VISIBLE);
            }
            if (searchPlaceholder != null) {
                searchPlaceholder.setVisibility(View.GONE);
            }
            // After loading, search in focus shows the close view; otherwise the clear button and
            // menu group return.
            if (searchActive) {
                if (searchView != null) {
                    searchView.binding.closeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (clearButton != null) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (optionsMenu != null) {
                    optionsMenu.setGroupVisible(R.id.group_menu, true);
                }
            }
        }
    }

    /**
     * Without force, it returns false and does nothing when auto-refresh is off; every call in
     * this class passes true. Otherwise it restarts from offset 0, reads SMS through SyncHelper
     * and then reloads the list.
     */
    private boolean refreshData(boolean isForced) {
        if (!isForced) {
            if (!App.getAppComponent().isSmsAutoRefreshEnabled()) return false;
        }
        pageOffset = 0;
        binding.swipeRefreshLayout.setRefreshing(true);
        Observable<HashSet<String>> masterObservable = SyncHelper.readSmsAsync(getContext(), false);
        // Keeps the refresh indicator shown for at least one second
        Observable<Long> timeObservable = Observable.timer(1000L, TimeUnit.MILLISECONDS);
        // combineLatest emits once both the SMS read and the timer have emitted. If the read emits
        // again later, each new value triggers another reload.
        Observable<Object> combined = Observable.combineLatest(masterObservable, timeObservable, new Func2<HashSet<String>, Long, Object>() {
            @Override
            public Object call(HashSet<String> hashSet, Long aLong) {
                return null;
            }
        });

        addSubscription(
                combined
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<Object>() {
                                    @Override
                                    public void call(Object value) {
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                        // A full reload replaces the adapter, so all earlier pages
                                        // are loaded again from offset 0.
                                        reloadChats();
                                        binding.list.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                                    }
                                }));
        return true;
    }

    /**
     * Does nothing before an adapter exists. The scan runs on the io thread, and only the matched
     * row is redrawn on the main thread.
     */
    private void updateContactName(String fullName, String number) {
        if (chatAdapter != null) {
            Observable
                    .<Integer>create(subscriber -> updateNameInList(number, fullName, subscriber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(position -> notifyItemChanged(position));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing it means the next onResume refreshes only the clicked row, unless the adapter
        // is empty.
        pendingReload = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        // Leaves mass selection so it does not survive a pause.
        if (massSelectionActive) {
            exitMassSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered once per action; onPause removes every registration with
        // one unregister call.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                actionReceiver,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                actionReceiver,
                new IntentFilter("SMS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                actionReceiver,
                new IntentFilter("SMS_REFRESH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                actionReceiver,
                new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                actionReceiver,
                new IntentFilter("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));
        // On a normal resume with rows present, only the last clicked conversation is refreshed.
        // After onCreateView, or with no rows, everything is reloaded from offset 0.
        if (!pendingReload && chatAdapter != null && chatAdapter.getItems().size() > 0) {
            SmsRepository.getInstance()
                    .resolveSenderAsync(chatAdapter.getItems().get(chatAdapter.getClickedPosition()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onSmsUpdated(data), Throwable::printStackTrace);
        } else {
            pendingReload = false;
            pageOffset = 0;
            reloadChats();
        }

        setupBanner();
    }

    @Override
    public void onSearchViewBound(MySearchView searchView) {
        // Calls before onCreate creates searchListener, or with no view, are ignored.
        if (searchView == null || searchListener == null) return;

        // Routes the view's events to searchListener and makes this view the search model's only
        // listener, so a previously bound view stops getting updates.
        this.searchView = searchView;
        searchView.setViewListener(searchListener);
        searchListener.getSearchModel().clearListeners();
        searchListener.getSearchModel().addListener(searchView);
    }

    protected ItemClickListener createItemListener() {
        // Sends every row tap, with its action id, to onItemAction.
        return (view, item, actionId) -> onItemAction(view, item, actionId);
    }

    @Override
    public void onRefresh() {
        refreshData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds one shared listener for every row's context menu; it is tied to the SMS-changed
        // action that this fragment also listens for.
        contextMenuListener = MenuHelper.createMenuClickListener(contextMenuId, this, "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED");

        searchListener = new SearchListener(new Preference());

        AnalyticsTracker.MessengerEvents.openChatList();

        setHasOptionsMenu(true);

        // Read here, so elevation math depends on onCreate having run.
        density = getContext().getResources().getDisplayMetrics().density;

        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Two actions force a refresh, one renames a contact, one restores the toolbar
                // after search closes, and one drives mass selection.
                switch (intent.getAction()) {
                    case "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED": {
                        refreshData(true);
                        break;
                    }
                    case "SMS_REFRESH": {
                        refreshData(true);
                        break;
                    }
                    case "com.torvevex.android.db.helpers.INTENT_UPDATE_NAME": {
                        String fullName = intent.getStringExtra("fullname");
                        String number = intent.getStringExtra("number");
                        updateContactName(fullName, number);
                        break;
                    }
                    case "ChatListTabsFragment.ACTION_CLOSE_SEARCH": {
                        // Restores the toolbar and clear button for the current scroll position
                        // after search closes.
                        boolean atTop = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                        updateToolbarElevation(!atTop);
                        updateClearButton();
                        break;
                    }
                    case "SMS_MASS_SELECTION": {
                        String selectionAction = intent.getStringExtra("SMS_MASS_SELECTION_EXTRA");
                        // Every selection sub-action sets these first; for CLOSE,
                        // exitMassSelection then reverses both.
                        binding.swipeRefreshLayout.setEnabled(false);
                        massSelectionActive = true;
                        switch (selectionAction) {
                            case "SMS_MASS_SELECTION_EXTRA_INIT": {
                                int pos = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();
                                // Selection mode starts at the first visible row.
                                chatAdapter.setSelectionMode(true, pos);
                                break;
                            }
                            case "SMS_MASS_SELECTION_EXTRA_SPAM": {
                                chatAdapter.deleteSelected(true);
                                break;
                            }
                            case "SMS_MASS_SELECTION_EXTRA_UNSPAM": {
                                chatAdapter.deleteSelected(false);
                                break;
                            }
                            case "SMS_MASS_SELECTION_EXTRA_CLEAR": {
                                chatAdapter.blockSelectedNumbers();
                                break;
                            }
                            case "SMS_MASS_SELECTION_EXTRA_CLOSE": {
                                exitMassSelection();
                                break;
                            }
                            case "SMS_MASS_SELECTION_EXTRA_OPEN": {
                                chatAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Stored so that search focus and the loading state can show or hide the menu group.
        optionsMenu = menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatListBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Makes the next onResume do a full reload, since the new list has no adapter yet.
        pendingReload = true;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutFrozen(false);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
        bindViews();
        setupScrollListener();
        return root;
    }

    /**
     * Releases subscriptions held by the current adapter; earlier adapters replaced by reloadChats
     * are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatAdapter != null) {
            chatAdapter.unsubscribeAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the search view from the search model so that it no longer receives updates
        // after the view is gone.
        if (searchListener != null) {
            searchListener.getSearchModel().clearListeners();
        }
    }
}
