/*
 * Hosts a three-tab screen for calls, SMS and the blacklist, with a custom tab strip, a search
 * field and toolbar buttons over a locked ViewPager. bindStub binds the views, routes every button
 * through handleTabClick and creates the pager adapter. The adapter records each page as a
 * SearchViewCallback, so a tab switch can hand the shared MySearchView to the active page.
 * setSearchMode toggles between the search field and the button bar. Local broadcasts received
 * between onResume and onPause, and the keyboard listener attached while the fragment is visible,
 * can close search or go back to the main screen.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseActivity;
import app.ui.binding.BlacklistScreenBinding;
import app.db.BlockedDao;
import app.util.ActivityNavigator;
import app.util.KeyboardHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.MySearchView;

import java.util.ArrayList;
import java.util.List;

public class BansListTabsFragment extends ViewStubFragment {

    /**
     * Set on the first search toggle that finds callsCallback present, so that toggle hands the
     * search view to the calls page at most once; tab switches notify pages directly.
     */
    protected boolean callbackNotified = false;
    /**
     * Filled by TabPagerAdapter as pages are created or restored; each stays null until its page
     * has been instantiated.
     */
    protected SearchViewCallback callsCallback, smsCallback, blacklistCallback;
    protected FragmentStatePagerAdapter pagerAdapter;
    /**
     * Created in onCreate so it exists before onResume registers it.
     */
    protected BroadcastReceiver closeReceiver;
    /**
     * Built in bindStub and attached to rootLayout only while the fragment is visible to the user.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Cleared in onDestroyView; any call that reaches it after that throws unless it is caught.
     */
    private BlacklistScreenBinding binding;

    public static BansListTabsFragment newInstance() {
        BansListTabsFragment f = new BansListTabsFragment();
        return f;
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_viewpager_banned;
    }

    /**
     * Index 0, 1 or 2 highlights calls, SMS or blacklist; any other index leaves all three tabs
     * unselected.
     */
    private void selectTab(int index) {
        // накидываем всем табам нейтральный фон и окрашиваем их
        int paddingTop = binding.callsSwitch.getPaddingTop();
        binding.callsSwitch.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.smsSwitch.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.blacklistSwitch.setBackgroundResource(R.drawable.tab_bg_unselected);

        binding.callsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.smsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.blacklistText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));

        // а выбранному табу - выбранный фон
        switch (index) {
            case 0:
                binding.callsSwitch.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.callsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));

                break;
            case 1:
                binding.smsSwitch.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.smsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                break;
            case 2:
                binding.blacklistSwitch.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.blacklistText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                break;

        }
        // предотвращаем изменение размера при выборе
        binding.callsSwitch.setPaddingRelative(0, paddingTop, 0, paddingTop);
        binding.smsSwitch.setPaddingRelative(0, paddingTop, 0, paddingTop);
        binding.blacklistSwitch.setPaddingRelative(0, paddingTop, 0, paddingTop);
    }

    /**
     * Attached from bindStub, after the fragment is already created; LifecycleRegistry still
     * delivers onCreate to a newly added observer, so the toolbar is installed as the action bar
     * at that point.
     */
    private void registerLifecycleObserver() {
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
                ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        });
    }

    /**
     * A true argument hides the search field and restores the buttons; false shows the search
     * field and expands it. Everything is hidden first and then the needed views are shown again.
     */
    private void setSearchMode(boolean enabled) {
        // bindStub calls this before the adapter exists, so nothing is notified then and the flag
        // stays false.
        if (!callbackNotified && callsCallback != null) {
            callbackNotified = true;
            callsCallback.onSearchViewReady(binding.searchView);
        }

        // показываем поле поиска и скрываем остальные элементы
        binding.searchView.setVisibility(View.VISIBLE);
        binding.searchFab.setVisibility(View.GONE);
        binding.settingsFab.setVisibility(View.GONE);
        binding.clearButton.setVisibility(View.GONE);
        binding.backIconLayout.setVisibility(View.GONE);

        // если закрываем поиск, возвращаем кнопки панели
        if (enabled) {
            binding.searchView.setVisibility(View.GONE);
            binding.searchFab.setVisibility(View.VISIBLE);
            binding.settingsFab.setVisibility(View.VISIBLE);
            // на вкладке чёрного списка кнопка очистки не показывается
            if (binding.viewPager.getCurrentItem() != 2)
                binding.clearButton.setVisibility(View.VISIBLE);
            binding.backIconLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setSelectMode(false);
        } else {
            ((MainActivity) getActivity()).setSelectMode(binding.searchView.getVisibility() == View.VISIBLE);

            if (binding.searchView.getVisibility() == View.VISIBLE)
                if (binding.searchView != null) {
                    binding.searchView.onActionViewExpanded();
                }
            binding.searchView.binding.searchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // LocalBroadcastManager.unregisterReceiver drops every filter registered for the receiver,
        // so this one call undoes both registrations in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered under two filters, one per action, and onReceive tells
        // them apart by the action string.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(closeReceiver,
                new IntentFilter("BansListTabsFragment.ACTION_CLOSE_SEARCH"));

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(closeReceiver,
                new IntentFilter("BansListTabsFragment.ACTION_BACK"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any exception, including one from a binding that is not set yet, is caught and dropped,
        // so the hint can arrive at any point in the lifecycle.
        try {
            if (isVisibleToUser) {
                binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                // The pending flag is consumed once: it is cleared before the blacklist tab is
                // clicked, so later visibility changes do not switch tabs again.
                if (ActivityNavigator.pendingFlag && binding.blacklistSwitch != null) {
                    ActivityNavigator.pendingFlag = false;
                    binding.blacklistSwitch.performClick();
                }
            } else if (binding.searchView != null) {
                setSearchMode(true);
                binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Throwable t) {

        }
    }

    private void showClearConfirmDialog() {
        // определяем что надо удалить в зависимости от таба
        String confirmText;

        // Tab 0 gets the calls prompt; any other tab, in practice 1 because the clear button is
        // hidden on tab 2, gets the messages prompt.
        if (binding.viewPager.getCurrentItem() == 0)
            confirmText = getActivity().getString(R.string.remove_all_calls);
        else
            confirmText = getActivity().getString(R.string.remove_all_messages);

        new MaterialDialog.Builder(getActivity())
                .title(confirmText)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The current page index is passed as the type to delete, read when OK is
                        // pressed: 0 for calls, 1 for SMS.
                        BlockedDao.getInstance().removeByType(binding.viewPager.getCurrentItem());
                    }
                })
                .build()
                .show();
    }

    private void navigateBackToMain() {
        // When the main activity reports screen 5, it goes to state 102 with tab 5; otherwise to
        // state 1 with tab 0.
        if (((MainActivity) getActivity()).getCurrentScreen() == 5) {
            ((MainActivity) getActivity()).setScreenState(102, 1);
            ((MainActivity) getActivity()).selectTab(5, true);
        } else {
            ((MainActivity) getActivity()).setScreenState(1, 2);
            ((MainActivity) getActivity()).selectTab(0, true);
        }
    }

    /**
     * Обрабатывает нажатия на вкладки и кнопки панели: закрывает поиск,
     * скрывает клавиатуру и выполняет действие для нажатого элемента.
     * @param view Корневое представление, для которого скрывается клавиатура
     * @param clickedView Представление, на которое произошёл клик
     */
    private void handleTabClick(View view, @NonNull View clickedView) {
        // Закрываем поиск
        setSearchMode(true);
        // выключаем клавиатуру
        KeyboardHelper.hideKeyboardForView(view);

        // Collapsing here clears the expanded state that setSearchMode(false) applied to the
        // search view.
        binding.searchView.onActionViewCollapsed();

        int clickedId = clickedView.getId();


        // Each tab branch acts only if its page is not already shown, so tapping the active tab
        // just closes search. When it acts, it highlights the tab, moves the pager, sets the clear
        // button and hands the search view to that page.
        if (clickedId == R.id.switchCalls) {
            if (binding.viewPager.getCurrentItem() != 0) {
                selectTab(0);
                binding.viewPager.setCurrentItem(0);
                setSearchMode(true);
                View clearButton = binding.clearButton;
                if (clearButton != null) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (callsCallback != null) {
                    callsCallback.onSearchViewReady(binding.searchView);
                }
            }
            } else if (clickedId == R.id.switchSms) {
                if (binding.viewPager.getCurrentItem() != 1) {
                    selectTab(1);
                    binding.viewPager.setCurrentItem(1);
                    setSearchMode(true);
                    View clearButton = binding.clearButton;
                    if (clearButton != null) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    if (smsCallback != null) {
                        smsCallback.onSearchViewReady(binding.searchView);
                    }
                }
            } else if (clickedId == R.id.switchBlacklist) {
                if (binding.viewPager.getCurrentItem() != 2) {
                    selectTab(2);
                    binding.viewPager.setCurrentItem(2);
                    setSearchMode(true);
                    View clearButton = binding.clearButton;
                    if (clearButton != null) {
                        clearButton.setVisibility(View.GONE);
                    }
                    if (blacklistCallback != null) {
                        blacklistCallback.onSearchViewReady(binding.searchView);
                    }
                }
            } else if (clickedId == R.id.clearButton) {
                showClearConfirmDialog();
            } else if (clickedId == R.id.fabSearch) {
                // False opens the search field; every other branch leaves search closed by the
                // call at the top.
                setSearchMode(false);
            } else if (clickedId == R.id.backIcon) {
                navigateBackToMain();
            } else if (clickedId == R.id.fabSettings) {
                ((MainActivity) getActivity()).setScreenState(102, 3);
                ((MainActivity) getActivity()).selectTab(5, true);
            }
        }



    /**
     * The view passed in is bound, then each button is given one shared listener that sends every
     * click to handleTabClick with the root view for hiding the keyboard.
     */
    @Override
    protected void bindStub(View view, Bundle savedInstanceState) {
        binding = BlacklistScreenBinding.bind(view);
        View rootView = binding.getRoot();
        setSearchMode(true);
        // закинем в лямбду onClickListener
        View.OnClickListener clickListener = clickedView -> handleTabClick(rootView, clickedView);
        registerLifecycleObserver();
        // Child fragment manager so the pages belong to this fragment and are restored with it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // With a limit of 1 and three pages, a neighbour of the current page stays instantiated,
        // so its callback field can be filled before the user switches to it.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);
        // Locking is meant to stop swiping, so that pages change only through the tab strip and
        // stay in step with selectTab.
        binding.viewPager.setLocked(true);

        binding.callsSwitch.setOnClickListener(clickListener);
        binding.smsSwitch.setOnClickListener(clickListener);
        binding.blacklistSwitch.setOnClickListener(clickListener);
        binding.clearButton.setOnClickListener(clickListener);
        binding.searchFab.setOnClickListener(clickListener);
        binding.backIcon.setOnClickListener(clickListener);
        binding.settingsFab.setOnClickListener(clickListener);


        selectTab(0);

        // The action passed here is the same string the close receiver listens for, so the
        // listener can close search through a local broadcast.
        globalLayoutListener = KeyboardHelper.createKeyboardVisibilityListener(binding.searchView, binding.rootLayout,
                "BansListTabsFragment.ACTION_CLOSE_SEARCH", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Close-search leaves the screen in place; back navigates to the main screen.
                if (action.equals("BansListTabsFragment.ACTION_CLOSE_SEARCH")) {
                    setSearchMode(true);
                } else if (action.equals("BansListTabsFragment.ACTION_BACK")) {
                    navigateBackToMain();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // The listener is detached here as well, because the view can be destroyed while the
        // fragment still counts as visible.
        if (binding != null && globalLayoutListener != null) {
            binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        binding = null;
        super.onDestroyView();
    }

    /**
     * Pages are created lazily by the base adapter; their callback fields are set through both
     * getItem and instantiateItem.
     */
    protected class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; the others stay at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            titles.add(getString(R.string.calls).toUpperCase());
            titles.add(getString(R.string.sms).toUpperCase());
            titles.add(getString(R.string.black_list).toUpperCase());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow page order: calls, SMS, blacklist.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 fall through and return null.
            Fragment f = null;
            SearchViewCallback cb = null;

            switch (position) {
                case 0:
                    BansListFragment callsFragment = BansListFragment.newInstance(0);
                    f = callsFragment;
                    cb = callsFragment;
                    callsCallback = cb;
                    break;
                case 1:
                    BansListFragment smsFragment = BansListFragment.newInstance(1);
                    f = smsFragment;
                    cb = smsFragment;
                    smsCallback = cb;
                    break;
                case 2:
                    BlacklistFragment blacklistFragment = BlacklistFragment.newInstance();
                    f = blacklistFragment;
                    cb = blacklistFragment;
                    blacklistCallback = cb;
                    break;
            }

            return f;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // When a saved page already exists, the base adapter reuses it without calling
            // getItem, so the callback is captured here too. The cast requires every page to
            // implement SearchViewCallback.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    callsCallback = (SearchViewCallback) item;
                    break;
                case 1:
                    smsCallback = (SearchViewCallback) item;
                    break;
                case 2:
                    blacklistCallback = (SearchViewCallback) item;
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three titles and the three tab buttons.
            return 3;
        }
    }

    /**
     * Each page implements this to get the shared search view when its tab becomes active.
     */
    public interface SearchViewCallback {
        void onSearchViewReady(MySearchView searchView);
    }
}
