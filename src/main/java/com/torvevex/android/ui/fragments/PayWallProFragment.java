/*
 * Paywall screen for the pro plan. It shows a price or a loader, a description chosen by build
 * type, and buttons that start a purchase, close the screen or open subscription management.
 * Callers configure it through the setters before the view is created, because onCreateView reads
 * priceInfo, isLoading and planType once and later setter calls do not update existing views.
 * getInstance hands out one shared instance using double-checked locking. Both the purchase and
 * close paths call dismissListener, so setDismissListener must be called before any click.
 */
package com.torvevex.android.ui.fragments;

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
import app.ui.binding.FragmentPayWallProBinding;
import app.util.DeviceInfo;
import app.util.StringUtils;
import app.util.ViewAnimator;

import billing.Analytics;
import billing.PriceTier;

public class PayWallProFragment extends SubscriptionFragment {

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile PayWallProFragment instance;
    private FragmentPayWallProBinding binding;
    private String priceInfo = "";
    private SubscriptionTierFragment.DismissListener dismissListener;
    private boolean isLoading;
    /**
     * The default of -1 matches no case in updateButtonVisibility, so the error button stays
     * hidden.
     */
    protected int planType = -1;
    /**
     * Passed to ProStatus.getPlanLabel to pick the product id to buy.
     */
    protected int tier = 3;

    public static PayWallProFragment getInstance() {
        if (instance == null) {
            synchronized (PayWallProFragment.class) {
                if (instance == null) {
                    instance = new PayWallProFragment();
                }
            }
        }
        return instance;
    }

    private void updateButtonVisibility() {
        int errBtnVisibility = View.GONE;
        // Type 0 uses the profile flag, types 1 and 2 use the paywall flag, and any other value
        // keeps the button GONE.
        switch (planType) {
            case 0:
                errBtnVisibility = RemoteConfig.getInstance().getPayShowBtnProfile() ?
                        View.VISIBLE : View.GONE;
                break;
            case 1:
            case 2:
                errBtnVisibility = RemoteConfig.getInstance().getPayShowBtnPaywall() ?
                        View.VISIBLE : View.GONE;

                break;
        }

        binding.btnPayError.setVisibility(errBtnVisibility);
    }

    private void showInfo() {
        ViewAnimator.getInstance().loadAnimatedDrawableDelayed(getContext(), binding.ivOptionProLoader, R.drawable.loader_dots_green);
        // The label is the resource text followed by priceInfo. When priceInfo is empty the label
        // is hidden and the animated loader is shown instead.
        String price = getResources().getString(R.string.pro_inn_app_about3) + priceInfo;
        binding.tvOptionProPrice.setText(price);
        binding.tvOptionProPrice.setVisibility(TextUtils.isEmpty(priceInfo) ? View.GONE : View.VISIBLE);
        binding.ivOptionProLoader.setVisibility(TextUtils.isEmpty(priceInfo) ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the option, continue, skip and error buttons. It runs after updateButtonVisibility in
     * onCreateView, so in the loading state it overrides the error button's visibility.
     */
    private void showLoadingState() {
        binding.proActiveCard.setVisibility(View.VISIBLE);
        binding.optionProLayout.setVisibility(View.GONE);
        binding.btnContinue.setVisibility(View.GONE);
        binding.btnSkip.setVisibility(View.GONE);
        binding.btnPayError.setVisibility(View.GONE);
    }

    /**
     * Requests the purchase of the product for tier, then dismisses at once without waiting for
     * the purchase result.
     */
    private void startPurchase() {
        String productId = ProStatus.getPlanLabel(getContext(), tier);
        AppCore.getInstance().getProvider().purchase(productId);
        dismissListener.onDismiss();
    }

    private void onPrimaryClick(View v) {
        startPurchase();
    }

    /**
     * The option row and the continue button lead to the same purchase.
     */
    private void onSecondaryClick(View v) {
        startPurchase();
    }

    private void onCloseClick(View v) {
        dismissListener.onDismiss();
    }

    private void onManageClick(View v) {
        ProStatus.observeMessages(getActivity());
    }

    private void bindClicks() {
        binding.optionProLayout.setOnClickListener(v -> onPrimaryClick(v));
        binding.btnContinue.setOnClickListener(v -> onSecondaryClick(v));
        binding.btnSkip.setOnClickListener(v -> onCloseClick(v));
        binding.btnPayError.setOnClickListener(v -> onManageClick(v));
    }

    public void setDismissListener(SubscriptionTierFragment.DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setPlanType(int type) {
        this.planType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPayWallProBinding.inflate(inflater, container, false);

        // The detected build gets plain string resources. Other builds render the subscription
        // text as HTML with clickable links in the paywall colour.
        if (DeviceInfo.isHuaweiBuild(getContext())) {
            binding.tvSmallDesc2.setText(R.string.subs_control_about_huawei);
            binding.tvDesc1.setText(R.string.pro_inn_app_about_huawei);
        } else {
            binding.tvSmallDesc2.setText(Html.fromHtml(getString(R.string.subs_control_about)));
            binding.tvSmallDesc2.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvSmallDesc2.setLinkTextColor(getResources().getColor(R.color.paywall_tab_pro));
            binding.tvDesc1.setText(R.string.pro_inn_app_about);
        }
        bindClicks();
        updateButtonVisibility();

        if (isLoading) {
            showLoadingState();
        } else {
            showInfo();
        }

        // Formats the tier-0 price from Analytics into a resource string and turns it into spanned
        // text.
        binding.tvDesc2.setText(StringUtils.toSpanned(String.format(getString(R.string.key_240412_1618),
                Analytics.getInstance().getPrice(PriceTier.TIER_0))));

        return binding.getRoot();
    }
}
