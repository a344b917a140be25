package com.torvevex.android.api.models;

/**
 * A stored file as the upload reply names it.
 */
public class ES3V2Model {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
