/*
 * Base for observable models: subclasses implement copyFrom and call notifyListeners or
 * notifyListenersWithFlag after changing state, which calls every registered listener in order.
 */
package app.calls;

import java.util.ArrayList;

public abstract class ChangeNotifier {


    public interface ChangeListener {
        void onChange(Object target);

        void onChange(Object target, int action);
    }

    /**
     * Marked transient, so serialization, including Gson's, leaves the listeners out.
     */
    protected final transient ArrayList<ChangeListener> listeners = new ArrayList<>();


    public abstract void copyFrom(ChangeNotifier source);

    public synchronized void addListener(final ChangeListener listener) {
        listeners.add(listener);
        // The new listener is called at once with this, so it starts from the current state.
        listener.onChange(this);
    }

    public synchronized void notifyListeners(ChangeNotifier target) {
        for (ChangeListener listener : listeners) {
            listener.onChange(target);
        }
    }

    public synchronized void notifyListenersWithFlag(ChangeNotifier target, int action) {
        for (ChangeListener listener : listeners) {
            listener.onChange(target, action);
        }
    }


    public void clearListeners() {
        listeners.clear();
    }
}
