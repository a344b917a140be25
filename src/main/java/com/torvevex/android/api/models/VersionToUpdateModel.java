/*
 * Holds a version number and its creation time, read from JSON key created_at.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class VersionToUpdateModel {

    /**
     * Kept as a raw string; it is not parsed.
     */
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Defaults to 0 until it is set.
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
