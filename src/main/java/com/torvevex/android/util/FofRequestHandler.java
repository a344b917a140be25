package com.torvevex.android.util;

import app.dialogs.FofFragment;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.ApiClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends, accepts and rejects friends-of-friends requests through ApiClient. A request the server
 * took is announced by FOFView's local broadcast for it and then to the callback; a failed one is
 * only printed.
 */
public class FofRequestHandler {

    public static final String ACTION_SEND = "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_SEND";
    public static final String ACTION_ACCEPT = "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_ACCEPT";
    public static final String ACTION_REJECT = "com.torvevex.android.ui.views.FOFView.FOF_REQUEST_REJECT";

    private final Context context;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private FofRequestCallback callback;

    public FofRequestHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(FofRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * profileId is the profile the request goes to.
     */
    public void sendRequest(long profileId) {
        run(ApiClient.getInstance().sendFriendRequest(profileId), ACTION_SEND);
    }

    /**
     * requestId is the id of the incoming request.
     */
    public void acceptRequest(int requestId) {
        run(ApiClient.getInstance().acceptFriendRequest(requestId), ACTION_ACCEPT);
    }

    public void rejectRequest(int requestId) {
        run(ApiClient.getInstance().rejectFriendRequest(requestId), ACTION_REJECT);
    }

    public void release() {
        subscriptions.clear();
    }

    private void run(Observable<?> request, final String action) {
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, Throwable::printStackTrace, () -> onHandled(action));
        subscriptions.add(subscription);
    }

    private void onHandled(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        if (callback != null) {
            callback.onRequestHandled();
        }
    }

    /**
     * The callback FofFragment's host gives it: the shown request is accepted (onAction) or rejected
     * (onSelected), or a request is sent to profileId (onCancel, once the price is covered), through a
     * new handler, which then tells done.
     */
    public static FofFragment.FofCallback callbackFor(Context context, long profileId, FofRequestCallback done, Runnable onDismissed) {
        final FofRequestHandler handler = new FofRequestHandler(context);
        handler.setCallback(done);
        return new FofFragment.FofCallback() {
            @Override
            public void onDismissed() {
                if (onDismissed != null) {
                    onDismissed.run();
                }
            }

            @Override
            public void onAction(int requestId) {
                handler.acceptRequest(requestId);
            }

            @Override
            public void onSelected(int requestId) {
                handler.rejectRequest(requestId);
            }

            @Override
            public void onCancel() {
                handler.sendRequest(profileId);
            }
        };
    }

    public interface FofRequestCallback {
        void onRequestHandled();
    }
}
