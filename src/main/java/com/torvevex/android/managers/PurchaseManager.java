/*
 * Wraps the Google Play In-app Billing v3 service to list nine subscription SKUs, start a purchase
 * and reconcile owned purchases with local state and the app server. The state lives in the app
 * preferences under PurchaseKeys names: a start time, period, auto-renew flag and expiry time for
 * each of the spy and antispy sides, one plan id per family, and a last-sync time.
 * checkSubscriptionsAndSyncWithServer writes that state, clearing sides that are no longer owned
 * before applying each owned purchase. The getters, isSpyActive, isAntiSpyActive and
 * setStatusForItems read it back. A premium SKU feeds both sides at once.
 */
package com.torvevex.android.managers;

import app.core.PreferenceStore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.ui.dialogs.ConfirmDialog;
import com.torvevex.android.ui.models.PurchaseModel;
import app.util.DeviceInfo;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.Traktor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * A stateless holder of static helpers: every method reads or writes the shared preferences store
 * or the billing service passed in, so calls from different screens see the same subscription
 * state.
 */
public class PurchaseManager {
    /**
     * Request code handed to startIntentSenderForResult in initPurchase; the launching activity
     * receives the purchase result under this same code.
     */
    public static int PURCHASE_REQUEST_CODE = 10234;

    /**
     * Developer payload sent with every buy intent request; it is the same fixed value for every
     * SKU.
     */
    public static String PURCHASE_DEVELOPER_PAYLOAD = "TORVEVEX_PAYLOAD";
    public static String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static String SUBS = "subs";
    public static String BUY_INTENT = "BUY_INTENT";
    public static String RESPONSE_CODE = "RESPONSE_CODE";
    public static String DETAILS_LIST = "DETAILS_LIST";
    public static String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

    /**
     * Field names read from each product-detail and purchase JSON string returned by the billing
     * service.
     */
    public static String PRODUCT_ID = "productId";
    public static String PURCHASE_TOKEN = "purchaseToken";
    public static String PRICE = "price";
    public static String PRICE_CURRENCY_CODE = "price_currency_code";
    public static String PURCHASE_TIME = "purchaseTime";
    public static String AUTO_RENEWING = "autoRenewing";

    /**
     * Set by processAntiSpy just before it finishes the activity; it is static, so the value
     * outlives that activity for whatever code reads it next.
     */
    public static boolean forceOpenPurchase = false;

    /**
     * Each constant's name() is used as a preferences key, so renaming a constant changes the
     * stored key and existing saved values stop being found.
     */
    public enum PurchaseKeys
    {
        /**
         * Start time and period are in milliseconds; -1 in a start time marks a side as cleared.
         */
        SPY_START_TIME,
        SPY_PERIOD,
        SPY_AUTORENEWING,
        SPY_EXPIRY_TIME,

        ANTISPY_START_TIME,
        ANTISPY_PERIOD,
        ANTISPY_AUTORENEWING,
        ANTISPY_EXPIRY_TIME,

        /**
         * Each plan key holds the SKU id currently owned in that family, or an empty string when
         * none is owned.
         */
        SPY_SUBSCRIPTION_PLAN,
        ANTISPY_SUBSCRIPTION_PLAN,
        SPY_ANTISPY_SUBSCRIPTION_PLAN,

        /**
         * Millisecond time of the last successful sync, or -1 after a failed one.
         */
        LAST_SYNC_SUBS
    }

