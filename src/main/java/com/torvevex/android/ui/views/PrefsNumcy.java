/*
 * Shows a settings panel for the NUMCY balance: the stored balance and last-sync text, two
 * switches, a buy button and a paged list of comment subscriptions. The list comes from
 * ApiClient.getNumcyOptions through loadOptionsFromServer. If that request fails, the list comes
 * from SubscriptionDao's cache instead. Either way the full list sits in subscriptions, and
 * loadNextPage hands it to the adapter 15 items at a time whenever the scroll view reaches its
 * bottom. Renew and cancel actions on list items call the API and reload the options on success.
 * Each Rx request is kept in pendingRequests so that release() can unsubscribe it, and release()
 * must be the last call on the view.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel;
import com.rey.material.widget.Switch;

import app.adapters.SubscriptionsAdapter;
import app.calls.FilterParams;
import app.core.AppCore;
import app.core.NumcyController;
import app.core.ProStatus;
import app.core.RemoteConfig;
import app.core.SubscriptionSync;
import app.db.SubscriptionDao;
import app.dialogs.MessageDialog;
import app.presenter.WebviewPayWallPresenter;
import app.ui.binding.PrefsNumcyBinding;
import app.util.DateUtils2;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import api.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrefsNumcy extends RelativeLayout {

    /**
     * Fired when the description view is tapped or onDescriptionClicked is called; it is set by
     * setListener and cleared by release.
     */
    public interface DescriptionClickListener {
        void onClick();
    }

    /**
     * Declares no methods; its one instance is passed to ProStatus.onPrefsChanged.
     */
    public interface BillingCallback {
    }

    public PrefsNumcyBinding binding;
    private Activity activity;
    private SubscriptionsAdapter adapter;
    /**
     * Holds the full list from the server or the cache, while the adapter holds only the first
     * loadedIndex + 1 entries of it.
     */
    protected ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subscriptions = new ArrayList<>();
    /**
     * Index of the last entry handed to the adapter; -1 means none, and clearSubscriptions sets it
     * back to -1.
     */
    protected int loadedIndex = -1;
    /**
     * Gives 15 items per page: the first call covers indexes 0 to min(-1 + 15, size - 1), which is
     * 0 to 14 for a long list.
     */
    private final int pageSize = 15;
    private DescriptionClickListener listener;
    /**
     * Purchase items built from product details; loadPurchasesToView shows them, and an empty list
     * shows a toast instead.
     */
    private ArrayList<FilterParams> purchases = new ArrayList<>();
    /**
     * Set only by updateBalanceText and passed to numcyPurchaseView.showProducts; it stays 0 until
     * updateBalanceText runs.
     */
    protected int balance = 0;
    /**
     * Set to null by release, so no request may be added after that.
     */
    private List<Subscription> pendingRequests = new ArrayList<>();

    View.OnClickListener clickListener = view -> onButtonClick(view);

    Switch.OnCheckedChangeListener switchListener = (compoundButton, isChecked) -> onSwitchToggled(compoundButton, isChecked);

    /**
     * Cancel goes through a confirmation dialog, while renew sends its request straight away.
     */
    private SubscriptionsAdapter.SubscriptionListener adapterListener = new SubscriptionsAdapter.SubscriptionListener() {

        @Override
        public void onCancelClick(NumcyCommentsOptionsModel.NumcySubscription s) {
            // The cancel request itself is sent from the dialog's onConfirm in confirmSubscribe.
            confirmSubscribe(s);
        }

        @Override
        public void onRenewClick(NumcyCommentsOptionsModel.NumcySubscription s) {
            // Results are observed on the main thread because a success reloads the options, and
            // that touches views.
            Subscription request = ApiClient.getInstance()
                    .renewComment(s.commentId).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<BaseV2Model<NumcyBalanceModel>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseV2Model<NumcyBalanceModel> t) {
                            // Only a successful result reloads the options, which clears and
                            // rebuilds the whole list.
                            if (t.getData().isSuccess()) {
                                loadOptionsFromServer();
                            }
                        }
                    });
            pendingRequests.add(request);
        }
    };
    private BillingCallback billingCallback = new BillingCallback() {

    };

    public PrefsNumcy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Runs on the io scheduler inside loadCachedSubscriptions; it emits one snapshot of every
     * cached row and then completes.
     */
    private static void emitCachedSubscriptions(Subscriber<? super ArrayList<SubscriptionDao.Subscription2>> t) {
        t.onNext(SubscriptionDao.getInstance().getAll());
        t.onCompleted();
    }

    /**
     * Sorts clicks by view id for the three views that initLayout wires to clickListener.
     */
    private void onButtonClick(View v) {
        int id = v.getId();

        if (id == R.id.numcyBuyButton) {

            onBuyClicked();
        } else if (id == R.id.numcyUpdateButton) {
            // refreshBalance hides this button until its request ends.
            refreshBalance();
        } else if (id == R.id.numcyDescription) {
            if (listener != null) listener.onClick();
        }
    }

    /**
     * Both switches share this listener, and their ids differ, so at most one branch runs per
     * toggle.
     */
    private void onSwitchToggled(Switch v, boolean isChecked) {
        int id = v.getId();

        if (id == R.id.numcyGiveawaySwitch) {
            // Sends true as 1 and false as 0; EmptyAction ignores the outcome, so the switch keeps
            // the user's choice even if the request fails.
            setGiveawayEnabled((isChecked));
        }
        if (id == R.id.numcyOverlimitSwitch) {

            NumcyController.loadRewards(isChecked);
        }
    }

    /**
     * Receives the result of ProStatus.queryProductDetails; billingResult is not read, and the
     * list goes on as it is.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<ProductDetails> list) {
        handlePurchases(list);
    }

    /**
     * Fired by the one-second timer started in show(); the tick value is unused.
     */
    private void onRefreshTick(Long v) {
        loadOptionsFromServer();
    }

    /**
     * Takes the next slice of subscriptions. With 40 items, calls give indexes 0–14, then 15–29,
     * then 30–39 (endIndex = min(44, 39)), and a fourth call finds startIndex 40 not below 40 and
     * does nothing.
     */
    private void loadNextPage() {
        ArrayList<NumcyCommentsOptionsModel.NumcySubscription> page = new ArrayList<>();
        int startIndex = loadedIndex + 1;

        if (subscriptions.size() > 0 && startIndex < subscriptions.size()) {
            try {

                // endIndex is inclusive, which is why subList gets endIndex + 1 as its exclusive
                // end.
                int endIndex = Math.min(loadedIndex + pageSize, subscriptions.size() - 1);
                page.addAll(subscriptions.subList(startIndex, endIndex + 1));
                adapter.addSubscriptions(page);
                // Advanced only after the adapter takes the page; if anything above throws, the
                // error is swallowed and the same slice is tried on the next call.
                loadedIndex = endIndex;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Fallback path used when the server options request fails. It replaces the current list with
     * what SubscriptionDao returns, shows the section when that is not empty, and hides the section
     * if reading the cache fails.
     */
    private void loadCachedSubscriptions() {
        // Clears before the asynchronous read so that cached rows do not mix with old entries.
        clearSubscriptions();

        // The cache is read on the io scheduler and handled on the main thread, because onNext
        // touches views.
        Observable.create((Observable.OnSubscribe<ArrayList<SubscriptionDao.Subscription2>>) t -> emitCachedSubscriptions(t)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<SubscriptionDao.Subscription2>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                hideSubscriptionSection();
            }

            @Override
            public void onNext(ArrayList<SubscriptionDao.Subscription2> subscription2s) {
                // Converted by SubscriptionSync into the server's subscription type, so the same
                // adapter and paging work for both sources.
                subscriptions.addAll(SubscriptionSync.getInstance().toSubscriptions(subscription2s));
                // An empty cache leaves the section's visibility as it was.
                if (subscriptions.size() > 0) {
                    binding.numcySubsLabel.setVisibility(VISIBLE);
                    binding.numcySubsListContainer.setVisibility(VISIBLE);
                }

                // A new adapter is created for each load, and it is filled with the first page
                // before it is attached.
                adapter = new SubscriptionsAdapter(getContext());
                loadNextPage();

                adapter.setListener(adapterListener);
                binding.subsList.setAdapter(adapter);
            }
        });

    }

    /**
     * Branch order matters. Huawei builds pick between the web paywall and ProStatus by the
     * remote paywall type. APK builds, or a webview paywall provider, always show the paywall.
     * Otherwise product details are queried and end up in handlePurchases. The paywall branches
     * require the context to be a FragmentActivity.
     */
    private void onBuyClicked() {
        // The context must be an Activity, or this cast throws.
        Activity parent = (Activity) getContext();

        if(DeviceInfo.isHuaweiBuild(getContext())) {
            if (RemoteConfig.getInstance().getPayWallType().equals("WEB")) {
                FragmentManager manager = ((FragmentActivity)getContext()).getSupportFragmentManager();
                AppCore.getInstance().getProvider().show2(manager, 4);
            } else {
                ProStatus.onPrefsChanged(parent, billingCallback);
            }
        }
        else if(DeviceInfo.isApkBuild(getContext()) || AppCore.getInstance().getProvider() instanceof WebviewPayWallPresenter) {
            FragmentManager manager = ((FragmentActivity)getContext()).getSupportFragmentManager();
            AppCore.getInstance().getProvider().show2(manager, 4);
        }
        else {
            ProStatus.ProductType type = ProStatus.ProductType.NUMCY;
            // The method reference sends the product details to onPurchasesUpdated.
            ProStatus.queryProductDetails(parent, type, this::onPurchasesUpdated);
        }
    }

    private void setGiveawayEnabled(boolean isEnabled) {
        ApiClient.getInstance().showDailyQuest(isEnabled ? 1 : 0).observeOn(AndroidSchedulers.mainThread()).subscribe(EmptyAction.create());

    }

    /**
     * Shows the spinner in place of the update button, and both result paths switch them back. The
     * returned model is not read here; the balance text changes only through updateBalanceText.
     */
    public void refreshBalance() {
        binding.balanceLoadingIndicator.setVisibility(VISIBLE);
        binding.numcyUpdateButton.setVisibility(GONE);
        Subscription request = ApiClient.getInstance()
                .getNumcyBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NumcyBalanceModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.balanceLoadingIndicator.setVisibility(GONE);
                        binding.numcyUpdateButton.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onNext(NumcyBalanceModel t) {
                        binding.balanceLoadingIndicator.setVisibility(GONE);
                        binding.numcyUpdateButton.setVisibility(VISIBLE);
                    }
                });
        pendingRequests.add(request);
    }

    private void confirmSubscribe(NumcyCommentsOptionsModel.NumcySubscription s) {
        // No dialog appears while activity is null, that is, before setActivity is called or after
        // release.
        if (activity != null) {
            MessageDialog.createConfirm(activity,
                    activity.getString(R.string.reg_confirm_number_title), new MessageDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Subscription request = ApiClient.getInstance()
                                    .cancelHideComment(s.commentId).
                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseV2Model<NumcyBalanceModel>>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(BaseV2Model<NumcyBalanceModel> t) {
                                            if (t.getData().isSuccess()) {
                                                loadOptionsFromServer();

                                            }
                                        }
                                    });
                            pendingRequests.add(request);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }
    }

    /**
     * Builds FilterParams items with ProStatus; any exception is swallowed and leaves the previous
     * purchases in place.
     */
    private void handlePurchases(List<ProductDetails> purchases) {
        try {
            applyPurchases(ProStatus.buildPurchaseItems((Activity) getContext(), purchases));
        } catch (Throwable e) {
        }
    }

    /**
     * Copies the items into this.purchases instead of keeping the caller's list, then announces
     * the change by local broadcast.
     */
    private void applyPurchases(ArrayList<FilterParams> purchases) {
        try {
            this.purchases.clear();
            this.purchases.addAll(purchases);

            // A LocalBroadcastManager broadcast reaches only receivers registered with it inside
            // this process.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE_SCREEN"));
        } catch (Throwable th) {
        }
    }

    /**
     * Resets the full list, the adapter's items and the index, so the next loadNextPage starts at
     * index 0; the adapter is null before the first load.
     */
    private void clearSubscriptions() {
        subscriptions.clear();
        if (adapter != null) {
            adapter.clearSubscriptions();
        }
        loadedIndex = -1;
    }

    private void hideExtraViews() {
        binding.postTagContainer.setVisibility(GONE);
        binding.postNameContainer.setVisibility(GONE);
        binding.inviteFriendContainer.setVisibility(GONE);
    }

    /**
     * Called at construction, after the timer in show(), and after a successful renew or cancel;
     * on error it hides the spinner and falls back to the cache.
     */
    private void loadOptionsFromServer() {
        binding.subsLoadingIndicator.setVisibility(VISIBLE);
        Subscription request = ApiClient.getInstance().getNumcyOptions().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NumcyCommentsOptionsModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                binding.subsLoadingIndicator.setVisibility(GONE);
                loadCachedSubscriptions();
            }

            @Override
            public void onNext(NumcyCommentsOptionsModel t) {
                binding.subsLoadingIndicator.setVisibility(GONE);
                applyOptions(t);

            }
        });
        pendingRequests.add(request);
    }

    private void hideSubscriptionSection() {
        binding.numcySubsLabel.setVisibility(GONE);
        binding.numcySubsListContainer.setVisibility(GONE);
    }

    private void applyOptions(NumcyCommentsOptionsModel model) {
        // Stores the server's flag only when it differs from the switch, with true as 1; the
        // switch itself is updated later, when updateGiveawaySwitch reads the stored value.
        if (model.showDailyQuest != binding.numcyGiveawaySwitch.isChecked())
            App.getAppComponent().setShowNumcyQuest(model.showDailyQuest ? 1 : 0);

        // An empty array hides the section, so a stale list is never shown under a visible label.
        if (model.subscriptions.length > 0) {
            binding.numcySubsLabel.setVisibility(VISIBLE);
            binding.numcySubsListContainer.setVisibility(VISIBLE);
            loadSubscriptionList(model);
        } else {

            hideSubscriptionSection();
        }
    }

    /**
     * Clears the old state first, then copies the model's array on the io scheduler and pages it
     * into a new adapter on the main thread.
     */
    private void loadSubscriptionList(NumcyCommentsOptionsModel model) {
        clearSubscriptions();

        Subscription request = Observable.create((Observable.OnSubscribe<ArrayList<NumcyCommentsOptionsModel.NumcySubscription>>) t -> emitSubscriptions(model, t)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<NumcyCommentsOptionsModel.NumcySubscription>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                hideSubscriptionSection();
            }

            @Override
            public void onNext(ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subscription2s) {
                subscriptions.addAll(subscription2s);
                adapter = new SubscriptionsAdapter(getContext());
                loadNextPage();
                adapter.setListener(adapterListener);
                binding.subsList.setAdapter(adapter);
            }
        });
        pendingRequests.add(request);
    }

    private void onListScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll range is content height minus viewport height. For example, 2000 − 800 gives
        // 1200, and the next page loads only when scrollY equals exactly 1200.
        int scrollViewHeight = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
        if (scrollY == scrollViewHeight) {
            loadNextPage();
        }
    }

    private static void emitSubscriptions(NumcyCommentsOptionsModel model, Subscriber<? super ArrayList<NumcyCommentsOptionsModel.NumcySubscription>> t) {
        // Arrays.asList is only a view of the model's array, so the new ArrayList makes a separate
        // copy for the receiver to use.
        ArrayList<NumcyCommentsOptionsModel.NumcySubscription> subs = new ArrayList<>(Arrays.asList(model.subscriptions));
        t.onNext(subs);
        t.onCompleted();
    }

    /**
     * Afterwards binding and pendingRequests are null, and methods that use them, such as
     * refreshBalance, show and loadOptionsFromServer, throw NullPointerException.
     */
    public void release() {
        if (adapter != null) {
            adapter.release();
        }

        // This check lets a second call skip the loop, since pendingRequests is null after the
        // first.
        if (pendingRequests != null) {
            for (Subscription item : pendingRequests) {
                item.unsubscribe();
            }
        }

        pendingRequests = null;

        binding = null;
        activity = null;
        listener = null;
    }

    public void onDescriptionClicked() {
        if (listener != null) listener.onClick();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        if (binding != null) binding.numcyPurchaseView.hide();
        // Waits one second, then reloads the options on the main thread; the timer's subscription
        // is kept so release can cancel it.
        Subscription request = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> onRefreshTick(l));
        pendingRequests.add(request);
    }

    /**
     * Uses the balance from the last updateBalanceText; with no purchase items it shows the
     * server-unavailable toast, and any exception is swallowed.
     */
    public void loadPurchasesToView() {
        try {
            if (purchases.size() > 0) {
                this.binding.numcyPurchaseView.showProducts(balance, purchases);
            } else {
                Toast.makeText(getContext(), getContext().getString(R.string.server_unavailable_text1), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Re-reads only stored values and makes no network call.
     */
    public void refreshAll() {
        updateBalanceText();
        updateUpdatedText();
    }

    public void updateGiveawaySwitch() {
        if (binding != null && binding.numcyGiveawaySwitch != null) {
            // A stored value of 1 turns the switch on, and any other value turns it off.
            binding.numcyGiveawaySwitch.setChecked(App.getAppComponent().getShowNumcyQuest() == 1);
        }
    }

    public void updateOverlimitSwitch() {
        if (binding != null && binding.numcyOverlimitSwitch != null) {
            binding.numcyOverlimitSwitch.setChecked(App.getAppComponent().isTodayOverlimitSearch());
        }
    }

    public void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    public void setListener(DescriptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * The subscription section starts hidden and is shown only after the server (or, when it
     * fails, the cache) gives at least one subscription. The layout manager is set before any
     * adapter is attached.
     */
    protected void initLayout(Context context) {

        binding = PrefsNumcyBinding.inflate(LayoutInflater.from(context), this, true);

        binding.numcyBuyButton.setOnClickListener(clickListener);
        binding.numcyUpdateButton.setOnClickListener(clickListener);
        binding.numcyDescription.setOnClickListener(clickListener);
        binding.numcyGiveawaySwitch.setOnCheckedChangeListener(switchListener);
        binding.numcyOverlimitSwitch.setOnCheckedChangeListener(switchListener);

        updateUpdatedText();

        hideSubscriptionSection();
        updateGiveawaySwitch();
        updateOverlimitSwitch();

        binding.subsList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onListScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
        hideExtraViews();
        loadOptionsFromServer();

    }

    public void updateUpdatedText() {
        // The stored sync balance only decides whether the text appears; the time shown is the
        // current time in "dd.MM.yyyy, HH:mm" form, not the time of the sync.
        boolean isNumcyUpdated = App.getAppComponent().getNumcyLastSyncBalance() > 0;
        if (isNumcyUpdated) {

            String updatedText = getContext().getString(R.string.numcy_updated_text) + " " + DateUtils2.formatLocalTime(System.currentTimeMillis(), "dd.MM.yyyy, HH:mm");
            binding.balanceUpdatedText.setText(updatedText);
        } else {
            binding.balanceUpdatedText.setText("");
        }
    }

    /**
     * For a stored balance of 120 this shows "120 NUMCY", with the digits at 1.5 times the text
     * size.
     */
    public void updateBalanceText() {
        balance = App.getAppComponent().getNumcyBalance();
        String balanceString = String.valueOf(balance);
        SpannableString balanceSpan = new SpannableString(balanceString);

        balanceSpan.setSpan(new RelativeSizeSpan(1.5f), 0, balanceSpan.length(), 0);

        SpannableString numcySpan = new SpannableString("NUMCY");
        // TextUtils.concat keeps the size span on the number part of the text.
        CharSequence result = TextUtils.concat(balanceSpan, " ", numcySpan);
        binding.balanceNumber.setText(result);

    }
}
