/*
 * Holds display switches for an error: whether to show it, three button flags with snake_case JSON
 * keys, a country and a link.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {

    /**
     * Every field defaults to an empty string or false, and only getters are declared, so keys
     * missing from the JSON leave these defaults in place.
     */
    private String country = "";
    private boolean show = false;

    @SerializedName("show_btn_profile")
    private boolean showBtnProfile = false;

    @SerializedName("show_btn_paywall")
    private boolean showBtnPaywall = false;

    @SerializedName("show_btn_additional")
    private boolean showBtnAdditional = false;

    private String link = "";

    public String getCountry() {
        return country;
    }

    public String getLink() {
        return link;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowBtnAdditional() {
        return showBtnAdditional;
    }

    public boolean isShowBtnPaywall() {
        return showBtnPaywall;
    }

    public boolean isShowBtnProfile() {
        return showBtnProfile;
    }
}
