/*
 * Keeps the app's paid status in step with Google Play Billing and the app's server, storing plan
 * ids, billing periods, expiry times and status flags in shared preferences under the PrefKey
 * names. startBillingConnection builds a billing client with the singleton as its purchase
 * listener, and ensureBillingReady gates every query and purchase flow: when the client is not
 * ready it only starts a connection, so the caller has to try again later. queryProductDetails
 * fetches product details, and buildPurchaseItems turns them into display items and caches them so
 * that launchPurchaseFlow can find them. Purchases, whether found by the query methods or reported
 * to onPurchasesUpdated, are sorted by their id strings into spy, antispy, combined, pro and numcy
 * families, then saved, reported to the server and announced through local broadcasts.
 */
package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.SubCheckModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.ui.views.PrefsNumcy;

import events.PurchaseEvent;

import app.calls.FilterParams;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.EmptyAction;
import app.util.PhoneNumberHelper;
import app.util.StringUtils;

import responses.ActionResponse;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The one instance is the PurchasesUpdatedListener given to every billing client built in
 * startBillingConnection, so results from any launched flow arrive at onPurchasesUpdated. Nearly
 * all other members are static and share state through shared preferences and the static
 * billingClient.
 */
public class ProStatus implements PurchasesUpdatedListener {

    /**
     * getInstance reads this without locking. Because it is volatile, other threads see a fully
     * built object once the double-checked lock has assigned it.
     */
    private static volatile ProStatus instance;

    /**
     * buildPurchaseItems fills this cache and findProductDetails searches it. launchPurchaseFlow
     * depends on it, so a product can only be bought after its details were listed. Only
     * clearProductDetails empties it.
     */
    private ArrayList<ProductDetails> productDetails = new ArrayList<>();

    /**
     * Null until the first startBillingConnection call and replaced by each later call.
     * acknowledgePurchase uses it without the ready check, so a null client there throws and the
     * catch drops the consume.
     */
    public static BillingClient billingClient;

    /**
     * Each constant's name() is its shared preferences key, so renaming a constant leaves values
     * already stored under the old name unread. PreferenceStore.PrefKey, used in syncSubsStatus,
     * is a separate enum.
     */
    public enum PrefKey {
        SPY_START_TIME, SPY_PERIOD, SPY_AUTORENEWING, SPY_EXPIRY_TIME, SHOW_STATUS, ANTISPY_START_TIME, ANTISPY_PERIOD, ANTISPY_AUTORENEWING, ANTISPY_EXPIRY_TIME, ANTISPY_STATUS, SPY_SUBSCRIPTION_PLAN, ANTISPY_SUBSCRIPTION_PLAN, SPY_ANTISPY_SUBSCRIPTION_PLAN, LAST_SYNC_SUBS, LAST_SYNC_INAPPS, PRO_STATUS, SPY_ADVANCED_STATUS, ANTISPY_ADVANCED_STATUS, SPY_ANTISPY_ADVANCED_STATUS
    }

    /**
     * Chooses which product list queryProductDetails asks for: SUBS queries subscriptions, while
     * PRO and NUMCY query one-time "inapp" products.
     */
    public enum ProductType {
        SUBS, PRO, NUMCY
    }