    /**
     * Builds display rows for all nine SKUs: it asks the billing service for their details, turns
     * each JSON detail into a PurchaseModel with title, price and period, then stamps purchase
     * statuses through setStatusForItems. On a non-zero response code or a RemoteException nothing
     * is added, so the status pass runs on an empty list. A JSONException stops parsing at the bad
     * entry and keeps the rows already built.
     */
    public static ArrayList<PurchaseModel> getSubscriptions(Activity context, IInAppBillingService mService) {
        ArrayList<String> skuList = new ArrayList<>();
        ArrayList<PurchaseModel> items = new ArrayList<>();

        // Three families (the plain, home and premium string ids) times three periods; the same
        // nine ids recur in every lookup below.
        skuList.add(context.getString(R.string.sub_1_month));
        skuList.add(context.getString(R.string.sub_3_month));
        skuList.add(context.getString(R.string.sub_12_month));

        skuList.add(context.getString(R.string.home_sub_1_month));
        skuList.add(context.getString(R.string.home_sub_3_month));
        skuList.add(context.getString(R.string.home_sub_12_month));

        skuList.add(context.getString(R.string.premium_sub_1_month));
        skuList.add(context.getString(R.string.premium_sub_3_month));
        skuList.add(context.getString(R.string.premium_sub_12_month));

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(ITEM_ID_LIST, skuList);

        try {
            // API version 3, queried for the subscription item type.
            Bundle skuDetails = mService.getSkuDetails(3, context.getPackageName(), SUBS, querySkus);

            int response = skuDetails.getInt(RESPONSE_CODE);
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList(DETAILS_LIST);

                // Products Google does not return (for example unpublished ids) simply get no row,
                // so the list can hold fewer than nine items.
                if (responseList.size() > 0)
                    for (String thisResponse : responseList) {
                        JSONObject object = new JSONObject(thisResponse);

                        PurchaseModel item = new PurchaseModel();

                        String id = object.getString(PRODUCT_ID);
                        item.setId(id);
                        item.setName(getSubTitleById(context, id));
                        String priceToRecord = "";
                        String price = object.getString(PRICE);
                        // Keeps the leading run of digits, commas and periods and stops at the
                        // first other character. For "199.00 RUB" it keeps "199.00"; the currency
                        // code is then appended from its own field.
                        for (char c : price.toCharArray())
                        {
                            if (Character.isDigit(c) || c == ',' || c == '.')
                                priceToRecord += c;
                            else
                                break;
                        }
                        // Example: price "199.00 RUB" with currency code "RUB" gives "199.00 RUB".
                        item.setPrice(priceToRecord + " " + object.getString(PRICE_CURRENCY_CODE));
                        item.setPeriod(getSubPeriodById(context, id));
                        items.add(item);
                    }
            }
        } catch (RemoteException | JSONException e) {
        }

