/*
 * Hosts a one-page pager whose page is a ChatListFragment, and coordinates with that page through
 * local broadcasts. It sends "SMS_MASS_SELECTION" intents carrying INIT, CLEAR, SPAM or CLOSE
 * extras. It listens for OPEN/CLOSE and for bind-search and close-search actions, switching the
 * toolbar between its normal look and its mass-selection look. onCreate reads the arguments and
 * builds the receiver before bindStub creates the binding; onResume registers the receiver and
 * calls setMassSelectionActive(true), and onPause undoes both. Results of the default-SMS request
 * (code 102) either refresh the list or show a settings prompt.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseActivity;
import app.ui.binding.MainLayoutBinding;

import com.torvevex.android.App;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MessengerActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.views.ChangeSmsView;
import com.torvevex.android.ui.views.MySearchView;

import app.core.AppCore;
import app.core.Permissions;
import app.core.SmsRepository;

import app.dialogs.ActionSheetDialog;
import app.dialogs.MessageDialog;

import events.SmsAppEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

import app.util.AnalyticsTracker;
import app.util.AppHelper;
import app.util.EmptyAction;
import app.util.KeyboardHelper;
import app.util.RatingDrawables;

/**
 * SMS list screen: pager over the single SMS tab, FAB actions, clear-all dialog and mass-selection mode.
 */
public class SmsListFragment extends ViewStubFragment implements ChangeSmsView.ChangeSmsListener {
    public static final String TAG11 = SmsListFragment.class.getSimpleName();

    /**
     * Built in bindStub over the child fragment manager, so the page fragment belongs to this
     * fragment.
     */
    protected FragmentPagerAdapter pagerAdapter;
    /**
     * Read in onCreate from the "BaseRecyclerFragment.EXTRA_LOADER" argument, defaulting to 0.
     */
    protected int loaderType;

    /**
     * Created in onCreate, registered for three actions in onResume and unregistered in onPause,
     * so broadcasts only reach it while resumed.
     */
    protected BroadcastReceiver massSelectionReceiver;

    /**
     * Both this and searchView are assigned in onCreateOptionsMenu; collapseSearch does nothing
     * until both are set.
     */
    protected MenuItem searchMenuItem;
    protected MySearchView searchView;
    /**
     * Points at the page fragment most recently created by ChatPagerAdapter.getItem; it receives
     * the search view and refresh requests.
     */
    protected SearchListener searchListener;

    /**
     * Stays null until onCreateOptionsMenu runs, so applyToolbarStyle can throw before then.
     */
    private Menu optionsMenu;

    /**
     * Created in bindStub; added by setMassSelectionActive(true) and by the bind-search broadcast,
     * and removed on deactivation and in onPause.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private ActivityCallbacks activityCallbacks;
    // main_layout binding (set in bindStub)
    private MainLayoutBinding binding;
    /**
     * Created lazily once and reused, so its visible and added state can be checked before it is
     * shown again.
     */
    private ActionSheetDialog notifPermissionDialog;

    protected boolean messengerMode = false;
    /**
     * Seeded from the SMS permission in onCreate; updateNotificationBanner sets it to true once
     * that permission appears.
     */
    protected boolean notificationsAllowed = true;
    /**
     * Set only by the settings prompt's onConfirm and cleared in onActivityResult, so the prompt
     * alternates between being shown and being skipped.
     */
    private boolean notifPromptDismissed = false;
    private boolean massSelectionActive = false;

    /**
     * Writes the flag into the Bundle returned by getArguments, and onCreate reads it back as
     * MESSENGER_EXTRA.
     */
    public static SmsListFragment newInstance(boolean messengerMode) {
        SmsListFragment fragment = new SmsListFragment();

        Bundle args = fragment.getArguments();
        args.putBoolean("MESSENGER_EXTRA", messengerMode);

        return fragment;
    }

    private void openNewChat() {
        startActivity(new Intent(getActivity(), ChatNewActivity.class));
    }

