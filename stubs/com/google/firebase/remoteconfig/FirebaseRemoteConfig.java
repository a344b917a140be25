/*
 * Stand-in for com.google.firebase:firebase-config (Firebase Remote Config), which no registry here serves.
 * There is no Firebase backend to fetch from: a fetch completes at once and activates what the project's
 * console holds, which is nothing unless a test published values (publish, a test's own call). With none,
 * the app finds no remote values and every key falls back to the app's own defaults, as with the real
 * library before its first fetch.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    /** What the console holds, and the values the last fetch activated. */
    private final Map<String, String> published = new HashMap<>();
    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * A test's own call, in place of the Firebase console: the values that the next fetch activates.
     */
    public synchronized void publish(Map<String, String> values) {
        published.clear();
        published.putAll(values);
    }

    /**
     * Activates what the console holds; completes with whether that changed the active values.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = active.size() != published.size();
        for (Map.Entry<String, String> entry : published.entrySet()) {
            FirebaseRemoteConfigValue old = active.put(entry.getKey(), new Value(entry.getValue()));
            changed |= old == null || !old.asString().equals(entry.getValue());
        }
        active.keySet().retainAll(published.keySet());
        return Tasks.forResult(changed);
    }

    /**
     * The active values.
     */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(active);
    }

    /** One remote value; it reads as a boolean or a number as the real library does, else throws. */
    private static class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        public String asString() {
            return value;
        }

        public boolean asBoolean() {
            if (value.matches("(?i)1|true|t|yes|y|on")) return true;
            if (value.matches("(?i)0|false|f|no|n|off|")) return false;
            throw new IllegalArgumentException("not a boolean: " + value);
        }

        public long asLong() {
            return Long.parseLong(value.trim());
        }
    }
}
