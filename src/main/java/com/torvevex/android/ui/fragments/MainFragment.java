package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.google.i18n.phonenumbers.Phonenumber;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvevex.android.App;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import api.ApiClient;
import app.calls.Person2;
import app.core.AppCore;
import app.core.EventFactory;
import app.calls.FilterParams;
import app.core.Permissions;
import app.core.ProStatus;
import app.core.PersonManager;
import app.db.BlockedDao;
import app.db.EventStore;
import app.db.NameStore;
import app.dialogs.MessageDialog;
import app.ui.decoration.SpacingItemDecoration;
import app.util.ActivityNavigator;
import app.util.EmptyAction;
import com.torvevex.android.db.helpers.SearchHistoryDbHelper;
import app.core.PreferenceStore;
import app.core.NumcyController;
import app.util.AppPrefs;
import com.torvevex.android.utils.InfoUtil;
import app.util.DefaultDialer;
import app.util.StringUtils;
import app.util.AppHelper;
import com.torvevex.android.utils.MyNetworkHelper;
import app.util.ImageHelper;
import app.util.KeyboardHelper;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import app.util.PhoneNumberHelper;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PurchaseActivity;
import com.torvevex.android.ui.adapters.recycler.EventsAdapter;
import com.torvevex.android.ui.adapters.recycler.ProfileSimpleAdapter;
import com.torvevex.android.ui.dialogs.ChecksDialog;
import app.dialogs.FofFragment;
import com.torvevex.android.util.FofRequestHandler;
import com.torvevex.android.ui.dialogs.LiteProfileDialog;
import app.dialogs.CustomListenerDialog;
import app.dialogs.QuestDialog;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.views.NumcyGameView;
import com.torvevex.android.ui.views.ChecksByNumcyWidget;
import com.torvevex.android.ui.views.ExpireNumcyView;
import com.torvevex.android.ui.views.FloatingNumcyView;
import com.torvevex.android.ui.views.LiteProfileDialogView;
import com.torvevex.android.ui.views.MonitorEditText;
import com.torvevex.android.ui.views.SearchNumberView;
import com.torvevex.android.ui.views.ServerErrorView;
import com.rey.material.widget.Switch;


import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements SearchNumberListener so searchNumberView, which receives this fragment in
 * onCreateView, can call back into it.
 */
public class MainFragment extends BaseFragment implements SearchNumberView.SearchNumberListener {

    /**
     * Sent by clearHistory; the receiver answers it with loadHistory, but only while registered,
     * which is from onResume to onPause.
     */
    public static String SEARCH_HISTORY_UPDATE_ACTION = "com.torvevex.android.ui.fragments.MainFragment.INTENT_SEARCH_HISTORY_UPDATE";
    /**
     * Broadcast carrying a number under NUMBER_PASTE_EXTRA; the receiver opens that number's
     * profile when normalizing it leaves something non-empty.
     */
    public static String NUMBER_PASTE_ACTION = "com.torvevex.android.ui.fragments.MainFragment.INTENT_NUMBER_PASTE";
    public static String NUMBER_PASTE_EXTRA = "com.torvevex.android.ui.fragments.MainFragment.INTENT_NUMBER_PASTE_EXTRA";
    /**
     * Events handed to the adapter per page. Starting from lastLoadedPosition -1, the first page
     * covers indices 0 to 4, the next 5 to 9, and so on.
     */
    public static int EVENTS_PAGE_SIZE = 5;

    /**
     * Created in onCreateView and placed into the numcyTutorial container by showNumcyTutorial;
     * dismissNumcyTutorial removes the same instance.
     */
    private NumcyTutorialParentFragment tutorialFragment;
    /**
     * Rebuilt on each startBannerAnimation; the two end listeners start each other in turn for as
     * long as bannerAnimating is true.
     */
    private AlphaAnimation fadeIn;
    private AlphaAnimation fadeOut;
    /**
     * Set only when the quest calendar request succeeds; passed unchanged, possibly null, to
     * QuestDialog.
     */
    private QuestCalendarModel[] questCalendars;
    /**
     * Built on the first showFofDialog call and reused by every later one.
     */
    private FofFragment fofDialog;

    /**
     * Created in onCreateView after loadEvents has been called; updateEventsView rebinds
     * eventsList to it.
     */
    protected EventsAdapter eventsAdapter;
    protected SpacingItemDecoration eventsDecoration;
    protected ItemTouchHelper eventsTouchHelper;

    @BindView(R.id.progressView)
    public View progressView;
    @BindView(R.id.mainLayout)
    View mainLayout;
    @BindView(R.id.infoSwitchPanel)
    public View infoSwitchPanel;

    @BindView(R.id.historyContainer)
    public View historyContainer;
    @BindView(R.id.recentList)
    public RecyclerView recentList;
    @BindView(R.id.emptyHistoryView)
    public View emptyHistoryView;
    @BindView(R.id.historyProgress)
    public View historyProgress;

    @BindView(R.id.eventsContainer)
    public View eventsContainer;
    @BindView(R.id.eventsList)
    public RecyclerView eventsList;
    @BindView(R.id.eventsListView)
    public LinearLayout eventsListView;
    @BindView(R.id.eventsProgress)
    public ProgressBar eventsProgress;
    @BindView(R.id.emptyEventsView)
    public View emptyEventsView;

    @BindView(R.id.historyTitleContainer)
    public View historyTitleContainer;
    @BindView(R.id.eventsTitleContainer)
    public View eventsTitleContainer;
    @BindView(R.id.historyUnderline)
    public View historyUnderline;
    @BindView(R.id.eventsUnderline)
    public View eventsUnderline;
    @BindView(R.id.purchasesView)
    public View purchasesView;
    @BindView(R.id.purchasesText)
    public TextView purchasesText;
    @BindView(R.id.purchasesTextTitle)
    public TextView purchasesTextTitle;
    @BindView(R.id.bansView)
    public View bansView;
    @BindView(R.id.bansText)
    public TextView bansText;
    @BindView(R.id.fofView_more_view_counter)
    public View fofViewMoreViewCounter;
    @BindView(R.id.fofView_more_view_counter_text)
    public TextView fofViewMoreViewCounterText;
    @BindView(R.id.topView)
    public View topView;
    @BindView(R.id.search)
    public View search;
    @BindView(R.id.searchView)
    public View searchView;
    @BindView(R.id.widgetOption)
    public View widgetOptionView;
    @BindView(R.id.widgetOptions)
    public View widgetOptions;
    @BindView(R.id.numberView)
    public MonitorEditText numberView;
    @BindView(R.id.checksByNumcyWidget)
    public ChecksByNumcyWidget numcyWidget;

    @BindView(R.id.purchasesViewAttention)
    public View purchasesViewMoreAttention;

    @BindView(R.id.requestsFOFView)
    public View requestsFOFView;

