/*
 * Holds one friend entry: profile id, name, number, avatar, float index and an isNew flag that
 * starts true.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class FriendModel {

    /**
     * The JSON key profile_id maps onto the camel-case field.
     */
    @SerializedName("profile_id")
    private long profileId;
    private String name;
    private String number;
    private String avatar;
    private float index;

    /**
     * The field initializer runs in both constructors, so every new instance starts with isNew
     * true, whether Gson builds it through the private constructor or the public one does.
     */
    private boolean isNew = true;

    /**
     * Private, so outside code must supply all five values, while Gson can still reach a
     * no-argument constructor.
     */
    private FriendModel() {
    }

    public FriendModel(long profileId, String name, String number, String avatar, float index) {
        this.profileId = profileId;
        this.name = name;
        this.number = number;
        this.avatar = avatar;
        this.index = index;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getProfileId() {
        return profileId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIndex(float index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only this setter changes isNew after construction.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }
}
