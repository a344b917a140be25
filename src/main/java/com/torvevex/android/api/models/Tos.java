/*
 * Read-only terms entry: a language plus two link strings, all null until filled.
 */
package com.torvevex.android.api.models;

public class Tos {

    private String language;

    private String link;

    private String privacy_link;

    public String getLanguage() {
        return language;
    }

    public String getLink() {
        return link;
    }

    public String getPrivacy_link() {
        return privacy_link;
    }
}
