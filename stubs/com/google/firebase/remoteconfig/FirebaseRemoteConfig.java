/*
 * Stand-in for com.google.firebase:firebase-config (Firebase Remote Config), which no registry here serves.
 * There is no Firebase backend to fetch from: a fetch completes at once and activates nothing, so the app
 * finds no remote values and every key falls back to the app's own defaults, as with the real library
 * before its first fetch.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Completes with false: nothing was fetched and activated.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /**
     * The active values: none, since nothing is ever fetched.
     */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>();
    }
}
