/*
 * Shows a single-page chat list inside a locked pager, along with a toolbar, a search bar,
 * SMS-role prompts and a panel for acting on several selected chats. Most coordination runs
 * through local broadcasts. TabsAdapter.getItem announces a new page, and the receiver built in
 * onCreate then binds the search view. The mass-selection buttons send commands on the
 * SMS_MASS_SELECTION action, of which this fragment's own receiver handles only OPEN and CLOSE.
 * The receiver is registered in onResume and unregistered in onPause; the keyboard layout listener
 * is attached on the bind broadcast or when the fragment becomes user-visible, and detached on
 * pause or when hidden. SMS permission and default-SMS status are re-read on view creation, on
 * resume and on visibility changes to toggle the new-chat button and the change-SMS banner.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.App;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import app.core.AppCore;
import app.util.RatingDrawables;
import app.util.AppHelper;
import app.util.KeyboardHelper;
import com.torvevex.android.services.SyncCallsService;
import com.torvevex.android.ui.activities.BaseActivity;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MessengerActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.views.ChangeSmsView;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.Button;

import app.core.Permissions;
import app.core.SmsRepository;
import app.dialogs.MessageDialog;
import app.util.AnalyticsTracker;
import app.util.EmptyAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

/**
 * Hosts the chat list in a pager, together with the search bar and the mass-selection panel.
 */
public class ChatListTabsFragment extends BaseFragment implements ChangeSmsView.ChangeSmsListener {

    /**
     * Built in onCreateView; its only page is created by TabsAdapter.getItem.
     */
    protected FragmentPagerAdapter pagerAdapter;

    /**
     * smsRoleHeld starts from Permissions.hasSmsPermission in onCreate. Once it turns true,
     * updateFabSmsVisibility sends a single SMS_REFRESH broadcast.
     */
    protected boolean messengerMode = false, smsRoleHeld = true;
    /**
     * Set when the user confirms the settings prompt in onActivityResult, and cleared on the next
     * refused request without a prompt, so the prompt alternates across repeated refusals.
     */
    private boolean smsPromptShown = false;
    /**
     * Mirrors the last setUserVisibleHint value; onActivityResult shows the settings prompt only
     * while this is true.
     */
    private boolean userVisible = false;
    /**
     * Created in onCreateView by KeyboardHelper with the close-search action name; added to
     * rootLayout when the page binds or becomes visible, and removed on pause or when hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * This field and the views below are set by ChatListTabsFragment_ViewBinding during
     * ButterKnife.bind in onCreateView, and are null before that and after unbind.
     */
    @BindView(R.id.toolBar)
    public Toolbar toolBar;

    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;

    @BindView(R.id.fabSms)
    public View fabSms;

    @BindView(R.id.fabMainApp)
    public View fabMainApp;

    @BindView(R.id.changeSmsView)
    public ChangeSmsView changeSmsView;

    @BindView(R.id.searchView)
    public MySearchView searchView;

    @BindView(R.id.clearButton)
    public Button clearButton;

    @BindView(R.id.rootLayout)
    public LinearLayout rootLayout;

    @BindView(R.id.appBar)
    public AppBarLayout appBar;

    @BindView(R.id.closeMassView)
    public ImageView closeMassView;

    @BindView(R.id.moveToSpamView)
    public View moveToSpamView;

    @BindView(R.id.deleteCheckedView)
    public View deleteCheckedView;

    @BindView(R.id.massSelectView)
    public LinearLayout massSelectView;

    @BindView(R.id.checkCount)
    public TextView checkCount;

    /**
     * Created once in onCreate but registered only between onResume and onPause, so broadcasts
     * sent while paused are missed.
     */
    protected BroadcastReceiver actionReceiver;
    /**
     * Set to the page fragment in TabsAdapter.getItem and null until the pager creates that page,
     * so every use checks it first.
     */
    protected SmsListFragment.SearchListener chatListCallbacks;
    /**
     * Saved in onCreateOptionsMenu so setActionMode can toggle the group_menu items.
     */
    private Menu optionsMenu;
    /**
     * Both come from the search action item; collapseSearchView acts only when both are set.
     */
    protected MenuItem searchMenuItem;
    protected MySearchView menuSearchView;

