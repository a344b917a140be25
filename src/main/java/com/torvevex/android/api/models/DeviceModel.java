package com.torvevex.android.api.models;

/**
 * The device the server registered for the confirmed profile.
 */
public class DeviceModel {

    private long id;

    public long getId() {
        return id;
    }
}
