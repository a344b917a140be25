/*
 * Holds a domain and four path strings that Gson reads from the keys "domain", "paywall_home",
 * "paywall_search", "paywall_profile" and "additional". The class has only getters, so the values
 * come from deserialization, and each missing key leaves its field null.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class PayWebviewDomains {
    @SerializedName("domain")
    private String domain;
    @SerializedName("paywall_home")
    private String homePath;
    @SerializedName("paywall_search")
    private String searchPath;
    @SerializedName("paywall_profile")
    private String profilePath;
    @SerializedName("additional")
    private String additionalPath;

    public String getAdditionalPath() {
        return additionalPath;
    }

    public String getDomain() {
        return domain;
    }

    public String getHomePath() {
        return homePath;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getSearchPath() {
        return searchPath;
    }
}
