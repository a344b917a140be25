/*
 * Shows a dial keypad above a list of call-history matches and places calls from it. Digits typed
 * on DialKeypadView are debounced and passed to searchNumber. It queries ContactCache on an io
 * thread and binds the results to the list on the main thread. Pasting, long-pressing remove and
 * the toolbar search controller take the same path. The dial button first reveals the keypad, and
 * later presses call the typed number with a one-second lockout. keypadShown is changed by
 * lifecycle callbacks, by local broadcasts registered in onResume and removed in onPause, and by
 * list drags; binding is set in bindStub and nulled in onDestroyView, so late callbacks check it.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SearchPresenter;

import app.calls.CallLogEntry;
import app.calls.ChangeNotifier;
import app.calls.Preference;

import com.torvevex.android.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.DialKeypadView;
import com.torvevex.android.ui.views.MySearchView;

import app.ui.binding.DialpadListBinding;
import app.ui.lists.CallLogAdapter;

import app.ui.adapter.AdapterBinder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.util.ActivityNavigator;
import app.util.AppHelper;
import app.util.ContactCache;
import app.util.DefaultDialer;
import app.util.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MakeCallFragment extends ViewStubFragment implements ComboHistoryFragment.SearchViewCallback {
    private MySearchView searchView;
    private DialSearchController searchController;
    private CallLogAdapter historyAdapter;
    private DialpadListBinding binding;
    /**
     * Lets onDialPressed choose between revealing the keypad and placing a call, and lets
     * setKeypadVisible(false) and list drags skip work when the keypad is already hidden.
     */
    private boolean keypadShown = false;
    /**
     * Only the first setKeypadVisible(true) goes through openKeypadOrRequest, which clears this
     * flag whichever branch it takes.
     */
    private boolean firstLaunch = true;
    /**
     * Set when a call is placed and cleared by startDialCooldown's timer, so presses in between do
     * nothing.
     */
    private boolean dialPending = false;
    /**
     * Created in onCreate, registered in onResume for three actions and unregistered in onPause.
     */
    private BroadcastReceiver callReceiver;
    private Toolbar toolbar;

    DialKeypadView.DialClickListener keypadListener = new DialKeypadView.DialClickListener() {
        @Override
        public void onRemoveLongClick() {
            // After a long-press clear, reruns the search on whatever number is left; an empty
            // result detaches the list adapter.
            searchNumber(binding.dialKeypadView.getRawDialNumber());
        }

        @Override
        public void onInputFieldClick() {
            // Popup anchored on the number field; item id 1 pastes, and the copy item with id 2 is
            // added only after a check on the field's text.
            final PopupMenu popupMenu = new PopupMenu(getActivity(), binding.dialKeypadView.binding.inputNumberText);
            popupMenu.getMenu().add(0, 1, 1, R.string.popup_item_paste);
            if (!binding.dialKeypadView.binding.inputNumberText.getText().equals("")) {
                popupMenu.getMenu().add(0, 2, 1, R.string.copy);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Paste puts the clipboard text into the keypad and searches it at once,
                    // without the 500 ms debounce; any other id copies the raw number.
                    if (item.getItemId() == 1) {
                        String text = StringUtils.getClipboardText(getContext());
                        binding.dialKeypadView.setPhoneNumber(text);
                        searchNumber(text);
                    } else {
                        String numberToCopy = binding.dialKeypadView.getRawDialNumber();
                        AppHelper.copyToClipboard(numberToCopy, numberToCopy);
                    }
                    return false;
                }
            });
            popupMenu.show();
        }
    };

    /**
     * Search presenter whose text changes also run searchNumber, so typing in the toolbar search
     * view filters the same list; it is created in onCreate and attached in onSearchViewReady.
     */
    public class DialSearchController extends SearchPresenter {
        public DialSearchController(ChangeNotifier searchModel) {
            super(searchModel);
        }

        @Override
        public void onTextChanged(String number) {
            super.onTextChanged(number);
            searchNumber(number);
        }
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_make_call;
    }

    /**
     * Sets the view VISIBLE before animating so the show animation can be seen. Over 300 ms,
     * hiding slides the view down by its own height while fading it out, and showing slides it
     * back to 0.
     */
    private void animateKeypad(View view, boolean show) {
        view.setVisibility(View.VISIBLE);
        BaseInterpolator interpolator = show ? new DecelerateInterpolator(5f) : new AccelerateInterpolator(2f);
        view.animate()
                .translationY(show ? 0 : view.getHeight())
                .alpha(show ? 1f : 0f)
                .setDuration(300)
                .setInterpolator(interpolator)
                .setListener(new android.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(android.animation.Animator animation) {}

                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        // Hiding leaves the view VISIBLE during the slide and sets it GONE only
                        // when the animation ends.
                        view.setVisibility(show ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(android.animation.Animator animation) {}

                    @Override
                    public void onAnimationRepeat(android.animation.Animator animation) {}
                });
    }

    /**
     * When hosted by DialerActivity with a non-empty pending number, puts it in the keypad and
     * clears it, so the number is used once.
     */
    private void prefillDialedNumber() {
        if (getActivity() instanceof DialerActivity) {
            String pendingNumber = ((DialerActivity) getActivity()).getPendingNumber();
            if (pendingNumber != null && !pendingNumber.isEmpty()) {
                binding.dialKeypadView.setPhoneNumber(pendingNumber);
                ((DialerActivity) getActivity()).clearPendingNumber();
            }
        }
    }

    private void hideKeypad() {
        // Broadcasts can arrive after onDestroyView has set binding to null.
        if (binding == null)
            return;

        // Resets the rate-thanks flag that showKeypad sets to TRUE.
        if (getActivity() instanceof DialerActivity)
            ((DialerActivity) getActivity()).setRateThanksShown(Boolean.FALSE);
        keypadShown = false;
        animateKeypad(binding.keypadLayout, false);
        if (getContext() != null) {
            // Pairs with the scroll_down broadcast sent by showKeypad.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
        }
    }

    /**
     * The first press while hidden only shows the keypad. Later presses call the raw number unless
     * a call was placed under a second ago.
     */
    private void onDialPressed() {
        if (!keypadShown) {
            showKeypad();
            keypadShown = true;
        } else if (!dialPending) {
            dialPending = true;
            String dialednumber = binding.dialKeypadView.getRawDialNumber();
            ActivityNavigator.makeCall(getActivity(), dialednumber);
            startDialCooldown();
        }
    }

    // Ignores further dial presses for one second.
    private void startDialCooldown() {
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        dialPending = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on error as well as on completion, so a failed timer cannot
                        // leave dialing locked.
                        dialPending = false;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
    }

    /**
     * An empty number or a lone "+" detaches the adapter and clears the list. Otherwise a leading
     * plus is dropped before searching, so "+4412" searches "4412". The shimmer stays visible
     * while the query runs.
     */
    private void searchNumber(final String phoneNumber) {
        if (binding == null) {
            return;
        }

        if (!phoneNumber.isEmpty() && !phoneNumber.equals("+")) {

            final String search;
            if (phoneNumber.startsWith("+")) {
                search = phoneNumber.substring(1);
            } else {
                search = phoneNumber;
            }

            // Each search gets a fresh adapter, which onNext fills with replaceItems and binds to
            // the list.
            historyAdapter = new CallLogAdapter(getActivity(), R.layout.list_item_call_history, false, null);
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.startShimmer();
            binding.list.setVisibility(View.GONE);
            // Registered through addSubscription. The cache query runs on an io thread and any
            // exception is passed to onError.
            addSubscription(Observable.create(new Observable.OnSubscribe<ArrayList<CallLogEntry>>() {
                @Override
                public void call(Subscriber<? super ArrayList<CallLogEntry>> subscriber) {
                    try {
                        ArrayList<CallLogEntry> callLogEntry = ContactCache.getInstance().search(search);
                        subscriber.onNext(callLogEntry);
                        subscriber.onCompleted();
                    } catch (Throwable t) {
                        subscriber.onError(t);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ArrayList<CallLogEntry>>() {
                @Override
                public void onCompleted() {
                    // Results arrive later on the main thread, and by then binding may have been
                    // set to null by onDestroyView.
                    if (binding != null) {
                        binding.shimmerViewContainer.stopShimmer();
                        binding.shimmerViewContainer.setVisibility(View.GONE);
                        binding.list.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(ArrayList<CallLogEntry> callLogEntry) {
                    if (binding != null) {
                        // onNext runs before onCompleted, so the list is filled before it is made
                        // visible.
                        historyAdapter.replaceItems(callLogEntry);
                        AdapterBinder.bind(binding.list, historyAdapter, false);
                    }
                }
            }));
        } else {
            binding.list.setAdapter(null);
        }
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.dialButton) {
            onDialPressed();
        }
    }

    /**
     * Ignores the event value and rereads the raw number from the keypad.
     */
    private void onNumberTyped(String number) {
        if (binding != null) {
            searchNumber(binding.dialKeypadView.getRawDialNumber());
        }
    }

    private void setupClickListeners() {
        final View.OnClickListener clickListener = MakeCallFragment.this::onViewClicked;
        binding.dialButton.setOnClickListener(clickListener);
    }

    public static SubscriptionFragment newInstance() {
        return new MakeCallFragment();
    }

    // Searches the call history once typing pauses.
    private void observeNumberInput() {
        if (binding == null) {
            return;
        }

        // Returns early unless the keypad reports isUnobserved(); bindStub calls this method, and
        // so does each setKeypadVisible(true).
        if (!binding.dialKeypadView.isUnobserved()) {
            return;
        }

        final MakeCallFragment fragment = this;
        // Debounce example: keys 1, 2, 3 pressed within 500 ms of each other lead to a single
        // search after the last key. Errors and completion are swallowed.
        addSubscription(binding.dialKeypadView.getKeyPresses()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((dialStringUpdateEvent) -> fragment.onNumberTyped(dialStringUpdateEvent),
                        MakeCallFragment::ignoreError, MakeCallFragment::ignoreCompletion));
    }

    private static void ignoreError(Throwable e) {
    }

    private static void ignoreCompletion() {
    }

    @Override
    public void onSearchViewReady(MySearchView searchView) {
        // Wires the toolbar search view only when it, the controller and the binding all exist.
        // Clearing first leaves the model with just this one search-view listener.
        if (searchView != null) {
            if (searchController != null) {
                if (binding == null) {
                    return;
                }
                searchView.setViewListener(searchController);
                searchController.getSearchModel().clearListeners();
                searchController.getSearchModel().addListener(searchView);
            }
        }
    }

    @Override
    protected void bindStub(View view, Bundle savedInstanceState) {
        // The binding must be set before the listeners and views below are reached through it.
        binding = DialpadListBinding.bind(view);
        setupClickListeners();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(llm);
        binding.dialKeypadView.setOnDialClickListener(keypadListener);

        prefillDialedNumber();

        // Looks up the toolbar in the host activity, so the activity layout must contain
        // R.id.toolBarCombo with a searchView inside it.
        toolbar = getActivity().findViewById(R.id.toolBarCombo);
        searchView = toolbar.findViewById(R.id.searchView);

        // The field is selectable but never raises the soft keyboard. Its InputConnection goes to
        // the keypad view, which feeds its key presses into the field.
        binding.dialKeypadView.binding.inputNumberText.setTextIsSelectable(true);
        binding.dialKeypadView.binding.inputNumberText.setShowSoftInputOnFocus(false);
        InputConnection inputConnection = binding.dialKeypadView.binding.inputNumberText.onCreateInputConnection(new EditorInfo());
        binding.dialKeypadView.setInputConnection(inputConnection);
        observeNumberInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The controller and receiver are built here, once per fragment, and outlive view
        // recreation.
        searchController = new DialSearchController(new Preference());

        callReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String key = intent.getAction();
                switch (key) {
                    case "ON_MAKE_CALL_OPEN_KEYPAD": {
                        showKeypad();
                        break;
                    }
                    case "ON_MAKE_CALL_CLOSE_KEYPAD": {
                        hideKeypad();
                        break;
                    }
                    case "ON_MAKE_CALL_BACK_PRESSED": {
                        // If getParentFragment() is a ComboHistoryFragment showing any tab but the first, back
                        // returns to the first tab.
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof ComboHistoryFragment) {
                            ComboHistoryFragment comboHistoryFragment = (ComboHistoryFragment) fragment;
                            if (comboHistoryFragment.binding == null) {
                                return;
                            }
                            // Clicking switchCalls returns to the first tab; in MainActivity the
                            // make-call button is enabled again.
                            int current = comboHistoryFragment.getViewPager().getCurrentItem();
                            if (current != 0) {
                                comboHistoryFragment.binding.switchCalls.performClick();
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).setMakeCallEnabled(true);
                                }
                            }
                        } else if (getActivity() instanceof DialerActivity) {
                            // In DialerActivity the same click goes through its binding, and
                            // exceptions are printed, not rethrown.
                            try {
                                ((DialerActivity) getActivity()).getBinding().switchCalls.performClick();
                            } catch (Exception e) {
                                e.printStackTrace();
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
        // Hides three items of the host's menu; findItem returns null for a missing item, and the
        // resulting NullPointerException is caught.
        try {
            menu.findItem(R.id.action_show_missed).setVisible(false);
            menu.findItem(R.id.action_check_several_calls).setVisible(false);
            menu.findItem(R.id.action_add_to_contact_list).setVisible(false);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A single unregister removes the receiver from all three filters it was registered with.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(callReceiver);
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.setMakeCallEnabled(true);
            }
        }
        if (binding != null) {
            // Hides the keypad at once, without animation or broadcast.
            setKeypadVisible(false);
        }
    }

    /**
     * Showing disables make-call in MainActivity. On first use it goes through the default-dialer
     * check; later it animates the keypad in. Hiding sets the layout GONE directly and only when
     * keypadShown is true.
     */
    public void setKeypadVisible(boolean visible) {
        if (visible) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setMakeCallEnabled(false);
            }
            if (firstLaunch) {
                openKeypadOrRequest();
            } else {
                showKeypad();
            }
            observeNumberInput();
        } else {
            if (keypadShown) {
                keypadShown = false;
                binding.keypadLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver handles all three actions. The switch in its onReceive decides what
        // each one does.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callReceiver, new IntentFilter("ON_MAKE_CALL_BACK_PRESSED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callReceiver, new IntentFilter("ON_MAKE_CALL_CLOSE_KEYPAD"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(callReceiver, new IntentFilter("ON_MAKE_CALL_OPEN_KEYPAD"));
        if (binding == null)
            return;
        // Runs after the receiver is registered, so a broadcast sent while the keypad opens is
        // handled.
        setKeypadVisible(true);
        // A height of zero or less means the keypad has not been laid out yet. The dial button's
        // next layout then re-shows the keypad in DialerActivity when a number is present. The
        // listener removes itself, so it runs once.
        if (binding.dialKeypadView.getMarginViewHeight() <= 0) {
            binding.dialButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    binding.dialButton.removeOnLayoutChangeListener(this);
                    if (getActivity() instanceof DialerActivity && !binding.dialKeypadView.getRawDialNumber().isEmpty()) {
                        showKeypad();
                    }
                }
            });
        }

        // Starting to drag the list hides the keypad if it is shown.
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (keypadShown) {
                        hideKeypad();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchController != null) {
            // Drops the search-view listener added in onSearchViewReady.
            searchController.getSearchModel().clearListeners();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulled before super so callbacks that check binding stop touching views during teardown.
        binding = null;
        super.onDestroyView();
    }

    /**
     * If the app is not the default dialer, asks to become it instead of showing the keypad.
     * firstLaunch is cleared on both branches, so the request is made at most once per fragment
     * instance.
     */
    private void openKeypadOrRequest() {
        if (!DefaultDialer.isDefaultDialer() && getActivity() != null) {
            DefaultDialer.requestDefaultDialer(getActivity());
        } else {
            showKeypad();
        }
        firstLaunch = false;
    }

    /**
     * Sets the state flag, animates the keypad in, empties the toolbar search text and tells
     * ComboHistoryFragment to scroll down. searchView comes from bindStub.
     */
    private void showKeypad() {
        if (binding == null)
            return;
        if (getActivity() != null && getActivity() instanceof DialerActivity) {
            ((DialerActivity) getActivity()).setRateThanksShown(Boolean.TRUE);
        }
        keypadShown = true;
        animateKeypad(binding.keypadLayout, true);
        searchView.binding.search.getText().clear();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
        }
    }
}
