package com.torvevex.android.api.models;

/**
 * One subscription's state: active or not, and when it expires.
 */
public class SubStatusModel {

    private boolean status;
    private long expiryTime;

    public boolean isStatus() {
        return status;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
}
