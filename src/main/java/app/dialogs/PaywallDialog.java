/*
 * Full-screen bottom sheet that offers subscriptions on two tabs, one per SubscriptionType, each
 * backed by a fragment in a ViewPager2. onCreateView first reads prices and status from AppCore
 * into the label fields. The adapter then copies those fields into each tab fragment as it creates
 * it, so loadPrices must run before pages are built. After the first layout pass the sheet is
 * sized to the screen height and expanded, and it dismisses itself if it drops to the collapsed
 * state. Pro users see no tab bar and start on the second page.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.PayWallProFragment;
import com.torvevex.android.ui.fragments.SubscriptionTierFragment;
import com.torvevex.android.ui.views.PaywallTabView;

import java.util.ArrayList;

import app.calls.FilterParams;
import app.core.AppCore;
import app.core.ProStatus;
import app.ui.binding.DialogPaywallBinding;

public class PaywallDialog extends BottomSheetDialogFragment implements SubscriptionTierFragment.DismissListener {

    private DialogPaywallBinding binding;
    private SubscriptionPagerAdapter pagerAdapter;

    /**
     * Filled by loadPrices and read by the adapter. The labels stay empty when no matching product
     * is found. initialTab stays -1 and is passed on as-is when setInitialTab is never called.
     */
    private boolean isProUser;
    private String monthLabel = "";
    private String yearLabel = "";
    private String trialLabel = "";
    private int initialTab = -1;
    private boolean hasTrial = false;

    private static volatile PaywallDialog instance;

    /**
     * Compares each product's query with the plan labels for 1 and 2 to pick the month and year
     * prices, wrapping each in parentheses. For example, a filter of 4.99 on plan 1 gives
     * "(4.99)", and the trial label gets a leading space as well. A product matching neither label
     * is ignored, and a later match overwrites an earlier one.
     */
    private void loadPrices() {
        ArrayList<FilterParams> p = AppCore.getInstance().getProvider().getProducts();
        FilterParams trial = AppCore.getInstance().getProvider().getSelectedProduct();
        for (FilterParams item : p) {
            if (item.getQuery().equals(ProStatus.getPlanLabel(getContext(), 1))) {
                monthLabel = "(" + item.getFilter() + ")";
            } else if (item.getQuery().equals(ProStatus.getPlanLabel(getContext(), 2))) {
                yearLabel = "(" + item.getFilter() + ")";
            }
        }
        if (trial != null) {
            trialLabel = " (" + trial.getFilter() + ")";
        }
        isProUser = ProStatus.isProActive();
        hasTrial = ProStatus.isShowStatus();
    }

    private void onCloseClicked(View view) {
        onDismiss();
    }

    /**
     * Declaration order fixes page order: index 0 is MONTH_SUB and index 1 is PRO_SUB. Both
     * configureTab and the adapter index into values() with this order.
     */
    private enum SubscriptionType {
        MONTH_SUB(R.string.show_word, R.drawable.ic_show_paywall),
        PRO_SUB(R.string.emoji_tag_pro_text, R.drawable.ic_ad_crown)
        ;

        public final int titleRes;
        public final int iconRes;

        SubscriptionType(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // The last argument is true only for position 0, the page shown first. Later selection
        // changes are pushed through updateState by the tab listener.
        tab.setCustomView(new PaywallTabView(getContext(), SubscriptionType.values()[position].titleRes, SubscriptionType.values()[position].iconRes, position == 0));
    }

    private void configureBottomSheet(BottomSheetDialog d) {
        // design_bottom_sheet is the container the Material bottom sheet dialog puts the content
        // in. Setting its height to the screen height in pixels makes the sheet fill the screen
        // before it is expanded.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getScreenHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }

        bottomSheet.setLayoutParams(layoutParams);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Returns one shared dialog, created lazily with double-checked locking on the class. Every
     * caller therefore gets the same object along with its fields.
     */
    public static PaywallDialog getInstance() {
        if (instance == null) {
            synchronized (PaywallDialog.class) {
                if (instance == null) {
                    instance = new PaywallDialog();
                }
            }
        }
        return instance;
    }

    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
       return displayMetrics.heightPixels;
    }

    public void setInitialTab(int tab) {
        this.initialTab = tab;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPaywallBinding.inflate(inflater, container, false);

        final View root = binding.getRoot();

        // Sizing waits for the first global layout, once the view is attached and the dialog's
        // sheet container can be looked up. The listener removes itself first, so the sizing runs
        // once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final BottomSheetDialog d = ((BottomSheetDialog) getDialog());
                final BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));

                configureBottomSheet(d);

                // Dragging the sheet down to the collapsed state closes the whole dialog instead
                // of leaving it half shown.
                bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
                });
            }
        });
        // Must come before the adapter is created, because createFragment reads the label and
        // status fields set here.
        loadPrices();

        binding.ivClose.setOnClickListener(this::onCloseClicked);

        pagerAdapter = new SubscriptionPagerAdapter(PaywallDialog.this);
        // Keeping one page off screen keeps both tab fragments alive. With swiping disabled, pages
        // change only through the tabs. With saving off, the pager does not restore its own page
        // state, so pages are rebuilt from the fields.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setSaveEnabled(false);

        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> PaywallDialog.this.configureTab(tab, position)
        ).attach();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((PaywallTabView) tab.getCustomView()).updateState(true, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((PaywallTabView) tab.getCustomView()).updateState(false, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Pro users get only the PRO_SUB page: the pager jumps to index 1 without animation and
        // the tabs are hidden, so the month page cannot be reached.
        if (isProUser) {
            binding.tabLayout.setVisibility(View.GONE);
            binding.viewPager.setCurrentItem(1, false);
        }

        return binding.getRoot();
    }

    public class SubscriptionPagerAdapter extends FragmentStateAdapter {

        public SubscriptionPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int i) {
            Fragment fragment;
            // The page index maps straight onto SubscriptionType order. Each fragment gets this
            // dialog as its DismissListener, whose onDismiss dismisses the sheet.
            switch (SubscriptionType.values()[i]) {
                case MONTH_SUB: {
                    SubscriptionTierFragment f = SubscriptionTierFragment.getInstance();
                    f.setDismissListener(PaywallDialog.this);
                    f.setPlanType(initialTab);
                    // Titles 0 and 1 carry the month and year prices from loadPrices.
                    // setSubsHidden receives the show status flag read there.
                    f.setTitle(0, monthLabel);
                    f.setTitle(1, yearLabel);
                    f.setSubsHidden(hasTrial);
                    fragment = f;
                    break;
                }
                case PRO_SUB: {
                    PayWallProFragment f = PayWallProFragment.getInstance();
                    f.setDismissListener(PaywallDialog.this);
                    f.setPlanType(initialTab);
                    f.setPriceInfo(trialLabel);
                    f.setLoading(isProUser);
                    fragment = f;
                    break;
                }
                // Not reached while the enum has two values, because getItemCount returns their
                // count.
                default: {
                    fragment = null;
                }
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return SubscriptionType.values().length;
        }
    }
}
