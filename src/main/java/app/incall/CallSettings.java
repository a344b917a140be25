package app.incall;

/**
 * Singleton class to manage call settings.
 */
public class CallSettings {
    // Singleton instance, volatile for double-checked locking
    private static volatile CallSettings instance = null;

    private int route = 1;
    private boolean muted = false;
    private int supportedRouteMask = 15;

    // Listener interface for callback events
    public interface SettingsListener {
        void onRouteChanged(int newRoute);
        void onMuteChanged(boolean muted);
        void onSupportedRoutesChanged(int newRouteMask);
    }

    private SettingsListener listener;

    // Method to get the singleton instance
    public static CallSettings getInstance() {
        if (instance == null) {
            synchronized (CallSettings.class) {
                if (instance == null) {
                    instance = new CallSettings();
                }
            }
        }
        return instance;
    }

    public int getRoute() {
        return route;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getSupportedRouteMask() {
        return supportedRouteMask;
    }

    /**
     * Update all settings at once
     */
    public void update(boolean muted, int route, int supportedRouteMask) {
        if (this.route != route) {
            this.route = route;
            if (listener != null) {
                listener.onRouteChanged(route);
            }
        }

        if (this.muted != muted) {
            this.muted = muted;
            if (listener != null) {
                listener.onMuteChanged(muted);
            }
        }

        if (this.supportedRouteMask != supportedRouteMask) {
            this.supportedRouteMask = supportedRouteMask;
            if (listener != null) {
                listener.onSupportedRoutesChanged(supportedRouteMask);
            }
        }
    }

    /**
     * Set listener for settings changes
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Clear the listener and the singleton instance
     */
    public void clear() {
        this.listener = null;
        instance = null;
    }
}
