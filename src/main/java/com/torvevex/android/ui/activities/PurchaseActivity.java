/*
 * Shows the purchase screen for a pro in-app product and nine subscription tiles, grouped as three
 * families of three, and keeps them in step with billing state. Loading runs as a chain.
 * reloadPurchases shows the spinner, refreshes billing, clears the cached products and queries
 * subscription details. That callback fills the subscriptions list and then queries the pro
 * product, and the pro callback picks proItem and chooses between the content and empty states. A
 * tile click maps the view id back to a product id, then either launches a purchase or offers the
 * store. Local broadcasts, received only between onResume and onPause, reload the products or
 * reset the status buttons.
 */
package com.torvevex.android.ui.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingResult;
import com.torvevex.android.App;
import com.torvevex.android.R;
import app.core.ProStatus;
import app.util.ActivityNavigator;
import com.torvevex.android.presenter.NumcyProduct;
import app.dialogs.MessageDialog;
import com.torvevex.android.ui.widgets.EmptyView;
import com.torvevex.android.util.AntispyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PurchaseActivity extends AppCompatActivity {

    @BindView(R.id.toolBar)
    public Toolbar toolBar;

    @BindView(R.id.listProgress)
    public View listProgress;

    @BindView(R.id.listEmpty)
    public EmptyView listEmpty;

    @BindView(R.id.scrollLayout)
    public View scrollLayout;

    @BindView(R.id.spyContainer)
    public View spyContainer;

    @BindView(R.id.antispyContainer)
    public View antispyContainer;

    @BindView(R.id.spyAntispyContainer)
    public View spyAntispyContainer;

    @BindView(R.id.spyActiveImg)
    public View spyActiveImg;

    @BindView(R.id.antispyActiveImg)
    public View antispyActiveImg;

    @BindView(R.id.packageActiveImg)
    public View packageActiveImg;

    @BindView(R.id.proActivatedText)
    public View proActivatedText;

    @BindView(R.id.proInappView)
    public View proInappView;

    @BindView(R.id.proInappCheck)
    public View proInappCheck;

    @BindView(R.id.proInappTime)
    public TextView proInappTime;

    @BindView(R.id.proInappCost)
    public TextView proInappCost;

    @BindView(R.id.spy1)
    public View spy1;

    @BindView(R.id.spyCheck1)
    public View spyCheck1;

    @BindView(R.id.spyCost1)
    public TextView spyCost1;

    @BindView(R.id.spy2)
    public View spy2;

    @BindView(R.id.spyCheck2)
    public View spyCheck2;

    @BindView(R.id.spyCost2)
    public TextView spyCost2;

    @BindView(R.id.spy3)
    public View spy3;

    @BindView(R.id.spyCheck3)
    public View spyCheck3;

    @BindView(R.id.spyCost3)
    public TextView spyCost3;

    @BindView(R.id.antispy1)
    public View antispy1;

    @BindView(R.id.antispyCheck1)
    public View antispyCheck1;

    @BindView(R.id.antispyCost1)
    public TextView antispyCost1;

    @BindView(R.id.antispy2)
    public View antispy2;

    @BindView(R.id.antispyCheck2)
    public View antispyCheck2;

    @BindView(R.id.antispyCost2)
    public TextView antispyCost2;

    @BindView(R.id.antispy3)
    public View antispy3;

    @BindView(R.id.antispyCheck3)
    public View antispyCheck3;

    @BindView(R.id.antispyCost3)
    public TextView antispyCost3;

    @BindView(R.id.package1)
    public View package1;

    @BindView(R.id.packageCheck1)
    public View packageCheck1;

    @BindView(R.id.packageCost1)
    public TextView packageCost1;

    @BindView(R.id.package2)
    public View package2;

    @BindView(R.id.packageCheck2)
    public View packageCheck2;

    @BindView(R.id.packageCost2)
    public TextView packageCost2;

    @BindView(R.id.package3)
    public View package3;

    @BindView(R.id.packageCheck3)
    public View packageCheck3;

    @BindView(R.id.packageCost3)
    public TextView packageCost3;

    @BindView(R.id.btnSubRefresh)
    public View btnSubRefresh;

    @BindView(R.id.btnSubWaitRefresh)
    public View btnSubWaitRefresh;

    @BindView(R.id.btnSubMultipleSupport)
    public View btnSubMultipleSupport;

    @BindView(R.id.btnRestorePurchases)
    public View btnRestorePurchases;

    @BindView(R.id.progressSubRefresh)
    public View progressSubRefresh;

    @BindView(R.id.progressSubWait)
    public View progressSubWait;

    @BindView(R.id.progressSubMultiple)
    public View progressSubMultiple;

    @BindView(R.id.progressRestorePurchases)
    public View progressRestorePurchases;

    @BindView(R.id.advancedRefreshStatus)
    public View advancedRefreshStatus;

    @BindView(R.id.advancedWaitStatus)
    public View advancedWaitStatus;

    @BindView(R.id.advancedMultipleStatus)
    public View advancedMultipleStatus;

    @BindView(R.id.advancedRejectStatus)
    public View advancedRejectStatus;

    /**
     * Kept so the anonymous listeners and dialogs below can pass the activity without qualifying
     * this.
     */
    protected final Activity activity = this;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause for the two purchase
     * actions.
     */
    protected BroadcastReceiver purchaseReceiver;
    /**
     * Null from the start of each reload until the pro query finds a product with the pro id.
     */
    protected NumcyProduct proItem;
    /**
     * Filled only by applySubsDetails and emptied at the start of each reload, so a reload starts
     * from an empty list.
     */
    protected ArrayList<NumcyProduct> subscriptions = new ArrayList<>();
    /**
     * Lets the first onResume skip the delayed billing refresh, since onCreate has just started a
     * full reload.
     */
    protected boolean firstResume = true;

    /**
     * Runs from the subscription query callback. It parses and prepares the products, appends them
     * to subscriptions and only then starts the pro query, so the pro callback sees the full list
     * when it counts tiles. Any exception is swallowed, and the pro query is then not started.
     */
    private void applySubsDetails(List<ProductDetails> skuDetailsList) {
        try {
            ArrayList<NumcyProduct> subscriptions1 = AntispyUtils.parseProducts(this, skuDetailsList);
            // addAll depends on reloadPurchases having cleared the list first; without that, each
            // reload would append a second set.
            subscriptions.addAll(AntispyUtils.prepareProducts(this, subscriptions1));
            AntispyUtils.querySkuDetails(this, AntispyUtils.ProductType.PRO, (billingResult2, skuDetailsList2) -> onProLoaded(billingResult2, skuDetailsList2));

        } catch (Throwable e) {
        }
    }

    /**
     * Takes the first prepared product whose id equals the pro string resource and stores its
     * copy() as proItem. If none matches, proItem stays null.
     */
    private void applyProDetails(List<ProductDetails> skuDetailsList) {
        try {
            ArrayList<NumcyProduct> subscriptions1 = AntispyUtils.parseProducts(this, skuDetailsList);
            subscriptions1 = AntispyUtils.prepareProducts(this, subscriptions1);
            for (NumcyProduct subscription : subscriptions1) {
                if (subscription.getProductId().equals(getString(R.string.pro_inn_app))) {
                    proItem = subscription.copy();
                    break;
                }
            }
            // updateSubscriptionViews returns 1 when pro is owned and otherwise the subscription
            // count. For example, no subscriptions and an unowned pro item gives 0, which shows
            // the empty view instead of the content.
            setViewState(updateSubscriptionViews() > 0 ? 2 : 0);
        } catch (Throwable e) {
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolBar);
        // The action bar is present because the bound toolbar was just installed as it.
        getSupportActionBar().setTitle(getString(R.string.advanced_features));
    }

    // 0 - empty, 1 - loading, 2 - content
    private void setViewState(int state) {
        try {
            // All three views are hidden first, so states 0 to 2 leave exactly one of them
            // visible; any other value leaves all three hidden.
            listEmpty.setVisibility(View.GONE);
            listProgress.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);

            switch (state) {
                case 0:
                    listEmpty.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    listProgress.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    scrollLayout.setVisibility(View.VISIBLE);
                    // The content state also checks again whether the third tile in each family
                    // should be revealed.
                    showLifetimeItems();
                    break;
            }
        } catch (Throwable e){
        }
    }

    private void showLifetimeItems() {
        // Both periods default to -1 when unset, which never matches the year value.
        long spyPeriod = App.getInstance().getPreferences().getLong(AntispyUtils.PrefKey.SPY_PERIOD.name(), -1);
        long antispyPeriod = App.getInstance().getPreferences().getLong(AntispyUtils.PrefKey.ANTISPY_PERIOD.name(), -1);
        // 31536000000 ms is one year
        if (spyPeriod == 31536000000L || antispyPeriod == 31536000000L) {
            // Needs a one-year period for either family and an existing spy or antispy
            // subscription; it then reveals all three third tiles together. Nothing here hides
            // them again.
            if (AntispyUtils.hasSpySubscription() || AntispyUtils.hasAntispySubscription()) {
                spy3.setVisibility(View.VISIBLE);
                antispy3.setVisibility(View.VISIBLE);
                package3.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onSubsLoaded(BillingResult billingResult, List skuDetailsList) {
        // The billing result is not inspected; the list goes straight to parsing.
        applySubsDetails(skuDetailsList);
    }

    private void onProLoaded(BillingResult billingResult, List skuDetailsList) {
        applyProDetails(skuDetailsList);
    }

    private void onProInappClicked() {
        // Status 1 marks the pro item as owned, so only a loaded, unowned pro item starts a
        // purchase. A click before the pro query finishes does nothing.
        if (proItem != null && proItem.getStatus() != 1) {
            AntispyUtils.launchPurchase(activity, proItem);
        }
    }

    private void showRestoreProgress() {
        // Swaps all four action buttons for spinners, then checks purchases without reinitialising
        // billing or auto-restoring. The buttons come back only when updateAdvancedStatus runs,
        // for instance on the advanced-status broadcast.
        btnSubWaitRefresh.setVisibility(View.GONE);
        btnSubRefresh.setVisibility(View.GONE);
        btnSubMultipleSupport.setVisibility(View.GONE);
        btnRestorePurchases.setVisibility(View.GONE);
        progressSubRefresh.setVisibility(View.VISIBLE);
        progressSubWait.setVisibility(View.VISIBLE);
        progressSubMultiple.setVisibility(View.VISIBLE);
        progressRestorePurchases.setVisibility(View.VISIBLE);
        refreshBilling(false, false);
    }

    protected void scrollToTop() {
        if (scrollLayout != null) {
            // Scrolls to a position equal to the layout's own top offset. A scrollLayout at top 0
            // in its parent scrolls to the very top.
            scrollLayout.scrollTo(0, scrollLayout.getTop());
        }
    }

    /**
     * isFull reinitialises billing before the purchase check, and autorestore is passed through to
     * the check. onCreate and the delayed resume refresh use full; the restore buttons and
     * purchase broadcasts do not.
     */
    protected void refreshBilling(boolean isFull, boolean autorestore) {
        if (isFull) {
            AntispyUtils.initBilling(this);
        }
        AntispyUtils.checkPurchases(this, autorestore);
    }

    /**
     * Maps a tile's view id to a product id and returns copy() of the first loaded product with
     * that id. The first two spy tiles take their ids from ProStatus plan labels; the rest use
     * string resources. With no match it returns a fresh NumcyProduct, and the click handler
     * ignores any result whose product id is empty.
     */
    protected NumcyProduct findSubscription(int id) {
        NumcyProduct product = new NumcyProduct();
        String productName = "";
        switch (id) {
            case R.id.spy1:
                productName = ProStatus.getPlanLabel(this, 1);
                break;

            case R.id.spy2:
                productName = ProStatus.getPlanLabel(this, 2);
                break;

            case R.id.spy3:
                productName = getString(R.string.spy_3_3x);
                break;

            case R.id.antispy1:
                productName = getString(R.string.antispy_1_5x);
                break;

            case R.id.antispy2:
                productName = getString(R.string.antispy_2_5x);
                break;

            case R.id.antispy3:
                productName = getString(R.string.antispy_3_3x);
                break;

            case R.id.package1:
                productName = getString(R.string.spy_antispy_1_6x);
                break;

            case R.id.package2:
                productName = getString(R.string.spy_antispy_2_6x);
                break;

            case R.id.package3:
                productName = getString(R.string.spy_antispy_3_3x);
                break;
        }
        for (NumcyProduct subscr : subscriptions) {
            if (subscr.getProductId().equals(productName)) {
                product = subscr.copy();
                break;
            }
        }
        return product;
    }

    protected void reloadPurchases(boolean isFull, boolean autorestore) {
        // The order matters. The loading state goes up first, and the cached products and proItem
        // are reset before the subscription query starts. The callback chain that query begins
        // ends by replacing the loading state.
        setViewState(1);
        refreshBilling(isFull, autorestore);
        AntispyUtils.resetProducts();
        subscriptions.clear();
        proItem = null;
        AntispyUtils.querySkuDetails(this, AntispyUtils.ProductType.SUBS, (billingResult1, skuDetailsList1) -> onSubsLoaded(billingResult1, skuDetailsList1));
    }

    /**
     * Shows the price in parentheses, so a price "1.99" becomes "(1.99)". It also switches the
     * text, check mark and background between the activated look (status 1) and the not-owned
     * look. With no pro item loaded, the views keep whatever they showed before.
     */
    protected void updateProInappView() {
        if (proItem != null) {
            proInappCost.setText("(" + proItem.getPrice() + ")");
            if (proItem.getStatus() == 1) {
                proInappTime.setText(getString(R.string.main_screen_activated));
                proActivatedText.setVisibility(View.VISIBLE);
                proInappCheck.setVisibility(View.VISIBLE);
                proInappView.setBackgroundResource(R.drawable.bg_subs_rounded_active);
            } else {
                proInappTime.setText(getString(R.string.pro_inn_app_about2));
                proActivatedText.setVisibility(View.GONE);
                proInappCheck.setVisibility(View.GONE);
                proInappView.setBackgroundResource(R.drawable.bg_subs_rounded);
            }
        }
    }

    /**
     * Returns 1 when pro is owned, hiding all three subscription families. Otherwise it binds the
     * tiles and returns the number of loaded subscriptions.
     */
    protected int updateSubscriptionViews() {
        updateProInappView();
        // Families are made visible first, which undoes an earlier pass that hid them for an owned
        // pro item.
        spyContainer.setVisibility(View.VISIBLE);
        antispyContainer.setVisibility(View.VISIBLE);
        spyAntispyContainer.setVisibility(View.VISIBLE);

        if(proItem != null && proItem.getStatus() == 1) {
            spyContainer.setVisibility(View.GONE);
            antispyContainer.setVisibility(View.GONE);
            spyAntispyContainer.setVisibility(View.GONE);
            return 1;
        }

        // One listener serves all nine tiles. It looks the product up at click time, so it uses
        // the list as it is then, not as it was when the tiles were bound.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NumcyProduct product = findSubscription(v.getId());

                if(TextUtils.isEmpty(product.getProductId())) {
                    return;
                }

                // Status 0 starts the purchase flow. Status 2 or -1 shows an unavailable dialog
                // whose positive button opens the store. Status 1 and any other value do nothing.
                if (product.getStatus() == 0) {
                    AntispyUtils.launchPurchase(activity, product);
                } else if (product.getStatus() == 2 || product.getStatus() == -1) {
                    MessageDialog.createWithAction(activity, getString(R.string.sub_status_unavailable), getString(R.string.sub_status_unavailable_body), getString(R.string.play_market), new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ActivityNavigator.openPlayStore(activity);
                        }
                    }).show();
                }
            }
        };

        // Badges are reset before the loop, so a family loses its badge once none of its three
        // products has status 1; one active product is enough to show it.
        spyActiveImg.setVisibility(View.GONE);
        antispyActiveImg.setVisibility(View.GONE);
        packageActiveImg.setVisibility(View.GONE);
        for (NumcyProduct subscription : subscriptions) {
            if (subscription.getProductId().equals(ProStatus.getPlanLabel(this, 1)) ||
                    subscription.getProductId().equals(ProStatus.getPlanLabel(this, 2)) ||
                    subscription.getProductId().equals(getString(R.string.spy_3_3x))) {
                if (subscription.getStatus() == 1) {
                    spyActiveImg.setVisibility(View.VISIBLE);
                }
            } else if (subscription.getProductId().equals(getString(R.string.antispy_1_5x)) ||
                    subscription.getProductId().equals(getString(R.string.antispy_2_5x)) ||
                    subscription.getProductId().equals(getString(R.string.antispy_3_3x))) {
                if (subscription.getStatus() == 1) {
                    antispyActiveImg.setVisibility(View.VISIBLE);
                }
            } else if (subscription.getProductId().equals(getString(R.string.spy_antispy_1_6x)) ||
                    subscription.getProductId().equals(getString(R.string.spy_antispy_2_6x)) ||
                    subscription.getProductId().equals(getString(R.string.spy_antispy_3_3x))) {
                if (subscription.getStatus() == 1) {
                    packageActiveImg.setVisibility(View.VISIBLE);
                }
            }
        }

        // Each loaded product updates only its own tile: the listener, the active background and
        // check for status 1, and the price in parentheses. A tile whose product was not loaded
        // keeps its earlier listener and look.
        for (NumcyProduct subscription : subscriptions) {
            if (subscription.getProductId().equals(ProStatus.getPlanLabel(this, 1))) {
                spy1.setOnClickListener(onClickListener);
                spy1.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                spyCheck1.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                spyCost1.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(ProStatus.getPlanLabel(this, 2))) {
                spy2.setOnClickListener(onClickListener);
                spy2.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                spyCheck2.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                spyCost2.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.spy_3_3x))) {
                spy3.setOnClickListener(onClickListener);
                spy3.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                spyCheck3.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                spyCost3.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.antispy_1_5x))) {
                antispy1.setOnClickListener(onClickListener);
                antispy1.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                antispyCheck1.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                antispyCost1.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.antispy_2_5x))) {
                antispy2.setOnClickListener(onClickListener);
                antispy2.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                antispyCheck2.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                antispyCost2.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.antispy_3_3x))) {
                antispy3.setOnClickListener(onClickListener);
                antispy3.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                antispyCheck3.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                antispyCost3.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.spy_antispy_1_6x))) {
                package1.setOnClickListener(onClickListener);
                package1.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                packageCheck1.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                packageCost1.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.spy_antispy_2_6x))) {
                package2.setOnClickListener(onClickListener);
                package2.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                packageCheck2.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                packageCost2.setText("(" + subscription.getPrice() + ")");
            } else if (subscription.getProductId().equals(getString(R.string.spy_antispy_3_3x))) {
                package3.setOnClickListener(onClickListener);
                package3.setBackgroundResource(subscription.getStatus() == 1 ? R.drawable.bg_subs_rounded_active : R.drawable.bg_subs_rounded);
                packageCheck3.setVisibility(subscription.getStatus() == 1 ? View.VISIBLE : View.GONE);
                packageCost3.setText("(" + subscription.getPrice() + ")");
            }
        }
        // Counts every loaded product, including any whose id matches none of the nine tiles.
        return subscriptions.size();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        // Binding must follow setContentView, since it finds the annotated ids in the inflated
        // layout. It must also come before every call below that touches the views.
        ButterKnife.bind(this);
        setupToolbar();
        updateAdvancedStatus();

        // The first load reinitialises billing and does not auto-restore.
        reloadPurchases(true, false);

        // All four restore-style buttons lead to the same restore path; the pro tile starts its
        // own purchase.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int id = view.getId();
                switch (id) {
                    case R.id.btnSubRefresh:
                    case R.id.btnSubWaitRefresh:
                    case R.id.btnSubMultipleSupport:
                    case R.id.btnRestorePurchases:
                        showRestoreProgress();
                        break;
                    case R.id.proInappView:
                        onProInappClicked();
                        break;
                    default:
                }
            }
        };

        proInappView.setOnClickListener(onClickListener);
        btnSubMultipleSupport.setOnClickListener(onClickListener);
        btnSubWaitRefresh.setOnClickListener(onClickListener);
        btnSubRefresh.setOnClickListener(onClickListener);
        btnRestorePurchases.setOnClickListener(onClickListener);

        // The receiver is only created here and listens only while it is registered in onResume. A
        // purchase update reloads without reinitialising billing but with auto-restore on.
        purchaseReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE")) {
                        reloadPurchases(false, true);
                    } else if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_ADVANCED_STATUS")) {
                        updateAdvancedStatus();
                    }
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume, so broadcasts sent while paused are not
        // received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(purchaseReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered once per action, and the single unregister call in
        // onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(purchaseReceiver, new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(purchaseReceiver, new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_ADVANCED_STATUS"));

        // On later resumes, billing is fully refreshed after 2000 ms, with the callback run on an
        // io thread. The product list itself is reloaded only by the purchase broadcast.
        if (!firstResume) {
            Observable.timer(2000L, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {

                @Override
                public void call(Long aLong) {
                    refreshBilling(true, false);
                }
            });
        } else {
            firstResume = false;
        }
    }

    protected void updateAdvancedStatus() {
        // The null check skips everything when the views are not bound. Every other call first
        // makes the buttons visible and hides the spinners and the four status views, then reads
        // three counters.
        if (advancedRejectStatus != null) {
            btnSubWaitRefresh.setVisibility(View.VISIBLE);
            btnSubRefresh.setVisibility(View.VISIBLE);
            btnSubMultipleSupport.setVisibility(View.VISIBLE);
            btnRestorePurchases.setVisibility(View.VISIBLE);
            progressSubRefresh.setVisibility(View.GONE);
            progressSubWait.setVisibility(View.GONE);
            progressSubMultiple.setVisibility(View.GONE);
            progressRestorePurchases.setVisibility(View.GONE);
            advancedRefreshStatus.setVisibility(View.GONE);
            advancedRejectStatus.setVisibility(View.GONE);
            advancedMultipleStatus.setVisibility(View.GONE);
            advancedWaitStatus.setVisibility(View.GONE);

            int statusReject = AntispyUtils.getRejectStatus();
            int statusExecute = AntispyUtils.getExecuteStatus();
            int statusMultiple = AntispyUtils.getMultipleStatus();

            // A sum of zero or less keeps the reset state and does not scroll; for example 0, 0
            // and 0 returns here.
            if (statusReject + statusExecute + statusMultiple <= 0) {
                return;
            }

            // Only the value 5, in any counter, shows a status line, and it is always the multiple
            // one. For example, reject 0, execute 5 and multiple 0 shows it, while reject 2 with
            // the others at 0 shows nothing but still scrolls.
            if (statusReject == 5 || statusExecute == 5 || statusMultiple == 5) {
                advancedMultipleStatus.setVisibility(View.VISIBLE);
            }

            // Any positive sum scrolls the screen to the top.
            scrollToTop();
        }
    }
}
