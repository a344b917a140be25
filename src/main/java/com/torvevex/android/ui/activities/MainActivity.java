/*
 * Main screen that hosts a tab pager and a bottom menu, routes launch and new intents to tabs, and
 * keeps badges, banners and background startup work in step with the activity lifecycle. onCreate
 * restores the saved tab state before it builds the pager, then wires the menu, the local
 * broadcast receiver, the badge observers and one-off startup tasks. Every tab change goes through
 * selectTab, which records an ActivityState for saving and hides the menu on tabs 6 and 7.
 * Fragments report their state through setters such as search open, call mode and preference
 * screen, and onBackPressed reads that state to decide between forwarding a broadcast, returning
 * to tab 0 or leaving. The receiver is registered in onResume and removed in onPause, so
 * broadcasts sent while paused are not handled here.
 */
package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.services.ContactsObserverService;
import com.torvevex.android.ui.fragments.ComboHistoryFragment;
import com.torvevex.android.ui.fragments.ContactFilter;
import com.torvevex.android.ui.fragments.PersonFragment;
import com.torvevex.android.ui.fragments.PreferencesFragment;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.adapters.TabsPagerAdapter;
import analytics.Analytics;
import app.ui.base.FragmentHostActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnSuccessListener;
import app.ui.binding.ViewpagerMainBinding;
import app.db.SmsDao;
import app.core.SmsRepository;
import app.dialogs.MessageDialog;
import app.dialogs.PaymentWebFragment;
import app.dialogs.PaywallDialog;
import app.core.AdManager;
import app.core.AppCore;
import app.core.AvatarRenderer;
import app.core.CallStateMapper;
import app.core.FriendsManager;
import app.core.IconManager;
import app.core.MissedCallNotifier;
import app.core.PersonManager;
import app.core.PreferenceStore;
import app.core.RateAppManager;
import app.core.RemoteConfig;
import app.core.SyncHelper;
import app.core.TutorialManager;
import model.ActivityState;
import navigation.BackPressHandler;
import rules.update.RulesUpdatePresenter;
import rules.update.SubscriptionHost;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.AppHelper;
import app.util.ContactCache;
import app.util.DefaultDialer;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import app.util.ViewAnimator;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends FragmentHostActivity {
    private ViewpagerMainBinding binding;
    /**
     * Tab shown as selected in the menu. Menu clicks compare against it, so tapping the active
     * entry does nothing. showSearchScreen and showSyncScreen set it directly without moving the
     * menu highlight.
     */
    protected int currentTab = 0;
    protected boolean makeCallEnabled = true;
    /**
     * Text from an ACTION_PROCESS_TEXT intent, waiting to be taken once by consumePendingText; it
     * is empty when nothing is pending.
     */
    private String processText = "";
    protected TabsPagerAdapter pagerAdapter;

    /**
     * Local action that the receiver turns into a forced tutorial restart.
     */
    protected static final String ACTION_SYNC = "com.torvevex.android.ui.activities.MainActivity.ACTION_SYNC";

    /**
     * Cleared at the end of the first onPostResume, so the delayed rate check runs only on later
     * resumes.
     */
    private boolean firstResume = true;

    protected BroadcastReceiver actionReceiver;

    /**
     * Code of the settings screen shown in tab 5. Value 1 is the top level, where onBackPressed
     * leaves settings for tab 0 instead of forwarding the press.
     */
    protected int currentScreen = 1;
    /**
     * Sub-screen paired with currentScreen. setScreen changes only the screen and keeps this
     * value.
     */
    protected int subScreen = 2;

    protected AppUpdateManager actionRouter;
    protected boolean searchOpen = false;
    protected boolean selectMode = false;

    private BackPressHandler backPressHandler;

    /**
     * Back presses counted on tab 0: the first shows the exit hint and the second closes the
     * activity. onResume resets it.
     */
    private int backPress = 0;
    /**
     * Last tab selection. Every selectTab call writes it, and onSaveInstanceState keeps it across
     * recreation. It is null until a tab is selected or restored.
     */
    private ActivityState state;

    private static final int BATTERY_DIALOG_MAX_SHOWS = 3;

    private static final int MENU_RATE_ANIMATION_TIME_FREQUENT = 1500;

    /**
     * The first tab is the saved selection after recreation; otherwise it is the tab
     * CallStateMapper maps to, which also becomes the menu selection. This must run after
     * restoreSavedState, so that state is already filled in.
     */
    private void restoreTab() {
        if (state == null) {
            int tab = CallStateMapper.create().getMappedState();
            selectTab(tab, true);
        } else {
            selectTab(state.getTab(), state.isUpdateTab());
        }
    }

    private void checkDefaultDialer() {
        DefaultDialer.isDefaultDialer();
    }

    private void checkAfterLaunch() {
        DefaultDialer.isDefaultDialer();
    }

    /**
     * A user counts as new when the onboarding flag is set and the main onboarding flag is not.
     * For new users onCreate skips scheduling the battery dialog.
     */
    private boolean isNewUser() {
        boolean filled = App.getAppComponent().isOnboarding();
        boolean sync = App.getAppComponent().isOnboardingMain();
        return filled && !sync;
    }

    /**
     * Asks the Play update manager for update info and starts the update flow only when the
     * reported availability code is 2. Any error while creating or querying the manager is
     * swallowed, so startup goes on.
     */
    private void subscribeActionRouter() {
        try {
            actionRouter = AppUpdateManagerFactory.create(this);
            actionRouter.getAppUpdateInfo()
                    .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        @Override
                        public void onSuccess(final AppUpdateInfo actionEvent) {
                            if (actionEvent.updateAvailability() == 2) {
                                handleActionEvent(actionEvent);
                            }
                        }
                    });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes both load and dialog subscriptions from RulesUpdatePresenter to the activity's own
     * addSubscription, so both kinds end up in one collection.
     */
    private SubscriptionHost createSubscriptionListener() {
        return new SubscriptionHost() {
            @Override
            public void addLoadSubscription(Subscription subscription) {
                addSubscription(subscription);
            }

            @Override
            public void addDialogSubscription(Subscription subscription) {
                addSubscription(subscription);
            }
        };
    }

    private void showInfoNotification(String text) {
        ActivityNavigator.showInfo(this, text);
    }

    private void showBatteryDialog() {
        AppHelper.requestIgnoreBatteryOptimizations(this);
    }

    private void showReleaseNotification(String text) {
        ActivityNavigator.showRelease(this, text);
    }

    /**
     * Runs before setupPager and restores the tab state and the scroll position. The position
     * stays -1 when its key is absent. A null bundle on first launch leaves both at their
     * defaults.
     */
    private void restoreSavedState(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        state = savedInstanceState.getParcelable(ActivityState.KEY);
        mSavedScrollPos = savedInstanceState.getInt(PreferencesFragment.TOOLBAR_HEIGHT_KEY, -1);
    }

    /**
     * Starts the update flow with options built from type 1. Failures are ignored, as in
     * subscribeActionRouter.
     */
    private void handleActionEvent(final AppUpdateInfo actionEvent) {
        try {
            AppUpdateOptions options = AppUpdateOptions.defaultOptions(1);
            actionRouter.startUpdateFlow(actionEvent, this, options);
        } catch (Throwable ignored) {
        }
    }

    private int mSavedScrollPos = -1;

    public void resetBackPresses() {
        backPress = 0;
    }

    private void hideRateThanks() {
        // Slides the rate banner back down by the 500 px translation amount set in
        // hideRateThanksOnLayout.
        ViewAnimator.getInstance().hideWithSlide(binding.rateThx, binding.rateThx.getTranslationAmount());
    }

    private void startContactsObserver() {
        final Intent intent = new Intent(this, ContactsObserverService.class);
        startService(intent);
    }

    private void updateMenuSelection() {
        binding.menuView.setSelectedItem(currentTab);
    }

    /**
     * Refreshes the cached avatar on an io thread and then completes. No result is observed, and
     * the subscription is not added to the activity's list.
     */
    private void syncContacts() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                AvatarRenderer.refreshCachedAvatar(getAppContext());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The false flag makes the callbacks non-recursive, so only fragments owned directly by this
     * manager are seen. Destroying a payment web page or a paywall dialog resets the core
     * provider.
     */
    private void registerFragmentListener() {
        FragmentManager fm = getSupportFragmentManager();
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);

                if (f instanceof PaymentWebFragment || f instanceof PaywallDialog) {
                    AppCore.getInstance().getProvider().reset();
                }
            }
        }, false);
    }

    private void hideRateThanksOnLayout() {
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removes itself first, so the placement runs only once, on the first layout pass
                // when real heights are known.
                binding.getRoot().removeOnLayoutChangeListener(this);

                // Park the rate view just above the menu, shifted down out of sight
                int y = (int) (binding.getRoot().getHeight() * .99);
                // Worked example: a 2000 px root gives y = 1980. With a 150 px menu and a 100 px
                // banner, maxY = 1730, and the banner is parked at 2230, 500 px lower, until
                // showRatePrompt slides it up by 500.
                int maxY = y - binding.menuView.getHeight() - binding.rateThx.getHeight();

                binding.rateThx.setTranslationAmount(500);
                binding.rateThx.setY(maxY + 500);
                binding.rateThx.bringToFront();
                binding.rateThx.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles the four local actions registered in onResume. The sync action forces the tutorial,
     * which finishes this activity. The two notification actions show their extra text, and the
     * SMS change action recounts the unread badge.
     */
    private void createActionReceiver() {
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case ACTION_SYNC:
                        startTutorial(true);
                        return;
                    case "com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION":
                        String info = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA");
                        showInfoNotification(info);
                        break;
                    case "com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION":
                        String text = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION_EXTRA");
                        showReleaseNotification(text);
                        break;
                    case "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED":
                        refreshSmsBadge();
                        break;
                }
            }
        };
    }

    /**
     * Sets processText only when the launch intent carries the process-text extra; otherwise the
     * empty default stays.
     */
    private void readProcessText() {
        if (getIntent() != null) {
            CharSequence charSequenceExtra = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (charSequenceExtra != null) {
                processText = charSequenceExtra.toString();
            }
        }
    }

    /**
     * An offscreen limit of 9 keeps up to nine pages on each side of the current one alive instead
     * of destroying them on tab switches. restoreTab runs last, once the adapter is attached.
     */
    private void setupPager() {
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(9);
        binding.viewPager.setLocked(true);

        restoreTab();
    }

    /**
     * Called by the missed-call observer. A null or non-positive value hides the badge.
     */
    private void updateCallBadge(final Long value) {
        if (value != null && value > 0) {
            binding.menuView.setUnreadMissedCallsBadge(value);
        } else {
            binding.menuView.hideCallsBadge();
        }
    }

    private void observeCallBadges() {
        // The activity is the lifecycle owner, so updates arrive only while it is active and stop
        // once it is destroyed.
        MissedCallNotifier.getInstance()
                .getMissedCallTimeData()
                .observe(this, this::updateCallBadge);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views inflated afterwards use it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // Must come before setupPager, because restoreTab reads state.
        restoreSavedState(savedInstanceState);

        setupWindowColors();

        subscribeActionRouter();

        binding = ViewpagerMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Global flag, cleared again in onDestroy.
        ActivityNavigator.active = true;

        AdManager.preloadAds(getApplicationContext(), true);
        AdManager.loadInterstitial(getActivity());

        setupPager();

        createActionReceiver();

        updateMenuSelection();

        syncContacts();

        readProcessText();

        hideRateThanksOnLayout();

        registerFragmentListener();

        // Each menu entry switches only when its tab is not already current.
        binding.menuView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int buttonId = view.getId();
                if (buttonId == R.id.menuMain) {
                    if (currentTab != 0) {
                        selectTab(0, true);
                    }
                } else if (buttonId == R.id.menuHistory) {
                    if (currentTab != 1) {
                        selectTab(1, true);
                    }
                } else if (buttonId == R.id.menuSms) {
                    if (currentTab != 2) {
                        selectTab(2, true);
                    }
                } else if (buttonId == R.id.menuProfile) {
                    if (currentTab != 4) {
                        showProfile();
                    }
                } else if (buttonId == R.id.menuSettings) {
                    // Settings reset the screen state to (1, 1) before switching, so tab 5 opens
                    // at its top-level screen.
                    if (currentTab != 5) {
                        setScreenState(1, 1);
                        selectTab(5, true);
                    }
                }
            }
        });

        // Only one of three launch cases runs. A phone number extra opens that person, marks the
        // number read unless it came from SMS, and uses source "PUSH" when none is given.
        // Otherwise an info extra shows its notification. Otherwise users who are not new get the
        // battery dialog scheduled 2000 ms later.
        String phoneNumber = getIntent().getStringExtra("extra_phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            boolean isSms = getIntent().getBooleanExtra("extra_sms", false);
            if (!isSms) {
                SmsRepository.getInstance().markAsRead(java.util.Collections.singletonList(phoneNumber));
            }

            String source = getIntent().getStringExtra("extra_source");
            PersonManager.openPerson(this, phoneNumber, TextUtils.isEmpty(source) ? "PUSH" : source, isSms);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().get("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA") != null) {
            showInfoNotification((String) getIntent().getExtras().get("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA"));
        } else if (!isNewUser()) {
            scheduleBatteryDialog(BATTERY_DIALOG_TIMER);
        }
        checkAfterLaunch();

        ContactCache.getInstance().reload();

        startContactsObserver();

        observeCallBadges();

        // The presenter gets the subscription host built above, so its work is tracked by this
        // activity.
        RulesUpdatePresenter.create(createSubscriptionListener(), this).start();

        TutorialManager.getInstance().updateVisibility();

        Analytics.getInstance().start();

        // Friends auto refresh and periodic sync start only when the remote flag is on. onPause,
        // onResume and onDestroy check the same flag before they touch FriendsManager.
        if (RemoteConfig.getInstance().isFriendsListShow()) {
            FriendsManager.getInstance().setAutoRefresh(true);
            FriendsManager.getInstance().startPeriodicSync();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag set in onCreate and empties the contact cache that onCreate reloaded.
        ActivityNavigator.active = false;

        AppHelper.clearOldCache(this);
        ContactCache.getInstance().clear();

        Analytics.getInstance().stop();

        if (RemoteConfig.getInstance().isFriendsListShow()) {
            FriendsManager.getInstance().release();
        }

        super.onDestroy();
    }

    /**
     * Replaces the pending text only when the new intent carries it; otherwise an untaken older
     * text is kept.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        CharSequence charSequenceExtra = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (charSequenceExtra != null) {
            processText = charSequenceExtra.toString();
        }

        // The keys are checked in a fixed order and only the first one present is acted on. A
        // profile request with a null or empty target number does nothing.
        if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE") != null) {
            showProfile();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY") != null) {
            showBuyNumcy();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA") != null) {
            showMainPrefs();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE") != null) {
            String number = intent.getExtras().getString("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER");
            if (number != null && !number.isEmpty()) {
                String source = intent.getExtras().getString("extra_source");
                source = TextUtils.isEmpty(source) ? "PUSH" : source;
                PersonManager.getInstance().openProfileByNumber(getActivity(), number, source);
            }
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.managers.PreferencesFragment.OPEN_PRIVACY_EXTRA") != null) {
            showPrivacyPrefs();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_CALLS") != null) {
            showCalls();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (RemoteConfig.getInstance().isFriendsListShow()) {
            FriendsManager.getInstance().setAutoRefresh(false);
        }

        // Pairs with the four registrations in onResume. Unregistering the receiver drops all of
        // its filters at once.
        LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(actionReceiver);
    }

    /**
     * When startTutorial launches the tutorial, this activity is finishing and nothing else runs.
     * Otherwise, from the second resume on, the rate check runs 500 ms later on the main thread.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (startTutorial(false)) {
        } else if (!firstResume) {
            addSubscription(Observable
                    .timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(final Long aLong) {
                            showPaywallIfNeeded();
                        }
                    }));
        }
        firstResume = false;
    }

    private void openAppSettings() {
        AppHelper.openAppSettings(this);
    }

    /**
     * For request 10038, the first denied result shows one dialog whose button opens the app
     * settings, and the loop stops there. For request 10035, a granted first result starts the
     * default-SMS request with code 102, and onActivityResult forwards that result to the
     * fragments. Empty result arrays do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10038
                && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    MessageDialog.createWithAction(
                                    MainActivity.this, getString(R.string.permission_disable_dialog_title),
                                    getString(R.string.permission_disable_dialog_body),
                                    getString(R.string.settings), new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            openAppSettings();
                                        }
                                    }).show();

                    return;
                }
            }
        } else if (requestCode == 10035) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppCore.requestDefaultSmsActivity(this, 102);
            }
        }
    }

    /**
     * Resets the exit counter, so after returning to the screen a user must press back twice again
     * to leave.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resetBackPresses();

        // One receiver is registered four times, one filter for each action its switch handles.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(
                actionReceiver, new IntentFilter(ACTION_SYNC));
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(
                actionReceiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(
                actionReceiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(
                actionReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED"));

        // Recounts the badge, because SMS changes broadcast while paused were not received.
        refreshSmsBadge();

        if (RemoteConfig.getInstance().isFriendsListShow()) {
            FriendsManager.getInstance().setAutoRefresh(true);
        }
    }

    /**
     * State is saved only once a tab has been selected. The scroll position is always written, and
     * it is -1 if never set.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != state) {
            outState.putParcelable(ActivityState.KEY, state);
        }
        outState.putInt(PreferencesFragment.TOOLBAR_HEIGHT_KEY, mSavedScrollPos);
    }

    @Override
    public void onBackPressed() {
        // The page checks run in order and the first match wins. Tab 4 lets the person page
        // consume the press and otherwise falls back to tab 0.
        if (binding.viewPager.getCurrentItem() == 4) {
            Object page = binding.viewPager.getAdapter()
                    .instantiateItem(binding.viewPager, 4);
            if (page != null && page instanceof PersonFragment) {
                if (!((PersonFragment) page).handleBackPress()) {
                    selectTab(0, true);
                }
            }
        } else if (binding.viewPager.getCurrentItem() == 5
                && currentScreen == 108
                && IconManager.getInstance().isDefaultSelected()) {
            // On tab 5, screen 108 with the default icon selected reopens the icon list. Any other
            // screen except 1 gets the generic back broadcast.
            final Intent localIntent = new Intent("PreferencesFragment.ACTION_REOPEN_APP_ICONS");
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(localIntent);
        } else if (binding.viewPager.getCurrentItem() == 5 && currentScreen != 1) {
            final Intent localIntent = new Intent("PreferencesFragment.ACTION_BACK");
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(localIntent);
        } else if (binding.viewPager.getCurrentItem() == 1 && searchOpen) {
            // On tab 1 an open search is closed first. The call-mode back broadcast goes out only
            // when search is closed.
            final Intent localIntent = new Intent("ComboHistoryFragment.ACTION_CLOSE_SEARCH");
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(localIntent);
        } else if (binding.viewPager.getCurrentItem() == 1 && !makeCallEnabled) {
            final Intent localIntent = new Intent("ON_MAKE_CALL_BACK_PRESSED");
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(localIntent);
        } else if (binding.viewPager.getCurrentItem() == 3) {
            final Intent localIntent = new Intent("BansListTabsFragment.ACTION_BACK");
            LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(localIntent);
        } else if (binding.viewPager.getCurrentItem() == 6) {
            // Tabs 6 and 7 return to tab 0 unless a registered handler consumes the press.
            if (backPressHandler == null) {
                selectTab(0, true);
            } else {
                if (!backPressHandler.handleBackPress()) {
                    selectTab(0, true);
                }
            }
        } else if (binding.viewPager.getCurrentItem() == 7) {
            if (backPressHandler == null) {
                selectTab(0, true);
            } else {
                if (!backPressHandler.handleBackPress()) {
                    selectTab(0, true);
                }
            }
        } else if (binding.viewPager.getCurrentItem() != 0) {
            selectTab(0, true);
        } else {
            // On tab 0 the first press is only counted, with a hint toast unless hasCredits is
            // true. The second press closes the activity.
            if (backPress > 0) {
                super.onBackPressed();
            } else {
                boolean shouldShowExitLabel = !hasCredits();
                if (shouldShowExitLabel) {
                    Toast.makeText(this, getString(R.string.exit_label), Toast.LENGTH_SHORT).show();
                }
                backPress++;
            }
        }
    }

    /**
     * True only when the component flag is set and the credit count is above zero.
     */
    private boolean hasCredits() {
        boolean countIsNotNegative = App.getAppComponent().isExceptionDialogShow();
        if (countIsNotNegative) {
            return ActivityNavigator.getCreditsCount(MainActivity.this) > 0;
        }
        return false;
    }

    /**
     * The selection is recorded for saving even when updateTab is false. In that case the page
     * changes without touching currentTab or the menu highlight. The page switches without smooth
     * scrolling, and tabs 6 and 7 hide the bottom menu that every other tab shows again.
     */
    public void selectTab(final int tab, final boolean updateTab) {
        saveState(tab, updateTab);

        if (updateTab) {
            currentTab = tab;
            updateMenuSelection();
        }

        binding.viewPager.setCurrentItem(tab, false);

        if (tab == 6 || tab == 7) {
            binding.menuView.setVisibility(View.GONE);
        } else {
            binding.menuView.setVisibility(View.VISIBLE);
        }
    }

    public void setBackPressHandler(BackPressHandler handler) {
        backPressHandler = handler;
    }

    /**
     * The badge is used only when the default SMS status is 1; in any other case it is hidden
     * without a query. The unread count runs on an io thread, the result is delivered on the main
     * thread, and a failure hides the badge.
     */
    private void refreshSmsBadge() {
        boolean isDefaultSms = AppCore.getDefaultSmsStatus() == 1;
        if (!isDefaultSms) {
            binding.menuView.hideSmsBadge();
            return;
        }

        addSubscription(Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                try {
                    int count = SmsDao.getInstance().getUnreadMessages(null).size();
                    subscriber.onNext(count);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer unreadMessages) {
                        updateSmsBadge(unreadMessages);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        hideSmsBadge(throwable);
                    }
                })
                .subscribe(EmptyAction.create()));
    }

    private void updateSmsBadge(final Integer unreadMessages) {
        if (unreadMessages != null && unreadMessages > 0) {
            binding.menuView.setSmsTextBadge(unreadMessages);
        } else {
            binding.menuView.hideSmsBadge();
        }
    }

    private void hideSmsBadge(final Throwable throwable) {
        binding.menuView.hideSmsBadge();
    }

    public void setMakeCallEnabled(boolean enabled) {
        makeCallEnabled = enabled;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSearchOpen(boolean searchOpen) {
        this.searchOpen = searchOpen;
    }

    private void saveState(final int tab, final boolean updateTab) {
        state = new ActivityState(tab, updateTab);
    }

    /**
     * The navigation bar colour follows the dark-theme setting at creation. The window flag lets
     * the window draw the bar background.
     */
    private void setupWindowColors() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(DeviceInfo.isDarkThemeEnabled() ?
                ContextCompat.getColor(getAppContext(), R.color.navigation_bar_background_dark_mode) :
                ContextCompat.getColor(getAppContext(), R.color.navigation_bar_background_light_mode));
    }

    /**
     * Changes only the screen code and keeps the current sub-screen.
     */
    public void setScreen(int prefsScreen) {
        setScreenState(prefsScreen, subScreen);
    }

    public void setScreenState(int screen, int subScreen) {
        currentScreen = screen;
        this.subScreen = subScreen;
    }

    public void setSavedPosition(final int pos) {
        mSavedScrollPos = pos;
    }

    public int getSavedPosition() {
        return mSavedScrollPos;
    }

    public int getSubScreen() {
        return subScreen;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Hands the pending text out once. The call returns the text and clears it, so later calls
     * return "" until a new intent brings more.
     */
    public String consumePendingText() {
        if (processText != null && !processText.isEmpty()) {
            String text = processText;
            processText = "";
            return text;
        }
        return "";
    }

    private boolean processFlag = false;

    /**
     * Slides the banner up by its translation amount. 1500 ms after that animation ends, the
     * banner slides back out.
     */
    public void showRatePrompt() {
        ViewAnimator.getInstance().slideIn(binding.rateThx, -binding.rateThx.getTranslationAmount(), new ViewAnimator.NoOpAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.rateThx.postDelayed(() -> hideRate(), MENU_RATE_ANIMATION_TIME_FREQUENT);
            }
            private void hideRate() {
                hideRateThanks();
            }
        });
    }

    /**
     * The null check returns early when the layout has not been inflated yet.
     */
    public void showProfile() {
        if (binding == null) {
            return;
        }
        selectTab(4, true);
    }

    /**
     * Sets currentTab to 7 directly because selectTab is told not to update it. The menu highlight
     * therefore stays on the previous entry while the menu is hidden.
     */
    public void showSearchScreen() {
        currentTab = 7;
        selectTab(7, false);
    }

    public void showCalls() {
        selectTab(1, true);
    }

    /**
     * Switches to tab 1, then 1000 ms later broadcasts the open-contacts action on the main
     * thread. This subscription is not added to the activity's list.
     */
    public void openContactsDelayed() {
        selectTab(1, true);
        Observable
                .timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(final Long aLong) {
                                final Intent localIntent = new Intent(
                                        "ComboHistoryFragment_ACTION_OPEN_CONTACTS");
                                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(
                                        localIntent);
                            }
                        });
    }

    /**
     * When the tab 1 page exists, it is set to open on its contacts tab and, with the remote flag
     * on, gets the filter. Otherwise only the tab switch happens.
     */
    public void showContact(ContactFilter filter) {
        // Tag under which the pager adapter keeps the page at position 1
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131364434:1");
        if (fragment != null && fragment instanceof ComboHistoryFragment) {
            ComboHistoryFragment historyFragment = (ComboHistoryFragment) fragment;
            historyFragment.setPendingTab(ComboHistoryFragment.Tab.CONTACTS);
            if (RemoteConfig.getInstance().isFriendsListShow()) {
                historyFragment.setHistoryListener(filter);
            }
        }
        selectTab(1, true);
    }

    /**
     * Analytics failures are printed and ignored, so the switch to tab 6 still happens. currentTab
     * is set directly, as in showSearchScreen.
     */
    public void showSyncScreen() {
        try {
            AnalyticsTracker.NotesEvents.open();
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentTab = 6;

        selectTab(6, false);
    }

    /**
     * instantiateItem returns the page for position 4, so its flag can be set before the switch.
     * Any error there is ignored and the tab still switches.
     */
    public void refreshProfile() {
        try {
            Object page = binding.viewPager.getAdapter()
                    .instantiateItem(binding.viewPager, 4);
            if (page != null && page instanceof PersonFragment) {
                ((PersonFragment) page).setExtraFlag(true);
            }
        } catch (Throwable ignored) {
        }

        selectTab(4, true);
    }

    /**
     * Opens the profile tab, then broadcasts the open-paywall action 3000 ms later.
     */
    public void showPaywallDelayed() {
        showProfile();

        Observable
                .timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Long>() {
                            @Override
                            public void call(final Long aLong) {
                                final Intent localIntent = new Intent("action_open_paywall");
                                LocalBroadcastManager.getInstance(getAppContext())
                                        .sendBroadcast(localIntent);
                            }
                        });
    }

    /**
     * Each preferences entry sets its screen code with sub-screen 1 before switching to tab 5.
     * onBackPressed checks code 108 together with the default-icon state.
     */
    public void showBuyNumcy() {
        if (binding == null) {
            return;
        }
        setScreenState(108, 1);
        selectTab(5, true);
    }

    public void showNotificationPrefs() {
        setScreenState(110, 1);
        selectTab(5, true);
    }

    public void showMainPrefs() {
        setScreenState(1, 1);
        selectTab(5, true);
    }

    public void showPrivacyPrefs() {
        setScreenState(113, 1);
        selectTab(5, true);
    }

    public void showSmsTab() {
        selectTab(2, true);
    }

    public int getMenuHeight() {
        return binding.menuView.getHeight();
    }

    /**
     * Codes 9143 and 9144 only trigger the dialer check. Codes 10001, 102, 111 and 999 are
     * forwarded to every fragment of the support manager, and 102 is the default-SMS request
     * started in onRequestPermissionsResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9143 || requestCode == 9144) {
            checkDefaultDialer();
            return;
        }

        if (requestCode == 10001 || requestCode == 102 || requestCode == 111 || requestCode == 999) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Runs when forced or when no sync has happened. It resets the last sync time to -1, logs a
     * resync, opens TutorialActivity and finishes this activity. The return value tells
     * onPostResume whether this happened.
     */
    public boolean startTutorial(boolean force) {
        boolean showTutorial = !SyncHelper.hasSynced();

        if (force || showTutorial) {
            App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
            AnalyticsTracker.SettingsEvents.resync();

            Intent intent = new Intent(this, TutorialActivity.class);
            startActivity(intent);

            finish();

            return true;
        }

        return false;
    }

    private static final int BATTERY_DIALOG_TIMER = 2000;

    /**
     * Asks the rate manager whether to show its prompt, and only for APK builds.
     */
    private void showPaywallIfNeeded() {
        if (DeviceInfo.isApkBuild(this)) {
            RateAppManager.getInstance().maybeShowRate(this, getSupportFragmentManager());
        }
    }

    /**
     * The stored count goes up when the dialog is scheduled, not when it is shown. Stored counts
     * 0, 1 and 2 each schedule one dialog, and 3 stops it. Nothing is scheduled when battery
     * optimizations are already ignored.
     */
    public void scheduleBatteryDialog(int timer) {
        if (!AppHelper.isIgnoringBatteryOptimizations(this) && (App.getAppComponent().getBatteryDialogShowCount() < BATTERY_DIALOG_MAX_SHOWS)) {
            int showCount = App.getAppComponent().getBatteryDialogShowCount() + 1;
            App.getAppComponent().putInt(PreferenceStore.PrefKey.BATTERY_DIALOG_SHOW_COUNT, showCount);
            addSubscription(Observable
                    .timer(timer, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Long>() {
                                @Override
                                public void call(final Long aLong) {
                                    showBatteryDialog();
                                }
                            }));
        }
    }

}
