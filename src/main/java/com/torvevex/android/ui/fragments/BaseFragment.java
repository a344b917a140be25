/*
 * Base fragment that collects RxJava subscriptions through addSubscription and unsubscribes them
 * at pause, detach and destroy. Every activity it starts is flagged with
 * FLAG_ACTIVITY_NO_USER_ACTION. Resource sizes and notification hiding go through the overridden
 * getContext.
 */
package com.torvevex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.core.AppCore;
import com.torvevex.android.utils.NotificationCenter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();

    Map<String, Subscription> subscriptions = new HashMap<>();

    public BaseFragment() {
        // Setting an empty Bundle up front means getArguments returns a bundle even when no caller
        // supplies one.
        Bundle args = new Bundle();
        setArguments(args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unsubscribeAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Work added before this point stops once the fragment leaves the foreground, so anything
        // needed after resume must be subscribed again.
        unsubscribeAll();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The flag marks this launch as not user-initiated, so the current activity does not
        // receive onUserLeaveHint.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    public Map<String, Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void unsubscribeAll() {
        for (Map.Entry<String, Subscription> entry : getSubscriptions().entrySet()) {
            Subscription s = entry.getValue();
            if (s != null) {
                s.unsubscribe();
            }
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            // Keys come from the current size. Entries are only unsubscribed, never removed, so
            // each key stays unique; for example, the third add gets subscription_2.
            String key = "subscription_" + subscriptions.size();
            subscriptions.put(key, subscription);
        }
    }

    @Override
    public Context getContext() {
        // Returns the context held by AppCore, not the host activity, for every caller
        // including getDimensionPixelSize.
        return AppCore.getInstance().getContext();
    }

    public int getDimensionPixelSize(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * The title a pager shows for this page; none unless a page gives one.
     */
    public String getTitle() {
        return null;
    }

    protected void hideNotification(int notificationType) {
        NotificationCenter.hide(getContext(), notificationType);
    }

}
