/*
 * Initializes the AppCore singleton with the application context when the process starts, and
 * exposes its settings store through static accessors that all return the same PreferenceStore.
 */
package com.torvevex.android;

import android.app.Application;

import app.core.AppCore;
import app.core.PreferenceStore;

public class App extends Application {

    /**
     * Every other static accessor delegates here, so changing where settings come from needs only
     * this one line.
     */
    public static PreferenceStore getAppComponent() {
        return AppCore.getInstance().getSettings();
    }

    public static PreferenceStore getPreferences() {
        return getAppComponent();
    }

    public static PreferenceStore getInstance() {
        return getAppComponent();
    }

    public static PreferenceStore getSettings() {
        return getAppComponent();
    }

    public static PreferenceStore get() {
        return getAppComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCore.getInstance().initialize(getApplicationContext());
    }
}
