/*
 * Base class for the UI models: it keeps a list of change listeners and calls them when a subclass
 * reports a change, either plainly or with an integer event type. Subclasses implement set to copy
 * state from another model.
 */
package com.torvevex.android.ui.models;

import java.util.ArrayList;

public abstract class ObservableModel {
    private static final String TAG  = ObservableModel.class.getSimpleName();

    /**
     * The field is transient, so Java serialization skips the listener list.
     */
    protected final transient ArrayList<OnChangeListener> mListeners = new ArrayList<>();

    public synchronized void addListener(OnChangeListener listener) {
        mListeners.add(listener);
        // A new listener is called at once with this model, so it can show the current state
        // without waiting for a change.
        listener.onChange(this);
    }

    public synchronized void removeListener(OnChangeListener listener) {
        mListeners.remove(listener);
    }

    public synchronized void notifyModelChanged(ObservableModel source) {
        // Listeners run on the calling thread while this model's lock is held.
        for (OnChangeListener listener: mListeners) {
            listener.onChange(source);
        }
    }

    public synchronized void notifyModelChanged(ObservableModel source, int eventType) {
        for (OnChangeListener listener: mListeners) {
            listener.onChange(source, eventType);
        }
    }

    public abstract void set(ObservableModel source);

    public void removeListeners() {
        mListeners.clear();
    }

    public interface OnChangeListener {
        void onChange(Object source);
        void onChange(Object source, int eventType);
    }
}
