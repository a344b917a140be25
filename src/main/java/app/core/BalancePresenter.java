/*
 * Sends a score for a comment through the API client and then fetches the user's balance, pushing
 * both results to an attached BalanceView. Requests are subscribed on the injected io scheduler.
 * Vote results are observed on the injected main scheduler, while balance results use the Android
 * main thread. All subscriptions go into one CompositeSubscription that detach clears along with
 * the view, and every callback checks for a null view, so results that arrive after detach are
 * dropped.
 */
package app.core;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.NumcyBalanceModel;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import app.styles.ActionType;
import app.styles.LikeType;

import api.ApiClient;

public class BalancePresenter {
    private BalanceView view;
    private final CompositeSubscription subscriptions;
    private final ApiClient api;
    private final Scheduler ioScheduler;
    private final Scheduler mainScheduler;

    public BalancePresenter(ApiClient api, Scheduler ioScheduler, Scheduler mainScheduler) {
        this.api = api;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.subscriptions = new CompositeSubscription();
    }

    public void attachView(BalanceView balanceView) {
        this.view = balanceView;
    }

    public void detach() {
        this.view = null;
        if (this.subscriptions.hasSubscriptions()) {
            // clear() unsubscribes everything but leaves the composite usable, so the presenter
            // can be attached again.
            this.subscriptions.clear();
        }
    }

    /**
     * The score is shown and the balance refreshed only on completion. An error goes to
     * handleMessage and skips the balance refresh.
     */
    public void voteComment(long commentId, int score) {
        subscriptions.add(api.reportCall(commentId, ActionType.ADD, LikeType.COMMENT_UP, score).subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(result -> onVoteSuccess(result), error -> handleError(error), () -> handleResult(score)));
    }

    private static void ignoreError(Throwable error) {
    }

    private static void onVoteSuccess(BaseV2Model result) {

    }

    private void handleError(Throwable error) {
        handleMessage(error.getMessage());
    }

    private void handleResult(int score) {
        if (this.view != null) {
            BalanceView balanceView = this.view;
            balanceView.showCount(score);
        }
        subscribeBalanceUpdates();
    }

    private void showBalance(NumcyBalanceModel balance) {
        if (this.view != null) {
            BalanceView balanceView = this.view;
            balanceView.showUserBalance(balance.getBalance());
        }
    }

    private void handleMessage(String errorMessage) {
        if (view != null) {
            // error code 10024 is reported through its own callback
            if (errorMessage != null && errorMessage.contains("10024")) {
                view.showLoginRequired();
            } else {
                view.showError(errorMessage);
            }
        }
    }

    /**
     * Balance failures are ignored, so the view keeps the last balance it showed.
     */
    private void subscribeBalanceUpdates() {
        subscriptions.add(api.getNumcyBalance()
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balance -> showBalance(balance), error -> ignoreError(error)));
    }

    public interface BalanceView {
        void showError(String message);
        void showCount(int score);
        void showUserBalance(int balance);
        void showLoginRequired();
    }
}
