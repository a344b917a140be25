/*
 * Base for presenters that wrap one ChangeNotifier model. execute attaches listeners to the model,
 * and addSubscription collects Rx subscriptions. release first detaches every model listener, then
 * unsubscribes each collected subscription.
 */
package app.presenter;

import app.calls.ChangeNotifier;

import java.util.ArrayList;

import rx.Subscription;

public abstract class BasePresenter {
    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    protected final ChangeNotifier model;

    protected BasePresenter(ChangeNotifier model) {
        this.model = model;
    }

    public void execute(ChangeNotifier.ChangeListener listener) {
        // A null listener is ignored rather than passed to the model.
        if (listener == null) {
            return;
        }
        model.addListener(listener);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void reset() {
        model.clearListeners();
    }

    public ChangeNotifier getModel() {
        return model;
    }

    public void release() {
        reset();
        unsubscribeAll();
    }

    /**
     * Copies source into the existing model only when the two are not equal. The model reference
     * itself is final and is never replaced.
     */
    public void updateModel(ChangeNotifier source) {
        if (!model.equals(source)) {
            model.copyFrom(source);
        }
    }

    public void unsubscribeAll() {
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
    }
}
