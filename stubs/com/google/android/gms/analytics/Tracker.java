/*
 * Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics): a hit gets the tracking id and
 * the current screen name, and is written to the log instead of the shut-down service.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) hit.put("&cd", screenName);
        Log.d("GoogleAnalytics", hit.toString());
    }
}
