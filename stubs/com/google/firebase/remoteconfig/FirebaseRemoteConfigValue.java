/*
 * Stand-in for com.google.firebase:firebase-config (Firebase Remote Config), which no registry here serves:
 * one parameter value, as the app reads it (FirebaseRemoteConfig here holds none).
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {

    String asString();

    boolean asBoolean();

    long asLong();
}
