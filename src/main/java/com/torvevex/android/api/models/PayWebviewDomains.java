package com.torvevex.android.api.models;

import rc.c_2;

/**
 * Keeps the domain, the three paywall paths and the additional path as separate strings. Nothing
 * here joins them or checks them for null.
 */
public class PayWebviewDomains {
    @c_2("domain")
    private String domain;
    @c_2("paywall_home")
    private String homePath;
    @c_2("paywall_search")
    private String searchPath;
    @c_2("paywall_profile")
    private String profilePath;
    @c_2("additional")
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