    /**
     * True paints the toolbar with the chat background, shows group_menu, flattens the app bar and
     * shows the clear button; false reverses each step. A NullPointerException, for example before
     * optionsMenu is saved, silently stops the remaining steps, so the earlier ones may already be
     * applied.
     */
    private void setActionMode(boolean isActionMode) {
        try {
            if (isActionMode) {
                toolBar.setBackground(new ColorDrawable(getResources().getColor(R.color.n2_chat_bg)));
                optionsMenu.setGroupVisible(R.id.group_menu, true);
                appBar.setElevation(0f);
                clearButton.setVisibility(View.VISIBLE);
            } else {
                toolBar.setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
                optionsMenu.setGroupVisible(R.id.group_menu, false);
                // Elevation is 16 dp converted to pixels; for example, density 2.0 gives 32 px.
                appBar.setElevation(16 * getContext().getResources().getDisplayMetrics().density);
                clearButton.setVisibility(View.GONE);
            }
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * This fragment's receiver does not handle INIT; the command only reaches other listeners of
     * SMS_MASS_SELECTION.
     */
    private void broadcastMassSelectionInit() {
        Intent broadcast = new Intent("SMS_MASS_SELECTION");
        broadcast.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_INIT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
    }

    private void showClearMessagesDialog() {
        MessageDialog.createWithAction(getActivity(), getString(R.string.remove_messages),
                getString(R.string.cant_undone), getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // combineLatest emits only after both the repository call and a one-second
                        // timer have emitted, so the result appears no sooner than one second. The
                        // null it yields is dropped by the empty subscribe, and the subscription
                        // goes to addSubscription.
                        ChatListTabsFragment.this.addSubscription(Observable.combineLatest(SmsRepository.deleteAllAsync(),
                                Observable.timer(1000, TimeUnit.MILLISECONDS), new Func2<Void, Long, Object>() {
                                    @Override
                                    public Object call(Void aVoid, Long aLong) {
                                        return null;
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe());
                    }
                }).show();
    }

    private void collapseSearchView() {
        if (menuSearchView != null) {
            if (searchMenuItem != null) {
                searchMenuItem.collapseActionView();
            }
        }
    }

    /**
     * Shows the change-SMS banner only while getDefaultSmsStatus is not positive.
     */
    private void updateChangeSmsView() {
        boolean smsDefault = AppCore.getDefaultSmsStatus() > 0;

        boolean isMultiSim = false;

        // Both conditions reduce to getDefaultSmsStatus() > 0: a status of 1 hides the banner,
        // while 0 or a negative status shows it.
        if ((!smsDefault) && (AppCore.getDefaultSmsStatus() <= 0)) {
            isMultiSim = false;
        } else {
            isMultiSim = true;
        }

        if (changeSmsView != null) {
            changeSmsView.setVisibility(isMultiSim ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One shared listener routes clicks by view id, so each of the three panel buttons sends its
     * own command.
     */
    private void setupMassClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.closeMassView:
                        closeMassSelection();
                        break;
                    case R.id.deleteCheckedView:
                        clearMassSelection();
                        break;
                    case R.id.moveToSpamView:
                        moveSelectedToSpam();
                        break;
                }
            }
        };

        deleteCheckedView.setOnClickListener(clickListener);
        moveToSpamView.setOnClickListener(clickListener);
        closeMassView.setOnClickListener(clickListener);
    }

    /**
     * Entering selection turns action mode off and swaps the search bar for the selection panel;
     * leaving restores both. Only the OPEN and CLOSE broadcasts call this.
     */
    private void setMassSelectionMode(boolean mode) {
        setActionMode(!mode);
        searchView.setVisibility(mode ? View.GONE : View.VISIBLE);
        massSelectView.setVisibility(mode ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility follows Permissions.hasSmsPermission. The refresh fires only on a false-to-true
     * change of smsRoleHeld, so repeated resumes send it at most once.
     */
    private void updateFabSmsVisibility() {
        boolean smsDefault = Permissions.hasSmsPermission(getActivity());
        if (fabSms != null) {
            fabSms.setVisibility(smsDefault ? View.VISIBLE : View.GONE);
        }

        if (smsDefault && !smsRoleHeld) {
            smsRoleHeld = true;
            sendRefreshBroadcast();
        }
    }

    /**
     * Casts the host to BaseActivity, so the fragment must live in one; runs in messenger mode and
     * whenever the page becomes visible.
     */
    private void setupActionBar() {
        ((BaseActivity) getActivity()).setSupportActionBar(toolBar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Asks before marking everything seen; only the positive button starts the work.
     */
    private void showMarkAllReadDialog() {
        MessageDialog.createWithAction(getActivity(), getString(R.string.read_all) + "?",
                "", getString(R.string.ok),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Uses the same one-second pairing as the clear dialog, but here an
                        // EmptyAction subscriber receives the result.
                        ChatListTabsFragment.this.addSubscription(Observable.combineLatest(SmsRepository.markAllSeenAsync(),
                                Observable.timer(1000, TimeUnit.MILLISECONDS), new Func2<Void, Long, Object>() {
                                    @Override
                                    public Object call(Void aVoid, Long aLong) {
                                        return null;
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(EmptyAction.create()));
                    }
                }).show();
    }

    public static ChatListTabsFragment newInstance() {
        ChatListTabsFragment fragment = new ChatListTabsFragment();
        return fragment;
    }

    /**
     * Stores the mode flag in the fragment's existing argument bundle; onCreate reads it back into
     * messengerMode.
     */
    public static ChatListTabsFragment newMessengerInstance(boolean isMessenger) {
        ChatListTabsFragment fragment = new ChatListTabsFragment();

        Bundle args = fragment.getArguments();
        args.putBoolean("MESSENGER_EXTRA", isMessenger);

        return fragment;
    }


    private void openNewChat() {
        Intent intent = new Intent(getActivity(), ChatNewActivity.class);
        startActivity(intent);
    }

    /**
     * Hands the bar's search view to the page. It does nothing until TabsAdapter.getItem has set
     * chatListCallbacks, so both the bind broadcast and onResume call it.
     */
    public void bindSearchView() {
        if (chatListCallbacks != null) {
            chatListCallbacks.onSearchViewBound(searchView);
        }
    }

    /**
     * Logs the analytics event and sends CLEAR on SMS_MASS_SELECTION; this fragment's own receiver
     * ignores CLEAR.
     */
    public void clearMassSelection() {
        AnalyticsTracker.SmsHistoryEvents.massDelete();
        Intent broadcast = new Intent("SMS_MASS_SELECTION");
        broadcast.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
    }

    /**
     * While resumed, this fragment also receives CLOSE, and its receiver then hides the selection
     * panel.
     */
    public void closeMassSelection() {
        Intent broadcast = new Intent("SMS_MASS_SELECTION");
        broadcast.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
    }

    /**
     * Logs the analytics event and sends SPAM, which this fragment's own receiver ignores.
     */
    public void moveSelectedToSpam() {
        AnalyticsTracker.SmsHistoryEvents.massSpam();
        Intent broadcast = new Intent("SMS_MASS_SELECTION");
        broadcast.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
    }

    public void sendRefreshBroadcast() {
        Intent broadcast = new Intent("SMS_REFRESH");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);
    }

    @Override
    public void onChangeSmsRequested() {
        // Request code 102 is the one onActivityResult checks for.
        AppCore.requestDefaultSmsFragment(this, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success the badge is refreshed and the page reloads. On Android 10 and later,
        // refusals alternate: the first, while visible, shows the settings prompt, and confirming
        // it sets smsPromptShown; the next clears the flag without a prompt; the third prompts
        // again. A status of exactly 1 still triggers a reload.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                AppHelper.updateBadgeCount(getActivity().getApplicationContext(), false);
                if (chatListCallbacks != null) {
                    chatListCallbacks.onRefresh();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!smsPromptShown && userVisible) {
                    MessageDialog.createSettingsPrompt(this, true, 102, new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            smsPromptShown = true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else {
                    smsPromptShown = false;
                }

                if (AppCore.getDefaultSmsStatus() == 1) {
                    if (chatListCallbacks != null) {
                        chatListCallbacks.onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        int type = args.getInt("BaseRecyclerFragment.EXTRA_LOADER", 0);

        messengerMode = getArguments().getBoolean("MESSENGER_EXTRA", false);
        smsRoleHeld = Permissions.hasSmsPermission(getActivity());

        // Starts call sync only when getDefaultSmsStatus is 0 or below.
        if ((AppCore.getDefaultSmsStatus() <= 0)) {
            SyncCallsService.startSync(getContext());
        }

        setHasOptionsMenu(true);

        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only three actions arrive here, matching the three filters registered in
                // onResume.
                switch (intent.getAction()) {
                    case "ChatListTabsFragment.ACTION_CLOSE_SEARCH":
                        setActionMode(true);
                        break;
                    case "SMS_MASS_SELECTION":
                        // Only OPEN and CLOSE change the layout; INIT, CLEAR and SPAM fall through
                        // untouched.
                        if (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA").equals("SMS_MASS_SELECTION_EXTRA_OPEN")) {
                            setMassSelectionMode(true);
                        } else if (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA").equals("SMS_MASS_SELECTION_EXTRA_CLOSE")) {
                            setMassSelectionMode(false);
                        }

                        break;
                    case "ChatListTabsFragment.ACTION_BIND_SEARCH":
                        bindSearchView();
                        // Besides binding, this attaches the keyboard layout listener once the
                        // page has announced itself.
                        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                        break;
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu = menu;

        // Inflating only when the search item is absent keeps repeated menu creation from adding a
        // second copy.
        if (menu.findItem(R.id.action_search) == null) {
            inflater.inflate(R.menu.search_chats, menu);
        }

        searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            menuSearchView = (MySearchView) MenuItemCompat.getActionView(searchMenuItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_viewpager_chat, null, false);
        ButterKnife.bind(this, v);
        setupMassClickListeners();

        // Setting this adapter is what later makes getItem run and set chatListCallbacks.
        pagerAdapter = new TabsAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setLocked(true);

        fabSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewChat();
            }
        });
        changeSmsView.setViewListener(this);
        // These checks also run before the first resume, so the banner and button start in the
        // right state.
        updateChangeSmsView();
        updateFabSmsVisibility();
        if (messengerMode) {
            setupActionBar();
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearMessagesDialog();
            }
        });

        // Only created here; the bind broadcast or the page becoming visible attaches it later.
        layoutListener = KeyboardHelper.createKeyboardVisibilityListener(searchView, rootLayout, "ChatListTabsFragment.ACTION_CLOSE_SEARCH", null);

        // The button that jumps back to the main app appears only inside MessengerActivity.
        if (getActivity() instanceof MessengerActivity) {
            fabMainApp.setVisibility(View.VISIBLE);

            fabMainApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), StartProxyActivity.class);
                    // NEW_TASK gives the started activity its own task, because the current task
                    // is finished and removed just before.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().finishAndRemoveTask();

                    startActivity(i);
                }
            });
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Collapses the search action before the views go away.
        collapseSearchView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the click; all others go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_check_several:
                broadcastMassSelectionInit();
                return true;

            case R.id.action_clear_all_messages:
                showClearMessagesDialog();
                return true;

            case R.id.action_mark_read:
                showMarkAllReadDialog();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the three registrations in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same receiver is registered once per action, and each filter covers one case of its
        // switch.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("SMS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ChatListTabsFragment.ACTION_BIND_SEARCH"));

        // Re-reads SMS status on every resume, so returning from system settings updates the
        // banner and the button.
        updateChangeSmsView();
        updateFabSmsVisibility();
        bindSearchView();

        if (messengerMode) {
            AppHelper.updateBadgeCount(AppCore.getInstance().getContext(), false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (isVisibleToUser) {
            setupActionBar();

            AppHelper.updateBadgeCount(AppCore.getInstance().getContext(), false);

            updateChangeSmsView();
            updateFabSmsVisibility();

            if (rootLayout != null) {
                rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
            if (toolBar != null) {
                // Tints the toolbar's overflow icon black.
                RatingDrawables.tintOverflowIcon(toolBar, getResources().getColor(R.color.black));
            }
        } else {
            collapseSearchView();

            // A hidden page ends selection through the CLOSE broadcast, so the panel is reset
            // before the user returns.
            if (massSelectView != null && massSelectView.getVisibility() == View.VISIBLE) {
                closeMassSelection();
            }

            if (rootLayout != null) {
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * Holds exactly one titled entry, so any position other than 0 throws in getPageTitle.
     */
    protected class TabsAdapter extends FragmentPagerAdapter {

        /**
         * Holds a single title, upper-cased from the sms_tab string.
         */
        private List<String> titles = new ArrayList<>();

        public TabsAdapter(FragmentManager fm) {
            super(fm);

            titles.add(getString(R.string.sms_tab).toUpperCase());
        }

        @Override
        public int getCount() {
            // Fixed at one page.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            // Each call makes a fresh page, stores it as chatListCallbacks and broadcasts
            // ACTION_BIND_SEARCH so the receiver binds the search view to it. If the fragment is
            // paused, that broadcast is missed and bindSearchView in onResume covers it.
            ChatListFragment fragment = ChatListFragment.newInstance();

            chatListCallbacks = fragment;
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ChatListTabsFragment.ACTION_BIND_SEARCH"));

            return fragment;
        }
    }

    public interface ChatListCallbacks {
        void attachSearchView(MySearchView searchView);

        void reloadData();
    }
}
