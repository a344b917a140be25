package com.torvevex.android.api.models;

/**
 * The device the server registered for the confirmed profile.
 */
public class DeviceModel {

    private String id;

    public String getId() {
        return id;
    }
}
