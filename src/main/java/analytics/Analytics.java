package analytics;

import android.os.SystemClock;

import app.util.AnalyticsTracker;

/**
 * Usage session of the main screens. start() is called when a screen opens and stop() when it is
 * destroyed; when the last open screen stops, the session length in seconds is sent as one event.
 */
public class Analytics {

    private static Analytics instance;

    private int openScreens;
    private long sessionStart;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public synchronized void start() {
        if (openScreens++ == 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stop() {
        if (openScreens == 0) {
            return;
        }
        if (--openScreens == 0) {
            long seconds = (SystemClock.elapsedRealtime() - sessionStart) / 1000L;
            AnalyticsTracker.sendEvent("SESSION", "length", "main", seconds);
        }
    }
}
