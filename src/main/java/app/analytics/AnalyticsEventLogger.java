/*
 * Sends every event to AnalyticsClient.logEvent with its name and extras unchanged, always under
 * the fixed first argument "clx".
 */
package app.analytics;

import android.os.Bundle;

import app.measurement.AnalyticsClient;

public class AnalyticsEventLogger implements EventLogger {

    private final AnalyticsClient analytics;

    public AnalyticsEventLogger(AnalyticsClient analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String eventName, Bundle extras) {
        analytics.logEvent("clx", eventName, extras);
    }
}
