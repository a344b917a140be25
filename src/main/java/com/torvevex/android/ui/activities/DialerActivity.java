/*
 * Hosts a three-page dialer screen with call history, contacts and keypad, plus a custom tab
 * strip, floating action buttons, a search bar and a mass-selection bar for the history list. The
 * fragments and this activity talk mostly through local broadcasts. The fragments send scroll,
 * selection-count, list-update and close-search actions, which the receiver built in onCreate
 * handles, and the activity sends mass-selection commands, clear-all and keypad actions back to
 * them. onCreate runs its setup steps in a fixed order because later steps read the binding,
 * adapter and pending number prepared by earlier ones. The receiver only listens between onResume
 * and onPause. The flags searchVisible, emptyHistory, tabSwitched and animationIdle are shared by
 * the click handlers, the receiver and the animation callbacks.
 */
package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.services.ContactsObserverService;
import com.torvevex.android.ui.fragments.CallHistoryFragment;
import com.torvevex.android.ui.fragments.ComboHistoryFragment;
import com.torvevex.android.ui.fragments.ContactsFragment;
import com.torvevex.android.ui.fragments.MakeCallFragment;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.views.RateThanksView;

import analytics.Analytics;

import app.ui.base.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.DomainResolver;
import app.core.RateAppManager;

import app.ui.binding.DialerActivityBinding;

import app.dialogs.MessageDialog;

import rules.update.RulesUpdatePresenter;
import rules.update.SubscriptionHost;

import rx.Subscription;

import app.util.AnalyticsTracker;
import app.util.ContactCache;
import app.util.KeyboardHelper;
import app.util.NetworkUtils;
import app.util.PhoneNumberHelper;
import app.util.ViewAnimator;

/**
 * The binding is created in onCreate, and every other method here dereferences it, so none of them
 * may run before that.
 */
public class DialerActivity extends BaseActivity {

    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateMenuItems tolerates a
     * NullPointerException.
     */
    private Menu optionsMenu;

    private DialerActivityBinding binding;
    /**
     * Starts empty and is filled by parseIntentNumber. A non-empty value makes setupTabListeners
     * open the keypad tab, and other classes can read it through getPendingNumber and reset it
     * through clearPendingNumber.
     */
    private String pendingNumber = "";
    protected FragmentStatePagerAdapter pagerAdapter;

    /**
     * One receiver instance handles every local action registered in onResume and is removed in
     * onPause, so it reacts only while the activity is resumed.
     */
    protected BroadcastReceiver callsReceiver;
    /**
     * Kept in a field so that the very same instance can be removed in onPause and removed and
     * re-added in onResume.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * These three callbacks are assigned by the pager adapter's getItem as each page's fragment is
     * created, and they stay null until then, so each use checks for null.
     */
    protected ComboHistoryFragment.SearchViewCallback callsFragmentListener;
    protected ComboHistoryFragment.SearchViewCallback contactsFragmentListener;
    protected ComboHistoryFragment.SearchViewCallback keypadFragment;

    /**
     * Becomes true on the first tab click or the first closeSearch call. Until then, closeSearch
     * hands the search view to the calls fragment exactly once.
     */
    protected boolean tabSwitched = false;
    protected boolean searchVisible = false;
    protected boolean rateThanksShown = false;
    /**
     * Lets only one fab-container slide run at a time. Tab clicks force it back to true before
     * animating, so a tab switch can start a new slide even while one is running.
     */
    protected boolean animationIdle = true;
    /**
     * Set from the update_call_list broadcast, which defaults to true when the extra is missing,
     * and from closeSearch. While it is true, the clear-all button stays hidden.
     */
    private boolean emptyHistory = false;
    private boolean firstResume = true;

    /**
     * Both tab indices are compile-time constants, so selectTab can use them as switch case
     * labels. The contacts tab is written as the literal 1 throughout.
     */
    private final int firstTab = 0;
    private final int keypadTab = 2;

