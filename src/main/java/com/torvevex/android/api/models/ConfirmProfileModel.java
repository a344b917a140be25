/*
 * Carries an access token, a profile, a device and a new-user flag; the token and the flag come
 * from snake_case JSON keys.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class ConfirmProfileModel extends BaseModel {

    /**
     * The token defaults to an empty string, and profile and device default to fresh instances.
     * The getters therefore return non-null values until a setter stores null.
     */
    @SerializedName("access_token")
    private String accessToken = "";
    private ProfileModel profile = new ProfileModel();
    private DeviceModel device = new DeviceModel();
    @SerializedName("is_new_user")
    private boolean isNewUser;

    public String getAccessToken() {
        return accessToken;
    }

    public DeviceModel getDevice() {
        return device;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDevice(DeviceModel device) {
        this.device = device;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }
}
