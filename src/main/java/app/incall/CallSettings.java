package app.incall;

/**
 * Singleton class to manage call settings.
 */
public class CallSettings {
    // Singleton instance, volatile for double-checked locking
    private static volatile CallSettings instance = null;

    private int mode = 1;
    private boolean enabled = false;
    private int threshold = 15;

    // Listener interface for callback events
    public interface SettingsListener {
        void onModeChanged(int newMode);
        void onEnabledChanged(boolean enabled);
        void onThresholdChanged(int newThreshold);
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

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * Update all settings at once
     */
    public void update(boolean enabled, int mode, int threshold) {
        if (this.mode != mode) {
            this.mode = mode;
            if (listener != null) {
                listener.onModeChanged(mode);
            }
        }

        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (listener != null) {
                listener.onEnabledChanged(enabled);
            }
        }

        if (this.threshold != threshold) {
            this.threshold = threshold;
            if (listener != null) {
                listener.onThresholdChanged(threshold);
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