        // The status pass runs even when the query failed.
        return setStatusForItems(context, items);
    }

    /**
     * Asks the billing service for a buy intent for one subscription and launches it; the result
     * comes back to the activity under PURCHASE_REQUEST_CODE. A non-zero response code or either
     * exception leaves the call with no effect and no message to the user.
     */
    public static void initPurchase(Activity context, IInAppBillingService mService, PurchaseModel item) {
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, context.getPackageName(), item.getId(), SUBS, PURCHASE_DEVELOPER_PAYLOAD);

            int response = buyIntentBundle.getInt(RESPONSE_CODE);


            if(response == 0){
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
                // The three zeros are the fill-in intent flag mask, the flag values and the extra
                // flags, so the pending intent is sent unchanged.
                context.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
        }

    }

    /**
     * Reconciles local subscription state with what Google reports as owned, then notifies the
     * server and pulls expiry times back. Order matters: sides with no owned SKU are cleared
     * first, so a purchase in the loop can set them again. On success the sync time is set to now;
     * a RemoteException or JSONException sets it to -1, which makes isNeedToSyncSubs true on the
     * next check. The only return statement yields 0.
     */
    public static int checkSubscriptionsAndSyncWithServer(Activity context, IInAppBillingService mService) {
        try {
            // A null continuation token asks for the first page of owned subscriptions.
            Bundle ownedItems = mService.getPurchases(3, context.getPackageName(), SUBS, null);

            int response = ownedItems.getInt(RESPONSE_CODE);
            if (response == 0) {
                // Item ids and purchase JSON strings come back in two lists from the same bundle;
                // the loop below reads only the JSON list.
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList(INAPP_PURCHASE_ITEM_LIST);

                // обнуляем подписки, которых нет среди покупок
                resetStateAndPlanIfNeeded(context, ownedSkus);

                ArrayList<String>  purchaseDataList =
                        ownedItems.getStringArrayList(INAPP_PURCHASE_DATA_LIST);


                // A JSON error in any entry throws out of the loop, skipping the later entries,
                // the server calls and the sync time, and marks the sync as failed.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    JSONObject object = new JSONObject(purchaseData);

                    // устанавливаем подписка по каждой покупке
                    String id = object.getString(PRODUCT_ID);
                    // purchaseTime is milliseconds since the epoch, the same unit used for the
                    // stored start time and the period.
                    long time = object.getLong(PURCHASE_TIME);
                    boolean autoRenewing = object.getBoolean(AUTO_RENEWING);
                    long period = getSubPeriodByIdMillis(context, id);
                    String purchaseToken = object.getString(PURCHASE_TOKEN);

                    // For a premium id this writes both the spy and antispy state, while
                    // setSubscriptionPlan stores only the premium plan key.
                    setState(context, id, time, period, autoRenewing);
                    setSubscriptionPlan(context, id);
                    // Each owned purchase token is posted to the server with an empty observer, so
                    // its outcome does not affect this method.
                    TorvevexApiClient.getInstance().postSubscriptionAdd(id, purchaseToken).subscribe(MyObservers.empty());
                }

                // Runs after the loop so that isAntiSpyActive sees the state just written by
                // setState and the reset above.
                if(!PurchaseManager.isAntiSpyActive())
                    App.getPreferences().putBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, false);

                TorvevexApiClient.getInstance().postAntispy().subscribe(MyObservers.empty());

                // The server's status overrides local expiry times, but only for a side it reports
                // with status true; a null body, null data, a false status or an error leaves the
                // stored expiry untouched.
                TorvevexApiClient.getInstance().getSubsStatus().subscribe(new Observer<BaseV2Model<SubsStatusModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseV2Model<SubsStatusModel> subsStatusModelBaseV2Model) {
                        if(subsStatusModelBaseV2Model != null && subsStatusModelBaseV2Model.getData() != null) {
                            SubsStatusModel model = subsStatusModelBaseV2Model.getData();

                            // A stored expiry above zero takes precedence over start time plus
                            // period in isSpyActive and isAntiSpyActive.
                            if(model.getSpy() != null && model.getSpy().isStatus()){
                                long spyExpiryTime = model.getSpy().getExpiryTime();
                                PurchaseManager.setSpyExpiryTime(spyExpiryTime);
                            }

                            if(model.getAntispy() != null && model.getAntispy().isStatus()){
                                long antispyExpiryTime = model.getAntispy().getExpiryTime();
                                PurchaseManager.setAntiSpyExpiryTime(antispyExpiryTime);
                            }



                        }
                    }
                });

                // The sync time is written here without waiting for the server callbacks above.
                setSyncSubsTime(System.currentTimeMillis());
            }
        } catch (RemoteException | JSONException e) {
            setSyncSubsTime(-1);
        }

        // The returned value does not depend on the outcome.
        return 0;
    }

    /**
     * Clears state for every side and plan family whose SKUs are absent from ownedSkus. An empty
     * list clears all three plans and both sides.
     */
    private static void resetStateAndPlanIfNeeded
            (
                    Activity context, ArrayList<String> ownedSkus
            ) {
        // Spy state survives if a plain or a premium SKU is owned, because premium feeds both
        // sides.
        if(!ownedSkus.contains(context.getString(R.string.sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.sub_12_month)) &&

                !ownedSkus.contains(context.getString(R.string.premium_sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.premium_sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.premium_sub_12_month))) {
            // -1 start makes isSpyActive return false; the -1 period also skips the roll-forward
            // in setSpyState.
            setSpyState(-1, -1, false);
            setSpyExpiryTime(-1);
        }

        // Antispy state survives if a home or a premium SKU is owned.
        if(!ownedSkus.contains(context.getString(R.string.home_sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.home_sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.home_sub_12_month)) &&

                !ownedSkus.contains(context.getString(R.string.premium_sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.premium_sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.premium_sub_12_month))) {
            setAntiSpyState(-1, -1, false);
            setAntiSpyExpiryTime(-1);
        }

        // Plans are reset per family only, so owning premium alone clears the spy and antispy
        // plans but keeps the premium plan.
        if(!ownedSkus.contains(context.getString(R.string.sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.sub_12_month)))
            resetSubscriptionPlan(PurchaseKeys.SPY_SUBSCRIPTION_PLAN);

        if(!ownedSkus.contains(context.getString(R.string.home_sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.home_sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.home_sub_12_month)))
            resetSubscriptionPlan(PurchaseKeys.ANTISPY_SUBSCRIPTION_PLAN);

        if(!ownedSkus.contains(context.getString(R.string.premium_sub_1_month)) &&
                !ownedSkus.contains(context.getString(R.string.premium_sub_3_month)) &&
                !ownedSkus.contains(context.getString(R.string.premium_sub_12_month)))
            resetSubscriptionPlan(PurchaseKeys.SPY_ANTISPY_SUBSCRIPTION_PLAN);
    }

    /**
     * Maps an SKU id to its family's display name; any id outside the nine returns an empty
     * string.
     */
    public static String getSubTitleById(Context context, String id) {
        if(id.equals(context.getString(R.string.sub_1_month)) || id.equals(context.getString(R.string.sub_3_month)) || id.equals(context.getString(R.string.sub_12_month))) {
            return context.getString(R.string.sub_name);
        } else if(id.equals(context.getString(R.string.home_sub_1_month))|| id.equals(context.getString(R.string.home_sub_3_month)) || id.equals(context.getString(R.string.home_sub_12_month))) {
            return context.getString(R.string.home_sub_name);
        } else if(id.equals(context.getString(R.string.premium_sub_1_month))|| id.equals(context.getString(R.string.premium_sub_3_month)) || id.equals(context.getString(R.string.premium_sub_12_month))) {
            return context.getString(R.string.premium_sub_name);
        } else {
            return "";
        }
    }

    /**
     * Maps an SKU id to its period label regardless of family; unknown ids return an empty string.
     */
    public static String getSubPeriodById(Context context, String id) {
        if(id.equals(context.getString(R.string.sub_1_month)) || id.equals(context.getString(R.string.home_sub_1_month)) || id.equals(context.getString(R.string.premium_sub_1_month))) {
            return context.getString(R.string.sub_period_1_month);
        } else if(id.equals(context.getString(R.string.sub_3_month)) || id.equals(context.getString(R.string.home_sub_3_month))|| id.equals(context.getString(R.string.premium_sub_3_month))) {
            return context.getString(R.string.sub_period_3_month);
        } else if(id.equals(context.getString(R.string.sub_12_month)) || id.equals(context.getString(R.string.home_sub_12_month))|| id.equals(context.getString(R.string.premium_sub_12_month))) {
            return context.getString(R.string.sub_period_12_month);
        } else {
            return "";
        }
    }

    /**
     * Periods are whole days in milliseconds: 31 × 86,400,000 = 2,678,400,000, 93 days =
     * 8,035,200,000 and 365 days = 31,536,000,000. An unknown id returns 0, which disables the
     * roll-forward in setSpyState and setAntiSpyState.
     */
    public static long getSubPeriodByIdMillis(Context context, String id) {
        if(id.equals(context.getString(R.string.sub_1_month)) || id.equals(context.getString(R.string.home_sub_1_month)) || id.equals(context.getString(R.string.premium_sub_1_month))) {
            return 2678400000L; //31
        } else if(id.equals(context.getString(R.string.sub_3_month)) || id.equals(context.getString(R.string.home_sub_3_month))|| id.equals(context.getString(R.string.premium_sub_3_month))) {
            return 8035200000L; //93
        } else if(id.equals(context.getString(R.string.sub_12_month)) || id.equals(context.getString(R.string.home_sub_12_month))|| id.equals(context.getString(R.string.premium_sub_12_month))) {
            return 31536000000L; //365
        } else {
            return 0;
        }
    }

    /**
     * Turns a status from setStatusForItems into its label; -1 and any unlisted number give an
     * empty string.
     */
    public static String getStatusByNumber(Context context, int statusId) {
        String text;
        switch (statusId) {
            case 1:
                text = context.getString(R.string.purchase_status_1);
                break;
            case 2:
                text = context.getString(R.string.purchase_status_2);
                break;
            case 0:
                text = context.getString(R.string.purchase_status_0);
                break;
            case -1:
                text = "";
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * Picks the analytics action for an SKU id; an unknown id falls back to the one-month spy
     * action.
     */
    public static Traktor.Subs.Actions getGoogleAnalyticsAction(Context context, String id) {
        if(id.equals(context.getString(R.string.sub_1_month))) {
            return Traktor.Subs.Actions.SPY_1_MONTH;
        } else if(id.equals(context.getString(R.string.sub_3_month))) {
            return Traktor.Subs.Actions.SPY_3_MONTH;
        } else if(id.equals(context.getString(R.string.sub_12_month))) {
            return Traktor.Subs.Actions.SPY_12_MONTH;
        } else if(id.equals(context.getString(R.string.home_sub_1_month))) {
            return Traktor.Subs.Actions.ANTISPY_1_MONTH;
        } else if(id.equals(context.getString(R.string.home_sub_3_month))) {
            return Traktor.Subs.Actions.ANTISPY_3_MONTH;
        } else if(id.equals(context.getString(R.string.home_sub_12_month))) {
            return Traktor.Subs.Actions.ANTISPY_12_MONTH;
        } else if(id.equals(context.getString(R.string.premium_sub_1_month))) {
            return Traktor.Subs.Actions.PACKAGE_1_MONTH;
        } else if(id.equals(context.getString(R.string.premium_sub_3_month))) {
            return Traktor.Subs.Actions.PACKAGE_3_MONTH;
        } else if(id.equals(context.getString(R.string.premium_sub_12_month))) {
            return Traktor.Subs.Actions.PACKAGE_12_MONTH;
        } else {
            return Traktor.Subs.Actions.SPY_1_MONTH;
        }
    }

    /**
     * Assigns each row a status from the three stored plans: 1 for the owned SKU, 0 when buyable,
     * -1 when another plan in the same family or the premium plan is owned, and 2 for premium rows
     * while a single-side plan that auto-renews is owned. Rows are copied before the status is
     * set. When all three plans are empty the input list is returned as is, with no status set.
     */
    private static ArrayList<PurchaseModel> setStatusForItems(Context context, ArrayList<PurchaseModel> itemsToSet) {
        ArrayList<PurchaseModel> newItemsList = new ArrayList<>();

        String currentSpyPlan = getSpyPlan();
        String currentAntiSpyPlan = getAntiSpyPlan();
        String currentSpyAntiSpyPlan = getSpyAntiSpyPlan();
        // Example: spy plan is the three-month plain id, others empty, spy auto-renewing. Plain
        // three-month gives 1, the other plain rows -1, home rows 0, and premium rows 2.
        if(!TextUtils.isEmpty(currentSpyPlan) || !TextUtils.isEmpty(currentAntiSpyPlan) || !TextUtils.isEmpty(currentSpyAntiSpyPlan)) {
            for (PurchaseModel item : itemsToSet) {
                // Ids outside the three families keep this 0.
                int status = 0;
                String id = item.getId();
                if(id.equals(context.getString(R.string.sub_1_month)) || id.equals(context.getString(R.string.sub_3_month)) || id.equals(context.getString(R.string.sub_12_month))) {
                    if(id.equals(currentSpyPlan)) {
                        status = 1;
                    } else if (TextUtils.isEmpty(currentSpyPlan) && TextUtils.isEmpty(currentSpyAntiSpyPlan)) {
                        status = 0;
                    } else {
                        status = -1;
                    }
                } else if(id.equals(context.getString(R.string.home_sub_1_month))|| id.equals(context.getString(R.string.home_sub_3_month)) || id.equals(context.getString(R.string.home_sub_12_month))) {
                    if(id.equals(currentAntiSpyPlan)) {
                        status = 1;
                    } else if (TextUtils.isEmpty(currentAntiSpyPlan) && TextUtils.isEmpty(currentSpyAntiSpyPlan)) {
                        status = 0;
                    } else {
                        status = -1;
                    }
                } else if(id.equals(context.getString(R.string.premium_sub_1_month))|| id.equals(context.getString(R.string.premium_sub_3_month)) || id.equals(context.getString(R.string.premium_sub_12_month))) {
                    if(id.equals(currentSpyAntiSpyPlan)) {
                        status = 1;
                    } else if (!TextUtils.isEmpty(currentSpyAntiSpyPlan)) {
                        status = -1;
                    } else if((!TextUtils.isEmpty(currentSpyPlan) && PurchaseManager.isSpyAutorenewing()) || (!TextUtils.isEmpty(currentAntiSpyPlan) && PurchaseManager.isAntiSpyAutorenewing())) {
                        // A premium row is marked 2 only when the single-side plan it would
                        // replace auto-renews; a non-renewing single plan leaves premium at 0.
                        status = 2;
                    } else {
                        status = 0;
                    }
                }

                // The status goes on a copy, and the copies are what the caller gets back.
                PurchaseModel item_ = item.copy();
                item_.setStatus(status);
                newItemsList.add(item_);
            }
            return newItemsList;
        } else {
            // Returns the same list object the caller passed in.
            return itemsToSet;
        }
    }

    /**
     * Routes a purchase to the side it covers: plain to spy, home to antispy, premium to both with
     * the same values. Unknown ids write nothing.
     */
    public static void setState
            (
                    Context context, String id, long start, long period, boolean autoRenewing
            ) {
        if(id.equals(context.getString(R.string.sub_1_month)) || id.equals(context.getString(R.string.sub_3_month)) || id.equals(context.getString(R.string.sub_12_month))) {
            setSpyState(start, period, autoRenewing);
        } else if(id.equals(context.getString(R.string.home_sub_1_month))|| id.equals(context.getString(R.string.home_sub_3_month)) || id.equals(context.getString(R.string.home_sub_12_month))) {
            setAntiSpyState(start, period, autoRenewing);
        } else if(id.equals(context.getString(R.string.premium_sub_1_month))|| id.equals(context.getString(R.string.premium_sub_3_month)) || id.equals(context.getString(R.string.premium_sub_12_month))) {
            setSpyState(start, period, autoRenewing);
            setAntiSpyState(start, period, autoRenewing);
        }
    }

    /**
     * Stores start, period and auto-renew flag, first moving the start forward by whole periods
     * until it lies within one period of now. Example: start 70 days ago, period 31 days: 70 > 31
     * gives 39 days ago, 39 > 31 gives 8 days ago, and the loop stops. A start or period of zero
     * or less is stored unchanged, so -1 keeps its cleared meaning.
     */
    private static void setSpyState(long start, long period, boolean autoRenewing) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        long finalStart = start;
        if(finalStart > 0 && period > 0) {
            long currentTime = System.currentTimeMillis();
            // The loop needs a positive period to end, which the check above guarantees.
            while (currentTime - finalStart > period) {
                finalStart += period;
            }
        }
        editor.putLong(PurchaseKeys.SPY_START_TIME.name(), finalStart);
        editor.putLong(PurchaseKeys.SPY_PERIOD.name(), period);
        editor.putBoolean(PurchaseKeys.SPY_AUTORENEWING.name(), autoRenewing);
        // commit writes synchronously, so reads right after this call see the new values.
        editor.commit();
    }

    /**
     * Same roll-forward and storage as setSpyState, applied to the antispy keys.
     */
    private static void setAntiSpyState(long start, long period, boolean autoRenewing) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        long finalStart = start;
        if(finalStart > 0 && period > 0) {
            long currentTime = System.currentTimeMillis();
            while (currentTime - finalStart > period) {
                finalStart += period;
            }
        }
        editor.putLong(PurchaseKeys.ANTISPY_START_TIME.name(), finalStart);
        editor.putLong(PurchaseKeys.ANTISPY_PERIOD.name(), period);
        editor.putBoolean(PurchaseKeys.ANTISPY_AUTORENEWING.name(), autoRenewing);
        editor.commit();
    }

    /**
     * Records the id under its family's plan key; an unknown id commits with no change.
     */
    public static void setSubscriptionPlan
            (
                    Context context, String id
            ) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        if(id.equals(context.getString(R.string.sub_1_month)) || id.equals(context.getString(R.string.sub_3_month)) || id.equals(context.getString(R.string.sub_12_month))) {
            editor.putString(PurchaseKeys.SPY_SUBSCRIPTION_PLAN.name(), id);
        } else if(id.equals(context.getString(R.string.home_sub_1_month))|| id.equals(context.getString(R.string.home_sub_3_month)) || id.equals(context.getString(R.string.home_sub_12_month))) {
            editor.putString(PurchaseKeys.ANTISPY_SUBSCRIPTION_PLAN.name(), id);
        } else if(id.equals(context.getString(R.string.premium_sub_1_month))|| id.equals(context.getString(R.string.premium_sub_3_month)) || id.equals(context.getString(R.string.premium_sub_12_month))) {
            editor.putString(PurchaseKeys.SPY_ANTISPY_SUBSCRIPTION_PLAN.name(), id);
        }
        editor.commit();
    }

    /**
     * Stores an empty string rather than removing the key; the getters default to an empty string,
     * so both read as no plan.
     */
    public static void resetSubscriptionPlan(PurchaseKeys subscription) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        editor.putString(subscription.name(), "");
        editor.commit();
    }

    /**
     * Returns an empty string when no plain plan is stored.
     */
    public static String getSpyPlan() {
        return App.getPreferences().getPreferences().getString(PurchaseKeys.SPY_SUBSCRIPTION_PLAN.name(), "");
    }

    public static String getAntiSpyPlan() {
        return App.getPreferences().getPreferences().getString(PurchaseKeys.ANTISPY_SUBSCRIPTION_PLAN.name(), "");
    }

    public static String getSpyAntiSpyPlan() {
        return App.getPreferences().getPreferences().getString(PurchaseKeys.SPY_ANTISPY_SUBSCRIPTION_PLAN.name(), "");
    }

    /**
     * Reads false when the flag was never written.
     */
    public static boolean isSpyAutorenewing() {
        return App.getPreferences().getPreferences().getBoolean(PurchaseKeys.SPY_AUTORENEWING.name(), false);
    }

    public static boolean isAntiSpyAutorenewing() {
        return App.getPreferences().getPreferences().getBoolean(PurchaseKeys.ANTISPY_AUTORENEWING.name(), false);
    }

    /**
     * Decides in order: a negative or missing start means inactive, an auto-renew flag means
     * active, a stored expiry above zero is compared with now, and otherwise now must still be
     * within one period of the start.
     */
    public static boolean isSpyActive() {
        long startTime = App.getPreferences().getPreferences().getLong(PurchaseKeys.SPY_START_TIME.name(), -1);
        // Covers both the -1 written by a reset and a key that was never set.
        if(startTime < 0)
            return false;

        boolean autoRenewing = App.getPreferences().getPreferences().getBoolean(PurchaseKeys.SPY_AUTORENEWING.name(), false);
        // An auto-renewing subscription counts as active without checking any time.
        if(autoRenewing)
            return true;

        long spyExpiryTime = App.getPreferences().getPreferences().getLong(PurchaseKeys.SPY_EXPIRY_TIME.name(), -1);
        long currentTime = System.currentTimeMillis();
        // Example: expiry 5,000 ms after now returns true; an expiry of -1 falls through to the
        // period check.
        if(spyExpiryTime > 0) {
            return (spyExpiryTime - currentTime) > 0;
        } else {
            // With no stored period the -1 default makes the comparison false, since elapsed time
            // is never below -1 once the start is in the past.
            long period = App.getPreferences().getPreferences().getLong(PurchaseKeys.SPY_PERIOD.name(), -1);
            return (currentTime - startTime) < (period);
        }
    }

    /**
     * Same decision order as isSpyActive, over the antispy keys.
     */
    public static boolean isAntiSpyActive() {
        long startTime = App.getPreferences().getPreferences().getLong(PurchaseKeys.ANTISPY_START_TIME.name(), -1);
        if(startTime < 0)
            return false;

        boolean autoRenewing = App.getPreferences().getPreferences().getBoolean(PurchaseKeys.ANTISPY_AUTORENEWING.name(), false);
        if(autoRenewing)
            return true;

        long antispyExpiryTime = App.getPreferences().getPreferences().getLong(PurchaseKeys.ANTISPY_EXPIRY_TIME.name(), -1);
        long currentTime = System.currentTimeMillis();
        if(antispyExpiryTime > 0) {
            return (antispyExpiryTime - currentTime) > 0;
        } else {
            long period = App.getPreferences().getPreferences().getLong(PurchaseKeys.ANTISPY_PERIOD.name(), -1);
            return (currentTime - startTime) < (period);
        }
    }

    /**
     * Shows a confirm dialog for the home subscription. The positive button acts only on the
     * flavor equal to DeviceInfo.FLAVOR_ANDROID: it sets forceOpenPurchase and finishes the
     * activity; on other flavors the button does nothing.
     */
    public static void processAntiSpy(final Activity context) {
        final MaterialDialog dialog = ConfirmDialog.newInstance(context, context.getString(R.string.home_sub_name), context.getString(R.string.purchase_premium_antispy_message), context.getString(R.string.purchase_premium_get), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog_) {
                if (DeviceInfo.FLAVOR_ANDROID.equals(DeviceInfo.getBuildFlavor(context))) {
                    forceOpenPurchase = true;
                    context.finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Stores the sync time in milliseconds; -1 marks the last attempt as failed.
     */
    public static void setSyncSubsTime(long time) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        editor.putLong(PurchaseKeys.LAST_SYNC_SUBS.name(), time);
        editor.commit();
    }

    /**
     * Returns true when no sync is recorded, when the last one failed with -1, or when more than
     * 24 × 60 × 60 × 1000 = 86,400,000 ms have passed since it.
     */
    public static boolean isNeedToSyncSubs() {
        long lastSyncedTime = App.getPreferences().getPreferences().getLong(PurchaseKeys.LAST_SYNC_SUBS.name(), -1);
        long currentTime = System.currentTimeMillis();
        return ((lastSyncedTime == -1) || (currentTime - lastSyncedTime) > 24 * 60 * 60 * 1000);
    }

    /**
     * Stores the server-reported spy expiry in milliseconds; -1, written on reset, makes
     * isSpyActive fall back to the stored period.
     */
    public static void setSpyExpiryTime(long time) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        editor.putLong(PurchaseKeys.SPY_EXPIRY_TIME.name(), time);
        editor.commit();
    }

    /**
     * Antispy counterpart of setSpyExpiryTime, read by isAntiSpyActive.
     */
    public static void setAntiSpyExpiryTime(long time) {
        SharedPreferences.Editor editor = App.getPreferences().edit();
        editor.putLong(PurchaseKeys.ANTISPY_EXPIRY_TIME.name(), time);
        editor.commit();
    }
}