    /**
     * Maps the stored combined plan id to the id of the product now sold for the same period, so
     * that filterProducts can compare it with catalog ids. For example, a stored spy_antispy_2_3x
     * id comes back as the spy_antispy_2_6x id. An empty stored value, an id that is already
     * current, or any unknown id is returned unchanged.
     */
    public static String getSpyAntispyPlanName(Context c) {
        final String planName = App.getAppComponent().getPreferences().getString(PrefKey.SPY_ANTISPY_SUBSCRIPTION_PLAN.name(), "");

        if (planName.equals(c.getString(R.string.spy_antispy_1)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_4x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_5x))) {
            return c.getString(R.string.spy_antispy_1_6x);
        } else if (planName.equals(c.getString(R.string.spy_antispy_2)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_4x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_5x))) {
            return c.getString(R.string.spy_antispy_2_6x);
        } else if (planName.equals(c.getString(R.string.spy_antispy_3)) ||
                planName.equals(c.getString(R.string.spy_antispy_3_2x))) {
            return c.getString(R.string.spy_antispy_3_3x);
        } else {
            return planName;
        }
    }

    /**
     * Maps the spy plan the same way, except that for the first two period groups the target
     * depends on the remote payment mode: mode 1 gives the _7x_trial id, mode 2 the _8x_trial id,
     * and any other value the _7x id. For example, a stored spy_2_4x id with mode 2 returns the
     * spy_2_8x_trial id. Twelve-month ids map to spy_3_3x in every mode. Stored _7x, _7x_trial and
     * _8x_trial ids fall to the last branch and come back as stored.
     */
    public static String getSpyPlanName(Context c) {
        final String planName = App.getAppComponent().getPreferences().getString(PrefKey.SPY_SUBSCRIPTION_PLAN.name(), "");
        final long paymentMode = RemoteConfig.getInstance().getPaymentMode();

        if (planName.equals(c.getString(R.string.spy_1)) ||
                planName.equals(c.getString(R.string.spy_1_2x)) ||
                planName.equals(c.getString(R.string.spy_1_3x)) ||
                planName.equals(c.getString(R.string.spy_1_4x)) ||
                planName.equals(c.getString(R.string.spy_1_5x)) ||
                planName.equals(c.getString(R.string.spy_1_6x))) {
            if (paymentMode == 1) {
                return c.getString(R.string.spy_1_7x_trial);
            } else if (paymentMode == 2) {
                return c.getString(R.string.spy_1_8x_trial);
            } else {
                return c.getString(R.string.spy_1_7x);
            }
        } else if (planName.equals(c.getString(R.string.spy_2)) ||
                planName.equals(c.getString(R.string.spy_2_2x)) ||
                planName.equals(c.getString(R.string.spy_2_3x)) ||
                planName.equals(c.getString(R.string.spy_2_4x)) ||
                planName.equals(c.getString(R.string.spy_2_5x)) ||
                planName.equals(c.getString(R.string.spy_2_6x))) {
            if (paymentMode == 1) {
                return c.getString(R.string.spy_2_7x_trial);
            } else if (paymentMode == 2) {
                return c.getString(R.string.spy_2_8x_trial);
            } else {
                return c.getString(R.string.spy_2_7x);
            }
        } else if (planName.equals(c.getString(R.string.spy_3)) ||
                planName.equals(c.getString(R.string.spy_3_2x))) {
            return c.getString(R.string.spy_3_3x);
        } else {
            return planName;
        }
    }

    /**
     * Groups the known spy, antispy and combined ids by billing period and returns the matching
     * label. Pro, numcy and unknown ids get an empty string, which tells buildPurchaseItems to
     * leave the period suffix off. Keep the three id groups in step with getPeriodMillis, which
     * uses the same groups.
     */
    public static String getPeriodName(Context c, String productId) {
        if (productId.equals(c.getString(R.string.spy_1)) ||
                productId.equals(c.getString(R.string.antispy_1)) ||
                productId.equals(c.getString(R.string.spy_antispy_1)) ||
                productId.equals(c.getString(R.string.spy_1_2x)) ||
                productId.equals(c.getString(R.string.antispy_1_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_2x)) ||
                productId.equals(c.getString(R.string.spy_1_3x)) ||
                productId.equals(c.getString(R.string.antispy_1_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_3x)) ||
                productId.equals(c.getString(R.string.spy_1_4x)) ||
                productId.equals(c.getString(R.string.antispy_1_4x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_4x)) ||
                productId.equals(c.getString(R.string.spy_1_5x)) ||
                productId.equals(c.getString(R.string.antispy_1_5x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_5x)) ||
                productId.equals(c.getString(R.string.spy_1_6x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_6x)) ||
                productId.equals(c.getString(R.string.spy_1_7x)) ||
                productId.equals(c.getString(R.string.spy_1_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_1_8x_trial))) {
            return c.getString(R.string.month_1);
        } else if (productId.equals(c.getString(R.string.spy_2)) ||
                productId.equals(c.getString(R.string.antispy_2)) ||
                productId.equals(c.getString(R.string.spy_antispy_2)) ||
                productId.equals(c.getString(R.string.spy_2_2x)) ||
                productId.equals(c.getString(R.string.antispy_2_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_2x)) ||
                productId.equals(c.getString(R.string.spy_2_3x)) ||
                productId.equals(c.getString(R.string.antispy_2_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_3x)) ||
                productId.equals(c.getString(R.string.spy_2_4x)) ||
                productId.equals(c.getString(R.string.antispy_2_4x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_4x)) ||
                productId.equals(c.getString(R.string.spy_2_5x)) ||
                productId.equals(c.getString(R.string.antispy_2_5x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_5x)) ||
                productId.equals(c.getString(R.string.spy_2_6x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_6x)) ||
                productId.equals(c.getString(R.string.spy_2_7x)) ||
                productId.equals(c.getString(R.string.spy_2_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_2_8x_trial))) {
            return c.getString(R.string.month_3);
        } else if (productId.equals(c.getString(R.string.spy_3)) ||
                productId.equals(c.getString(R.string.antispy_3)) ||
                productId.equals(c.getString(R.string.spy_antispy_3)) ||
                productId.equals(c.getString(R.string.spy_3_2x)) ||
                productId.equals(c.getString(R.string.antispy_3_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_3_2x)) ||
                productId.equals(c.getString(R.string.spy_3_3x)) ||
                productId.equals(c.getString(R.string.antispy_3_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_3_3x))) {
            return c.getString(R.string.month_12);
        } else {
            return "";
        }
    }

    /**
     * Returns the period in milliseconds using fixed day counts of 31, 93 and 365 days, not
     * calendar months. Unknown ids return 0, and with 0 saveSpyPeriod and saveAntispyPeriod store
     * the purchase time without rolling it forward.
     */
    public static long getPeriodMillis(Context c, String productId) {
        if (productId.equals(c.getString(R.string.spy_1)) ||
                productId.equals(c.getString(R.string.antispy_1)) ||
                productId.equals(c.getString(R.string.spy_antispy_1)) ||
                productId.equals(c.getString(R.string.spy_1_2x)) ||
                productId.equals(c.getString(R.string.antispy_1_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_2x)) ||
                productId.equals(c.getString(R.string.spy_1_3x)) ||
                productId.equals(c.getString(R.string.antispy_1_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_3x)) ||
                productId.equals(c.getString(R.string.spy_1_4x)) ||
                productId.equals(c.getString(R.string.antispy_1_4x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_4x)) ||
                productId.equals(c.getString(R.string.spy_1_5x)) ||
                productId.equals(c.getString(R.string.antispy_1_5x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_5x)) ||
                productId.equals(c.getString(R.string.spy_1_6x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_6x)) ||
                productId.equals(c.getString(R.string.spy_1_7x)) ||
                productId.equals(c.getString(R.string.spy_1_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_1_8x_trial))) {
            return 2678400000L; //31*24*60*60*1000
        } else if (productId.equals(c.getString(R.string.spy_2)) ||
                productId.equals(c.getString(R.string.antispy_2)) ||
                productId.equals(c.getString(R.string.spy_antispy_2)) ||
                productId.equals(c.getString(R.string.spy_2_2x)) ||
                productId.equals(c.getString(R.string.antispy_2_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_2x)) ||
                productId.equals(c.getString(R.string.spy_2_3x)) ||
                productId.equals(c.getString(R.string.antispy_2_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_3x)) ||
                productId.equals(c.getString(R.string.spy_2_4x)) ||
                productId.equals(c.getString(R.string.antispy_2_4x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_4x)) ||
                productId.equals(c.getString(R.string.spy_2_5x)) ||
                productId.equals(c.getString(R.string.antispy_2_5x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_5x)) ||
                productId.equals(c.getString(R.string.spy_2_6x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_6x)) ||
                productId.equals(c.getString(R.string.spy_2_7x)) ||
                productId.equals(c.getString(R.string.spy_2_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_2_8x_trial))) {
            return 8035200000L; //93*24*60*60*1000
        } else if (productId.equals(c.getString(R.string.spy_3)) ||
                productId.equals(c.getString(R.string.antispy_3)) ||
                productId.equals(c.getString(R.string.spy_antispy_3)) ||
                productId.equals(c.getString(R.string.spy_3_2x)) ||
                productId.equals(c.getString(R.string.antispy_3_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_3_2x)) ||
                productId.equals(c.getString(R.string.spy_3_3x)) ||
                productId.equals(c.getString(R.string.antispy_3_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_3_3x))) {
            return 31536000000L; //365*24*60*60*1000
        } else {
            return 0;
        }
    }

    /**
     * Double-checked locking. The unsynchronized test keeps later calls free of the lock, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static ProStatus getInstance() {
        if (instance == null) {
            synchronized (ProStatus.class) {
                if (instance == null) {
                    instance = new ProStatus();
                }
            }
        }

        return instance;
    }

    public static void prepare(final Context context) {
    }

    /**
     * Fetches the server profile, delivers it on the main thread, stores its pro flag and
     * broadcasts. The class lock only covers starting the request, not the asynchronous result, so
     * overlapping calls can each write the flag.
     */
    public static synchronized void loadProStatus() {
        ApiClient.getInstance().getMyProfile().observeOn(AndroidSchedulers.mainThread()).subscribe(ProStatus::onPersonLoaded, ProStatus::onPersonError, ProStatus::onPersonCompleted);
    }

    private static void onPersonError(Throwable e) {

    }

    private static void onPersonCompleted() {

    }

    /**
     * A null profile is ignored. Errors, which onPersonError drops, and empty results leave the
     * stored pro flag as it was.
     */
    private static void onPersonLoaded(PersonModel personModel) {
        if (personModel != null) {
            setProStatus(personModel.isPro());
            notifyStatusUpdated();
        }
    }

    /**
     * Pulls the spy and antispy status from the server, stores both, and broadcasts only if either
     * one changed. Request errors reach onError, which drops them without a retry, so the stored
     * values stay as they were.
     */
    public static synchronized void syncSubsStatus() {
        ApiClient.getInstance().getSubsStatus().subscribe(new Observer<BaseV2Model<SubsStatusModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseV2Model<SubsStatusModel> subStatusModelBaseV2ModelCheckResponse) {
                // Starts false, so a response with no data, or with both parts null, causes no
                // broadcast.
                boolean needRefreshProfile = false;
                if (subStatusModelBaseV2ModelCheckResponse != null && subStatusModelBaseV2ModelCheckResponse.getData() != null) {
                    SubsStatusModel statusModel = subStatusModelBaseV2ModelCheckResponse.getData();
                    if (statusModel.getSpy() != null) {

                        // Compared before the write below. If the check ran after
                        // setShowStatusFlag, both sides would always be equal and a spy change
                        // would never cause a broadcast.
                        needRefreshProfile = ProStatus.isShowStatus() != statusModel.getSpy().isStatus();
                        ProStatus.setShowStatusFlag(statusModel.getSpy().isStatus());

                        // Expiry is written only while the status is active, so an inactive status
                        // keeps the last stored expiry time.
                        if (statusModel.getSpy().isStatus()) {
                            setSpyExpiryTime(statusModel.getSpy().getExpiryTime());
                        }
                    }

                    if (statusModel.getAntispy() != null) {
                        // Read before setAntispyStatus overwrites the stored flag, because both
                        // the change test and the active-to-inactive test below need the old
                        // value.
                        boolean previousAntispyStatus = isAntispyActive();

                        // Ors an antispy change into the flag, so a change in either part leads to
                        // a single broadcast. For example, an unchanged spy status with antispy
                        // going from true to false gives true.
                        if (needRefreshProfile || previousAntispyStatus != statusModel.getAntispy().isStatus()) {
                            needRefreshProfile = true;
                        }

                        ProStatus.setAntispyStatus(statusModel.getAntispy().isStatus());

                        if (statusModel.getAntispy().isStatus()) {
                            setAntispyExpiryTime(statusModel.getAntispy().getExpiryTime());
                        }

                        // Runs only on the step from active to inactive. A status that stays false
                        // does not repeat the preference write or the enableAntispy request.
                        if (previousAntispyStatus && !isAntispyActive()) {
                            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, false);
                            ApiClient.getInstance().enableAntispy().subscribe(EmptyAction.get());
                        }
                    }
                }

                if (needRefreshProfile) {
                    notifyStatusUpdated();
                }
            }
        });
    }

    /**
     * Asks the server for the advanced status of one subscription purchase, keyed by the MD5 hash
     * of its token. The result is stored under the spy, antispy or combined key, chosen from the
     * product id. The activity serves as the broadcast's context.
     */
    public static synchronized void syncSubscriptionStatus(final Activity activity, final String productId, final String purchaseToken) {
        final String tokenHash = StringUtils.md5(purchaseToken);
        // Skips the request when hashing gives an empty string. When that happens depends on
        // StringUtils.md5.
        if (!TextUtils.isEmpty(tokenHash)) {
            ApiClient.getInstance().getSubCheck(tokenHash).subscribe(new Observer<BaseV2Model<SubCheckModel>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BaseV2Model<SubCheckModel> subCheckModelBaseV2ModelCheckResponse) {
                    if (subCheckModelBaseV2ModelCheckResponse != null && subCheckModelBaseV2ModelCheckResponse.getData() != null) {
                        SubCheckModel subCheckModel = subCheckModelBaseV2ModelCheckResponse.getData();
                        // The server sends the status as a string. Integer.valueOf throws on
                        // non-numeric text, which ends this callback before the broadcast below.
                        int adv_status = Integer.valueOf(subCheckModel.getStatus());
                        // The families are tested in this order and only the first match is
                        // written. An id in no family stores nothing.
                        if (isSpyProduct(productId, activity)) {
                            // Writes only on a change. The stored value defaults to 0, and
                            // resetExpiredPlans sets it back to 0 when the family has no purchase.
                            if (adv_status != getSpyAdvancedStatus()) {
                                setSpyAdvancedStatus(adv_status);
                            }
                        } else if (isAntispyProduct(productId, activity)) {
                            if (adv_status != getAntispyAdvancedStatus()) {
                                setAntispyAdvancedStatus(adv_status);
                            }
                        } else if (isSpyAntispyProduct(productId, activity)) {
                            if (adv_status != getSpyAntispyAdvancedStatus()) {
                                setSpyAntispyAdvancedStatus(adv_status);
                            }
                        }
                    }
                    // Sent after every parsed response, even one with no data or for an id in no
                    // family, so listeners refresh whether or not anything was stored.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_ADVANCED_STATUS"));
                }
            });
        }
    }

    /**
     * Receivers of this action re-read the stored status. It uses the context from AppCore, so it
     * can be called without an activity.
     */
    public static synchronized void notifyStatusUpdated() {
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_STATUS"));
    }

    /**
     * Builds a new client on each call and replaces the static one without ending the old
     * connection. enablePendingPurchases must be called on the builder before build. Any throw is
     * swallowed, and in that case the given listener may never be called.
     */
    public static void startBillingConnection(final Activity context, final BillingClientStateListener billingClientStateListener) {
        try {
            billingClient = BillingClient.newBuilder(context).setListener(ProStatus.getInstance()).enablePendingPurchases().build();
            billingClient.startConnection(billingClientStateListener);
        } catch (Throwable th) {

        }
    }

    /**
     * Returns true only when the current client is connected. Otherwise it starts a connection and
     * returns false at once. querySubscriptions, queryInAppPurchases, queryProductDetails and
     * launchPurchaseFlow then do nothing on that call, so their callers must call again after
     * setup has finished.
     */
    public static boolean ensureBillingReady(final Activity context, final BillingClientStateListener billingClientStateListener) {
        if (billingClient != null && billingClient.isReady()) {
            return true;
        }

        // The callers in this class pass null, so the result of the connection goes to this
        // listener, which ignores it.
        startBillingConnection(context, billingClientStateListener != null ? billingClientStateListener : new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        return false;
    }

    public static void onActivityResultIntent(Activity context, Intent data) {

    }

    public static void onPrefsChanged(Activity context, PrefsNumcy.BillingCallback callback) {

    }

    /**
     * Queries the owned "subs" purchases and hands them to the given listener. A throw stores -1
     * as the last subscription sync time. When the client was not ready nothing is queried and the
     * sync time stays unchanged.
     */
    public static void querySubscriptions(final Activity context, final PurchasesResponseListener queryPurchasesResponseListener) {
        try {
            if (ensureBillingReady(context, null)) {

                billingClient.queryPurchasesAsync("subs", queryPurchasesResponseListener);
            }
        } catch (Throwable th) {
            setLastSyncSubs(-1);
        }
    }

    /**
     * Same as querySubscriptions, but for one-time "inapp" products, with its own last-sync key.
     */
    public static void queryInAppPurchases(final Activity context, final PurchasesResponseListener queryPurchasesResponseListener) {
        try {
            if (ensureBillingReady(context, null)) {

                billingClient.queryPurchasesAsync("inapp", queryPurchasesResponseListener);
            }
        } catch (Throwable th) {
            setLastSyncInapps(-1);
        }
    }

    /**
     * Processes owned one-time purchases returned by a query. Only the first product id of each
     * purchase is used. The pro product sets the pro flag and is reported to the server; numcy
     * products are reported to the server and consumed after it replies. Ids that match neither
     * are skipped.
     */
    public static void handleInAppPurchases(final Activity context, BillingResult billingResult, List<Purchase> purchases) {
        try {
            // Response code 0 is the billing library's OK. A non-OK result or an empty list leaves
            // the last in-app sync time unchanged, while a null list throws and stores -1.
            if (billingResult.getResponseCode() == 0 && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    String productId = purchase.getProducts().get(0);
                    String purchaseToken = purchase.getPurchaseToken();

                    if (productId.equals(context.getString(R.string.pro_inn_app))) {
                        applyProPurchase(context, productId);
                        // The pro purchase is reported to the server but not consumed here, unlike
                        // the numcy purchases below.
                        ApiClient.getInstance().addSubscription(productId, purchaseToken, "", false).subscribe(EmptyAction.get());
                    } else if (productId.equals(context.getString(R.string.numcy_6_1x)) ||
                            productId.equals(context.getString(R.string.numcy_25_1x)) ||
                            productId.equals(context.getString(R.string.numcy_100_1x)) ||
                            productId.equals(context.getString(R.string.numcy_1000_1x))) {

                        // Makes the same server report as consumeNumcyPurchase, but does not
                        // refresh the numcy balance afterwards.
                        ApiClient.getInstance().buyNumcy(productId, purchaseToken).subscribe(new Observer<BaseV2Model<ActionResponse>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(BaseV2Model<ActionResponse> actionResponseBaseV2Model) {
                                // Consumes only after the server confirms. If the server call
                                // fails, the purchase stays owned and a later query reaches this
                                // branch again.
                                acknowledgePurchase(purchaseToken);
                            }
                        });
                    }
                }

                // Written after the loop, while the server replies arrive later, so the time
                // records the query and not whether the server calls succeeded.
                setLastSyncInapps(System.currentTimeMillis());
            }
        } catch (Throwable th) {
            setLastSyncInapps(-1);
        }
    }

    /**
     * Rebuilds local subscription state from the owned subscriptions. Each purchase is posted as
     * an event, checked with the server, and its period and plan id are saved. resetExpiredPlans
     * then clears every family that has no purchase in the list. For example, a list holding only
     * a spy product clears the antispy and combined plan ids and their advanced status.
     */
    public static void handleSubscriptionPurchases(final Activity context, BillingResult billingResult, List<Purchase> purchases) {
        try {
            if (billingResult.getResponseCode() == 0) {
                ArrayList<String> productIds = new ArrayList<>();
                for (int i = 0; i < purchases.size(); i++) {
                    // A throw for one purchase skips only that purchase. productIds.add comes
                    // after the network steps, so a purchase that throws earlier is left out of
                    // the list and its family is treated as not purchased.
                    try {
                        Purchase purchase = purchases.get(i);
                        String productId = purchase.getProducts().get(0);
                        String purchaseToken = purchase.getPurchaseToken();

                        // Posts an event with the same flag values for every owned subscription on
                        // each sync. onPurchasesUpdated passes true for the fourth and fifth
                        // arguments.
                        NetworkGateway.getInstance().addListener(new PurchaseEvent(productId, purchaseToken, "", false, false, false, ""));

                        syncSubscriptionStatus(context, productId, purchaseToken);
                        productIds.add(productId);

                        long purchaseTime = purchase.getPurchaseTime();
                        boolean autoRenewing = purchase.isAutoRenewing();
                        // Uses the store's purchase time, which saveSpyPeriod and
                        // saveAntispyPeriod roll forward to the period that contains now.
                        savePlanPeriod(context, productId, purchaseTime, getPeriodMillis(context, productId), autoRenewing);
                        savePlanName(context, productId);
                    } catch (Throwable th) {

                    }
                }
                // Must run after the loop so that the list is complete. An empty list, meaning an
                // OK result with no subscriptions, clears all three families.
                resetExpiredPlans(context, productIds);

                // Only reached on an OK result. A non-OK result leaves the stored plans and the
                // sync time as they were.
                setLastSyncSubs(System.currentTimeMillis());
            }
        } catch (Throwable th) {
            setLastSyncSubs(-1);
        }
    }

    /**
     * Asks the billing library for the details of the products in one ProductType group and passes
     * the result to the given listener, which is expected to hand it to buildPurchaseItems. Only
     * the current catalog ids are queried, not the older ids that the mapping methods still
     * recognise.
     */
    public static void queryProductDetails(final Activity context, final ProductType productType, ProductDetailsResponseListener productDetailsResponseListener) {
        try {
            if (ensureBillingReady(context, null)) {
                QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();

                if (productType == ProductType.NUMCY) {
                    builder.setProductList(ImmutableList.of(buildProduct(context.getString(R.string.numcy_6_1x), "inapp"),
                            buildProduct(context.getString(R.string.numcy_25_1x), "inapp"),
                            buildProduct(context.getString(R.string.numcy_100_1x), "inapp"),
                            buildProduct(context.getString(R.string.numcy_1000_1x), "inapp")));
                } else if (productType == ProductType.PRO) {
                    builder.setProductList(ImmutableList.of(buildProduct(context.getString(R.string.pro_inn_app), "inapp")));
                } else if (productType == ProductType.SUBS) {
                    // Guava's ImmutableList.of has fixed overloads for up to twelve elements plus
                    // a varargs array, so the thirteenth product is passed inside that array.
                    builder.setProductList(ImmutableList.of(buildProduct(context.getString(R.string.spy_1_8x_trial), "subs"),
                            buildProduct(context.getString(R.string.spy_2_8x_trial), "subs"),
                            buildProduct(context.getString(R.string.spy_1_7x_trial), "subs"),
                            buildProduct(context.getString(R.string.spy_2_7x_trial), "subs"),
                            buildProduct(context.getString(R.string.spy_1_7x), "subs"),
                            buildProduct(context.getString(R.string.spy_2_7x), "subs"),
                            buildProduct(context.getString(R.string.spy_3_3x), "subs"),
                            buildProduct(context.getString(R.string.antispy_1_5x), "subs"),
                            buildProduct(context.getString(R.string.antispy_2_5x), "subs"),
                            buildProduct(context.getString(R.string.antispy_3_3x), "subs"),
                            buildProduct(context.getString(R.string.spy_antispy_1_6x), "subs"),
                            buildProduct(context.getString(R.string.spy_antispy_2_6x), "subs"),
                            new QueryProductDetailsParams.Product[]{buildProduct(context.getString(R.string.spy_antispy_3_3x), "subs")}));
                }

                QueryProductDetailsParams skuDetailsParams = builder.build();
                billingClient.queryProductDetailsAsync(skuDetailsParams, productDetailsResponseListener);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Linear search by product id. Returns null when buildPurchaseItems has not cached that id.
     */
    public ProductDetails findProductDetails(String sku) {
        for (ProductDetails productDetail : productDetails) {
            if (productDetail.getProductId().equals(sku)) {
                return productDetail;
            }
        }
        return null;
    }

    /**
     * Reports a numcy purchase from onPurchasesUpdated to the server. After a reply it consumes
     * the purchase and refreshes the balance. An error consumes nothing, so the purchase stays
     * owned.
     */
    private static void consumeNumcyPurchase(String sku, String purchaseToken) {
        ApiClient.getInstance().buyNumcy(sku, purchaseToken).subscribe(new Observer<BaseV2Model<ActionResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseV2Model<ActionResponse> actionResponseBaseV2Model) {
                acknowledgePurchase(purchaseToken);
                ApiClient.getInstance().getNumcyBalance().subscribe(EmptyAction.get());
            }
        });
    }

    /**
     * Calls consumeAsync, so the one-time purchase is used up and the same product can be bought
     * again. The result goes to onAcknowledged, which does nothing. Throws, including one from a
     * null client, are swallowed.
     */
    public static void acknowledgePurchase(String purchaseToken) {
        try {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            billingClient.consumeAsync(consumeParams, (billingResult, s) -> onAcknowledged(billingResult, s));
        } catch (Throwable th) {

        }
    }

    /**
     * Opens the store's purchase screen for the product whose id is in product.getQuery(). Its
     * details must already be cached; if none are, dereferencing the null details throws and the
     * catch ends the call without any message. The purchase result arrives later in
     * onPurchasesUpdated.
     */
    public static void launchPurchaseFlow(final Activity activity, final FilterParams product) {
        try {
            final ProStatus purchaseManager = ProStatus.getInstance();

            final ProductDetails productDetails = purchaseManager.findProductDetails(product.getQuery());
            String offerToken = "";

            // One-time products have no subscription offers, so their token stays empty and is
            // never set below.
            if (productDetails.getSubscriptionOfferDetails() != null) {
                offerToken = findOfferToken(activity, product.getQuery(), productDetails.getSubscriptionOfferDetails());
            }

            if (ensureBillingReady(activity, null)) {
                BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                builder.setProductDetails(productDetails);

                // "subs" is the billing library's subscription type string. A subscription flow
                // needs an offer token, while a one-time product is built without one.
                if (productDetails.getProductType().equals("subs")) {
                    builder.setOfferToken(offerToken);
                }

                ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(builder.build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();

                // Code 7 is the library's item-already-owned result. For a numcy product it means
                // an earlier purchase has not been consumed yet, so a short toast is shown. Other
                // codes are ignored here.
                final int i = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();

                if (i == 7 &&
                        (product.getQuery().equals(activity.getString(R.string.numcy_6_1x)) ||
                                product.getQuery().equals(activity.getString(R.string.numcy_25_1x)) ||
                                product.getQuery().equals(activity.getString(R.string.numcy_100_1x)) ||
                                product.getQuery().equals(activity.getString(R.string.numcy_1000_1x)))) {
                    Toast.makeText(activity, activity.getString(R.string.dialog_purchase_in_progress), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Returns display copies of the products, each given a limit value based on the user's current
     * plans. For a user who is not pro, whose spy plan maps to spy_1_7x and who has no other plan:
     * spy_1_7x gets 1, spy_2_7x gets -1, antispy ids get 0, combined ids get 2 if the spy plan
     * auto-renews and 0 if not, and every other id gets 0.
     */
    public static ArrayList<FilterParams> filterProducts(Context context, ArrayList<FilterParams> products) {
        ArrayList<FilterParams> response = new ArrayList<>();
        // These getters map stored older ids to current catalog ids, which lets the equals checks
        // below match products in the list.
        String spyUser = getSpyPlanName(context);
        String antispyUser = getAntispyPlanName(context);
        String spyAntispyUser = getSpyAntispyPlanName(context);

        boolean isPro = isProActive();

        // A stored spy plan equal to the spy_2_8x_trial_broken id does not count. With no other
        // plan and no pro flag, the input list itself is returned, without copies and without
        // limits set.
        if ((!TextUtils.isEmpty(spyUser) && !spyUser.equals(context.getString(R.string.spy_2_8x_trial_broken))) ||
                !TextUtils.isEmpty(antispyUser) || !TextUtils.isEmpty(spyAntispyUser) || isPro) {
            for (FilterParams product : products) {
                String productId = product.getQuery();

                int limit = 1;

                // For a pro user only the pro product keeps 1, and every other product gets -1.
                if (!isPro) {
                    if (productId.equals(context.getString(R.string.spy_1_7x)) ||
                            productId.equals(context.getString(R.string.spy_1_7x_trial)) ||
                            productId.equals(context.getString(R.string.spy_1_8x_trial)) ||
                            productId.equals(context.getString(R.string.spy_2_7x)) ||
                            productId.equals(context.getString(R.string.spy_2_7x_trial)) ||
                            productId.equals(context.getString(R.string.spy_2_8x_trial)) ||
                            productId.equals(context.getString(R.string.spy_3_3x))) {
                        // The user's own product keeps 1. Another product in the same family gets
                        // -1 when the user has a plan in that family or in the combined one, and 0
                        // otherwise.
                        if (!productId.equals(spyUser)) {
                            if (TextUtils.isEmpty(spyUser) && TextUtils.isEmpty(spyAntispyUser)) {
                                limit = 0;
                            } else {
                                limit = -1;
                            }
                        }
                    } else if (productId.equals(context.getString(R.string.antispy_1_5x)) ||
                            productId.equals(context.getString(R.string.antispy_2_5x)) ||
                            productId.equals(context.getString(R.string.antispy_3_3x))) {
                        if (!productId.equals(antispyUser)) {
                            if (TextUtils.isEmpty(antispyUser) && TextUtils.isEmpty(spyAntispyUser)) {
                                limit = 0;
                            } else {
                                limit = -1;
                            }
                        }
                    } else if (productId.equals(context.getString(R.string.spy_antispy_1_6x)) ||
                            productId.equals(context.getString(R.string.spy_antispy_2_6x)) ||
                            productId.equals(context.getString(R.string.spy_antispy_3_3x))) {
                        if (!productId.equals(spyAntispyUser)) {
                            if (TextUtils.isEmpty(spyAntispyUser)) {
                                // With no combined plan, the combined products get 2 only if an
                                // existing spy or antispy plan is auto-renewing.
                                if ((!TextUtils.isEmpty(spyUser) && isSpyAutoRenewing()) || (!TextUtils.isEmpty(antispyUser) && isAntispyAutoRenewing())) {
                                    limit = 2;
                                } else {
                                    limit = 0;
                                }
                            } else {
                                limit = -1;
                            }
                        }
                    }
                    else {
                        limit = 0;
                    }
                } else {
                    if (!productId.equals(context.getString(R.string.pro_inn_app))) {
                        limit = -1;
                    }
                }

                // Copies the item before setLimit, so the caller's items are not changed and
                // repeated calls start from the same input.
                product = product.copy();
                product.setLimit(limit);

                response.add(product);
            }
        } else {
            response = products;
        }

        return response;
    }

    /**
     * Clears stored state for plans that are no longer owned. The first two checks treat a
     * combined product as covering both spy and antispy, and reset period and expiry to -1 only
     * when neither the single product nor the combined one is present. The last three checks clear
     * each family's plan id and advanced status separately, so owning only a combined plan still
     * clears the single spy and antispy plan ids.
     */
    private static void resetExpiredPlans(final Activity activity, final ArrayList<String> purchasedProducts) {
        if (!purchasedProducts.contains(activity.getString(R.string.spy_1)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_3)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_3_2x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3_2x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_3_3x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3_3x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_4x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_4x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_4x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_4x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_5x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_5x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_5x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_5x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_6x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_6x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_6x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_6x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_7x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_7x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_1_7x_trial)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_7x_trial)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_1_8x_trial)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_2_8x_trial))) {
            // -1 for both start and period skips the rolling loop, so -1 is stored as it is.
            saveSpyPeriod(-1, -1, false);
            setSpyExpiryTime(-1);
        }
        if (!purchasedProducts.contains(activity.getString(R.string.antispy_1)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_2)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_3)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3)) &&

                !purchasedProducts.contains(activity.getString(R.string.antispy_1_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_2_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_3_2x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_2x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3_2x)) &&

                !purchasedProducts.contains(activity.getString(R.string.antispy_1_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_2_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_3_3x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_3x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3_3x)) &&

                !purchasedProducts.contains(activity.getString(R.string.antispy_1_4x)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_2_4x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_4x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_4x)) &&

                !purchasedProducts.contains(activity.getString(R.string.antispy_1_5x)) &&
                !purchasedProducts.contains(activity.getString(R.string.antispy_2_5x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_5x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_5x)) &&

                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_6x)) &&
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_6x))) {
            saveAntispyPeriod(-1, -1, false);
            setAntispyExpiryTime(-1);
        }

        if (
                !purchasedProducts.contains(activity.getString(R.string.spy_1)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_3)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_2x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_2x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_3_2x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_3x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_3x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_3_3x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_4x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_4x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_5x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_5x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_6x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_6x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_7x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_7x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_1_7x_trial)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_7x_trial)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_1_8x_trial)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_2_8x_trial))) {
            clearPlan(PrefKey.SPY_SUBSCRIPTION_PLAN);
            resetAdvancedStatus(PrefKey.SPY_ADVANCED_STATUS);
        }
        if (
                !purchasedProducts.contains(activity.getString(R.string.antispy_1)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_2)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_3)) &&

                        !purchasedProducts.contains(activity.getString(R.string.antispy_1_2x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_2_2x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_3_2x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.antispy_1_3x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_2_3x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_3_3x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.antispy_1_4x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_2_4x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.antispy_1_5x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.antispy_2_5x))) {
            clearPlan(PrefKey.ANTISPY_SUBSCRIPTION_PLAN);
            resetAdvancedStatus(PrefKey.ANTISPY_ADVANCED_STATUS);
        }
        if (
                !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_2x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_2x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3_2x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_3x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_3x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_3_3x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_4x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_4x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_5x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_5x)) &&

                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_1_6x)) &&
                        !purchasedProducts.contains(activity.getString(R.string.spy_antispy_2_6x))) {
            clearPlan(PrefKey.SPY_ANTISPY_SUBSCRIPTION_PLAN);
            resetAdvancedStatus(PrefKey.SPY_ANTISPY_ADVANCED_STATUS);
        }
    }

    /**
     * Stores the antispy billing period, moving the start forward by whole periods until it lies
     * within one period of now. For example, a 31-day period bought 70 days ago advances twice, to
     * 8 days ago. A gap of exactly one period is not advanced because the test is strict. A
     * non-positive time or period is stored unchanged.
     */
    private static void saveAntispyPeriod(long purchaseTime, final long period, boolean autoRenewing) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        if (purchaseTime > 0 && period > 0) {
            long now = System.currentTimeMillis();

            while (now - purchaseTime > period) {
                purchaseTime += period;
            }
        }

        editor.putLong(PrefKey.ANTISPY_START_TIME.name(), purchaseTime);
        editor.putLong(PrefKey.ANTISPY_PERIOD.name(), period);
        editor.putBoolean(PrefKey.ANTISPY_AUTORENEWING.name(), autoRenewing);
        editor.commit();
    }

    /**
     * Same as saveAntispyPeriod, but for the spy keys. savePlanPeriod calls both for combined
     * plans.
     */
    private static void saveSpyPeriod(long purchaseTime, final long period, boolean autoRenewing) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        if (purchaseTime > 0 && period > 0) {
            long now = System.currentTimeMillis();

            while (now - purchaseTime > period) {
                purchaseTime += period;
            }
        }

        editor.putLong(PrefKey.SPY_START_TIME.name(), purchaseTime);
        editor.putLong(PrefKey.SPY_PERIOD.name(), period);
        editor.putBoolean(PrefKey.SPY_AUTORENEWING.name(), autoRenewing);
        editor.commit();
    }

    /**
     * True for the listed spy ids, older and current. syncSubscriptionStatus tests this before
     * isAntispyProduct and isSpyAntispyProduct.
     */
    public static boolean isSpyProduct(final String productId, final Context c) {
        return productId.equals(c.getString(R.string.spy_1)) ||
                productId.equals(c.getString(R.string.spy_1_2x)) ||
                productId.equals(c.getString(R.string.spy_1_3x)) ||
                productId.equals(c.getString(R.string.spy_1_4x)) ||
                productId.equals(c.getString(R.string.spy_1_5x)) ||
                productId.equals(c.getString(R.string.spy_1_6x)) ||
                productId.equals(c.getString(R.string.spy_1_7x)) ||
                productId.equals(c.getString(R.string.spy_1_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_1_8x_trial)) ||
                productId.equals(c.getString(R.string.spy_2)) ||
                productId.equals(c.getString(R.string.spy_2_2x)) ||
                productId.equals(c.getString(R.string.spy_2_3x)) ||
                productId.equals(c.getString(R.string.spy_2_4x)) ||
                productId.equals(c.getString(R.string.spy_2_5x)) ||
                productId.equals(c.getString(R.string.spy_2_6x)) ||
                productId.equals(c.getString(R.string.spy_2_7x)) ||
                productId.equals(c.getString(R.string.spy_2_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_2_8x_trial)) ||
                productId.equals(c.getString(R.string.spy_3)) ||
                productId.equals(c.getString(R.string.spy_3_2x)) ||
                productId.equals(c.getString(R.string.spy_3_3x));
    }

    public static boolean isAntispyProduct(final String productId, final Context c) {
        return productId.equals(c.getString(R.string.antispy_1)) ||
                productId.equals(c.getString(R.string.antispy_1_2x)) ||
                productId.equals(c.getString(R.string.antispy_1_3x)) ||
                productId.equals(c.getString(R.string.antispy_1_4x)) ||
                productId.equals(c.getString(R.string.antispy_1_5x)) ||
                productId.equals(c.getString(R.string.antispy_2)) ||
                productId.equals(c.getString(R.string.antispy_2_2x)) ||
                productId.equals(c.getString(R.string.antispy_2_3x)) ||
                productId.equals(c.getString(R.string.antispy_2_4x)) ||
                productId.equals(c.getString(R.string.antispy_2_5x)) ||
                productId.equals(c.getString(R.string.antispy_3)) ||
                productId.equals(c.getString(R.string.antispy_3_2x)) ||
                productId.equals(c.getString(R.string.antispy_3_3x));
    }

    public static boolean isSpyAntispyProduct(final String productId, final Context c) {
        return productId.equals(c.getString(R.string.spy_antispy_1)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_4x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_5x)) ||
                productId.equals(c.getString(R.string.spy_antispy_1_6x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_3x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_4x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_5x)) ||
                productId.equals(c.getString(R.string.spy_antispy_2_6x)) ||
                productId.equals(c.getString(R.string.spy_antispy_3)) ||
                productId.equals(c.getString(R.string.spy_antispy_3_2x)) ||
                productId.equals(c.getString(R.string.spy_antispy_3_3x));
    }

    /**
     * This and the readers below default to false when the key was never written, for example
     * before the first sync.
     */
    public static boolean isSpyAutoRenewing() {
        return App.getAppComponent().getPreferences().getBoolean(PrefKey.SPY_AUTORENEWING.name(), false);
    }

    public static boolean isAntispyAutoRenewing() {
        return App.getAppComponent().getPreferences().getBoolean(PrefKey.ANTISPY_AUTORENEWING.name(), false);
    }

    public static boolean isShowStatus() {
        return App.getAppComponent().getPreferences().getBoolean(PrefKey.SHOW_STATUS.name(), false);
    }

    public static boolean isAntispyActive() {
        return App.getAppComponent().getPreferences().getBoolean(PrefKey.ANTISPY_STATUS.name(), false);
    }

    public static boolean isProActive() {
        return App.getAppComponent().getPreferences().getBoolean(PrefKey.PRO_STATUS.name(), false);
    }

    /**
     * Shows the provider's paywall when the provider has products, and its error view when it has
     * none.
     */
    public static void showPaywall(FragmentManager fragmentManager, int style) {
        if (!AppCore.getInstance().getProvider().getProducts().isEmpty()) {
            AppCore.getInstance().getProvider().show2(fragmentManager, style);
        } else {
            AppCore.getInstance().getProvider().showPayWallError(fragmentManager);
        }
    }

    private static void showSubscriptionMessage(Activity activity, String url) {
        ActivityNavigator.openUrl(activity, url);
    }

    /**
     * Sets the flag only for the pro id. Other ids are ignored, and the flag is never cleared
     * here.
     */
    public static void applyProPurchase(Context context, String productId) {
        if (productId.equals(context.getString(R.string.pro_inn_app))) {
            setProStatus(true);
        }
    }

    /**
     * Opens each redirect URL that the server emits in the given activity. Errors go to
     * onMessagesError, which ignores them.
     */
    public static void observeMessages(final Activity activity) {
        ApiClient.getInstance().getRedirectUrl().subscribe(url -> showSubscriptionMessage(activity, url), ProStatus::onMessagesError);
    }

    /**
     * Turns queried product details into display items: the id becomes the query, the numcy count
     * the sort order, the period label the region, and a price text the filter. Each details
     * object is also cached for launchPurchaseFlow. The last currency found is passed to
     * applyCurrency.
     */
    public static ArrayList<FilterParams> buildPurchaseItems(final Activity context, final List<ProductDetails> list) {
        ArrayList<FilterParams> response = new ArrayList<>();
        String currency = null;

        try {
            String price = null;

            for (ProductDetails productDetails : list) {
                // Caches through the singleton, so findProductDetails on getInstance() can later
                // see these details.
                getInstance().addProductDetails(productDetails);
                FilterParams product = new FilterParams();

                final String productId = productDetails.getProductId();
                product.setQuery(productId);
                // getNumcyCount returns "0" for every id that is not numcy, so subscriptions and
                // pro share the same sort value.
                product.setSortOrder(getNumcyCount(context, productId));

                final String periodName = getPeriodName(context, productId);

                product.setRegion(periodName);

                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    currency = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                } else if (productDetails.getSubscriptionOfferDetails() != null) {
                    // Uses the last pricing phase of the first offer, which comes after any trial
                    // or introductory phases. For example, a free trial followed by 4.99 USD per
                    // month gives 4.99 and USD.
                    currency = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() - 1).getPriceCurrencyCode();
                    price = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() - 1).getFormattedPrice();
                }

                // keep only the numeric part of the formatted price
                String filter = "";
                // For example, a formatted price of "$4.99" keeps "4.99", and then " USD" and " /
                // " with the period label are added. A product with neither kind of offer keeps
                // the previous product's price and currency; for the first item the price is null,
                // so the throw stops the loop and the items already built are still returned.
                for (char c : price.toCharArray()) {
                    if (Character.isDigit(c) || c == ',' || c == '.') {
                        filter += c;
                    }
                }

                filter += " " + currency;

                if (!TextUtils.isEmpty(periodName)) {
                    filter += " / " + periodName;
                }

                product.setFilter(filter);
                response.add(product);
            }
        } catch (Throwable th) {
        }

        // Called even when the loop threw. A null or empty currency makes applyCurrency return at
        // once.
        applyCurrency(currency);

        return response;
    }

    /**
     * The counts are strings because they feed setSortOrder. Unknown ids return "0".
     */
    public static String getNumcyCount(Context c, String productId) {
        if (productId.equals(c.getString(R.string.numcy_6_1x))) {
            return "6";
        } else if (productId.equals(c.getString(R.string.numcy_25_1x))) {
            return "25";
        } else if (productId.equals(c.getString(R.string.numcy_100_1x))) {
            return "100";
        } else if (productId.equals(c.getString(R.string.numcy_1000_1x))) {
            return "1000";
        } else {
            return "0";
        }
    }

    private static void onMessagesError(Throwable throwable) {

    }

    /**
     * Maps current catalog ids to analytics product values. Any unlisted id, including numcy and
     * older ids, falls back to SPY_1_MONTH.
     */
    public static AnalyticsTracker.SubscriptionEvents.SubscriptionProduct getPurchaseType(Context c, String productId) {
        if (productId.equals(c.getString(R.string.spy_1_7x)) ||
                productId.equals(c.getString(R.string.spy_1_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_1_8x_trial))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.SPY_1_MONTH;
        } else if (productId.equals(c.getString(R.string.spy_2_7x)) ||
                productId.equals(c.getString(R.string.spy_2_7x_trial)) ||
                productId.equals(c.getString(R.string.spy_2_8x_trial))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.SPY_3_MONTH;
        } else if (productId.equals(c.getString(R.string.spy_3_3x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.SPY_12_MONTH;
        } else if (productId.equals(c.getString(R.string.antispy_1_5x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.ANTISPY_1_MONTH;
        } else if (productId.equals(c.getString(R.string.antispy_2_5x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.ANTISPY_3_MONTH;
        } else if (productId.equals(c.getString(R.string.antispy_3_3x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.ANTISPY_12_MONTH;
        } else if (productId.equals(c.getString(R.string.spy_antispy_1_6x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.PACKAGE_1_MONTH;
        } else if (productId.equals(c.getString(R.string.spy_antispy_2_6x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.PACKAGE_3_MONTH;
        } else if (productId.equals(c.getString(R.string.spy_antispy_3_3x))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.PACKAGE_12_MONTH;
        } else if (productId.equals(c.getString(R.string.pro_inn_app))) {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.PRO_INAPP;
        } else {
            return AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.SPY_1_MONTH;
        }
    }

    /**
     * Forgets the product details read so far, so the next query reads them again.
     */
    public void clearProductDetails() {
        productDetails.clear();
    }

    /**
     * Skips entries already present by equals, so repeated queries do not grow the cache.
     */
    public void addProductDetails(ProductDetails productDetails) {
        if (!this.productDetails.contains(productDetails)) {
            this.productDetails.add(productDetails);
        }
    }

    /**
     * For the spy_1_7x_trial id, returns the token of the first offer that has an offer id. For
     * any other id, including spy_2_7x_trial and the _8x_trial ids, returns the token of the first
     * offer without one, which is the base plan. Returns "" when no offer fits.
     */
    public static String findOfferToken(Context context, String productId, List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails) {
        boolean isTrial = productId.equals(context.getString(R.string.spy_1_7x_trial));

        for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
            if (isTrial && !TextUtils.isEmpty(offerDetails.getOfferId())) {
                return offerDetails.getOfferToken();
            }
            else if (!isTrial && TextUtils.isEmpty(offerDetails.getOfferId())) {
                return offerDetails.getOfferToken();
            }
        }

        return "";
    }

    /**
     * Dispatches by family. Combined ids write the same period to both the spy and antispy keys.
     * Ids in no family, such as pro, write nothing.
     */
    public static void savePlanPeriod(final Context c, final String planName, long purchaseTime, final long period, boolean autoRenewing) {
        if (planName.equals(c.getString(R.string.spy_1)) ||
                planName.equals(c.getString(R.string.spy_2)) ||
                planName.equals(c.getString(R.string.spy_3)) ||
                planName.equals(c.getString(R.string.spy_1_2x)) ||
                planName.equals(c.getString(R.string.spy_2_2x)) ||
                planName.equals(c.getString(R.string.spy_3_2x)) ||
                planName.equals(c.getString(R.string.spy_1_3x)) ||
                planName.equals(c.getString(R.string.spy_2_3x)) ||
                planName.equals(c.getString(R.string.spy_3_3x)) ||
                planName.equals(c.getString(R.string.spy_1_4x)) ||
                planName.equals(c.getString(R.string.spy_2_4x)) ||
                planName.equals(c.getString(R.string.spy_1_5x)) ||
                planName.equals(c.getString(R.string.spy_2_5x)) ||
                planName.equals(c.getString(R.string.spy_1_6x)) ||
                planName.equals(c.getString(R.string.spy_2_6x)) ||
                planName.equals(c.getString(R.string.spy_1_7x)) ||
                planName.equals(c.getString(R.string.spy_2_7x)) ||
                planName.equals(c.getString(R.string.spy_1_7x_trial)) ||
                planName.equals(c.getString(R.string.spy_2_7x_trial)) ||
                planName.equals(c.getString(R.string.spy_1_8x_trial)) ||
                planName.equals(c.getString(R.string.spy_2_8x_trial))) {
            saveSpyPeriod(purchaseTime, period, autoRenewing);
        } else if (planName.equals(c.getString(R.string.antispy_1)) ||
                planName.equals(c.getString(R.string.antispy_2)) ||
                planName.equals(c.getString(R.string.antispy_3)) ||
                planName.equals(c.getString(R.string.antispy_1_2x)) ||
                planName.equals(c.getString(R.string.antispy_2_2x)) ||
                planName.equals(c.getString(R.string.antispy_3_2x)) ||
                planName.equals(c.getString(R.string.antispy_1_3x)) ||
                planName.equals(c.getString(R.string.antispy_2_3x)) ||
                planName.equals(c.getString(R.string.antispy_3_3x)) ||
                planName.equals(c.getString(R.string.antispy_1_4x)) ||
                planName.equals(c.getString(R.string.antispy_2_4x)) ||
                planName.equals(c.getString(R.string.antispy_1_5x)) ||
                planName.equals(c.getString(R.string.antispy_2_5x))) {
            saveAntispyPeriod(purchaseTime, period, autoRenewing);
        } else if (planName.equals(c.getString(R.string.spy_antispy_1)) ||
                planName.equals(c.getString(R.string.spy_antispy_2)) ||
                planName.equals(c.getString(R.string.spy_antispy_3)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_3_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_3_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_4x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_4x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_5x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_5x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_6x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_6x))) {
            saveSpyPeriod(purchaseTime, period, autoRenewing);
            saveAntispyPeriod(purchaseTime, period, autoRenewing);
        }
    }

    /**
     * Writes 0, the same default the advanced-status getters return, so a reset key reads the same
     * as one never set.
     */
    public static void resetAdvancedStatus(PrefKey key) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();
        editor.putInt(key.name(), 0);
        editor.commit();
    }

    /**
     * Stores the raw id under its family key, and the plan-name getters map it when it is read. An
     * unknown id writes nothing, although commit still runs.
     */
    public static void savePlanName(Context c, String planName) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        if (planName.equals(c.getString(R.string.spy_1)) ||
                planName.equals(c.getString(R.string.spy_2)) ||
                planName.equals(c.getString(R.string.spy_3)) ||
                planName.equals(c.getString(R.string.spy_1_2x)) ||
                planName.equals(c.getString(R.string.spy_2_2x)) ||
                planName.equals(c.getString(R.string.spy_3_2x)) ||
                planName.equals(c.getString(R.string.spy_1_3x)) ||
                planName.equals(c.getString(R.string.spy_2_3x)) ||
                planName.equals(c.getString(R.string.spy_3_3x)) ||
                planName.equals(c.getString(R.string.spy_1_4x)) ||
                planName.equals(c.getString(R.string.spy_2_4x)) ||
                planName.equals(c.getString(R.string.spy_1_5x)) ||
                planName.equals(c.getString(R.string.spy_2_5x)) ||
                planName.equals(c.getString(R.string.spy_1_6x)) ||
                planName.equals(c.getString(R.string.spy_2_6x)) ||
                planName.equals(c.getString(R.string.spy_1_7x)) ||
                planName.equals(c.getString(R.string.spy_2_7x)) ||
                planName.equals(c.getString(R.string.spy_1_7x_trial)) ||
                planName.equals(c.getString(R.string.spy_2_7x_trial)) ||
                planName.equals(c.getString(R.string.spy_1_8x_trial)) ||
                planName.equals(c.getString(R.string.spy_2_8x_trial))) {
            editor.putString(PrefKey.SPY_SUBSCRIPTION_PLAN.name(), planName);
        } else if (planName.equals(c.getString(R.string.antispy_1)) ||
                planName.equals(c.getString(R.string.antispy_2)) ||
                planName.equals(c.getString(R.string.antispy_3)) ||
                planName.equals(c.getString(R.string.antispy_1_2x)) ||
                planName.equals(c.getString(R.string.antispy_2_2x)) ||
                planName.equals(c.getString(R.string.antispy_3_2x)) ||
                planName.equals(c.getString(R.string.antispy_1_3x)) ||
                planName.equals(c.getString(R.string.antispy_2_3x)) ||
                planName.equals(c.getString(R.string.antispy_3_3x)) ||
                planName.equals(c.getString(R.string.antispy_1_4x)) ||
                planName.equals(c.getString(R.string.antispy_2_4x)) ||
                planName.equals(c.getString(R.string.antispy_1_5x)) ||
                planName.equals(c.getString(R.string.antispy_2_5x))) {
            editor.putString(PrefKey.ANTISPY_SUBSCRIPTION_PLAN.name(), planName);
        } else if (planName.equals(c.getString(R.string.spy_antispy_1)) ||
                planName.equals(c.getString(R.string.spy_antispy_2)) ||
                planName.equals(c.getString(R.string.spy_antispy_3)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_3_2x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_3_3x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_4x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_4x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_5x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_5x)) ||
                planName.equals(c.getString(R.string.spy_antispy_1_6x)) ||
                planName.equals(c.getString(R.string.spy_antispy_2_6x))) {
            editor.putString(PrefKey.SPY_ANTISPY_SUBSCRIPTION_PLAN.name(), planName);
        }

        editor.commit();
    }

    /**
     * The empty string matches the plan getters' default, so filterProducts then treats the family
     * as having no plan.
     */
    public static void clearPlan(PrefKey key) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();
        editor.putString(key.name(), "");
        editor.commit();
    }

    /**
     * The query and handle methods write -1 here on a throw, and a successful pass writes the
     * current time.
     */
    public static void setLastSyncSubs(final long syncTime) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putLong(PrefKey.LAST_SYNC_SUBS.name(), syncTime);
        editor.commit();
    }

    public static void setLastSyncInapps(final long syncTime) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putLong(PrefKey.LAST_SYNC_INAPPS.name(), syncTime);
        editor.commit();
    }

    public static void setSpyExpiryTime(final long time) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putLong(PrefKey.SPY_EXPIRY_TIME.name(), time);
        editor.commit();
    }

    public static void setShowStatusFlag(final boolean status) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putBoolean(PrefKey.SHOW_STATUS.name(), status);
        editor.commit();
    }

    public static void setAntispyExpiryTime(final long time) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putLong(PrefKey.ANTISPY_EXPIRY_TIME.name(), time);
        editor.commit();
    }

    public static void setAntispyStatus(final boolean status) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putBoolean(PrefKey.ANTISPY_STATUS.name(), status);
        editor.commit();
    }

    /**
     * Like every setter here, uses commit, which writes to storage before it returns rather than
     * in the background.
     */
    public static void setProStatus(final boolean status) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putBoolean(PrefKey.PRO_STATUS.name(), status);
        editor.commit();
    }

    public static int getSpyAntispyAdvancedStatus() {
        return App.getAppComponent().getPreferences().getInt(PrefKey.SPY_ANTISPY_ADVANCED_STATUS.name(), 0);
    }

    public static void setSpyAntispyAdvancedStatus(int adv_status) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putInt(PrefKey.SPY_ANTISPY_ADVANCED_STATUS.name(), adv_status);
        editor.commit();
    }

    public static void setSpyAdvancedStatus(int adv_status) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putInt(PrefKey.SPY_ADVANCED_STATUS.name(), adv_status);
        editor.commit();
    }

    public static void setAntispyAdvancedStatus(int adv_status) {
        final SharedPreferences.Editor editor = App.getAppComponent().edit();

        editor.putInt(PrefKey.ANTISPY_ADVANCED_STATUS.name(), adv_status);
        editor.commit();
    }

    public static int getSpyAdvancedStatus() {
        return App.getAppComponent().getPreferences().getInt(PrefKey.SPY_ADVANCED_STATUS.name(), 0);
    }

    public static int getAntispyAdvancedStatus() {
        return App.getAppComponent().getPreferences().getInt(PrefKey.ANTISPY_ADVANCED_STATUS.name(), 0);
    }

    /**
     * Antispy counterpart of getSpyAntispyPlanName. First-period ids up to _4x map to the _5x id,
     * second-period ids up to _4x likewise, and twelve-month ids map to the _3x id. Anything else
     * is returned as stored.
     */
    public static String getAntispyPlanName(Context c) {
        final String planName = App.getAppComponent().getPreferences().getString(PrefKey.ANTISPY_SUBSCRIPTION_PLAN.name(), "");

        if (planName.equals(c.getString(R.string.antispy_1)) ||
                planName.equals(c.getString(R.string.antispy_1_2x)) ||
                planName.equals(c.getString(R.string.antispy_1_3x)) ||
                planName.equals(c.getString(R.string.antispy_1_4x))) {
            return c.getString(R.string.antispy_1_5x);
        } else if (planName.equals(c.getString(R.string.antispy_2)) ||
                planName.equals(c.getString(R.string.antispy_2_2x)) ||
                planName.equals(c.getString(R.string.antispy_2_3x)) ||
                planName.equals(c.getString(R.string.antispy_2_4x))) {
            return c.getString(R.string.antispy_2_5x);
        } else if (planName.equals(c.getString(R.string.antispy_3)) ||
                planName.equals(c.getString(R.string.antispy_3_2x))) {
            return c.getString(R.string.antispy_3_3x);
        } else {
            return planName;
        }
    }

    private static void onAcknowledged(BillingResult billingResult, String s) {

    }

    /**
     * Returns the product id for plan type 1 or 2, chosen by the remote payment mode as in
     * getSpyPlanName. Type 3 returns the pro id, and any other type returns "".
     */
    public static String getPlanLabel(Context c, int planType) {
        final long paymentMode = RemoteConfig.getInstance().getPaymentMode();

        switch (planType) {
            case 1:
                if (paymentMode == 1) {
                    return c.getString(R.string.spy_1_7x_trial);
                } else if (paymentMode == 2) {
                    return c.getString(R.string.spy_1_8x_trial);
                } else {
                    return c.getString(R.string.spy_1_7x);
                }
            case 2:
                if (paymentMode == 1) {
                    return c.getString(R.string.spy_2_7x_trial);
                } else if (paymentMode == 2) {
                    return c.getString(R.string.spy_2_8x_trial);
                } else {
                    return c.getString(R.string.spy_2_7x);
                }
            case 3:
                return c.getString(R.string.pro_inn_app);
        }

        return "";
    }

    /**
     * Records whether the store priced in "RUB" and when that was checked. The provider is reset
     * only when the current person's number resolves to region "RU", the currency is "RUB", and
     * the remote web-payment flag is on.
     */
    private static void applyCurrency(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return;
        }

        App.getAppComponent().setRuMarket(currency.equals("RUB"));
        App.getAppComponent().setCheckMarketDate(System.currentTimeMillis());

        // A null current person throws here. Because buildPurchaseItems calls applyCurrency
        // outside its try, the throw reaches that method's caller.
        final String phone = PersonManager.getInstance().getCurrentPerson().getNumber();
        String region = PhoneNumberHelper.getInstance().getRegionCode(phone);

        if (region.equals("RU") && currency.equals("RUB") && RemoteConfig.getInstance().getPayShowWebpayment()) {
            AppCore.getInstance().resetProvider();
        }
    }

    /**
     * Wraps an id and a type string, "inapp" or "subs", as a product for a details query.
     */
    private static QueryProductDetailsParams.Product buildProduct(String productId, String type) {
        return QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build();
    }

    /**
     * Receives the results of flows started by launchPurchaseFlow on any client built here. On OK
     * it handles each purchase by family, and for a listed set of failure codes it dismisses the
     * provider's paywall. Any other code, such as user cancel or item already owned, leaves the
     * paywall alone.
     */
    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            Context context = AppCore.getInstance().getContext();

            for (Purchase purchase : list) {
                // Only the first product of each purchase is handled, as in the query handlers.
                String productId = purchase.getProducts().get(0);
                String purchaseToken = purchase.getPurchaseToken();

                if (productId.equals(context.getString(R.string.pro_inn_app))) {
                    setProStatus(true);

                    // The pro flag is set before the event is posted, so it can be read at once.
                    // The event itself is passed to NetworkGateway.addListener.
                    NetworkGateway.getInstance().addListener(new PurchaseEvent(productId, purchaseToken, "", true, true, false, ""));

                    AnalyticsTracker.SubscriptionEvents.logBuy(getPurchaseType(context, productId));
                } else if (productId.equals(context.getString(R.string.numcy_6_1x)) ||
                        productId.equals(context.getString(R.string.numcy_25_1x)) ||
                        productId.equals(context.getString(R.string.numcy_100_1x)) ||
                        productId.equals(context.getString(R.string.numcy_1000_1x))) {

                    // The server report and the consume run asynchronously, so the analytics event
                    // below is logged before the server replies.
                    consumeNumcyPurchase(productId, purchaseToken);

                    if (productId.equals(context.getString(R.string.numcy_6_1x))) {
                        AnalyticsTracker.SubscriptionEvents.logBuy(AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.NUMCY_6);
                    } else if (productId.equals(context.getString(R.string.numcy_25_1x))) {
                        AnalyticsTracker.SubscriptionEvents.logBuy(AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.NUMCY_25);
                    } else if (productId.equals(context.getString(R.string.numcy_100_1x))) {
                        AnalyticsTracker.SubscriptionEvents.logBuy(AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.NUMCY_100);
                    } else if (productId.equals(context.getString(R.string.numcy_1000_1x))) {
                        AnalyticsTracker.SubscriptionEvents.logBuy(AnalyticsTracker.SubscriptionEvents.SubscriptionProduct.NUMCY_1000);
                    }
                } else {
                    // Any id that is neither pro nor numcy is treated as a subscription, with the
                    // current time as its start instead of purchase.getPurchaseTime(). A later
                    // handleSubscriptionPurchases pass overwrites it with the store's time. An
                    // unknown id gets period 0 and is saved by neither savePlanPeriod nor
                    // savePlanName, but its event and analytics still fire.
                    long purchaseTime = System.currentTimeMillis();
                    boolean autoRenewing = purchase.isAutoRenewing();

                    savePlanPeriod(context, productId, purchaseTime, getPeriodMillis(context, productId), autoRenewing);
                    savePlanName(context, productId);

                    NetworkGateway.getInstance().addListener(new PurchaseEvent(productId, purchaseToken, "", true, true, false, ""));

                    AnalyticsTracker.SubscriptionEvents.logBuy(getPurchaseType(context, productId));
                }
            }
        } else if (billingResult.getResponseCode() == 3 ||
                billingResult.getResponseCode() == 5 ||
                billingResult.getResponseCode() == 6 ||
                billingResult.getResponseCode() == -2 ||
                billingResult.getResponseCode() == 4 ||
                billingResult.getResponseCode() == -1 ||
                billingResult.getResponseCode() == -3) {
            // Dismisses the paywall without retrying the purchase and without changing any stored
            // status.
            AppCore.getInstance().getProvider().dismiss();
        }
    }
}