    /**
     * The change-SMS banner shows only when the banner is not disabled and the default-SMS status
     * is at most 0. For example, status 0 with the banner enabled gives VISIBLE, and status 1
     * gives GONE.
     */
    private void updateCheckVisibility() {
        boolean isMessenger = App.getAppComponent().isSmsDefaultAppBannerDisabled();
        boolean needDefaultSms = !isMessenger && AppCore.getDefaultSmsStatus() <= 0;

        if (binding.changeSmsView != null)
            binding.changeSmsView.setVisibility(needDefaultSms ? View.VISIBLE : View.GONE);
    }

    /**
     * All three buttons share one listener, which onMassActionClick dispatches by view id.
     */
    private void bindMassButtons() {
        View.OnClickListener listener = v -> onMassActionClick(v);
        binding.massSelect.deleteCheckedButton.setOnClickListener(listener);
        binding.massSelect.moveToSpamButton.setOnClickListener(listener);
        binding.massSelect.closeMassView.setOnClickListener(listener);
    }

    /**
     * Entering the mode applies the white, menu-hidden, elevated toolbar and swaps the search view
     * for the mass-selection bar; leaving it reverses every step.
     */
    private void setMassSelectionMode(boolean active) {
        applyToolbarStyle(!active);
        binding.searchView.setVisibility(active ? View.GONE : View.VISIBLE);
        binding.massSelect.getRoot().setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * The new-chat FAB is visible only with SMS permission. If the permission appears after
     * onCreate recorded it as missing, one SMS_REFRESH is sent and the flag is set, so later calls
     * do not resend it.
     */
    private void updateNotificationBanner() {
        boolean hasPermission = Permissions.hasSmsPermission(getActivity());
        if (binding.fabSms != null)
            binding.fabSms.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        if (hasPermission && !notificationsAllowed) {
            notificationsAllowed = true;
            sendRefreshBroadcast();
        }
    }

    /**
     * The host must be a BaseActivity; any other host throws ClassCastException here.
     */
    private void setupToolbar() {
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolBar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Ids other than the three listed are ignored.
     */
    private void onMassActionClick(View v) {
        int id = v.getId();
        if (id == R.id.deleteCheckedView) {
            deleteCheckedMessages();
        } else if (id == R.id.moveToSpamView) {
            moveCheckedToSpam();
        } else if (id == R.id.closeMassView) {
            closeMassSelection();
        }
    }

    private void onNewChatClick(View v) {
        openNewChat();
    }

    private void onClearClick(View v) {
        showClearAllDialog();
    }

    /**
     * setComponent replaces the StartProxyActivity target set by the constructor with the app
     * component's name. The task is finished before the start, and NEW_TASK lets the activity open
     * in a fresh task.
     */
    private void onProxyClick(View v) {
        Intent intent = new Intent(getActivity(), StartProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(getContext(), App.getAppComponent().getComponentName()));
        getActivity().finishAndRemoveTask();
        startActivity(intent);
    }

    /**
     * Has exactly one page. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page that is
     * current.
     */
    protected class ChatPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles = new ArrayList<>();

        public ChatPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Upper-cases the title using the default locale.
            titles.add(getString(R.string.sms_tab).toUpperCase());
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 exists; any other index throws IndexOutOfBoundsException.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each created page becomes the searchListener. The bind-search broadcast is delivered
            // asynchronously, so the receiver binds the search view after getItem returns, and
            // only while the receiver is registered.
            ChatListFragment fragment = ChatListFragment.newInstance();
            searchListener = fragment;

            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ChatListTabsFragment.ACTION_BIND_SEARCH"));
            return fragment;
        }
    }

    /**
     * Builds the fragment without writing the messenger flag, so onCreate falls back to false.
     */
    public static SmsListFragment createDefault() {
        return new SmsListFragment();
    }

