/*
 * Hosts a three-page pager of call history, contacts and dialer under a toolbar with a search
 * view, tab switchers, floating buttons and a mass-selection bar. bindStub binds the content view,
 * builds the pager and wires the click handlers. onResume registers one local broadcast receiver
 * and applies any tab requested earlier through setPendingTab; onStop leaves search mode and
 * unregisters the receiver. Child pages report back only through local broadcasts: mass-selection
 * open and close, checked counts, scroll direction, and whether the history is empty. Shared flags
 * such as historyEmpty, animationReady and pendingTab decide which chrome is shown whenever the
 * tab or the search state changes.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseActivity;
import app.core.TutorialManager;
import app.ui.binding.MainSearchLayoutBinding;
import app.dialogs.MessageDialog;
import app.util.AnalyticsTracker;
import app.util.KeyboardHelper;
import app.util.RatingDrawables;


import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;

public class ComboHistoryFragment extends ViewStubFragment {

    public final static String TAG13 = ComboHistoryFragment.class.getSimpleName();

    /**
     * Assigned in onCreateOptionsMenu; until then updateMenuItems hits a null menu and swallows
     * the NullPointerException.
     */
    private Menu optionsMenu;

    /**
     * Pages get the shared search view through this when their tab becomes current, or when search
     * first opens on their page.
     */
    public interface SearchViewCallback {
        void onSearchViewReady(MySearchView searchView);
    }

    /**
     * The constant order matches the pager positions 0, 1 and 2 used by the show methods and
     * TabPagerAdapter.
     */
    public enum Tab {
        CALLS, CONTACTS, MAKE_CALL
    }

    /**
     * Filled by TabPagerAdapter.getItem as each page fragment is created, so each stays null until
     * its page has been built.
     */
    protected SearchViewCallback callsListener;
    protected SearchViewCallback contactsListener;
    protected SearchViewCallback dialListener;

    protected BroadcastReceiver actionReceiver;

    public MainSearchLayoutBinding binding;

    /**
     * Gate for slideView: cleared when a slide starts and set again when it ends. The show methods
     * force it true so their own slide starts even while another is running.
     */
    protected boolean animationReady = true;

    /**
     * Once true, setSearchActive stops notifying the current page's listener, so at most one such
     * notification comes from that path.
     */
    protected boolean tabListenerNotified = false;

    private ContactFilter historyListener = null;
    /**
     * Computed by updateSearchFlag at the end of bindStub and read when the call history page is
     * created.
     */
    private boolean searchEnabled = false;
    /**
     * Replaced by each update_call_list broadcast, defaulting to true when the extra is absent;
     * while true the clear button stays hidden.
     */
    private boolean historyEmpty = false;

    protected FragmentStatePagerAdapter pagerAdapter;
    private HackyViewPager viewPager;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private View rootView;

    /**
     * Set in bindStub; onResume enters search mode only after the view has been bound.
     */
    private boolean viewCreated = false;
    /**
     * Keeps setupPager from inflating the stub twice; onDestroyView resets it so the next view
     * inflates its own stub.
     */
    private boolean pagerInflated = false;

    /**
     * Consumed and cleared by applyPendingTab in onResume. While it is set, updateSearchFlag turns
     * the call-history search hint off.
     */
    private Tab pendingTab = null;

    /**
     * Asks for confirmation, then broadcasts CALLS_CLEAR_ALL. The clear button is hidden at once
     * instead of waiting for the list's update broadcast.
     */
    private void showRemoveAllDialog() {
        MessageDialog.createWithAction(getActivity(), getString(R.string.remove_all_calls),
                getString(R.string.cant_undone),
                getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Intent intent = new Intent("CALLS_CLEAR_ALL");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        binding.clearButton.setVisibility(View.GONE);
                    }
                }).show();
    }

    /**
     * Does nothing when page 0 is already current, so repeated taps do not re-notify the listener
     * or restart the slide. The clear button returns only when the last update broadcast reported
     * a non-empty history.
     */
    private void showCallsTab() {
        if (viewPager.getCurrentItem() != 0) {
            updateTabStyles(0);
            viewPager.setCurrentItem(0);

            if (!historyEmpty) {
                binding.clearButton.setVisibility(View.VISIBLE);
            }

            if (callsListener != null) {
                callsListener.onSearchViewReady(binding.searchView);
            }

            // Slides the floating buttons back up if a scroll or the dialer tab had hidden them.
            if (binding.fabButtonsContainer != null && binding.fabButtonsContainer.getVisibility() != View.VISIBLE) {
                animationReady = true;
                slideView(binding.fabButtonsContainer, true);
            }

            binding.fabDial.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as showCallsTab for page 1; the clear button and the dial button are hidden on
     * contacts.
     */
    private void showContactsTab() {
        if (viewPager.getCurrentItem() != 1) {
            updateTabStyles(1);
            viewPager.setCurrentItem(1);

            binding.clearButton.setVisibility(View.GONE);

            if (contactsListener != null) {
                contactsListener.onSearchViewReady(binding.searchView);
            }

            if (binding.fabButtonsContainer != null && binding.fabButtonsContainer.getVisibility() != View.VISIBLE) {
                animationReady = true;
                slideView(binding.fabButtonsContainer, true);
            }

            binding.fabDial.setVisibility(View.GONE);
        }
    }

    /**
     * For page 2 the floating-button container slides down instead of up. The check here is
     * against GONE, unlike the other tabs.
     */
    private void showMakeCallTab() {
        if (viewPager.getCurrentItem() != 2) {
            updateTabStyles(2);
            viewPager.setCurrentItem(2);

            binding.clearButton.setVisibility(View.GONE);

            if (dialListener != null) {
                dialListener.onSearchViewReady(binding.searchView);
            }

            if (binding.fabButtonsContainer != null && binding.fabButtonsContainer.getVisibility() != View.GONE) {
                animationReady = true;
                slideView(binding.fabButtonsContainer, false);
            }

            binding.fabDial.setVisibility(View.VISIBLE);
            binding.fabButtonsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each show method is a no-op when its page is already current. Clearing pendingTab afterwards
     * means a request is applied on one resume only. Example: setPendingTab(CONTACTS) before
     * resume makes onResume call showContactsTab and switch to page 1.
     */
    private void applyPendingTab() {
        if (pendingTab == null) return;
        switch (pendingTab) {
            case CALLS:
                showCallsTab();
                break;
            case CONTACTS:
                showContactsTab();
                break;
            case MAKE_CALL:
                showMakeCallTab();
                break;
        }
        pendingTab = null;
    }

    /**
     * The argument reads inverted: true leaves search, restoring normal chrome and telling
     * MainActivity search is closed; false keeps the search chrome set on the first line. The
     * listener choice maps page 1 to contacts and every other page, the dialer included, to the
     * calls listener.
     */
    private void setSearchActive(boolean value) {
        updateSearchChrome(true);
        SearchViewCallback listener = viewPager.getCurrentItem() == 1 ? contactsListener : callsListener;
        if (!tabListenerNotified && listener != null) {
            tabListenerNotified = true;
            listener.onSearchViewReady(binding.searchView);
        }

        if (value) {
            // historyEmpty keeps the value reported by the call list's update broadcast.
            updateSearchChrome(false);
            ((MainActivity) getActivity()).setSearchOpen(false);
        } else {
            ((MainActivity) getActivity()).setSearchOpen(binding.searchContainer.getVisibility() == View.VISIBLE);
            // Expands the search view only when its container is visible, matching the open state
            // reported to MainActivity just above.
            if (binding.searchContainer.getVisibility() == View.VISIBLE && binding.searchView != null) {
                binding.searchView.onActionViewExpanded();
            }

            // On the dialer page the keypad is asked to close so it does not compete with the
            // search keyboard.
            if (viewPager.getCurrentItem() == 2) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ON_MAKE_CALL_CLOSE_KEYPAD"));
            }
        }
    }

    /**
     * true slides the view to translationY 0 and leaves it VISIBLE; false slides it down by its
     * own height and leaves it GONE. Example: a 180 px container with false moves to translationY
     * 180 over 300 ms, then becomes GONE. Calls that arrive while animationReady is false are
     * dropped.
     */
    private void slideView(final View view, final boolean option) {
        if (animationReady) {
            animationReady = false;
            // Made visible first so a slide-down is seen moving and a slide-up from GONE starts
            // from its last offset.
            view.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
            view.animate()
                    .translationY(option ? 0 : view.getHeight())
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(option ? View.VISIBLE : View.GONE);
                            animationReady = true;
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

    /**
     * Search is enabled only when no tab was requested and the tutorial manager reports the
     * call-history hint available.
     */
    private void updateSearchFlag() {
        boolean requested = pendingTab != null;
        searchEnabled = !requested && TutorialManager.getInstance().isCallHistoryHintAvailable();
    }

    /**
     * One listener serves all three mass-selection buttons and dispatches by the clicked view's
     * id.
     */
    private void setupMassActions() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.deleteCheckedView) {
                    onDeleteChecked();
                } else if (view.getId() == R.id.moveToSpamView) {
                    onMoveToSpam();
                } else if (view.getId() == R.id.closeMassView) {
                    onCloseMassSelection();
                }
            }
        };

        binding.massSelectView.deleteCheckedButton.setOnClickListener(clickListener);
        binding.massSelectView.moveToSpamButton.setOnClickListener(clickListener);
        binding.massSelectView.closeMassView.setOnClickListener(clickListener);
    }

    /**
     * INVISIBLE rather than GONE keeps the tab switchers' space, so the layout does not shift
     * while the selection bar covers them.
     */
    private void setMassSelectionVisible(boolean visible) {
        binding.massSelectView.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.switchLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Search mode hides all three items. Outside it, only the current page's items are made
     * visible; items set visible earlier for another page are not hidden here. The catch covers a
     * null menu or a missing item.
     */
    private void updateMenuItems(boolean searchMode) {
        try {
            if (searchMode) {
                optionsMenu.findItem(R.id.action_check_several_calls).setVisible(false);
                optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(false);
                optionsMenu.findItem(R.id.action_show_missed).setVisible(false);
            } else {
                if (viewPager.getCurrentItem() == 0) {
                    optionsMenu.findItem(R.id.action_check_several_calls).setVisible(true);
                    optionsMenu.findItem(R.id.action_show_missed).setVisible(true);
                } else if (viewPager.getCurrentItem() == 1) {
                    optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(true);
                }
            }
        } catch (NullPointerException e) {
            // suppress
        }
    }

    /**
     * Example: page 0, searchMode false and historyEmpty false shows the clear button; any other
     * page, search mode or an empty history hides it. The close control inside the search view
     * appears only in search mode.
     */
    private void updateSearchChrome(boolean searchMode) {
        binding.clearButton.setVisibility(viewPager.getCurrentItem() == 0 && !searchMode && !historyEmpty ? View.VISIBLE : View.GONE);
        binding.searchView.binding.closeView.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        updateMenuItems(searchMode);
    }

    private void setupTabSwitchers() {
        // Search is closed and the keyboard hidden before the page changes. The new page's
        // listener is then notified with the search view in its collapsed state. Search is left
        // again after the change, so the chrome and menu match the new page.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSearchActive(true);
                KeyboardHelper.hideKeyboardForView(rootView);
                binding.searchView.onActionViewCollapsed();
                if (view.getId() == R.id.switchCalls) {
                    showCallsTab();
                } else if (view.getId() == R.id.switchContacts) {
                    showContactsTab();
                } else if (view.getId() == R.id.switchMakeCall) {
                    showMakeCallTab();
                }
                setSearchActive(true);
            }
        };

        binding.switchCalls.setOnClickListener(listener);
        binding.switchContacts.setOnClickListener(listener);
        binding.switchMakeCall.setOnClickListener(listener);
    }

    /**
     * Both casts require the host activity to be a BaseActivity. setSearchMode(true) calls this
     * again on resume, so the action bar is bound to this fragment's toolbar.
     */
    private void setupToolbar() {
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        updateSearchChrome(false);
    }

    /**
     * A fresh adapter is built on every call but is attached only on the first inflation for the
     * current view.
     */
    private void setupPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        if (!pagerInflated) {
            View pagerRoot = binding.comboPagerViewStub.inflate();
            pagerInflated = true;
            viewPager = pagerRoot.findViewById(R.id.comboPager);
            // With three pages, a limit of 3 keeps every page alive while another is shown.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setLocked(true);
        }
    }

    public static ComboHistoryFragment newInstance() {
        return new ComboHistoryFragment();
    }

    /**
     * Padding is read before the backgrounds change because setting a background drawable with its
     * own padding replaces the view's padding. All three tabs are reset to unselected, then the
     * chosen one is highlighted.
     */
    private void updateTabStyles(int position) {
        int paddingV = binding.switchCalls.getPaddingTop();
        binding.switchCalls.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.switchContacts.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.switchMakeCall.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.textCalls.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.textContacts.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.textMakeCall.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        switch (position) {
            case 0:
                binding.switchCalls.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.textCalls.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                // Page 0 only hides the selection bar, while pages 1 and 2 first broadcast a close
                // to the list if the bar is open.
                if (binding.massSelectView != null) {
                    binding.massSelectView.getRoot().setVisibility(View.GONE);
                    binding.switchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                binding.switchContacts.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.textContacts.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                //noinspection ConstantConditions
                if (binding.massSelectView != null && binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                    onCloseMassSelection();
                }

                //noinspection ConstantConditions
                if (binding.massSelectView != null) {
                    binding.massSelectView.getRoot().setVisibility(View.GONE);
                    binding.switchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                binding.switchMakeCall.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.textMakeCall.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                //noinspection ConstantConditions
                if (binding.massSelectView != null && binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                    onCloseMassSelection();
                }

                //noinspection ConstantConditions
                if (binding.massSelectView != null) {
                    binding.massSelectView.getRoot().setVisibility(View.GONE);
                    binding.switchLayout.setVisibility(View.VISIBLE);
                }
        }
        // Restores the padding read at the top, on the first two switches only.
        binding.switchCalls.setPaddingRelative(0, paddingV, 0, paddingV);
        binding.switchContacts.setPaddingRelative(0, paddingV, 0, paddingV);
    }

    /**
     * Stored only for getHistoryListener; nothing else in this class reads it.
     */
    public void setHistoryListener(ContactFilter listener) {
        this.historyListener = listener;
    }

    /**
     * true rebinds the toolbar, starts watching global layout changes through the keyboard
     * listener and tints the overflow icon. false closes any open mass selection, leaves search
     * and stops watching. The catch covers calls made before bindStub, when binding is still null.
     */
    public void setSearchMode(boolean searchMode) {
        if (searchMode) {
            setupToolbar();
            binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            Toolbar toolbar = binding.toolbar;
            if (toolbar != null) {
                RatingDrawables.tintOverflowIcon(toolbar, ContextCompat.getColor(getActivity(), R.color.dn_primary_black));
            }
        } else {
            try {
                if (binding.massSelectView.getRoot().getVisibility() == View.VISIBLE) {
                    onCloseMassSelection();
                }
                setSearchActive(true);
                binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } catch (NullPointerException e) {
                // suppress
            }
        }
    }

    /**
     * Search mode is left while the receiver is still registered, then the receiver is removed so
     * no broadcast arrives while stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        setSearchMode(false);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
    }

    /**
     * One receiver is registered under seven separate filters and unregistered once in onStop. The
     * pending tab is applied before search mode is set up, so the chrome reflects the requested
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ComboHistoryFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ComboHistoryFragment_scroll_down"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ComboHistoryFragment_scroll_up"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ComboHistoryFragment_check_call"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ComboHistoryFragment_update_call_list"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ComboHistoryFragment_ACTION_OPEN_CONTACTS"));
        applyPendingTab();

        if (viewCreated) {
            setSearchMode(true);
        }
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_combo_history;
    }

    /**
     * viewCreated is not reset here, so onResume still takes the search-mode path for a later
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pagerInflated = false;
    }

    /**
     * The binding is set first because every later setup step reads it, and the pager is built
     * before the tab switchers, whose handlers use viewPager.
     */
    @Override
    protected void bindStub(View contentView, Bundle savedInstanceState) {
        viewCreated = true;
        binding = MainSearchLayoutBinding.bind(contentView);
        rootView = binding.getRoot();

        View.OnClickListener fabClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dial button opens the keypad when the dialer is already showing; otherwise
                // it clicks the make-call switch, so the tab change follows the same path as a tap
                // on that tab.
                if (view == null) return;
                if (view.getId() == R.id.fabSearch) {
                    setSearchActive(false);
                } else if (view.getId() == R.id.fabDial) {
                    if (viewPager.getCurrentItem() == 2) {
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ON_MAKE_CALL_OPEN_KEYPAD"));
                    } else
                        binding.switchMakeCall.performClick();
                }
            }
        };

        binding.fabDial.setOnClickListener(fabClick);

        setupPager();
        setupTabSwitchers();
        setupMassActions();
        setupToolbar();

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemoveAllDialog();
            }
        });

        // Touching the search field enters search mode. Returning false lets the field still
        // handle the touch for focus and cursor placement.
        binding.searchView.binding.search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setSearchActive(false);
                return false;
            }
        });

        // Built here but added and removed only in setSearchMode. The action passed is the one the
        // receiver maps to leaving search.
        layoutListener = KeyboardHelper.createKeyboardVisibilityListener(binding.searchView, binding.rootLayout, "ComboHistoryFragment.ACTION_CLOSE_SEARCH", null);
        updateSearchFlag();
    }

    public ContactFilter getHistoryListener() {
        return this.historyListener;
    }

    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The receiver is created once per fragment instance and reused on every resume.
     * setHasOptionsMenu lets onCreateOptionsMenu run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "ComboHistoryFragment.ACTION_CLOSE_SEARCH":
                        setSearchActive(true);
                        break;
                    case "CALLS_MASS_SELECTION":
                        // Only OPEN and CLOSE change the bar. The CLEAR and SPAM values that this
                        // fragment itself broadcasts also arrive here and fall through unchanged.
                        if(intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA").equals("CALLS_MASS_SELECTION_EXTRA_OPEN")){
                            setMassSelectionVisible(true);
                        }else if(intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA").equals("CALLS_MASS_SELECTION_EXTRA_CLOSE")){
                            setMassSelectionVisible(false);
                        }
                        break;
                    case "ComboHistoryFragment_scroll_down":
                        // Scrolling down hides the floating buttons only while they are visible,
                        // and scrolling up shows them only while they are GONE, so each direction
                        // starts at most one slide.
                        if (binding.fabButtonsContainer.getVisibility() == View.VISIBLE) {
                            slideView(binding.fabButtonsContainer, false);
                        }
                        break;
                    case "ComboHistoryFragment_scroll_up":
                        if (binding.fabButtonsContainer.getVisibility() == View.GONE) {
                            slideView(binding.fabButtonsContainer, true);
                        }
                        break;
                    case "ComboHistoryFragment_check_call":
                        // A count of "0" empties the label, so the bar shows no number instead of
                        // zero.
                        if(intent.getStringExtra("count").equals("0")){
                            binding.massSelectView.checkCount.setText("");
                        }else{
                            binding.massSelectView.checkCount.setText(intent.getStringExtra("count"));
                        }
                        break;
                    case "ComboHistoryFragment_ACTION_OPEN_CONTACTS":
                        showContactsTab();
                        break;
                    case "ComboHistoryFragment_update_call_list":
                        // A list update ends any open mass selection before the emptiness flag is
                        // refreshed.
                        if(binding.massSelectView.getRoot().getVisibility() == View.VISIBLE){
                            setMassSelectionVisible(false);
                        }

                        historyEmpty = intent.getBooleanExtra("CALLS_EMPTY_HISTORY", true);
                        break;
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.combo_history, menu);
        // Kept so updateMenuItems can toggle items later.
        optionsMenu = menu;
    }

    /**
     * Logs the event and asks the list to delete the checked calls; the bar is not hidden here.
     */
    public void onDeleteChecked() {
        AnalyticsTracker.CallHistoryEvents.massDelete();
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Broadcasts CLOSE to the list and hides the bar locally. The receiver gets the same CLOSE and
     * hides the bar again, which changes nothing.
     */
    public void onCloseMassSelection() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        setMassSelectionVisible(false);
    }

    /**
     * Logs the event and asks the list to move the checked calls to spam; the bar stays open.
     */
    public void onMoveToSpam() {
        AnalyticsTracker.CallHistoryEvents.massSpam();
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Takes effect on the next onResume through applyPendingTab.
     */
    public void setPendingTab(Tab tab) {
        this.pendingTab = tab;
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment is resumed; the
     * kept offscreen pages stay started.
     */
    protected class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager sfm) {
            super(sfm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page fragment and replaces the matching listener field, so
            // the listener always points to the latest fragment made for that position.
            SubscriptionFragment fragment = null;
            switch (position) {
                case 0:
                    // searchEnabled is read at creation, so later changes do not reach an existing
                    // call history page.
                    fragment = CallHistoryFragment.newInstance(searchEnabled);
                    callsListener = (CallHistoryFragment) fragment;
                    break;
                case 1: {
                    ContactsFragment cf = ContactsFragment.newInstance();
                    fragment = cf;
                    contactsListener = cf;
                    break;
                }
                case 2: {
                    fragment = MakeCallFragment.newInstance();
                    dialListener = (MakeCallFragment) fragment;
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Three pages, matching the Tab constants and the position checks throughout the
            // fragment.
            return 3;
        }
    }
}
