/*
 * Paywall screen offering two subscription tiers. The host sets titles, plan type, the hidden flag
 * and a dismiss listener through setters, and onCreateView reads them when it builds the view.
 * Tapping a tier or continue stores that tier's plan label with the core provider and then calls
 * the dismiss listener. Skip only dismisses, and the error button opens messages. getInstance
 * hands out one shared instance through double-checked locking.
 */
package com.torvevex.android.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevex.android.R;

import app.core.AppCore;
import app.core.ProStatus;
import app.core.RemoteConfig;

import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.ViewAnimator;

import billing.Analytics;
import billing.PriceTier;

import app.ui.binding.PayWallSubsBinding;

public class SubscriptionTierFragment extends SubscriptionFragment {

    private PayWallSubsBinding binding;
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile SubscriptionTierFragment instance;
    private boolean subsHidden;
    private DismissListener dismissListener;
    /**
     * Tier 1 or 2; updateTierColors overwrites it from remote config, and selectTier changes it
     * before saving.
     */
    protected int selectedTier = 2;
    /**
     * -1 until setPlanType; 1 and 2 use the paywall flag, 0 uses the profile flag, and any other
     * value hides the error button.
     */
    protected int planType = -1;
    /**
     * An empty title means the price is not known yet, so updateTexts shows a loader in its place.
     */
    private String firstTitle = "";
    private String secondTitle = "";

    public static SubscriptionTierFragment getInstance() {
        if (instance == null) {
            synchronized (SubscriptionTierFragment.class) {
                if (instance == null) {
                    instance = new SubscriptionTierFragment();
                }
            }
        }
        return instance;
    }

    public interface DismissListener {
        void onDismiss();
    }

    private void updateRowVisibility() {
        boolean show = false;
        switch (planType) {
            case 1:
            case 2: {
                show = RemoteConfig.getInstance().getPayShowBtnPaywall();
                break;
            }
            case 0: {
                show = RemoteConfig.getInstance().getPayShowBtnProfile();
                break;
            }
        }
        binding.btnPayError.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Highlights the remotely configured default tier, falling back to tier 2.
    private void updateTierColors() {
        // The remote value is cast to int and shifted up by one: 0 gives tier 1, 1 gives tier 2,
        // and a result outside 1..2 (for example 5 giving 6) falls back to 2.
        int remote = (int) RemoteConfig.getInstance().getPayWallDefault() + 1;
        selectedTier = remote;
        if (remote > 2 || remote < 1) {
            selectedTier = 2;
        }

        // The selected tier gets a green stroke and label tint and the other gets gray; invalidate
        // makes both redraw.
        if (selectedTier == 2) {
            binding.option2MonthLayout.setStrokeColor(getResources().getColor(R.color.slider_green));
            binding.tvOption2MonthLabel.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.slider_green)));
            binding.option1MonthLayout.setStrokeColor(getResources().getColor(R.color.dn_gray_ghost_3));
            binding.tvOption1MonthLabel.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_3)));
        } else if (selectedTier == 1) {
            binding.option2MonthLayout.setStrokeColor(getResources().getColor(R.color.dn_gray_ghost_3));
            binding.tvOption2MonthLabel.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_3)));
            binding.option1MonthLayout.setStrokeColor(getResources().getColor(R.color.slider_green));
            binding.tvOption1MonthLabel.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), R.color.slider_green)));
        }
        binding.option1MonthLayout.invalidate();
        binding.option2MonthLayout.invalidate();
    }

    private void updateTexts() {
        // Both loaders are loaded every time; the visibility lines below decide which of loader or
        // price shows.
        ViewAnimator.getInstance().loadAnimatedDrawableDelayed(getContext(), binding.ivOption1PriceLoader, R.drawable.loader_dots_green);
        ViewAnimator.getInstance().loadAnimatedDrawableDelayed(getContext(), binding.ivOption2PriceLoader, R.drawable.loader_dots_green);
        binding.tvOption1MonthPrice.setText(firstTitle);
        binding.tvOption2MonthPrice.setText(secondTitle);

        binding.tvOption1MonthPrice.setVisibility(TextUtils.isEmpty(firstTitle) ? View.GONE : View.VISIBLE);
        binding.tvOption2MonthPrice.setVisibility(TextUtils.isEmpty(secondTitle) ? View.GONE : View.VISIBLE);
        binding.ivOption1PriceLoader.setVisibility(TextUtils.isEmpty(firstTitle) ? View.VISIBLE : View.GONE);
        binding.ivOption2PriceLoader.setVisibility(TextUtils.isEmpty(secondTitle) ? View.VISIBLE : View.GONE);
    }

    /**
     * The plan label is derived from selectedTier. dismissListener must be set before any click
     * reaches here.
     */
    private void saveTier() {
        String activePlan = ProStatus.getPlanLabel(getContext(), selectedTier);
        AppCore.getInstance().getProvider().setActivePlan(activePlan);
        dismissListener.onDismiss();
    }

    private void showErrorState() {
        binding.subscriptionActiveCard.setVisibility(View.VISIBLE);
        binding.optionMonthsLayout.setVisibility(View.GONE);
        binding.btnContinue.setVisibility(View.GONE);
        binding.btnSkip.setVisibility(View.GONE);
        binding.btnPayError.setVisibility(View.GONE);
    }

    private void onTier1Click(View view) {
        selectTier(1);
    }

    private void onTier2Click(View view) {
        selectTier(2);
    }

    private void onSaveClick(View view) {
        saveTier();
    }

    private void onCloseClick(View view) {
        dismissListener.onDismiss();
    }

    private void onHelpClick(View view) {
        ProStatus.observeMessages(getActivity());
    }

    private void bindClicks() {
        final SubscriptionTierFragment fragment = this;
        binding.option1MonthLayout.setOnClickListener(fragment::onTier1Click);
        binding.option2MonthLayout.setOnClickListener(fragment::onTier2Click);
        binding.btnContinue.setOnClickListener(fragment::onSaveClick);
        binding.btnSkip.setOnClickListener(fragment::onCloseClick);
        binding.btnPayError.setOnClickListener(fragment::onHelpClick);
    }

    /**
     * Saves at once, so tapping a tier both selects it and dismisses the screen.
     */
    private void selectTier(int selectedTier) {
        this.selectedTier = selectedTier;
        saveTier();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setTitle(int position, String title) {
        // Position 0 sets the first title; every other position sets the second.
        if (position == 0) {
            firstTitle = title;
        } else {
            secondTitle = title;
        }
    }

    public void setPlanType(int type) {
        planType = type;
    }

    public void setSubsHidden(boolean subsHidden) {
        this.subsHidden = subsHidden;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PayWallSubsBinding.inflate(inflater, container, false);

        // Huawei builds get plain text. Other builds render the HTML string and make its links
        // clickable.
        if (DeviceInfo.isHuaweiBuild(getContext())) {
            binding.tvSmallDesc2.setText(R.string.subs_control_about_huawei);
        } else {
            binding.tvSmallDesc2.setText(Html.fromHtml(getString(R.string.subs_control_about)));
            binding.tvSmallDesc2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        bindClicks();
        updateRowVisibility();

        // When hidden, shows the active-subscription card and hides the tier options and all
        // buttons.
        if (subsHidden) {
            showErrorState();
        } else {
            updateTierColors();
            updateTexts();
        }

        // The description is filled with the TIER_0 price from Analytics.
        binding.tvDesc2.setText(StringUtils.toSpanned(String.format(getString(R.string.key_240412_1618), Analytics.getInstance().getPrice(PriceTier.TIER_0))));

        return binding.getRoot();
    }
}
