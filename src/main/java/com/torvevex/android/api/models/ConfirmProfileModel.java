package com.torvevex.android.api.models;

import rc.c_2;

public class ConfirmProfileModel extends BaseModel {

    /**
     * Fields start as an empty token and new objects, so getters return non-null until a setter
     * stores null.
     */
    @c_2("access_token")
    private String accessToken = "";
    private ProfileModel profile = new ProfileModel();
    private DeviceModel device = new DeviceModel();
    @c_2("is_new_user")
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