    @BindView(R.id.widgetOptionTorvevex)
    public View widgetOptionTorvevex;
    @BindView(R.id.widgetOptionSystemWithWidget)
    public View widgetOptionSystemWithWidget;
    @BindView(R.id.widgetOptionSystemOnly)
    public View widgetOptionSystemOnly;
    @BindView(R.id.widgetOptionSwitch)
    public Switch widgetOptionSwitch;
    @BindView(R.id.widgetIcon1)
    public ImageView widgetCheck1;
    @BindView(R.id.widgetIcon2)
    public ImageView widgetCheck2;
    @BindView(R.id.widgetIcon3)
    public ImageView widgetCheck3;
    @BindView(R.id.widgetText1)
    public TextView textWidgetCheck1;
    @BindView(R.id.widgetText2)
    public TextView textWidgetCheck2;
    @BindView(R.id.widgetText3)
    public TextView textWidgetCheck3;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.clearButton)
    public View clearButton;
    @BindView(R.id.faqAndSupportView)
    public View faqAndSupportView;
    @BindView(R.id.searchNumberView)
    public SearchNumberView searchNumberView;
    @BindView(R.id.controlLayout)
    public View controlLayout;
    @BindView(R.id.bottomLayout)
    public View bottomLayout;

    @BindView(R.id.requestsCountersText)
    public TextView checksCountView;
    @BindView(R.id.checksImageNoChecks)
    public View imageNoChecks;
    @BindView(R.id.checksLayout)
    public View checksLayout;

    @BindView(R.id.numcyTutorial)
    public FrameLayout numcyTutorial;

    @BindView(R.id.floatNumcy)
    public FloatingNumcyView floatNumcy;
    @BindView(R.id.frameLayout)
    public ViewGroup frameLayout;


    @BindView(R.id.historyTitle)
    public TextView historyView;

    @BindView(R.id.eventsTitle)
    public TextView eventsView;

    @BindView(R.id.bannerLayout)
    public View bannerLayout;
    @BindView(R.id.banner)
    public View banner;
    @BindView(R.id.bannerText)
    public TextView bannerText;
    @BindView(R.id.bannerBackground)
    public ImageView bannerBackground;

    protected QuestDialog questDialog;
    protected ChecksDialog checksDialog;
    protected LiteProfileDialog liteProfileDialog;
    protected CustomListenerDialog serverErrorDialog;
    private QuestModel dailyQuest = null;

    /**
     * Every event read by the last loadEvents; the adapter gets them a page at a time through
     * loadNextEventsPage, so this list can be longer than what is shown.
     */
    protected ArrayList<EventStore.Event> eventItems = new ArrayList<>();
    /**
     * Index in eventItems of the last event handed to the adapter; -1 means none, and
     * resetEventsList puts it back to -1.
     */
    protected int lastLoadedPosition = -1;
    /**
     * 1 selects the history tab and 2 the events tab; updateTabs draws it and confirmClearEvents
     * picks what to clear from it.
     */
    protected int selectedTab = 1;
    /**
     * Built in onCreate, registered for every action in onResume and unregistered in onPause.
     */
    protected BroadcastReceiver receiver;
    /**
     * Read only in onDestroy, where it decides whether serviceConnection is unbound.
     */
    protected IInAppBillingService billingService;
    protected ServiceConnection serviceConnection;

    /**
     * Starts true, so a first setInfoPanelVisible(true) does nothing; the layout is only touched
     * when the value actually changes.
     */
    protected boolean infoPanelVisible = true;
    /**
     * Set when the overlay option is confirmed while the app holds the dialer role;
     * updateDialerState or updateWidgetOptionSelection applies and clears it once the user is
     * back.
     */
    private boolean pendingWidgetEnable = false;
    /**
     * Same idea as pendingWidgetEnable for the system-only option; applied by updateDialerState or
     * by case 0 of updateWidgetOptionSelection.
     */
    private boolean pendingSystemOnly = false;
    /**
     * Records that the settings prompt after a refused dialer request was confirmed; the next
     * refusal clears it instead of prompting again.
     */
    private boolean dialerPromptShown = false;
    /**
     * Set after a search result is shown; onResume then reloads the history once and clears it.
     */
    private boolean historyDirty = false;
    /**
     * Set when the Fof dialog is shown and cleared by its callback; while it is set, each onResume
     * reloads the initial data.
     */
    private boolean fofDialogShown = false;
    /**
     * Keeps the banner pulse running; either image callback clears it, which stops the next
     * animation from starting.
     */
    private boolean bannerAnimating = true;
    /**
     * Mirrors setUserVisibleHint; onActivityResult only shows its settings prompt while this is
     * true.
     */
    private boolean visibleToUser = false;


    /**
     * Layout states for the search area, applied by setSearchState: focus on the number field
     * switches between NO_SEARCH and PRESEARCH, a lookup sets SEARCH, and a not-found result sets
     * SEARCH_RESULT.
     */
    private enum SearchState {
        NO_SEARCH,
        PRESEARCH,
        SEARCH,
        SEARCH_RESULT
    }

    /**
     * Rebinds eventsList to eventsAdapter and chooses the empty view or the list from the
     * adapter's item count; loadEvents, clearEventsLog and the error path all end here.
     */
    private void updateEventsView() {
        // Removing every decoration first keeps repeated calls from stacking eventsDecoration,
        // which would add its spacing once more per call.
        while (eventsList.getItemDecorationCount() > 0) {
            eventsList.removeItemDecorationAt(0);
        }

        eventsList.setAdapter(eventsAdapter);
        eventsList.addItemDecoration(eventsDecoration);
        // ItemTouchHelper ignores a second attach to the same RecyclerView, so detaching with null
        // first makes the next call wire it to eventsList afresh.
        eventsTouchHelper.attachToRecyclerView(null);
        eventsTouchHelper.attachToRecyclerView(eventsList);

        eventsProgress.setVisibility(View.GONE);
        // The progress bar is hidden whatever the count; an adapter with zero items shows
        // emptyEventsView instead of the list.
        emptyEventsView.setVisibility((eventsAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        eventsListView.setVisibility((eventsAdapter.getItemCount() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Second half of a loop with fadeOutEndListener: when the fade-in ends, the fade-out starts,
     * unless an image callback has cleared bannerAnimating meanwhile.
     */
    Animation.AnimationListener fadeInEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (bannerAnimating) {
                bannerLayout.startAnimation(fadeOut);
            }
        }
    };

    /**
     * When the fade-out ends, the fade-in starts again, and its start offset adds the pause
     * between pulses.
     */
    Animation.AnimationListener fadeOutEndListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (bannerAnimating) {
                bannerLayout.startAnimation(fadeIn);
            }
        }
    };

    /**
     * Puts tutorialFragment into the numcyTutorial container through the activity's fragment
     * manager; the floating button's main click calls this until the tutorial has been marked as
     * seen.
     */
    private void showNumcyTutorial() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.numcyTutorial, tutorialFragment);
        transaction.commit();
    }

    /**
     * A new adapter is built for each load, so the list always reflects the latest query; an empty
     * list shows emptyHistoryView in place of the list.
     */
    private void showHistory(ArrayList<Person2> items) {
        ProfileSimpleAdapter adapter = new ProfileSimpleAdapter(this, items);
        recentList.setAdapter(adapter);
        historyProgress.setVisibility(View.GONE);
        emptyHistoryView.setVisibility((adapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        recentList.setVisibility((adapter.getItemCount() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * One-shot check at view creation: SHOW_FOF_INCOMING defaults to true, so only the first run
     * after it was last cleared can open the dialog.
     */
    private void checkFofIncoming() {
        if (App.getPreferences().getBoolean(PreferenceStore.PrefKey.SHOW_FOF_INCOMING, true)) {
            // The flag is cleared before the count is checked, so a zero count then still uses up
            // the one chance.
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_FOF_INCOMING, false);
            if (App.getPreferences().getFofRequestCount() > 0) {
                showFofDialog();
            }
        }
    }

    /**
     * Called from the second option; stores mode 1 with the widget on only when overlay permission
     * is granted and the app does not hold the dialer role.
     */
    private void enableOverlayWidget() {
        if (Permissions.canDrawOverlay(getActivity().getApplicationContext())) {
            // Holding the dialer role means the user must confirm first; pendingWidgetEnable is
            // set and the screen opened with request code 19003, the code onActivityResult
            // handles, applies it on return.
            if (DefaultDialer.isDefaultDialer()) {
                MessageDialog.createWithCancel(getActivity(), getString(R.string.main_default_text1), getString(R.string.main_default_text3), getContext().getString(R.string.settings),
                        new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                pendingWidgetEnable = true;
                                ActivityNavigator.openForResult(MainFragment.this, 19003);
                            }
                        })
                        .show();
            } else {
                // No role held, so mode 1 and the widget flag are stored at once and the options
                // redrawn.
                App.getPreferences().setCallScreenMode(1);
                App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true);
                updateWidgetOptionSelection();
            }
        } else {
            // Without overlay permission nothing is stored; confirming only starts the permission
            // request.
            MessageDialog.createWithCancel(getActivity(), getString(R.string.permission_dialog_overlay_title), getString(R.string.permission_dialog_overlay_body), getContext().getString(R.string.settings),
                    new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            Permissions.requestOverlayPermission(getActivity());
                        }
                    })
                    .show();
        }
    }

    /**
     * Called from the third option; stores mode 2 with the widget flag off, or, while the app
     * holds the dialer role, asks first and leaves pendingSystemOnly for the return through
     * request 19003.
     */
    private void enableSystemOnlyWidget() {
        if (DefaultDialer.isDefaultDialer()) {
            MessageDialog.createWithCancel(getActivity(), getString(R.string.main_default_text1), getString(R.string.main_default_text3), getContext().getString(R.string.settings),
                    new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            pendingSystemOnly = true;
                            ActivityNavigator.openForResult(MainFragment.this, 19003);
                        }
                    }).show();
        } else {
            App.getPreferences().setCallScreenMode(2);
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
            updateWidgetOptionSelection();
        }
    }

    /**
     * Runs on resume and when the screen becomes visible; acts only when the controller reports
     * over-limit and the checks views are bound, then clears that flag and redraws the counter.
     */
    private void refreshChecksState() {
        if (!NumcyController.getInstance().isOverLimit() || numcyWidget == null || checksCountView == null) {
            return;
        }

        NumcyController.getInstance().setOverLimit(false);
        updateChecksCount();
    }

    /**
     * Puts all three options back to the unselected look; updateWidgetOptionSelection calls it
     * before highlighting one, so exactly one option ends up highlighted per pass that reaches its
     * switch.
     */
    private void resetWidgetOptions() {
        if (widgetOptions == null) return;

        widgetOptionTorvevex.setBackgroundResource(R.drawable.bg_widget_option_normal);
        widgetCheck1.setImageResource(R.drawable.ic_check_circle_white_normal);

        widgetOptionSystemWithWidget.setBackgroundResource(R.drawable.bg_widget_option_normal);
        widgetCheck2.setImageResource(R.drawable.ic_check_circle_white_normal);

        widgetOptionSystemOnly.setBackgroundResource(R.drawable.bg_widget_option_normal);
        widgetCheck3.setImageResource(R.drawable.ic_check_circle_white_normal);

        textWidgetCheck1.setTextColor(getResources().getColor(R.color.call_screen_text1));
        textWidgetCheck2.setTextColor(getResources().getColor(R.color.call_screen_text1));
        textWidgetCheck3.setTextColor(getResources().getColor(R.color.call_screen_text1));
    }

    /**
     * Brings the stored dialer state in line with the system after a return through request 19003,
     * then applies any pending option choice.
     */
    private void updateDialerState() {
        // Below API 23 nothing is queried and nothing is stored.
        if (getActivity() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        TelecomManager telecom = (TelecomManager) getActivity().getSystemService(Context.TELECOM_SERVICE);
        // When this app's package is the default dialer, mode 0 is stored; a set
        // pendingWidgetEnable is then consumed inside updateWidgetOptionSelection, which turns the
        // widget flag on.
        if (telecom != null && telecom.getDefaultDialerPackage().equals(getActivity().getPackageName())) {
            App.getPreferences().setDefaultDialer(true);
            App.getPreferences().setCallScreenMode(0);
            updateWidgetOptionSelection();
        } else {
            App.getPreferences().setDefaultDialer(false);
            // The role is not held, so the choice made before leaving is applied now and its flag
            // cleared; if both are set, only the overlay choice is applied.
            if (pendingWidgetEnable) {
                pendingWidgetEnable = false;
                App.getPreferences().setCallScreenMode(1);
                App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true);
                updateWidgetOptionSelection();
            } else if (pendingSystemOnly) {
                pendingSystemOnly = false;
                App.getPreferences().setCallScreenMode(2);
                App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
                updateWidgetOptionSelection();
            }
        }
    }

    /**
     * Marks the tutorial as seen before removing it, so the replayed main click below goes to the
     * quest branch rather than showing the tutorial again.
     */
    private void dismissNumcyTutorial() {
        App.getPreferences().setShowedNumcyTutorial(true);

        // If building or committing the transaction throws, the container is hidden instead so the
        // tutorial does not stay on screen.
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(tutorialFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            numcyTutorial.setVisibility(View.GONE);
        }

        // Replays the floating button's main click; with the tutorial now seen, it opens the quest
        // dialog when a daily quest is loaded.
        if (floatingListener != null) {
            floatingListener.onMainClick();
        }
    }

    /**
     * Refills the daily emoji tag allowance to 100 when no stamp exists (-1) or the last refill is
     * at least 24 × 60 × 60 × 1000 = 86,400,000 ms old; e.g. a refill 23 hours ago leaves the
     * count alone.
     */
    private void updateEmojiTagLimit() {
        long lastUpdateStamp = App.getPreferences().getLastEmojiBaseTagsUpdate();
        long now = System.currentTimeMillis();

        if (lastUpdateStamp == -1 || (now - lastUpdateStamp) >= 24 * 60 * 60 * 1000) {
            App.getPreferences().putInt(PreferenceStore.PrefKey.EMOJI_BASE_TAGS_PER_DAY, 100);
            App.getPreferences().putLong(PreferenceStore.PrefKey.LAST_EMOJI_BASE_TAGS_UPDATE, now);
        }
    }

    /**
     * With no checks left, the balance is requested again; the result is not used here, only the
     * subscription is made.
     */
    private void refreshChecksIfEmpty() {
        if (App.getPreferences().getChecksCount() <= 0) {
            ApiClient.getInstance().getNumcyBalance().subscribe(EmptyAction.create());
        }
    }

    /**
     * The person screen for a searched number. The paid mode and whether the search was paid reach
     * PersonFragment through the screen's intent.
     */
    private void openPerson(String number, int paidMode, boolean paidRequest) {
        Intent intent = new Intent(getActivity(), PersonActivity.class);
        intent.putExtra("extra_phone_number", number);
        intent.putExtra("extra_source", "SEARCH");
        intent.putExtra("extra_paid", paidMode);
        intent.putExtra("PersonFragment.EXTRA_PAID_REQUEST", paidRequest);
        startActivity(intent);
    }

    private void openNumcyPurchase() {
        ((MainActivity) getActivity()).showBuyNumcy();
    }

    /**
     * Shows the checks widget only for low balances, refreshing its content each time it is shown.
     */
    private void updateChecksWidgetVisibility(final int numcy) {
        if (numcyWidget == null) return;

        // More than five, or exactly -1, hides the widget; anything else, including 0 and other
        // negatives, shows it. For example 6 hides, 5 shows, 0 shows and -1 hides.
        if (numcy > 5 || numcy == -1) {
            if (numcyWidget.getVisibility() != View.GONE) {
                numcyWidget.setVisibility(View.GONE);
            }
        } else if (numcy <= 5) {
            if (numcyWidget != null) {
                numcyWidget.updateView();
                if (numcyWidget.getVisibility() != View.VISIBLE) {
                    numcyWidget.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the initial data once per call; onNext stores the daily quest and shows banner and
     * counter, onCompleted schedules the quest popup, and onError falls back to stored values.
     */
    private void loadInitialData() {
        // Hidden while the request runs; updateChecksCount, from onResume or the error path, shows
        // it again according to the count.
        if (numcyWidget != null) {
            numcyWidget.setVisibility(View.GONE);
        }

        addSubscription(ApiClient.getInstance().getInitialData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InitialDataModel>() {
                    // Runs after onNext, so dailyQuest is already set when the popup is scheduled.
                    @Override
                    public void onCompleted() {
                        scheduleQuestPopup();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the daily search allowance is reset if the calendar date has
                        // changed, the checks view is drawn from stored values, and the server
                        // error dialog is shown.
                        resetSearchesIfNewDay();
                        updateChecksCount();
                        showServerError();
                    }

                    @Override
                    public void onNext(InitialDataModel dm) {
                        if (dm.getDailyQuest() != null) {
                            // A copy is kept; loadDailyQuest may later set this field to null
                            // without touching the model.
                            dailyQuest = QuestModel.copy(dm.getDailyQuest());
                        }

                        showBanner(dm.getBanner());
                        updateFofCounter();
                    }
                }));
    }

    /**
     * Resets the search allowance when none was ever recorded (-1) or the calendar date has moved
     * on; dates come from the default time zone, so a stamp at 23:50 and a check at 00:10 the next
     * day reset after only 20 minutes.
     */
    private void resetSearchesIfNewDay() {
        long lastUpdateStamp = App.getPreferences().getSearchesLastUpdate();

        if (lastUpdateStamp == -1) {
            App.getPreferences().resetSearchesCountAvailable();
            App.getPreferences().putLong(PreferenceStore.PrefKey.SEARCHES_LAST_UPDATE, System.currentTimeMillis());
        } else {
            DateTime lastUpdate = new DateTime(lastUpdateStamp);
            DateTime now = new DateTime(System.currentTimeMillis());
            if (now.toLocalDate().isAfter(lastUpdate.toLocalDate())) {
                App.getPreferences().resetSearchesCountAvailable();
                App.getPreferences().putLong(PreferenceStore.PrefKey.SEARCHES_LAST_UPDATE, System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows the banner only when data is present and its click URL is non-empty; otherwise the
     * layout is hidden and no animation starts.
     */
    private void showBanner(InitialDataModel.Banner bannerData) {
        if (bannerData != null && !bannerData.getClickUrl().isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerText.setText(bannerData.getTitle());

            RequestBuilder<Drawable> bld = Glide.with(getContext()).load(bannerData.getBackground());
            bld.listener(new RequestListener<Drawable>() {
                // A failed background load stops the pulse; returning false lets Glide still
                // handle the failure on the target as usual.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    bannerLayout.clearAnimation();
                    bannerAnimating = false;

                    return false;
                }

                // A loaded background stops the pulse and reveals the title; returning false lets
                // Glide put the image into bannerBackground.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    bannerLayout.clearAnimation();
                    bannerText.setVisibility(View.VISIBLE);
                    bannerAnimating = false;

                    return false;
                }
            });

            // The load starts before the animation, and the pulse runs only until one of the two
            // callbacks above fires.
            bld.into(bannerBackground);
            startBannerAnimation();
            banner.setOnClickListener((v) -> {
                onBannerClick(bannerData, v);
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the banner pulse between alpha 0.5 and 1.0; each cycle is a 1000 ms wait, a 1000 ms
     * fade-in and a 1000 ms fade-out, so 3000 ms in all.
     */
    private void startBannerAnimation() {
        Drawable background = bannerLayout.getBackground();

        if (background != null) {
            // mutate() gives this view's background its own state, so changes to it do not reach
            // other views drawn from the same resource.
            background.mutate();
        }

        // The start offset applies every time fadeIn is restarted by the fade-out listener, which
        // is where the pause between pulses comes from.
        fadeIn = new AlphaAnimation(0.5f, 1.0f);
        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(1000);

        fadeOut = new AlphaAnimation(1.0f, 0.5f);
        fadeOut.setDuration(1000);

        fadeIn.setAnimationListener(fadeInEndListener);
        fadeOut.setAnimationListener(fadeOutEndListener);

        bannerLayout.startAnimation(fadeIn);

    }

    /**
     * Skipped until the views are bound; the count comes from InfoUtil each time, so it is current
     * whenever the receiver, onResume or visibility calls this.
     */
    private void updateBlockedCount() {
        if (bansView != null) {
            int count = InfoUtil.getBlockedCount();
            bansText.setText(getString(R.string.main_screen_blocked, String.valueOf(count)));
        }
    }

    /**
     * Shows the container of the selected tab, colours its title with text1 and the other with
     * text2, and keeps the other underline INVISIBLE rather than GONE so the layout does not
     * shift.
     */
    private void updateTabs() {
        historyContainer.setVisibility(selectedTab == 1 ? View.VISIBLE : View.GONE);
        eventsContainer.setVisibility(selectedTab == 2 ? View.VISIBLE : View.GONE);

        historyView.setTextColor(selectedTab == 1 ? getResources().getColor(R.color.call_screen_text1) : getResources().getColor(R.color.call_screen_text2));
        eventsView.setTextColor(selectedTab == 2 ? getResources().getColor(R.color.call_screen_text1) : getResources().getColor(R.color.call_screen_text2));

        historyUnderline.setVisibility(selectedTab == 1 ? View.VISIBLE : View.INVISIBLE);
        eventsUnderline.setVisibility(selectedTab == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes any text the activity left pending and puts it into the number field;
     * consumePendingText hands it over, so each text is used once.
     */
    private void fillNumberFromActivity() {
        String activityNumber = ((MainActivity) getActivity()).consumePendingText();

        if (activityNumber != null && !activityNumber.isEmpty()) {
            // Every non-digit is stripped first, so "+7 (900) 123" becomes "7900123".
            activityNumber = activityNumber.replaceAll("[^0-9]", "");
            // An 11-digit number starting with 8 goes in unchanged; any other is parsed and
            // rewritten as "+" plus country code plus national number, e.g. country code 7 and
            // national number 9001234567 give "+79001234567".
            if (activityNumber.startsWith("8") && activityNumber.length() == 11) {
                numberView.setText(activityNumber);
            } else {
                Phonenumber.PhoneNumber phoneNumber = PhoneNumberHelper.getInstance().parseDigits(activityNumber);

                if (phoneNumber != null) {
                    String countryDialingCode = String.valueOf(phoneNumber.getNationalNumber());
                    String countryCode = "+" + phoneNumber.getCountryCode();

                    activityNumber = countryCode + countryDialingCode;
                    numberView.setText(activityNumber);
                } else {
                    // If parsing fails the field is left as it was and a toast asks for a valid
                    // number.
                    Toast.makeText(getActivity(), getString(R.string.search_invalid_enter_number), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Draws the checks row from the stored count: hidden above five, a count at one to five, and
     * an unavailable label with an icon at zero or below.
     */
    private void updateChecksCount() {
        int checks = App.getPreferences().getChecksCount();
        updateChecksWidgetVisibility(checks);

        if (checks > 5) {
            if (checksLayout.getVisibility() != View.GONE) {
                checksLayout.setVisibility(View.GONE);
            }

            return;
        }

        // Padding in pixels from density; at density 2.0 that is 20 px right, 10 px top and bottom
        // and 16 px left.
        float scale = getResources().getDisplayMetrics().density;
        int paddingRight = (int) (10f * scale);
        int paddingVert = (int) (5f * scale);
        int paddingLeft = (int) (scale * 8f);

        if (checksLayout.getVisibility() != View.VISIBLE) {
            checksLayout.setVisibility(View.VISIBLE);
        }

        // With checks left, the text has no background and no left padding; at zero or below, the
        // label gains left padding and the no-checks image is shown.
        if (checks > 0) {
            checksCountView.setText(String.format(getString(R.string.checks_per_day), String.valueOf(checks)));
            checksCountView.setBackground(null);
            checksCountView.setPadding(0, paddingVert, paddingRight, paddingVert);
            imageNoChecks.setVisibility(View.GONE);
        } else {
            String text = String.format("%s %s", getString(R.string.checks_unavailable), "»");
            checksCountView.setText(text);
            checksCountView.setPadding(paddingLeft, paddingVert, paddingRight, paddingVert);
            imageNoChecks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the current option, picks which control to show for the API level, and wires the
     * listeners for the options, the switch, and the purchases, bans and Fof rows.
     */
    private void setupWidgetOptions() {
        updateWidgetOptionSelection();
        widgetOptionView.setVisibility(View.GONE);
        widgetOptions.setVisibility(View.GONE);
        // From API 23 the three-option block is shown; below it only the single widget switch row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            widgetOptions.setVisibility(View.VISIBLE);
        } else {
            widgetOptionView.setVisibility(View.VISIBLE);
        }

        // One listener for six views, routed by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widgetOptionSystemOnly:
                        enableSystemOnlyWidget();
                        break;

                    case R.id.widgetOptionSystemWithWidget:
                        enableOverlayWidget();
                        break;

                    case R.id.widgetOptionTorvevex:
                        requestDefaultDialer();
                        break;

                    case R.id.purchasesView:
                        openPurchase();
                        break;

                    case R.id.bansView:
                        openBans();
                        break;
                    case R.id.requestsFOFView:
                        showFofDialog();
                        break;
                }
            }
        };

        // With overlay permission the switch position is stored as the widget flag; without it,
        // switching on is undone with setChecked(false) and switching off shows the permission
        // dialog.
        Switch.OnCheckedChangeListener checkedChangeListener = new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                switch (view.getId()) {
                    case R.id.widgetOptionSwitch:
                        if (Permissions.canDrawOverlay(getActivity().getApplicationContext())) {
                            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, checked);
                        } else {
                            if (checked) {
                                widgetOptionSwitch.setChecked(false);
                            } else {
                                MessageDialog.createWithCancel(getActivity(), getString(R.string.permission_dialog_overlay_title), getString(R.string.permission_dialog_overlay_body), getContext().getString(R.string.settings),
                                        new MessageDialog.ConfirmCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                Permissions.requestOverlayPermission(getActivity());
                                            }
                                        })
                                        .show();
                            }
                        }
                        break;
                }
            }
        };

        widgetOptionSwitch.setOnCheckedChangeListener(checkedChangeListener);
        purchasesView.setOnClickListener(listener);
        bansView.setOnClickListener(listener);
        requestsFOFView.setOnClickListener(listener);
        widgetOptionTorvevex.setOnClickListener(listener);
        widgetOptionSystemWithWidget.setOnClickListener(listener);
        widgetOptionSystemOnly.setOnClickListener(listener);
    }

    /**
     * Shows progress, clears what was loaded, then reads every stored event on an io thread and
     * hands the first page to the adapter on the main thread.
     */
    private void loadEvents() {
        emptyEventsView.setVisibility(View.GONE);
        eventsListView.setVisibility(View.GONE);
        eventsProgress.setVisibility(View.VISIBLE);

        // Clearing first makes paging start again at index 0 and keeps the new events from being
        // added after the old ones.
        resetEventsList();

        // Emits the whole store once, or an error, on an io thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<ArrayList<EventStore.Event>>() {
            @Override
            public void call(Subscriber<? super ArrayList<EventStore.Event>> subscriber) {
                try {
                    ArrayList<EventStore.Event> items = EventStore.getInstance().getAll();

                    subscriber.onNext(items);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<EventStore.Event>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed read shows the empty view through an empty adapter.
                eventsAdapter.setItems(new ArrayList<EventStore.Event>());
                updateEventsView();
            }

            @Override
            public void onNext(ArrayList<EventStore.Event> eventItems) {
                // The events go into the cleared field, and only the first page of them reaches
                // the adapter.
                MainFragment.this.eventItems.addAll(eventItems);

                loadNextEventsPage();
                updateEventsView();
            }
        }));
    }

    /**
     * Shows the new-request count badge only when it is above zero; any exception, such as an
     * unbound view, is printed and the badge left as it was.
     */
    private void updateFofCounter() {
        try {
            long count = App.getPreferences().getFofNewRequestCount();
            if (count > 0) {
                fofViewMoreViewCounter.setVisibility(View.VISIBLE);
                fofViewMoreViewCounterText.setText(String.valueOf(count));
            } else {
                fofViewMoreViewCounter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every search-area view and shows bottomLayout, then shows what the requested state
     * needs.
     */
    private void setSearchState(SearchState state) {
        bottomLayout.setVisibility(View.VISIBLE);

        // Read before hiding, so SEARCH knows whether a result panel was on screen.
        boolean wasSearchResult = searchNumberView.getVisibility() == View.VISIBLE;
        searchNumberView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);

        switch (state) {
            // Resting state: search button, controls and info panel visible, scrolled to the top.
            case NO_SEARCH: {
                searchView.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
                controlLayout.setVisibility(View.VISIBLE);
                setInfoPanelVisible(true);
                break;
            }

            // The field has focus: the info panel is hidden, the history tab selected and the
            // quest timer hidden.
            case PRESEARCH: {
                searchView.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
                setInfoPanelVisible(false);
                selectedTab = 1;
                updateTabs();
                floatNumcy.setTimerVisible(false);
                break;
            }

            case SEARCH: {
                // A new search started while a not-found panel is shown keeps that panel visible
                // under the progress; from any other state the view scrolls up and the history tab
                // is selected.
                if (wasSearchResult) {
                    searchNumberView.setVisibility(View.VISIBLE);
                } else {
                    scrollView.scrollTo(0, 0);
                    selectedTab = 1;
                    updateTabs();
                }
                progressView.setVisibility(View.VISIBLE);
                setInfoPanelVisible(false);
                floatNumcy.setTimerVisible(false);
                break;
            }

            // Not-found result: the panel and search button are shown, and bottomLayout is hidden,
            // unlike every other state.
            case SEARCH_RESULT: {
                searchNumberView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                setInfoPanelVisible(false);
                bottomLayout.setVisibility(View.GONE);
                floatNumcy.setTimerVisible(false);
                break;
            }
        }
    }

    /**
     * Sets the font and hint, and routes long press, IME actions, back key, focus changes and
     * paste on the number field.
     */
    private void setupNumberView() {
        Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "century-gothic.ttf");
        numberView.setTypeface(custom_font);
        numberView.setHint(Html.fromHtml("<small>" + getString(R.string.find_text) + "</small>"));
        numberView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopupMenu menu = createNumberPopupMenu();
                menu.show();
                // Returning false leaves the long click unconsumed after the menu is shown.
                return false;
            }
        });

        numberView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any of these four IME actions runs a search with the normalized text; other
                // actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardHelper.hideKeyboardForView(numberView);
                    searchNumber(PhoneNumberHelper.getInstance().normalize(numberView.getText().toString()));
                    return true;
                }

                return false;
            }
        });

        numberView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back clears focus, which in turn runs the focus listener below, clearing the
                // text and returning to NO_SEARCH.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    view.clearFocus();
                    return true;
                }

                return false;
            }
        });

        numberView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus sets phone input and opens the keyboard in PRESEARCH; losing it
                // clears the text and returns to NO_SEARCH.
                if (hasFocus) {
                    numberView.setInputType(InputType.TYPE_CLASS_PHONE);
                    KeyboardHelper.showKeyboard(numberView);
                    setSearchState(SearchState.PRESEARCH);
                } else {
                    numberView.setText("");
                    setSearchState(SearchState.NO_SEARCH);
                }
            }
        });

        // Pasting through the field's own menu puts the clipboard text in, the same as the popup's
        // paste item.
        numberView.setMonitorClickListener(new MonitorEditText.PasteListener() {
            @Override
            public void onPaste() {
                pasteNumberFromClipboard();
            }
        });
    }

    /**
     * Wires the floating button's listener and places it vertically once, after the first layout
     * of mainLayout.
     */
    private void setupFloatingNumcy() {
        floatNumcy.setListener(floatingListener);
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on the first call, so the position is set only once, when frameLayout
                // and floatNumcy first have sizes.
                mainLayout.removeOnLayoutChangeListener(this);

                float scale = getContext().getResources().getDisplayMetrics().density;
                // 97% of the frame height, minus the button height, plus 6 dp; e.g. a 1000 px
                // frame, a 120 px button and density 2.0 give 970 − 120 + 12 = 862.
                int yStart = (int) (frameLayout.getHeight() * 0.97 - floatNumcy.getMeasuredHeight() + (int) (scale * 6f));

                floatNumcy.setY(yStart);
            }
        });
    }

    /**
     * Call screen modes used here: 0 selects widgetOptionTorvevex, 1 selects
     * widgetOptionSystemWithWidget, and 2 selects widgetOptionSystemOnly. Before API 23, or before
     * the views are bound, nothing is shown or changed.
     */
    private void updateWidgetOptionSelection() {
        // Leaves at once below API 23 or before widgetOptions is bound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || widgetOptions == null) return;

        resetWidgetOptions();

        // A pending overlay choice is consumed here by turning the widget flag on, whichever mode
        // is drawn next.
        if (pendingWidgetEnable) {
            pendingWidgetEnable = false;
            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true);
        }

        boolean isDefault = DefaultDialer.isDefaultDialer();
        // Read before the override below, and the switch uses this value.
        int selection = App.getPreferences().getCallScreenMode();

        // Holding the role forces stored mode 0; the switch still uses the value read above, so a
        // stored 2 highlights the third option on this pass while 0 is what ends up stored.
        if (isDefault && selection != 0) {
            App.getPreferences().setDefaultDialer(true);
            App.getPreferences().setCallScreenMode(0);
        }

        switch (selection) {
            // Mode 0 is only shown as such while the role is held; otherwise it is turned into 2
            // for a pending system-only choice, 1 with the widget on when overlay is allowed, or 2
            // when it is not.
            case 0:
                if (isDefault) {
                    widgetOptionTorvevex.setBackgroundResource(R.drawable.bg_widget_option_selected);
                    widgetCheck1.setImageResource(R.drawable.ic_check_circle_white_selected);
                    textWidgetCheck1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (pendingSystemOnly) {
                        pendingSystemOnly = false;
                        widgetOptionSystemOnly.setBackgroundResource(R.drawable.bg_widget_option_selected);
                        widgetCheck3.setImageResource(R.drawable.ic_check_circle_white_selected);
                        textWidgetCheck3.setTextColor(getResources().getColor(R.color.white));
                        App.getPreferences().setCallScreenMode(2);
                        App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false);
                    } else {
                        if (Permissions.canDrawOverlay(getActivity().getApplicationContext())) {
                            App.getPreferences().setCallScreenMode(1);
                            App.getPreferences().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true);
                            widgetOptionSystemWithWidget.setBackgroundResource(R.drawable.bg_widget_option_selected);
                            widgetCheck2.setImageResource(R.drawable.ic_check_circle_white_selected);
                            textWidgetCheck2.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            App.getPreferences().setCallScreenMode(2);
                            widgetOptionSystemOnly.setBackgroundResource(R.drawable.bg_widget_option_selected);
                            widgetCheck3.setImageResource(R.drawable.ic_check_circle_white_selected);
                            textWidgetCheck3.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }
                break;
            // Mode 1 needs overlay permission; without it the stored mode falls back to 2 and the
            // third option is highlighted.
            case 1:
                if (Permissions.canDrawOverlay(getActivity().getApplicationContext())) {
                    widgetOptionSystemWithWidget.setBackgroundResource(R.drawable.bg_widget_option_selected);
                    widgetCheck2.setImageResource(R.drawable.ic_check_circle_white_selected);
                    textWidgetCheck2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    App.getPreferences().setCallScreenMode(2);
                    widgetOptionSystemOnly.setBackgroundResource(R.drawable.bg_widget_option_selected);
                    widgetCheck3.setImageResource(R.drawable.ic_check_circle_white_selected);
                    textWidgetCheck3.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case 2:
                widgetOptionSystemOnly.setBackgroundResource(R.drawable.bg_widget_option_selected);
                widgetCheck3.setImageResource(R.drawable.ic_check_circle_white_selected);
                textWidgetCheck3.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Paste is item 1 and is always there; copy is item 2 and only added when the field has text.
     */
    private PopupMenu createNumberPopupMenu() {
        PopupMenu menu = new PopupMenu(getActivity(), numberView);

        menu.getMenu().add(1, 1, 1, getContext().getString(R.string.popup_item_paste));
        if (!numberView.getText().toString().equals("")) {
            menu.getMenu().add(1, 2, 2, getContext().getString(R.string.copy));
        }

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item other than 1 copies, which with this menu can only be the copy item.
                if (item.getItemId() == 1) {
                    pasteNumberFromClipboard();
                } else {
                    String tCopy = numberView.getText().toString();
                    AppHelper.copyToClipboard(tCopy, tCopy);
                }
                return false;
            }
        });

        return menu;
    }

    /**
     * Builds the purchases summary from the pro status: "spy", "spy + antispy", "antispy", or a
     * red label when neither applies; any exception is swallowed and the views are left as they
     * were.
     */
    private void updatePurchasesText(boolean error) {
        try {
            purchasesTextTitle.setTextColor(getResources().getColor(R.color.call_screen_text1));
            purchasesTextTitle.setTypeface(Typeface.DEFAULT);

            String purchases = "";

            // Antispy is only appended after spy when the spy status shows; without it antispy
            // stands alone.
            if (ProStatus.isShowStatus()) {
                purchases += getString(R.string.spy);
                if (ProStatus.isAntispyActive()) {
                    purchases += " + " + getString(R.string.antispy);
                }
            } else {
                if (ProStatus.isAntispyActive()) {
                    purchases += getString(R.string.antispy);
                }
            }

            if (TextUtils.isEmpty(purchases)) {
                purchasesText.setTextColor(getResources().getColor(R.color.call_screen_red));
                purchasesText.setText(getString(R.string.main_purchases2));
            } else {
                purchasesText.setTextColor(getResources().getColor(R.color.n2_main_new_3));
                purchasesText.setText(purchases);
            }

            // An error overrides whatever was set above with a red error text and a bold red
            // title.
            if (error) {
                purchasesText.setTextColor(getResources().getColor(R.color.main_screen_red));
                purchasesText.setText(getString(R.string.chat_send_error));

                purchasesTextTitle.setTextColor(getResources().getColor(R.color.main_screen_red));
                purchasesTextTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Shows progress, then on an io thread builds one Person2 per number returned by the history
     * helper and shows them in that order.
     */
    private void loadHistory() {
        emptyHistoryView.setVisibility(View.GONE);
        recentList.setVisibility(View.GONE);
        historyProgress.setVisibility(View.VISIBLE);

        addSubscription(Observable.create(new Observable.OnSubscribe<ArrayList<Person2>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Person2>> subscriber) {
                try {
                    ArrayList<Person2> items = new ArrayList<>();
                    // Each number is turned into a person on the io thread, so this loop does not
                    // block the main thread however many numbers there are.
                    for (String number : SearchHistoryDbHelper.getInstance().getSearchHistoryCountWeek()) {
                        items.add(PersonManager.getInstance().getPerson(number, false));
                    }

                    subscriber.onNext(items);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<Person2>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed read is shown as an empty history.
                showHistory(new ArrayList<Person2>());
            }

            @Override
            public void onNext(ArrayList<Person2> items) {
                showHistory(items);
            }
        }));
    }

    /**
     * Hides the attention marker and redraws the summary without the error state; skipped until
     * the view is bound.
     */
    private void updatePurchasesAttention() {
        if (purchasesViewMoreAttention != null) {
            purchasesViewMoreAttention.setVisibility(View.GONE);
            updatePurchasesText(false);
        }
    }

    /**
     * The switch is on only when the stored flag is set and overlay permission is still granted,
     * so a revoked permission shows it off without changing the flag.
     */
    private void updateWidgetSwitch() {
        if (widgetOptionSwitch != null) {
            widgetOptionSwitch.setChecked(App.getPreferences().isShowWidget() && Permissions.canDrawOverlay(getActivity().getApplicationContext()));
        }
    }

    /**
     * Opens the banner's URL with ACTION_VIEW; an empty URL does nothing.
     */
    private void onBannerClick(InitialDataModel.Banner banner, View view) {
        String url = banner.getClickUrl();
        if (!url.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));

            startActivity(i);
        }
    }

    private void resetFofDialogFlag() {
        fofDialogShown = false;
    }

    /**
     * Hands the next page of eventItems to the adapter. With 12 events: the first call adds 0–4,
     * the second 5–9, the third 10–11 by clamping, and the fourth finds start 12 and clears the
     * loading row.
     */
    private void loadNextEventsPage() {
        ArrayList<EventStore.Event> items = new ArrayList<>();
        int start = lastLoadedPosition + 1;
        int end;

        // Nothing stored, or every event already handed over, ends paging by clearing the
        // adapter's loading row.
        if (eventItems.size() <= 0 || start >= eventItems.size()) {
            eventsAdapter.clearLastLoading();
            return;
        }

        try {
            // The page end is clamped to the last index; e.g. lastLoadedPosition 9 with 12 events
            // gives 14 ≥ 11, so end is 11.
            if ((lastLoadedPosition + EVENTS_PAGE_SIZE) >= (eventItems.size() - 1)) {
                end = eventItems.size() - 1;
            } else {
                end = (lastLoadedPosition + EVENTS_PAGE_SIZE);
            }

            // subList excludes its end, hence end + 1 to include the item at end.
            items.addAll(MainFragment.this.eventItems.subList(start, end + 1));
            eventsAdapter.addItems(items);

            // Only moved on after the adapter took the items; an exception leaves the position
            // unchanged.
            lastLoadedPosition = end;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the fragment with no arguments; all state comes from preferences, the activity's
     * intent and the loads that onCreateView starts.
     */
    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Called from the first option: with the role already held, mode 0 is stored at once;
     * otherwise the system is asked for it and the answer comes back through onActivityResult with
     * request 19003.
     */
    private void requestDefaultDialer() {
        if (DefaultDialer.isDefaultDialer()) {
            App.getPreferences().setCallScreenMode(0);
            updateWidgetOptionSelection();
        } else {
            // From API 29 the role request intent is used; when the dialer role is not available,
            // nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RoleManager roleManager = getActivity().getSystemService(RoleManager.class);
                if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    Intent roleRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    startActivityForResult(roleRequestIntent, 19003);
                }
            } else {
                TelecomManager telecom = (TelecomManager) getActivity().getSystemService(Context.TELECOM_SERVICE);
                // Below API 29 the change-default-dialer intent is used, naming this package, and
                // only when it is not already the default.
                if (telecom != null && !telecom.getDefaultDialerPackage().equals(getActivity().getPackageName())) {
                    Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getActivity().getPackageName());
                    startActivityForResult(intent, 19003);
                }
            }
        }
    }

    /**
     * Shows the Fof dialog unless it is already visible; fofDialogShown stays true until the
     * dialog's callback clears it.
     */
    private void showFofDialog() {
        if (fofDialog == null) {
            fofDialog = FofFragment.newInstance(true);
            // The callback is attached once, when the dialog is first built, and clears
            // fofDialogShown.
            fofDialog.setCallback(FofRequestHandler.callbackFor(getContext(), 0, null, () -> resetFofDialogFlag()));
        }

        // The flag is set just before showing, so the onResume that follows the dialog closing
        // reloads the initial data.
        if (!fofDialog.isVisible()) {
            fofDialogShown = true;
            fofDialog.show(getActivity().getSupportFragmentManager(), "fof_dialog_fragment");
        }
    }

    private void openFaqAndSupport() {
        ((MainActivity) getActivity()).setScreenState(105, 1);
        ((MainActivity) getActivity()).selectTab(5, true);
    }

    /**
     * Decides whether the daily quest's floating button appears; runs a second after the initial
     * data loads.
     */
    private void loadDailyQuest() {
        if (dailyQuest == null) return;

        try {
            // Shown when the quest is flagged to show, or for a hidden double game whose first
            // item is open and second is not.
            if (dailyQuest.isShow() || (!dailyQuest.isShow() && dailyQuest.isDoubleGame() && dailyQuest.getOpenedItem1() > 0 && dailyQuest.getOpenedItem2() == 0)) {
                addSubscription(ApiClient.getInstance().getQuestCalendar().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QuestCalendarModel[]>() {
                    @Override
                    public void onNext(QuestCalendarModel[] questCalendarModels) {
                        questCalendars = questCalendarModels;

                        showFloatNumcy();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed calendar request still shows the button; questCalendars keeps
                        // whatever it held before.
                        showFloatNumcy();
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
            } else {
                // Clearing the quest makes the floating button's main click open nothing.
                dailyQuest = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dailyQuest = null;
        }
    }

    /**
     * The clipboard text goes into the field as is; it is only checked when a search runs.
     */
    private void pasteNumberFromClipboard() {
        String number = StringUtils.getClipboardText(getContext());
        numberView.setText(number);
    }

    /**
     * Dialog type from the stored count: 0 at zero or below, 1 for one to five, 2 above five, e.g.
     * 3 checks give type 1.
     */
    private void showChecksDialog() {
        int dialogType = 0;
        int checks = App.getPreferences().getChecksCount();

        if (checks > 5) {
            dialogType = 2;
        } else if (checks > 0) {
            dialogType = 1;
        }

        checksDialog = ChecksDialog.create(getActivity(), dialogType, expireListener);
        checksDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        checksDialog.show();
    }

    /**
     * Empties both the backing list and the adapter and rewinds paging to -1; the adapter may not
     * exist yet on the first call.
     */
    private void resetEventsList() {
        eventItems.clear();
        if (eventsAdapter != null) {
            eventsAdapter.clearItems();
        }
        lastLoadedPosition = -1;
    }

    /**
     * Only acts when the value changes; the search bar's layout params are rebuilt each time, 48
     * dp high with 16 dp side and 12 dp bottom margins.
     */
    private void setInfoPanelVisible(boolean isVisible) {
        if (infoPanelVisible != isVisible) {
            infoPanelVisible = isVisible;

            infoSwitchPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            // Visible: 24 dp top margin and no elevation on topView; hidden: 12 dp top margin and
            // 2 dp elevation.
            float topMargin = isVisible ? ImageHelper.dpToPx(24) : ImageHelper.dpToPx(12);
            float topElevation = isVisible ? 0 : ImageHelper.dpToPx(2);

            int size = Math.round(ImageHelper.dpToPx(48));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            int hMargins = Math.round(ImageHelper.dpToPx(16));
            int bMargin = Math.round(ImageHelper.dpToPx(12));
            layoutParams.setMargins(hMargins, Math.round(topMargin), hMargins, bMargin);

            search.setLayoutParams(layoutParams);
            ViewCompat.setElevation(topView, Math.round(topElevation));
        }
    }

    /**
     * The dialog's title and text, and what confirming clears, all follow selectedTab: 1 is
     * history and anything else is the events log.
     */
    private void confirmClearEvents() {
        String title = getString(selectedTab == 1 ? R.string.main_history : R.string.event_stream_title);
        String description = getString(selectedTab == 1 ? R.string.main_history_clear_confirm : R.string.event_stream_description);

        MessageDialog.createWithAction(getActivity(), title, description, getString(android.R.string.ok), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // selectedTab is read again at confirm time, not when the dialog was built.
                if (selectedTab == 1) {
                    clearHistory();
                } else {
                    clearEventsLog();
                }
            }
        }).show();
    }

    /**
     * Brings the button to the front so it draws above its siblings in the same parent.
     */
    private void showFloatNumcy() {
        floatNumcy.setTimerVisible(true);
        floatNumcy.bringToFront();
    }

    private void showSearchProgress() {
        setSearchState(SearchState.SEARCH);
    }

    /**
     * Focus is requested before setting the state, so a PRESEARCH coming from gaining focus is
     * replaced by SEARCH_RESULT right after.
     */
    private void showSearchResult() {
        numberView.requestFocus();
        KeyboardHelper.hideKeyboardForView(numberView);
        setSearchState(SearchState.SEARCH_RESULT);
        searchNumberView.showNotFound();
    }

    /**
     * Each call builds a new dialog with a transparent rounded background; serverErrorListener
     * dismisses it and drops the reference.
     */
    private void showServerError() {
        serverErrorDialog = CustomListenerDialog.show(getActivity(), serverErrorListener);
        serverErrorDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_radius_20_transparent);
        serverErrorDialog.show();
    }

    /**
     * Waits 1000 ms, then runs loadDailyQuest on the main thread; with no quest, nothing is
     * scheduled.
     */
    private void scheduleQuestPopup() {
        if (dailyQuest != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            loadDailyQuest();
                        }
                    });
        }
    }

    /**
     * Callbacks from the quest dialog's game view; dismiss, apply and description close the
     * dialog, and apply also opens the Numcy purchase.
     */
    private NumcyGameView.NumcyGameListener numcyListener = new NumcyGameView.NumcyGameListener() {
        @Override
        public void onDismiss() {
            if (questDialog != null) {
                questDialog.dismiss();
            }
        }

        @Override
        public void onApply() {
            if (questDialog != null) {
                questDialog.dismiss();
            }

            openNumcyPurchase();
        }

        @Override
        public void onCancel() {
            // Cancelling reports 0 to the server; the result is ignored.
            ApiClient.getInstance().showDailyQuest(0).observeOn(AndroidSchedulers.mainThread()).subscribe(EmptyAction.create());
        }

        @Override
        public void onDescription() {
            if (questDialog != null) {
                questDialog.dismiss();
            }

            ActivityNavigator.openInfoScreen(getActivity());
        }
    };

    /**
     * Callbacks from the floating quest button; its main click is also replayed by
     * dismissNumcyTutorial.
     */
    private FloatingNumcyView.ActionListener floatingListener = new FloatingNumcyView.ActionListener() {
        @Override
        public void onCancel() {
            floatNumcy.setTimerVisible(false);
        }

        @Override
        public void onMainClick() {
            // The tutorial comes first: until it is marked as seen, the main click shows it
            // instead of the quest dialog.
            if (App.getPreferences().isShowedNumcyTutorial()) {
                if (dailyQuest != null) {
                    floatNumcy.setTimerVisible(false);
                    questDialog = QuestDialog.create(getActivity(), numcyListener, dailyQuest, questCalendars);
                    questDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    questDialog.show();
                }
            } else {
                showNumcyTutorial();
            }
        }
    };

    /**
     * Callbacks from the lite-profile dialog; every path dismisses it first.
     */
    private LiteProfileDialogView.LiteProfileDialogListener liteProfileListener = new LiteProfileDialogView.LiteProfileDialogListener() {
        @Override
        public void openPurchase() {
            liteProfileDialog.dismiss();

            openNumcyPurchase();
        }

        @Override
        public void purchaseSelected(FilterParams product) {
            liteProfileDialog.dismiss();
            ProStatus.launchPurchaseFlow(getActivity(), product);
        }

        @Override
        public void buyNumber(final String number, int numcyCount, final boolean requestIsPaid) {
            // The stored balance is reduced locally by the cost, e.g. 10 with a count of 3 leaves
            // 7, and the widget redrawn.
            App.getPreferences().setNumcyBalance(App.getPreferences().getNumcyBalance() - numcyCount);
            liteProfileDialog.dismiss();

            numcyWidget.updateView();

            // After a 150 ms delay the person screen opens on the main thread with paid mode 1.
            Observable.timer(150, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            openPerson(number, 1, requestIsPaid);
                        }
                    });
        }

        @Override
        public void close() {
            liteProfileDialog.dismiss();
        }
    };

    /**
     * Dismisses and drops the server error dialog; a second accept finds it null and does nothing.
     */
    private ServerErrorView.ConnectionErrorListener serverErrorListener = new ServerErrorView.ConnectionErrorListener() {
        @Override
        public void onAccept() {
            if (serverErrorDialog != null) {
                serverErrorDialog.dismiss();
                serverErrorDialog = null;
            }
        }
    };

    /**
     * Set on the checks widget in onCreateView: get opens the purchase screen, use opens the
     * checks dialog.
     */
    private ChecksByNumcyWidget.ChecksListener checksWidgetListener = new ChecksByNumcyWidget.ChecksListener() {
        @Override
        public void onGetChecks() {
            openNumcyPurchase();
        }

        @Override
        public void onUseChecks() {
            showChecksDialog();
        }
    };

    /**
     * Callbacks from the checks dialog; the footer flips today's over-limit search flag each time
     * it is tapped.
     */
    private ExpireNumcyView.ExpireActionListener expireListener = new ExpireNumcyView.ExpireActionListener() {
        @Override
        public void onBalanceClick() {
            if (checksDialog != null) {
                checksDialog.dismiss();
            }

            openNumcyPurchase();
        }

        @Override
        public void onAcceptClick() {
            if (checksDialog != null) {
                checksDialog.dismiss();
            }
        }

        @Override
        public void onFooterClick() {
            App.getAppComponent().setTodayOverlimitSearch(!App.getAppComponent().isTodayOverlimitSearch());
        }
    };

    /**
     * Chains the in-app query, then the subscription query, then 3000 ms later a status sync on an
     * io thread; each step starts only when the one before has answered.
     */
    protected void refreshPurchaseStatus() {
        final Activity activity = getActivity();
        ProStatus.queryInAppPurchases(activity, (inAppResult, inAppPurchases) -> {
            ProStatus.handleInAppPurchases(activity, inAppResult, inAppPurchases);
            ProStatus.querySubscriptions(activity, (subsResult, subsPurchases) -> {
                ProStatus.handleSubscriptionPurchases(activity, subsResult, subsPurchases);
                // Purchases are sent 3000 ms after subscriptions finish loading.
                Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
                        .subscribe(aLong -> ProStatus.syncSubsStatus());
            });
        });
    }

    /**
     * Connects billing; ensureBillingReady returning true means it is ready now and purchases are
     * refreshed at once, otherwise onBillingSetupFinished refreshes them later.
     */
    protected void initBilling(final boolean retry) {
        boolean isGooglePlay = ProStatus.ensureBillingReady(getActivity(), new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                refreshPurchaseStatus();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // One retry only: the retry passes false, so a second disconnect stops there.
                if (retry) {
                    initBilling(false);
                }
            }
        });

        if (isGooglePlay) {
            refreshPurchaseStatus();
        }
    }

    /**
     * Switches the activity to tab 3; used by the bans row.
     */
    public void openBans() {
        ((MainActivity) getActivity()).selectTab(3, true);
    }

    /**
     * The list is emptied on screen at once, then the store is cleared on an io thread with any
     * error ignored.
     */
    public void clearEventsLog() {
        resetEventsList();
        updateEventsView();

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    EventStore.getInstance().clear();

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
    }

    /**
     * Clears the stored history and broadcasts SEARCH_HISTORY_UPDATE_ACTION, which the receiver
     * turns into loadHistory while the screen is resumed.
     */
    public void clearHistory() {
        SearchHistoryDbHelper.getInstance().clear();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(SEARCH_HISTORY_UPDATE_ACTION));
    }

    /**
     * Runs a lookup for a number and routes the result to a person screen, a lite-profile dialog
     * or the not-found panel.
     */
    public void searchNumber(String number) {
        final String normalized;
        // An empty number or no connection stops here, the latter with a toast.
        if (number.isEmpty()) {
            return;
        }

        if (!MyNetworkHelper.isConnected()) {
            Toast.makeText(getActivity(), getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
            return;
        }

        KeyboardHelper.hideKeyboardForView(numberView);

        normalized = MyPhoneNumberUtil.getInstance().cleanUpNumber(number);

        // Searching the user's own number opens the own profile and records nothing.
        if (normalized.equals(AppPrefs.getUserKey())) {
            ((MainActivity) getActivity()).showProfile();
            return;
        }

        // The entry is removed and added again before the lookup, so history holds the number even
        // when the lookup fails.
        SearchHistoryDbHelper.getInstance().remove(normalized);
        SearchHistoryDbHelper.getInstance().add(normalized);

        showSearchProgress();

        // finallyDo runs on success and on error, so the current number is set either way.
        addSubscription(PersonManager.getInstance().observeSearchPerson(normalized, 0, "").finallyDo(new Action0() {
            @Override
            public void call() {
                PersonManager.getInstance().setCurrentNumber(normalized);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PersonModel>() {
            // Not-found path: the result panel, a history reload and a redrawn counter.
            void showNotFound() {
                showSearchResult();
                loadHistory();
                updateChecksCount();
            }

            // Runs once the person is known, and for non-lite results with contacts only after the
            // contacts request has finished.
            void showPerson(PersonModel personModel) {
                // historyDirty makes the next onResume reload the history, after the person screen
                // is closed.
                historyDirty = true;
                updateChecksCount();
                refreshChecksIfEmpty();
                loadHistory();

                numberView.setText("");

                progressView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);

                if (personModel.isLite()) {
                    liteProfileDialog = LiteProfileDialog.create(getActivity(), liteProfileListener, personModel);
                    liteProfileDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_radius_20_transparent);
                    liteProfileDialog.show();
                } else {
                    // A person with no profile, region, carrier, named average profile, bans,
                    // comments, contacts or tags is treated as not found rather than opened.
                    if (personModel.getProfile() == null && TextUtils.isEmpty(personModel.getRegion()) &&
                            TextUtils.isEmpty(personModel.getCarrier()) &&
                            (personModel.getAverageProfile() == null || (personModel.getAverageProfile().getFirstName().isEmpty() && personModel.getAverageProfile().getLastName().isEmpty())) &&
                            personModel.getBans() <= 0 && personModel.getCommentsCount() <= 0 && personModel.getContactsCount() <= 0 && (personModel.getTags() == null || personModel.getTags().size() <= 0)) {
                        showNotFound();
                    } else {
                        // Paid mode -1 here, where the lite dialog's purchase path passes 1.
                        openPerson(personModel.getNumber(), -1, personModel.isPaidRequest());
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showNotFound();
            }

            @Override
            public void onNext(final PersonModel personModel) {
                // A null result takes the error path, which shows not-found.
                if (personModel == null) {
                    onError(new Throwable("Not found"));
                    return;
                }

                if (personModel.isLite()) {
                    showPerson(personModel);
                } else {
                    // With contacts, names are fetched first and showPerson runs on completion or
                    // error; the names themselves are not used in this observer.
                    if (personModel.getContactsCount() == 0) {
                        showPerson(personModel);
                    } else {
                        addSubscription(ApiClient.getInstance().getContactsByPhone(normalized).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<NameStore.NameRecord>>() {
                            @Override
                            public void onCompleted() {
                                showPerson(personModel);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showPerson(personModel);
                            }

                            @Override
                            public void onNext(ArrayList<NameStore.NameRecord> names) {

                            }
                        }));
                    }
                }
            }
        }));
    }

    /**
     * The store opens when billing is there (initBilling connects it when the fragment is created).
     */
    public void openPurchase() {
        // When ensureBillingReady returns false nothing opens.
        if (ProStatus.ensureBillingReady(getActivity(), null)) {
            Intent intent = new Intent(getActivity(), PurchaseActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Handles request 19003, the dialer role request and the screens opened before an option
     * change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 19003) {
            if (resultCode == Activity.RESULT_OK) {
                // Success re-reads the role and applies any pending option choice.
                updateDialerState();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From API 29 a refusal shows a settings prompt once: the first refusal
                    // prompts and confirming sets the flag; the next refusal clears it instead, so
                    // the one after prompts again.
                    if (!dialerPromptShown && visibleToUser) {
                        MessageDialog.createSettingsPrompt(MainFragment.this, false, 19003, new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onCancel() {
                                // no-op
                            }

                            @Override
                            public void onConfirm() {
                                dialerPromptShown = true;
                            }
                        }).show();
                    } else {
                        dialerPromptShown = false;
                    }

                    // The stored state is synced with the system even after a refusal.
                    updateDialerState();
                }
            }
        }
    }

    /**
     * Starts billing with one retry, stores whether the app is the default dialer, builds the
     * receiver and refills the emoji tag allowance if due.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBilling(true);
        App.getPreferences().putBoolean(PreferenceStore.PrefKey.DEFAULT_DIALER, DefaultDialer.isDefaultDialer());

        // One receiver for all actions registered in onResume; each action is matched by its
        // string.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_SUPPORT_NOTIFICATION") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                } else if (action.equals("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED") || action.equals(BlockedDao.callsBanCountAction)) {
                    // Either blocked-list change redraws the blocked count.
                    updateBlockedCount();
                } else if (action.equals(SEARCH_HISTORY_UPDATE_ACTION)) {
                    loadHistory();
                } else if (action.equals(NUMBER_PASTE_ACTION)) {
                    String number = intent.getStringExtra(NUMBER_PASTE_EXTRA);

                    numberView.requestFocus();
                    KeyboardHelper.hideKeyboardForView(numberView);

                    // The field takes focus and the keyboard is hidden first; the profile only
                    // opens when normalizing leaves a non-empty number.
                    if (!TextUtils.isEmpty(PhoneNumberHelper.getInstance().normalize(number))) {
                        ActivityNavigator.openProfile(getActivity(), number);
                    }

                } else {
                    if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION") ||
                            action.equals("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION") || action.equals("com.torvevex.android.ui.fragments.MainFragment.SOME_EVENT_OCCURRED")) {
                        // Any of these three actions reloads the whole events list from the first
                        // page.
                        loadEvents();
                    } else if (action.equals("PersonFragment.tags_added")) {
                    } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.PHONE_DIALER_CHANGED")) {
                        updateWidgetOptionSelection();
                    } else if (action.equals("PreferencesFragment.ACTION_NUMCY_UPDATE")) {
                        // Read into a local once, so the null check and the call use the same
                        // reference.
                        ChecksByNumcyWidget numcyWidget = MainFragment.this.numcyWidget;
                        if (numcyWidget != null) {
                            numcyWidget.updateView();
                        }
                    } else if (action.equals(NumcyTutorialParentFragment.CLOSE_TUTORIAL_ACTION)) {
                        // Close requests from the tutorial go through dismissNumcyTutorial, which
                        // also marks it as seen.
                        dismissNumcyTutorial();
                    } else if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_ADVANCED_STATUS")) {
                        // Both subscription status actions redraw the purchases summary.
                        updatePurchasesAttention();
                    } else if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_STATUS")) {
                        updatePurchasesAttention();
                    }
                }
            }
        };

        updateEmojiTagLimit();
    }

    /**
     * Binds views, sets up the widgets and lists, starts the loads, and acts on the launch extras;
     * loadInitialData runs last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_main, null, false);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this, v);

        updateWidgetSwitch();
        setupWidgetOptions();
        setupNumberView();
        setupFloatingNumcy();

        updatePurchasesAttention();

        recentList.setLayoutManager(new LinearLayoutManager(getContext()));
        recentList.setNestedScrollingEnabled(false);
        recentList.setFocusable(false);

        eventsList.setLayoutManager(new LinearLayoutManager(getContext()));
        eventsList.setNestedScrollingEnabled(false);
        eventsList.setFocusable(false);

        // loadEvents is called before eventsAdapter exists; its results arrive through the
        // main-thread scheduler after onCreateView returns, when the adapter has been set.
        loadEvents();
        loadHistory();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very bottom scroll offset, child height minus viewport height, the next
                // events page is loaded.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadNextEventsPage();
                }
            }
        });

        eventsAdapter = new EventsAdapter(getActivity());
        eventsDecoration = new SpacingItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.events_vertical_height));
        // Left swipes only, with moves refused.
        eventsTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter removes the swiped row and returns its event, which is then deleted
                // from the store.
                EventFactory.deleteEvent(eventsAdapter.removeItem(viewHolder.getAdapterPosition()));
            }
        });

        tutorialFragment = NumcyTutorialParentFragment.newInstance();
        // The initial state, with scrolling and the info panel as for a cleared search.
        setSearchState(SearchState.NO_SEARCH);
        updateTabs();

        if (numcyWidget != null) {
            numcyWidget.setListener(checksWidgetListener);
        }

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                switch (id) {
                    case R.id.faqAndSupportView:
                        openFaqAndSupport();
                        break;

                    case R.id.checksLayout:
                        showChecksDialog();
                        break;

                    case R.id.historyTitleContainer:
                        selectedTab = 1;
                        updateTabs();
                        break;

                    case R.id.eventsTitleContainer:
                        selectedTab = 2;
                        updateTabs();
                        break;

                    case R.id.clearButton:
                        confirmClearEvents();
                        break;

                    case R.id.searchView:
                        searchNumber(PhoneNumberHelper.getInstance().normalize(numberView.getText().toString()));
                        break;

                }
            }
        };

        searchView.setOnClickListener(l);
        faqAndSupportView.setOnClickListener(l);
        clearButton.setOnClickListener(l);
        historyTitleContainer.setOnClickListener(l);
        eventsTitleContainer.setOnClickListener(l);
        checksLayout.setOnClickListener(l);

        // Lets searchNumberView call back into this fragment.
        searchNumberView.setViewListener(this);

        // Runs on every view creation, but the flag inside limits it to one time.
        checkFofIncoming();

        // A launch extra for bans selects tab 3, one for preferences tab 5; these are not taken
        // off the intent.
        Bundle extras = (getActivity().getIntent() != null) ? getActivity().getIntent().getExtras() : null;

        if (extras != null) {
            if (getActivity().getIntent().getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_BANS_EXTRA") != null) {
                ((MainActivity) getActivity()).selectTab(3, true);
            } else if (getActivity().getIntent().getExtras().get("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA") != null) {
                ((MainActivity) getActivity()).selectTab(5, true);
            }
        }

        // Last, so the views it touches are already bound and wired.
        loadInitialData();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds only when billingService is set.
        if (billingService != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registrations in onResume, so no broadcast is handled while paused.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        // Open checks and lite-profile dialogs are closed when the screen pauses.
        if (checksDialog != null && checksDialog.isShowing()) {
            checksDialog.dismiss();
        }

        if (liteProfileDialog != null && liteProfileDialog.isShowing()) {
            liteProfileDialog.dismiss();
        }
    }

    /**
     * Registers the receiver, redraws every status that can change elsewhere, and acts on at most
     * one start extra.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshChecksState();

        // One filter per action, all feeding the same receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_SUPPORT_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(BlockedDao.callsBanCountAction));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(SEARCH_HISTORY_UPDATE_ACTION));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(NUMBER_PASTE_ACTION));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.SOME_EVENT_OCCURRED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PersonFragment.tags_added"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.PHONE_DIALER_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_NUMCY_UPDATE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(NumcyTutorialParentFragment.CLOSE_TUTORIAL_ACTION));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_ADVANCED_STATUS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_STATUS"));

        updateBlockedCount();
        updateWidgetSwitch();
        updateWidgetOptionSelection();

        // Text left by the activity is taken on every resume, so a number shared in while away
        // shows up here.
        fillNumberFromActivity();
        updatePurchasesAttention();

        // Reloads history once after a search result was shown, then clears the flag.
        if (historyDirty) {
            historyDirty = false;
            loadHistory();
        }

        updateChecksCount();
        // While the Fof dialog counts as shown, the initial data is reloaded, which also redraws
        // the counter.
        if (fofDialogShown) {
            loadInitialData();
        }

        Bundle extras = (getActivity().getIntent() != null) ? getActivity().getIntent().getExtras() : null;

        // Only the first matching extra is acted on, in this order: own profile, buy, purchases,
        // own profile's paywall, calls, SMS, contacts, then profile. A profile request without a
        // target number does nothing.
        if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE")) {
            ((MainActivity) getActivity()).showProfile();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY")) {
            ((MainActivity) getActivity()).showBuyNumcy();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES")) {
            openPurchase();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE_PAYWALL")) {
            ((MainActivity) getActivity()).showPaywallDelayed();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_CALLS")) {
            ((MainActivity) getActivity()).showCalls();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_SMS")) {
            ((MainActivity) getActivity()).showSmsTab();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_CONTACTS")) {
            ((MainActivity) getActivity()).openContactsDelayed();
        } else if (takeStartExtra(extras, "com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE")) {
            // Only a non-empty target number opens a person screen, with source "PUSH".
            String targetNumber = extras.getString("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER");
            if (targetNumber != null && !targetNumber.isEmpty()) {
                PersonManager.openPerson(getActivity(), targetNumber, "PUSH", false);
            }
        }

    }

    /**
     * Whether the start extra is on the intent. It is taken off when it is, so that coming back to
     * this screen (from the purchases, say) does not act on it again.
     */
    private boolean takeStartExtra(Bundle extras, String key) {
        // A null bundle or a missing key means false and nothing is removed.
        if (extras == null || extras.get(key) == null) {
            return false;
        }
        // Removed from the activity's intent, so later getExtras calls no longer see it.
        getActivity().getIntent().removeExtra(key);
        return true;
    }

    /**
     * Records visibility for onActivityResult and, when the screen becomes visible, redraws the
     * status that the other tabs can change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            refreshChecksState();
            updateBlockedCount();
            updateWidgetSwitch();
            updatePurchasesAttention();
            updateWidgetOptionSelection();
        }
    }
}
