package com.torvevex.android.api.models;

/**
 * The server's check of a subscription purchase: its status code as text.
 */
public class SubCheckModel {

    private String status;

    public String getStatus() {
        return status;
    }
}
