package com.torvevex.android.api.models;

import rc.c_2;

public class VersionToUpdateModel {

    /**
     * Kept as a raw string with no date parsing.
     */
    @c_2("created_at")
    private String createdAt;

    /**
     * Stays 0 until set.
     */
    private int version;

    public VersionToUpdateModel() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getVersion() {
        return version;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