    @Override
    protected void initViews() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9143:
                if (resultCode == RESULT_OK) {
                    App.getAppComponent().setDefaultDialer(true);
                } else {
                    App.getAppComponent().setDefaultDialer(false);
                }
                break;
            case 1:
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.searchView != null && searchVisible) {
            closeSearch(true);
            searchVisible = false;
        } else if (binding.viewPager != null && binding.viewPager.getCurrentItem() == keypadTab) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ON_MAKE_CALL_BACK_PRESSED"));
        } else if (binding.viewPager != null && binding.viewPager.getCurrentItem() != firstTab){
            binding.switchCalls.performClick();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleShortcutIntent();

        binding = DialerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before setupTabListeners, which reads pendingNumber to decide whether to open
        // the keypad tab.
        parseIntentNumber();
        ContactCache.getInstance().reload();

        // The receiver is only built here; it is registered in onResume.
        createCallsReceiver();
        // The adapter has to exist before the tab listeners and the toolbar, because both read the
        // pager's current item and closeSearch reads pagerAdapter.
        setupViewPager();
        setupTabListeners();
        setMassSelectionListeners();
        setTabClickListeners();
        setupToolbar();
        setupRateThanksLayout();
        startContactsObserver();

        // A touch on the search field calls closeSearch(false), which syncs the search state
        // instead of closing it. Returning true consumes the touch.
        binding.searchView.binding.search.setOnTouchListener((view, event) -> onSearchTouch(view, event));

        // The presenter receives a host that passes every subscription it creates to the base
        // activity's addSubscription.
        RulesUpdatePresenter presenter = RulesUpdatePresenter.create(createRateCallback(), this);
        presenter.start();

        Analytics.getInstance().start();
    }

    /**
     * The listener removes itself on its first call, so the rate-thanks view is positioned only
     * once, after the root has real dimensions. For example, a 2000 px root gives 1980 px of
     * usable height; with a 200 px view, startY is 1780, and the view is parked at 2280 and hidden
     * until animateRateThanks slides it up by 500.
     */
    private void setupRateThanksLayout() {
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.getRoot().removeOnLayoutChangeListener(this);

                int screenHeight = binding.getRoot().getHeight();
                double layoutPercent = 0.99;
                int availableHeight = (int) (screenHeight * layoutPercent);
                int dockHeight = binding.rateThx.getHeight();
                int startY = availableHeight - dockHeight;

                // Park the view below its final position so it can slide in later
                int translationAmount = 500;
                binding.rateThx.setTranslationAmount(translationAmount);
                binding.rateThx.setY(startY + translationAmount);
                binding.rateThx.bringToFront();
                binding.rateThx.setVisibility(View.GONE);

            }
        });
    }

    private void createCallsReceiver() {
        // Dispatches on the action string. An action with no matching case is ignored.
        callsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "ComboHistoryFragment_update_call_list":
                        // Any reload of the call list also closes the mass-selection bar.
                        if (binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                            setMassSelectionVisible(false);
                        }
                        emptyHistory = intent.getBooleanExtra("CALLS_EMPTY_HISTORY", true);
                        break;
                    case "ComboHistoryFragment_scroll_down":
                        // A scroll down hides the fab row and a scroll up shows it again. The
                        // visibility checks stop a slide in the same direction from restarting,
                        // and the row counts as GONE only after the hide animation has ended.
                        if (binding.fabButtonsContainer.getVisibility() == View.VISIBLE) {
                            animateView(binding.fabButtonsContainer, false);
                        }
                        break;
                    case "ComboHistoryFragment_scroll_up":
                        if (binding.fabButtonsContainer.getVisibility() == View.GONE) {
                            animateView(binding.fabButtonsContainer, true);
                        }
                        break;
                    case "ComboHistoryFragment.ACTION_CLOSE_SEARCH":
                        closeSearch(true);
                        break;
                    case "ComboHistoryFragment_check_call":
                        // A count of "0" is shown as an empty label rather than as a zero.
                        if (intent.getStringExtra("count").equals("0")) {
                            binding.massSelectView.checkCount.setText("");
                        } else {
                            binding.massSelectView.checkCount.setText(intent.getStringExtra("count"));
                        }
                        break;
                    case "CALLS_MASS_SELECTION":
                        // Only OPEN and CLOSE change the bar. This receiver also gets the CLEAR
                        // and SPAM commands this activity sends on the same action, and those
                        // match neither branch.
                        if (intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA")
                                .equals("CALLS_MASS_SELECTION_EXTRA_OPEN")) {
                            setMassSelectionVisible(true);
                        } else if (intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA")
                                .equals("CALLS_MASS_SELECTION_EXTRA_CLOSE")) {
                            setMassSelectionVisible(false);
                        }
                        break;
                }
            }
        };
    }

    /**
     * A true argument puts the screen in search mode: the clear button is hidden, the close view
     * is shown and the menu items are hidden. Otherwise the clear button shows only on the calls
     * tab when the history is not empty. For example, tab 0 with forMenu false and emptyHistory
     * false gives VISIBLE.
     */
    private void updateTabVisibility(boolean forMenu) {
        binding.clearButton.setVisibility(
                binding.viewPager.getCurrentItem() != 1 && !forMenu && !emptyHistory && binding.viewPager.getCurrentItem() != keypadTab
                        ? View.VISIBLE : View.GONE
        );
        binding.searchView.binding.closeView.setVisibility(forMenu ? View.VISIBLE : View.GONE);
        updateMenuItems(forMenu);
    }

    private void setupTabListeners() {
        // Each branch acts only when the target tab differs from the current one. It highlights
        // the tab, moves the pager, hands the search view to that page's fragment, slides the fab
        // row in (or out for the keypad) and picks which fab is shown.
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is closed and collapsed on every tab click, even when the clicked tab is
                // already current.
                closeSearch(true);
                tabSwitched = true;
                binding.searchView.onActionViewCollapsed();
                int viewId = v.getId();
                if (viewId == R.id.switchCalls) {
                    if (binding.viewPager.getCurrentItem() != firstTab) {
                        selectTab(firstTab);
                        binding.viewPager.setCurrentItem(firstTab);
                        if (!emptyHistory) {
                            binding.clearButton.setVisibility(View.VISIBLE);
                        }
                        if (callsFragmentListener != null) {
                            callsFragmentListener.onSearchViewReady(binding.searchView);
                        }
                        if (binding.fabButtonsContainer != null
                                && binding.fabButtonsContainer.getVisibility() != View.VISIBLE) {
                            // animationIdle is forced true so this slide starts even if a
                            // scroll-triggered slide is still running.
                            animationIdle = true;
                            animateView(binding.fabButtonsContainer, true);
                        }
                        binding.fabDial.setVisibility(View.VISIBLE);
                        binding.fabAddToContact.setVisibility(View.GONE);

                    }
                } else if (viewId == R.id.switchContacts) {
                    if (binding.viewPager.getCurrentItem() != 1) {
                        selectTab(1);
                        binding.viewPager.setCurrentItem(1);
                        binding.clearButton.setVisibility(View.GONE);
                        if (contactsFragmentListener != null) {
                            contactsFragmentListener.onSearchViewReady(binding.searchView);
                        }
                        if (binding.fabButtonsContainer != null
                                && binding.fabButtonsContainer.getVisibility() != View.VISIBLE) {
                            animationIdle = true;
                            animateView(binding.fabButtonsContainer, true);
                        }
                        binding.fabDial.setVisibility(View.GONE);
                        binding.fabAddToContact.setVisibility(View.VISIBLE);
                    }
                } else if (viewId == R.id.switchMakeCall) {
                    if (binding.viewPager.getCurrentItem() != keypadTab) {
                        selectTab(keypadTab);
                        binding.viewPager.setCurrentItem(keypadTab);
                        binding.clearButton.setVisibility(View.GONE);
                        if (keypadFragment != null) {
                            keypadFragment.onSearchViewReady(binding.searchView);
                        }
                        if (binding.fabButtonsContainer != null
                                && binding.fabButtonsContainer.getVisibility() != View.GONE) {
                            animationIdle = true;
                            animateView(binding.fabButtonsContainer, false);
                        }
                        binding.fabDial.setVisibility(View.VISIBLE);
                        binding.fabAddToContact.setVisibility(View.GONE);
                    }
                }
                // The menu is refreshed even when the click did not change tabs.
                updateMenuItems(false);
            }
        };
        binding.switchCalls.setOnClickListener(tabClickListener);
        binding.switchContacts.setOnClickListener(tabClickListener);
        binding.switchMakeCall.setOnClickListener(tabClickListener);

        // A number passed in the intent opens the keypad tab right away
        if (pendingNumber != null && !pendingNumber.isEmpty()) {
            binding.viewPager.setCurrentItem(keypadTab);
            selectTab(keypadTab);
            // The row is hidden directly, without the slide, so the keypad opens with no fab row
            // showing.
            binding.fabButtonsContainer.setVisibility(View.GONE);
        }
    }

    private void setMassSelectionListeners() {
        // Maps the three mass-selection buttons to the delete, spam and close broadcasts.
        View.OnClickListener massClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.deleteCheckedView) {
                    clearMassSelection();
                } else if (viewId == R.id.moveToSpamView) {
                    moveSelectedToSpam();
                } else if (viewId == R.id.closeMassView) {
                    closeMassSelection();
                }
            }
        };
        binding.massSelectView.deleteCheckedButton.setOnClickListener(massClickListener);
        binding.massSelectView.moveToSpamButton.setOnClickListener(massClickListener);
        binding.massSelectView.closeMassView.setOnClickListener(massClickListener);
    }

    private void setupViewPager() {
        pagerAdapter = new DialerPagerAdapter(getSupportFragmentManager());
        // With three pages and a limit of 3, every page is kept once it has been created.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setLocked(true);
    }

    private void setTabClickListeners() {
        // Sends all three floating buttons to onFabClick.
        View.OnClickListener fabClickListener = this::onFabClick;
        binding.fabDial.setOnClickListener(fabClickListener);
        binding.fabMainApp.setOnClickListener(fabClickListener);
        binding.fabAddToContact.setOnClickListener(fabClickListener);
    }

    private void onFabClick(View view) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.fabDial) {
            // On the keypad tab, the dial button asks the keypad fragment to open its keypad. On
            // other tabs it clicks the keypad tab, so the switch runs through the tab listener.
            if (binding.viewPager.getCurrentItem() == keypadTab) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ON_MAKE_CALL_OPEN_KEYPAD"));
            } else {
                binding.switchMakeCall.performClick();
            }
        } else if (viewId == R.id.fabMainApp) {
            openMainApp();
        } else if (viewId == R.id.fabAddToContact) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT"));
        }
    }

    private void setupToolbar() {
        // updateTabVisibility runs here before the options menu exists, and updateMenuItems
        // absorbs the resulting NullPointerException. The keyboard listener is given the
        // close-search action, which callsReceiver handles.
        setSupportActionBar(binding.toolBarCombo);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        updateTabVisibility(false);
        layoutListener = KeyboardHelper.createKeyboardVisibilityListener(binding.searchView, binding.rootLayout, "ComboHistoryFragment.ACTION_CLOSE_SEARCH", null);
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        binding.clearButton.setOnClickListener(view -> onClearAllClick(view));
    }

    private void onClearAllClick(View view) {
        showClearAllDialog();
    }

    private boolean onSearchTouch(View view, MotionEvent event) {
        closeSearch(false);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored for updateMenuItems. Its items keep their inflated visibility until
        // the next tab change or search toggle.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.combo_history, menu);
        optionsMenu = menu;
        return true;
    }

    /**
     * Search mode hides all three items. Otherwise the calls tab shows check-several and
     * show-missed, and the contacts tab shows only add-to-contact. The keypad tab matches no
     * branch, so its items keep whatever visibility they had before.
     */
    private void updateMenuItems(boolean search) {
        try {
            if (search) {
                optionsMenu.findItem(R.id.action_check_several_calls).setVisible(false);
                optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(false);
                optionsMenu.findItem(R.id.action_show_missed).setVisible(false);
            } else if (binding.viewPager.getCurrentItem() == firstTab) {
                optionsMenu.findItem(R.id.action_check_several_calls).setVisible(true);
                optionsMenu.findItem(R.id.action_show_missed).setVisible(true);
                optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(false);
            } else if (binding.viewPager.getCurrentItem() == 1) {
                optionsMenu.findItem(R.id.action_check_several_calls).setVisible(false);
                optionsMenu.findItem(R.id.action_show_missed).setVisible(false);
                optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(true);
            }
        } catch (NullPointerException ignored) {
            // The menu may not be created yet
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the analytics instance that onCreate started.
        Analytics.getInstance().stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The receiver is unregistered before the cleanup below, so the CLOSE broadcast sent by
        // closeMassSelection no longer reaches it. That is why the bar is also hidden directly
        // with setMassSelectionVisible.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callsReceiver);
        if (binding.searchView != null) {
            closeSearch(true);
            binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            if (binding.massSelectView != null && binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                closeMassSelection();
                setMassSelectionVisible(false);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!firstResume && NetworkUtils.isOnline()) {
            RateAppManager.getInstance().maybeShowRate(this, getSupportFragmentManager());
        }
        firstResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Seven separate filters are registered for the same receiver, and onPause removes all of
        // them with one unregister call.
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("ComboHistoryFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("ComboHistoryFragment_scroll_up"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("ComboHistoryFragment_scroll_down"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("ComboHistoryFragment_check_call"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("ComboHistoryFragment_update_call_list"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver, new IntentFilter("com.torvevex.android.ui.activities.ACTION_UPDATE_CONTACTS"));

        // Removing before adding keeps exactly one registration, because setupToolbar already
        // added this listener before the first resume.
        binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        DomainResolver.getInstance().setEnabled(false);
    }

    private void startContactsObserver() {
        startService(new Intent(this, ContactsObserverService.class));
    }

    /**
     * The tab strip becomes INVISIBLE rather than GONE, so it keeps its space while the
     * mass-selection bar covers it.
     */
    private void setMassSelectionVisible(boolean isVisible) {
        binding.massSelectView.getRoot().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.switchLayout.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    private void selectTab(int tab) {
        // Every tab is first reset to the unselected look, and only the requested one is
        // highlighted.
        int switchTabMargin = 0;
        int switchTabPadding = binding.switchCalls.getPaddingTop();

        binding.switchCalls.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.switchContacts.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.switchMakeCall.setBackgroundResource(R.drawable.tab_bg_unselected);

        binding.textCalls.setTextColor(getResources().getColor(R.color.dn_call_screen_text1));
        binding.textContacts.setTextColor(getResources().getColor(R.color.dn_call_screen_text1));
        binding.textMakeCall.setTextColor(getResources().getColor(R.color.dn_call_screen_text1));

        switch (tab) {
            case firstTab:
                binding.switchCalls.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.textCalls.setTextColor(getResources().getColor(R.color.widget_option_selected));

                // Leaving the calls tab for contacts or the keypad closes an open mass selection
                // through a broadcast first. On every tab the bar is hidden and the strip shown
                // again.
                if (binding.massSelectView != null) {
                    binding.massSelectView.getRoot().setVisibility(View.GONE);
                    binding.switchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                binding.switchContacts.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.textContacts.setTextColor(getResources().getColor(R.color.widget_option_selected));
                if (binding.massSelectView != null && binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                if (binding.massSelectView != null) {
                    binding.massSelectView.getRoot().setVisibility(View.GONE);
                    binding.switchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case keypadTab:
                binding.switchMakeCall.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.textMakeCall.setTextColor(getResources().getColor(R.color.widget_option_selected));
                if (binding.massSelectView != null && binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                if (binding.massSelectView != null) {
                    binding.massSelectView.getRoot().setVisibility(View.GONE);
                    binding.switchLayout.setVisibility(View.VISIBLE);
                }
                break;
        }

        // setBackgroundResource can replace padding with the drawable's own, so the top padding
        // read before the change is written back, with start and end set to 0.
        binding.switchCalls.setPaddingRelative(switchTabMargin, switchTabPadding, switchTabMargin, switchTabPadding);
        binding.switchContacts.setPaddingRelative(switchTabMargin, switchTabPadding, switchTabMargin, switchTabPadding);
    }

    private void openMainApp() {
        // StartProxyActivity is used unless the app component supplies a non-empty class name,
        // which then replaces the target. NEW_TASK lets the target start in its own task while
        // finishAndRemoveTask removes this one.
        Intent intent = new Intent(this, StartProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String component = App.getAppComponent().getComponentName();
        if (!component.isEmpty()) {
            ComponentName componentName = new ComponentName(this, component);
            intent.setComponent(componentName);
        }
        finishAndRemoveTask();
        startActivity(intent);
    }

    /**
     * Clear and spam are logged to analytics before the command is broadcast; close is not logged.
     * All three use the action and extra that callsReceiver also listens for.
     */
    public void clearMassSelection() {
        AnalyticsTracker.CallHistoryEvents.massDelete();
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA",
                "CALLS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void closeMassSelection() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA",
                "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void moveSelectedToSpam() {
        AnalyticsTracker.CallHistoryEvents.massSpam();
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA",
                "CALLS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void createLauncherShortcut() {
        // Builds the result a launcher expects for a create-shortcut request: a launch intent for
        // this class, a name and an icon resource, returned through setResult.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(this, getClass().getName());
        shortcutIntent.putExtra("com.example.android.apis.app.LauncherShortcuts", getString(R.string.calls_launcher_name));
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.calls_launcher_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher_call_new));
        setResult(RESULT_OK, intent);
    }

    private void showClearAllDialog() {
        // On confirm, clear-all is broadcast and the clear button is hidden at once; emptyHistory
        // is left for the next update_call_list broadcast to set.
        MessageDialog.createWithAction(this,
                getString(R.string.remove_all_calls),
                getString(R.string.cant_undone),
                getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialogBuilder) {
                        Intent intent = new Intent("CALLS_CLEAR_ALL");
                        LocalBroadcastManager.getInstance(DialerActivity.this).sendBroadcast(intent);
                        binding.clearButton.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * The first updateTabVisibility call always puts the screen in search mode. With true, the
     * second call switches it back and the method returns.
     */
    private void closeSearch(boolean closeSearch) {
        updateTabVisibility(true);
        if (!tabSwitched && callsFragmentListener != null) {
            tabSwitched = true;
            callsFragmentListener.onSearchViewReady(binding.searchView);
        }

        if (closeSearch) {
            // getCount returns 3, so this always sets emptyHistory to false, which lets the clear
            // button show again on the calls tab.
            emptyHistory = pagerAdapter.getCount() < 1;
            updateTabVisibility(false);
            searchVisible = false;
            return;
        }

        // With false, searchVisible mirrors the search layout's visibility. The search view
        // expands only when that layout is visible, and on the keypad tab the keypad is told to
        // close.
        searchVisible = binding.searchLayout.getVisibility() == View.VISIBLE;

        if (binding.searchLayout.getVisibility() == View.VISIBLE && binding.searchView != null) {
            binding.searchView.onActionViewExpanded();
        }

        if (binding.viewPager.getCurrentItem() == keypadTab) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ON_MAKE_CALL_CLOSE_KEYPAD"));
        }
    }

    private void animateView(final View view, final boolean show) {
        // Calls made while a slide is running are dropped. The view is made VISIBLE first so the
        // hide slide can be seen, and the end listener sets the final visibility and clears the
        // busy flag. For example, a 180 px row being hidden slides down 180 px and then becomes
        // GONE.
        if (animationIdle) {
            animationIdle = false;
            int height = view.getHeight();

            view.setVisibility(View.VISIBLE);

            DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
            view.animate()
                    .translationY(show ? 0 : height)
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(show ? View.VISIBLE : View.GONE);
                            animationIdle = true;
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

    private void parseIntentNumber() {
        // Takes the scheme-specific part of the intent's data URI, such as 5551234 from
        // tel:5551234, and normalizes it. A non-empty result that lacks a leading plus gets one,
        // so 15551234 is stored as +15551234. A null result is stored as is, which is why
        // setupTabListeners also checks for null.
        if (getIntent() != null && getIntent().getData() != null) {
            pendingNumber = PhoneNumberHelper.getInstance().normalize(getIntent().getData().getSchemeSpecificPart());
            if (!TextUtils.isEmpty(pendingNumber) && pendingNumber.charAt(0) != '+') {
                pendingNumber = "+" + pendingNumber;
            }

        }
    }

    public void clearPendingNumber() {
        pendingNumber = "";
    }

    public String getPendingNumber() {
        return pendingNumber;
    }

    protected class DialerPagerAdapter extends FragmentStatePagerAdapter {

        public DialerPagerAdapter(FragmentManager fm) {
            // Behavior 1 is the library's resume-only-current-fragment mode, so only the visible
            // page reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CallHistoryFragment.newInstance();
                    callsFragmentListener = (ComboHistoryFragment.SearchViewCallback) fragment;
                    break;
                case 1:
                    fragment = ContactsFragment.newInstance();
                    contactsFragmentListener = (ComboHistoryFragment.SearchViewCallback) fragment;
                    break;
                case 2:
                    fragment = MakeCallFragment.newInstance();
                    keypadFragment = (ComboHistoryFragment.SearchViewCallback) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private void handleShortcutIntent() {
        // When the launcher asks for a shortcut, the result intent is set and the activity is
        // finished.
        if (getIntent() != null && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_CREATE_SHORTCUT)) {
            createLauncherShortcut();
            finish();
        }
    }

    private SubscriptionHost createRateCallback() {
        // Load and dialog subscriptions both go to the same base-activity subscription list.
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

    public void setRateThanksShown(Boolean shown) {
        // The Boolean is unboxed on assignment, so a null argument throws a NullPointerException.
        rateThanksShown = shown;
    }

    public void animateRateThanks() {
        // Slides the parked view up by its translation amount. When that slide ends,
        // showRateThanks runs 1500 ms later and slides the view back down by the same amount.
        ViewAnimator viewAnimator = ViewAnimator.getInstance();
        viewAnimator.slideIn(
                binding.rateThx,
                -binding.rateThx.getTranslationAmount(),
                new ViewAnimator.NoOpAnimatorListener() {
                    private void showThanks() {
                        showRateThanks();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.rateThx.postDelayed(this::showThanks, 1500);
                    }
                }
        );
    }

    private void showRateThanks() {
        ViewAnimator viewAnimator = ViewAnimator.getInstance();
        viewAnimator.hideWithSlide(
                binding.rateThx,
                binding.rateThx.getTranslationAmount()
        );
    }

    /**
     * Returns null if called before onCreate has inflated the layout.
     */
    public DialerActivityBinding getBinding() {
        return binding;
    }
}