    private void showClearAllDialog() {
        MessageDialog.createWithAction(getActivity(),
                getString(R.string.remove_messages),
                getString(R.string.cant_undone),
                getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // combineLatest emits only after both sources have emitted, so completion
                        // takes at least one second. For example, a 200 ms delete finishes at 1000
                        // ms and a 1500 ms delete at 1500 ms. If the delete emits nothing, the
                        // combined stream never emits.
                        addSubscription(
                                Observable.combineLatest(
                                        SmsRepository.deleteAllAsync(),
                                        Observable.timer(1000, TimeUnit.MILLISECONDS),
                                        new Func2<Void, Long, Object>() {
                                            @Override
                                            public Object call(Void v, Long aLong) {
                                                // The combined value is discarded; only the timing
                                                // matters.
                                                return null;
                                            }
                                        }
                                ).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe()
                        );
                    }
                })
                .show();
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is requested with request code 10038.
        Permissions.requestPermission(getActivity(), "android.permission.POST_NOTIFICATIONS", 10038);
    }

    /**
     * When action is true, the normal look applies: primary background, menu group shown, no
     * elevation, clear button visible. When false, the mass-selection look applies with 16 dp
     * elevation converted to pixels, e.g. density 2.0 gives 32 px. A NullPointerException stops
     * the remaining steps, and earlier changes stay applied.
     */
    private void applyToolbarStyle(boolean action) {
        try {
            if (action) {
                binding.toolBar.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.dn_primary_bg)));
                optionsMenu.setGroupVisible(R.id.group_menu, true);
                binding.appBar.setElevation(0);
                binding.clearButton.setVisibility(View.VISIBLE);
            } else {
                binding.toolBar.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.dn_primary_white)));
                optionsMenu.setGroupVisible(R.id.group_menu, false);
                binding.appBar.setElevation(16 * getContext().getResources().getDisplayMetrics().density);
                binding.clearButton.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // Menu or views may not exist yet.
        }
    }

    private void showMarkAllReadDialog() {
        MessageDialog.createWithAction(getActivity(), getString(R.string.read_all) + "?",
                "",
                getString(R.string.ok),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Uses the same one-second minimum as the clear-all flow, subscribed with
                        // an action that does nothing.
                        addSubscription(
                                Observable.combineLatest(
                                        SmsRepository.markAllSeenAsync(),
                                        Observable.timer(1000, TimeUnit.MILLISECONDS),
                                        new Func2<Void, Long, Object>() {
                                            @Override
                                            public Object call(Void v, Long aLong) {
                                                return null;
                                            }
                                        }
                                ).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(EmptyAction.create())
                        );
                    }
                })
                .show();
    }

    private void collapseSearch() {
        if (searchView != null && searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * The dialog is offered at most once: the ask flag is stored right after showing it. If
     * anything throws before the flag is stored, the error is swallowed and the next activation
     * tries again. The flag is stored even on API levels where showNotificationPermissionDialog
     * shows nothing.
     */
    private void checkNotificationPermission() {
        try {
            if (!Permissions.hasNotificationPermission(getActivity()) && !App.getAppComponent().isNotificationPermissionAsk()) {
                showNotificationPermissionDialog();
                App.getAppComponent().setNotificationPermissionAsk(true);
            }
        } catch (Throwable ignored) {
        }
    }

    private void showNotificationPermissionDialog() {
        try {
            if (notifPermissionDialog == null)
                notifPermissionDialog = ActionSheetDialog.newInstance();

            // The dialog only appears on API 33 (TIRAMISU) or later, and only when it is neither
            // visible nor already added. The listener is set again on each attempt.
            if (!notifPermissionDialog.isVisible() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notifPermissionDialog.setListener(this::requestNotificationPermission);
                if (!notifPermissionDialog.isAdded())
                    notifPermissionDialog.show(getActivity().getSupportFragmentManager(), "permission_notif_dialog_fragment");
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true for the three handled ids; any other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_mark_read) {
            showMarkAllReadDialog();
            return true;
        }

        if (id == R.id.action_check_several) {
            sendMassSelectionInit();
            return true;
        }

        if (id == R.id.action_clear_all_messages) {
            showClearAllDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void sendRefreshBroadcast() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SMS_REFRESH"));
    }

    /**
     * Only asks the page to start selecting. The toolbar switches only when an OPEN extra comes
     * back through the receiver.
     */
    private void sendMassSelectionInit() {
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_INIT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Unlike closeMassSelection, this leaves the mass-selection mode unchanged.
     */
    public void deleteCheckedMessages() {
        AnalyticsTracker.SmsHistoryEvents.massDelete();
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void closeMassSelection() {
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // The bar is hidden directly as well, so the view does not depend on the receiver getting
        // its own CLOSE broadcast, for example once onPause has unregistered it.
        setMassSelectionMode(false);
    }

    public void moveCheckedToSpam() {
        AnalyticsTracker.SmsHistoryEvents.massSpam();
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs before unregistering, while the binding and listener are still in place.
        setMassSelectionActive(false);

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(massSelectionReceiver);
        binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * True sets up the toolbar, badge, banners, notification prompt, keyboard listener and
     * overflow tint. False collapses search, closes an open mass-selection bar and removes the
     * layout listener.
     */
    public void setMassSelectionActive(boolean massSelectionActive) {
        this.massSelectionActive = massSelectionActive;

        if (massSelectionActive) {
            setupToolbar();
            AppHelper.updateBadgeCount(AppCore.getInstance().getContext(), false);
            updateCheckVisibility();
            updateNotificationBanner();
            checkNotificationPermission();
            binding.container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

            if (binding != null && binding.toolBar != null)
                RatingDrawables.tintOverflowIcon(binding.toolBar, ContextCompat.getColor(getActivity(), R.color.dn_primary_black));
        } else {
            collapseSearch();
            if (binding != null && binding.massSelect != null && binding.massSelect.getRoot().getVisibility() == View.VISIBLE) {
                closeMassSelection();
            }
            if (binding != null && binding.container != null) {
                binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * One receiver is registered under three filters. Activation then runs, and bindSearchView
     * reaches the page only if getItem has already created it.
     */
    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(massSelectionReceiver, new IntentFilter("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(massSelectionReceiver, new IntentFilter("SMS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(massSelectionReceiver, new IntentFilter("ChatListTabsFragment.ACTION_BIND_SEARCH"));

        setMassSelectionActive(true);

        updateCheckVisibility();
        updateNotificationBanner();
        bindSearchView();

        if (this.messengerMode)
            AppHelper.updateBadgeCount(AppCore.getInstance().getContext(), false);
    }

    /**
     * Implemented by the page fragment, which gets the search view and refresh calls from this
     * fragment.
     */
    public interface SearchListener {
        void onSearchViewBound(MySearchView searchView);
        void onRefresh();
    }

    /**
     * The host activity is notified at the end of bindStub, once the views are bound.
     */
    public interface ActivityCallbacks {
        void onReady();
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_viewpager_chat;
    }

    /**
     * The binding must be created first because every later step uses it. globalLayoutListener
     * must exist before onResume and the bind-search broadcast add it.
     */
    @Override
    protected void bindStub(View view, Bundle savedInstanceState) {
        binding = MainLayoutBinding.bind(view);
        bindMassButtons();

        pagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
        // With a single page, this limit keeps that page attached.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setLocked(true);

        binding.fabSms.setOnClickListener(v -> onNewChatClick(v));

        binding.changeSmsView.setViewListener(this);

        updateCheckVisibility();
        updateNotificationBanner();

        // messengerMode is read in onCreate, so it is already set when the stub is bound.
        if (messengerMode) {
            setupToolbar();
        }

        binding.clearButton.setOnClickListener(v -> onClearClick(v));

        // The close-search action is passed here, and the receiver maps it to
        // applyToolbarStyle(true).
        globalLayoutListener = KeyboardHelper.createKeyboardVisibilityListener(
                binding.searchView, binding.container,
                "ChatListTabsFragment.ACTION_CLOSE_SEARCH", null);

        // The main-app FAB is shown only when the host is a MessengerActivity; otherwise its
        // visibility is left as the layout sets it.
        if (getActivity() instanceof MessengerActivity) {
            binding.fabMainApp.setVisibility(View.VISIBLE);
            binding.fabMainApp.setOnClickListener(v -> onProxyClick(v));
        }

        if (activityCallbacks != null) {
            activityCallbacks.onReady();
        }
    }

    @Override
    public void onChangeSmsRequested() {
        // Request code 102 is the one onActivityResult handles.
        AppCore.requestDefaultSmsFragment(this, 102);
    }

    /**
     * Does nothing until the page fragment has been created.
     */
    public void bindSearchView() {
        if (searchListener != null)
            searchListener.onSearchViewBound(binding.searchView);
    }

    /**
     * If the host does not implement ActivityCallbacks, the exception is printed and
     * activityCallbacks stays null, so bindStub skips onReady.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity a = (Activity) context;
            try {
                activityCallbacks = (ActivityCallbacks) a;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the default-SMS request are handled. RESULT_OK updates the badge and
        // refreshes the page.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                AppHelper.updateBadgeCount(getActivity().getApplicationContext(), false);

                if (searchListener != null)
                    searchListener.onRefresh();

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The prompt alternates. After a confirm sets notifPromptDismissed, the next
                    // failed result only clears the flag, and the one after that prompts again. It
                    // is also skipped while the fragment is not added.
                    if (!notifPromptDismissed && isAdded()) {
                        MessageDialog.createSettingsPrompt(this, true, 102, new MessageDialog.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                notifPromptDismissed = true;
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } else {
                        notifPromptDismissed = false;
                    }

                    // Even after a non-OK result, the list refreshes when the default-SMS status
                    // now reads 1.
                    if (AppCore.getDefaultSmsStatus() == 1 && searchListener != null)
                        searchListener.onRefresh();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read here, before bindStub, which relies on messengerMode already
        // being set.
        loaderType = getArguments().getInt("BaseRecyclerFragment.EXTRA_LOADER", 0);
        messengerMode = getArguments().getBoolean("MESSENGER_EXTRA", false);
        notificationsAllowed = Permissions.hasSmsPermission(getActivity());

        // The not-default event is logged on every creation while the status is at most 0.
        if (AppCore.getDefaultSmsStatus() <= 0)
            SmsAppEvents.notDefaultSmsApp();

        setHasOptionsMenu(true);

        massSelectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For SMS_MASS_SELECTION, only the OPEN and CLOSE extras change the mode; INIT,
                // CLEAR and SPAM pass through unhandled here.
                switch (intent.getAction()) {
                    case "SMS_MASS_SELECTION": {
                        if (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA").equals("SMS_MASS_SELECTION_EXTRA_OPEN")) {
                            setMassSelectionMode(true);
                        } else if (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA").equals("SMS_MASS_SELECTION_EXTRA_CLOSE")) {
                            setMassSelectionMode(false);
                        }
                        break;
                    }
                    case "ChatListTabsFragment.ACTION_BIND_SEARCH": {
                        bindSearchView();
                        // Adds the keyboard listener once the page has been bound to the search
                        // view.
                        binding.container.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                        break;
                    }
                    case "ChatListTabsFragment.ACTION_CLOSE_SEARCH":
                        // Leaving search restores the normal toolbar look.
                        applyToolbarStyle(true);
                        break;
                }
            }
        };

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        optionsMenu = menu;
        // Inflates the search menu only when its item is missing, so repeated calls do not add a
        // second copy.
        if (menu.findItem(R.id.action_search) == null) {
            inflater.inflate(R.menu.search_chats, menu);
        }
        searchMenuItem = menu.findItem(R.id.action_search);
        // The action view is cast to MySearchView, so the menu's action view must be of that type.
        if (searchMenuItem != null)
            searchView = (MySearchView) MenuItemCompat.getActionView(searchMenuItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Collapses the search action view when the fragment's view is destroyed.
        collapseSearch();
    }
}
