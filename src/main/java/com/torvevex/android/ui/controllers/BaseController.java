/*
 * Base for controllers that wrap one ObservableModel and collect Rx subscriptions. Subclasses
 * register their subscriptions with addSubscription as they start work. onDestroy removes the
 * model's listeners and unsubscribes every collected subscription, so it belongs at the end of the
 * controller's life.
 */
package com.torvevex.android.ui.controllers;

import com.torvevex.android.ui.models.ObservableModel;

import java.util.ArrayList;

import rx.Subscription;

public abstract class BaseController {
    private static final String TAG = BaseController.class.getSimpleName();
    protected final ObservableModel mModel;
    private ArrayList<Subscription> mSubscriptions = new ArrayList<>();

    protected BaseController(ObservableModel model) {
        mModel = model;
    }

    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * A null listener is ignored instead of being passed to the model.
     */
    public void addListener(ObservableModel.OnChangeListener listener) {
        if (listener != null) {
            // The model calls the new listener once right away, so it starts from the current
            // state.
            mModel.addListener(listener);
        }
    }

    public void clearListeners() {
        mModel.removeListeners();
    }

    public ObservableModel getModel() {
        return mModel;
    }

    public void onModelChanged(ObservableModel model) {
        // Only a model that differs by equals is copied in, so equal updates cause no set call.
        if (!mModel.equals(model)) {
            mModel.set(model);
        }
    }

    /**
     * Listeners go first, so no listener is called back while subscriptions are being ended.
     */
    public void onDestroy() {
        clearListeners();
        unsubscribeAll();
    }

    public void unsubscribeAll() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
    }
}
