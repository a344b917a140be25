/*
 * Runs a phone-number lookup screen. A number typed, pasted or sent by local broadcast is cleaned,
 * saved to search history and sent to the API client. The result is shown in a SearchNumberView
 * that swaps places with a describe screen. When the person response carries no useful data, a
 * second request for comments decides between found and not found. The last found person is kept
 * in mFoundedPerson, which onGoTo reads to pick the number it opens. The broadcast receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.ProfileCommentResponse;
import com.torvevex.android.db.helpers.SearchHistoryDbHelper;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.ui.adapters.recycler.ProfileSimpleAdapter;
import com.torvevex.android.ui.models.Person;
import app.calls.Person2;
import com.torvevex.android.ui.views.SearchNumberView;
import com.torvevex.android.utils.MyIntentHelper;
import app.util.KeyboardHelper;
import com.torvevex.android.utils.MyNetworkHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyStringUtils;
import app.util.ViewVisibility;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SearchFragment extends BaseFragment implements SearchNumberView.SearchNumberListener {

    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Action of the local broadcast that makes the receiver rebuild the history list.
     */
    public static String INTENT_SEARCH_HISTORY_UPDATE = "com.torvevex.android.ui.fragments.SearchFragment.INTENT_SEARCH_HISTORY_UPDATE";

    /**
     * Action of the local broadcast that fills the field with the number in
     * INTENT_NUMBER_PASTE_EXTRA and shows it at once. This path skips onSearch, so it does no
     * connectivity check and writes no history entry.
     */
    public static String INTENT_NUMBER_PASTE = "com.torvevex.android.ui.fragments.SearchFragment.INTENT_NUMBER_PASTE";

    public static String INTENT_NUMBER_PASTE_EXTRA = "com.torvevex.android.ui.fragments.SearchFragment.INTENT_NUMBER_PASTE_EXTRA";

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @BindView(R.id.search_number) public EditText numberView;
    @BindView(R.id.search_number_example) public TextView exampleView;

    @BindView(R.id.section_search) public View searchView;

    @BindView(R.id.fragment_describe_screen) public View describeScreen;

    @BindView(R.id.layout_search) public SearchNumberView searchNumberView;

    @BindView(R.id.search_history_list) public RecyclerView list;

    @BindView(R.id.adView) public AdView adView;

    @BindView(R.id.search_pro) public View removeAdView;

    protected BroadcastReceiver mReceiver;

    /**
     * Person currently shown as found; set to null by showNotFound. While non-null, onGoTo opens
     * this person's number instead of the field text.
     */
    protected Person mFoundedPerson = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance and reused by every onResume registration, so one
        // field is enough to unregister it later.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent receivedIntent) {
                // Extract data included in the Intent
                String action = receivedIntent.getAction();
                // The paste branch sets the text and goes straight to showFound, with no progress
                // view and no not-found outcome.
                if (action.equals(INTENT_NUMBER_PASTE)) {
                    String number = receivedIntent.getStringExtra(INTENT_NUMBER_PASTE_EXTRA);
                    numberView.setText(number);
                    Person person = PersonManager.getInstance().assemblePerson(number, true);
                    showFound(person);
                } else if (action.equals(INTENT_SEARCH_HISTORY_UPDATE)) {
                    initList();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered twice, once per action. The single unregisterReceiver
        // call in onPause removes both filters, because LocalBroadcastManager drops every filter
        // registered for a receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter(INTENT_NUMBER_PASTE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter(INTENT_SEARCH_HISTORY_UPDATE));

        // adView is bound only once onCreateView has run, so each ad lifecycle call checks it for
        // null first.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible with its view created, it resets to the describe
        // screen with an empty field, dropping any earlier result.
        if (isVisibleToUser && numberView != null) {
            numberView.requestFocus();
            numberView.setText("");
            ViewVisibility.hide(searchNumberView);
            ViewVisibility.show(describeScreen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, null, false);
        // Binding must come before any use of the @BindView fields below. Every field is rebound
        // each time the view is recreated.
        ButterKnife.bind(this, root);

        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh ad request is issued each time the view is created.
        adView.loadAd(adRequest);

        removeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyIntentHelper.getPro(getActivity());
            }
        });

        list.setLayoutManager(new LinearLayoutManager(getContext()));

        initList();

        searchNumberView.setViewListener(this);

        // The font is loaded from assets on every view creation, not cached.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "century-gothic.ttf");
        numberView.setTypeface(type);


        numberView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu popupMenu = initPopupMenu();
                popupMenu.show();
                // Returning false reports the long click as not consumed, so it still reaches the
                // field's own long-click handling after the popup is shown.
                return false;
            }
        });

        numberView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these four IME actions starts a search. Other actions return false and
                // keep the editor's default behaviour.
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardHelper.hideKeyboardForView(numberView);
                    // The keyboard is hidden before the search starts, and the raw text is cleaned
                    // by cleanUpNumber before onSearch sees it.
                    onSearch(MyPhoneNumberUtil.getInstance().cleanUpNumber(numberView.getText().toString()));
                    return true;
                }
                return false;
            }
        });
        // The two nested small tags shrink the hint relative to the typed text.
        numberView.setHint(Html.fromHtml("<small><small>" + getString(R.string.search_enter_number) + "</small></small>"));

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search section takes the same path as the keyboard action.
                onSearch(MyPhoneNumberUtil.getInstance().cleanUpNumber(numberView.getText().toString()));
            }
        });


        String exampleNumber = MyPhoneNumberUtil.getInstance().getExampleNumber();

        // The example is appended to the label text from the freshly inflated layout, so it never
        // piles up across view recreations. If no default example is available, the "RU" region
        // example is used instead.
        if (!TextUtils.isEmpty(exampleNumber)) {
            exampleView.setText(exampleView.getText() + " " + exampleNumber);
        } else {
            exampleView.setText(exampleView.getText() + " " + MyPhoneNumberUtil.getInstance().getExampleNumber("RU"));
        }



        return root;
    }

    /**
     * Rebuilds the history list from scratch. Each stored number becomes a Person2 through
     * app.core.PersonManager, and a new adapter replaces the old one on every call.
     */
    private void initList() {
        ArrayList<Person2> numbers = new ArrayList<>();
        for (String number : SearchHistoryDbHelper.getInstance().getSearchHistoryCountWeek())
            numbers.add(app.core.PersonManager.getInstance().getPerson(number, false));

        ProfileSimpleAdapter adapter = new ProfileSimpleAdapter(this, numbers);

        list.setAdapter(adapter);
    }

    private PopupMenu initPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), numberView);
        // A single menu item with group, id and order all set to 1. Choosing it only pastes the
        // clipboard text into the field and does not start a search.
        popupMenu.getMenu().add(1, 1, 1, getContext().getString(R.string.menu_item_paste));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                numberView.setText(MyStringUtils.pasteTextFromClipboard(getContext()));
                return false;
            }
        });

        return popupMenu;
    }

    /**
     * cleanedNumber must be non-null, since isEmpty is called on it. An empty number returns
     * silently. With no connection a toast is shown and the method returns before history or views
     * change.
     */
    public void onSearch(final String cleanedNumber) {
        if (!cleanedNumber.isEmpty()) {
            if (!MyNetworkHelper.isConnected()) {
                Toast.makeText(getActivity(), getString(R.string.dialog_error_no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            return;
        }
        // The number is removed first and then added again, instead of being added on top of its
        // earlier history entry.
        SearchHistoryDbHelper.getInstance().remove(cleanedNumber);
        SearchHistoryDbHelper.getInstance().add(cleanedNumber);

        // The progress view is shown before the request is subscribed, so it is visible while the
        // network call runs.
        showHomeSearchProgress();

        // The request runs on the io scheduler and its results arrive on the main thread.
        // finallyDo sits before subscribeOn, so syncNumber runs on the io thread after the source
        // ends, whether it completed or failed.
        Subscription subscription = TorvevexApiClient
                .getInstance()
                .getPersonByNumber(cleanedNumber, false, false)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        PersonManager.getInstance().syncNumber(cleanedNumber, false, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The number was already added to history, so the list is refreshed on
                        // failure too.
                        showNotFound();
                        initList();
                    }

                    @Override
                    public void onNext(PersonModel personModel) {
                        // A null model is treated as not found by calling onError directly on the
                        // main thread.
                        if (personModel == null) {
                            onError(new Throwable("Not found"));
                        } else {
                            initList();

                            // Found when any of these holds: a profile is present; a rating exists
                            // with likes or dislikes above zero; the region or carrier is
                            // non-empty; or the average profile has a first or last name. For
                            // example, a rating of 0 likes and 3 dislikes counts as found. An
                            // all-zero rating with empty region, empty carrier and no names falls
                            // through to the comment search. The name checks assume getFirstName
                            // and getLastName are non-null.
                            if (personModel.getProfile() != null
                                    || (personModel.getRating() != null
                                    && !(personModel.getRating().getLikes() <= 0
                                    && personModel.getRating().getDislikes() <= 0)
                                    || !TextUtils.isEmpty(personModel.getRegion())
                                    || !TextUtils.isEmpty(personModel.getCarrier()))
                                    || (personModel.getAverageProfile() != null
                                    && !(personModel.getAverageProfile().getFirstName().isEmpty()
                                    && personModel.getAverageProfile().getLastName().isEmpty()))) {

                                Person person = PersonManager.getInstance().assemblePerson(cleanedNumber, true);
                                showFound(person);
                            } else {
                                // search by comments
                                addSubscription(getCommentsSubSubscription(cleanedNumber));
                            }
                        }
                    }
                });

        addSubscription(subscription);

    }

    /**
     * Queries comments for this one number. A result counts as found only when the response holds
     * a non-empty comment list.
     */
    private Subscription getCommentsSubSubscription(final String number) {
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(number);

        return TorvevexApiClient
                .getInstance()
                .getComments(numbers, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProfileCommentResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showNotFound();
                    }

                    @Override
                    public void onNext(ProfileCommentResponse profileCommentResponse) {
                        // Each nested level may be null. A response with zero comments goes to
                        // onError, which shows not found.
                        if (profileCommentResponse != null
                                && profileCommentResponse.getComments() != null
                                && profileCommentResponse.getComments().getAll() != null
                                && profileCommentResponse.getComments().getAll().size() > 0) {
                            Person person = PersonManager.getInstance().assemblePerson(number, true);
                            showFound(person);
                        } else {
                            onError(new Throwable("Not found"));
                        }
                    }
                });
    }

    /**
     * Hides the describe screen and puts the result view into its progress state for the time of
     * the request.
     */
    private void showHomeSearchProgress() {
        ViewVisibility.hide(describeScreen);
        ViewVisibility.show(searchNumberView);
        searchNumberView.showProgress();
    }

    /**
     * Clearing mFoundedPerson makes onGoTo fall back to the typed number. The describe screen is
     * left alone here; on the search path showHomeSearchProgress has already hidden it.
     */
    private void showNotFound() {
        mFoundedPerson = null;
        ViewVisibility.show(searchNumberView);
        searchNumberView.showNotFound();
    }

    /**
     * The describe screen is hidden here as well, because the paste broadcast reaches this method
     * without going through showHomeSearchProgress.
     */
    private void showFound(Person person) {
        mFoundedPerson = person;
        ViewVisibility.hide(describeScreen);
        ViewVisibility.show(searchNumberView);
        searchNumberView.showFound(person);
    }

    /**
     * Returns the screen to its initial state, as setUserVisibleHint does: result view hidden,
     * describe screen shown, field emptied and focused.
     */
    @Override
    public void onClose() {
        ViewVisibility.hide(searchNumberView);
        ViewVisibility.show(describeScreen);
        numberView.setText("");
        numberView.requestFocus();
    }

    /**
     * Starts from the cleaned field text, but a found person's number takes precedence over it. If
     * the resulting number is empty, nothing is opened.
     */
    @Override
    public void onGoTo() {
        String number = numberView.getText().toString();
        number = MyPhoneNumberUtil.getInstance().cleanUpNumber(number);
        if (mFoundedPerson != null) {
            number = mFoundedPerson.getNumber();
        }

        if (!TextUtils.isEmpty(number)) {
            PersonManager.openPersonActivity(getActivity(), number, true, false);
        }
    }
}
