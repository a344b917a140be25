/*
 * Holds the result of an auth check: two status flags, an access token, profile and device ids, a
 * new-user flag and a phone number. The no-arg constructor leaves the strings null, the ids 0 and
 * the flags false.
 */
package com.torvevex.android.api.models;

public class V6AuthCheckModel {
    private boolean status;
    private boolean userAgreement;
    private String accessToken;
    private long profileId;
    private long deviceId;
    private boolean isNewUser;
    private String phoneNumber;

    public V6AuthCheckModel() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getProfileId() {
        return profileId;
    }

    /**
     * The getter is isNewUser and the setter is setNewUser, a pairing that accessor-based tools
     * can rely on.
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isUserAgreement() {
        return userAgreement;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUserAgreement(boolean userAgreement) {
        this.userAgreement = userAgreement;
    }

    /**
     * profileId and deviceId are adjacent longs, and status, userAgreement and isNewUser are all
     * booleans, so passing them in the wrong order still compiles. Check the order at each call
     * site.
     */
    public V6AuthCheckModel(boolean status, boolean userAgreement, String accessToken, long profileId, long deviceId, boolean isNewUser, String phoneNumber) {
        this.status = status;
        this.userAgreement = userAgreement;
        this.accessToken = accessToken;
        this.profileId = profileId;
        this.deviceId = deviceId;
        this.isNewUser = isNewUser;
        this.phoneNumber = phoneNumber;
    }
}
