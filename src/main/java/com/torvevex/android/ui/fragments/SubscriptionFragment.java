package com.torvevex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.core.AppCore;

import rx.Subscription;

/**
 * Collects Rx subscriptions and unsubscribes all of them on pause, stop and destroy.
 */
public class SubscriptionFragment extends Fragment {

    public static final String TAG = SubscriptionFragment.class.getSimpleName();
    Map<String, Subscription> subscriptions = new HashMap<String, Subscription>();

    public SubscriptionFragment() {
        // The empty bundle lets subclasses call getArguments() without a null check unless the
        // arguments are replaced.
        setArguments(new Bundle());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same subscriptions are unsubscribed again on stop and destroy.
        unsubscribeAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        unsubscribeAll();
    }

    @Override
    public void startActivity(Intent i) {
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the calling activity from receiving onUserLeaveHint
        // for this launch.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(i);
    }

    @Override
    public void startActivityForResult(Intent i, int requestCode) {
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(i, requestCode);
    }

    public void addSubscription(Subscription subscription) {
        // Keys come from the current size, so the third subscription added gets "subscription_2".
        if (subscription != null)
            this.subscriptions.put("subscription_" + this.subscriptions.size(), subscription);
    }

    public Map<String, Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void unsubscribeAll() {
        for (Map.Entry<String, Subscription> entry : getSubscriptions().entrySet()) {
            Subscription subscription = entry.getValue();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the AppCore context, not the host activity. Every getContext() call in
        // subclasses gets this context too.
        return AppCore.getInstance().getContext();
    }
}
