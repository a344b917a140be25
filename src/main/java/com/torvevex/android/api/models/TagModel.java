package com.torvevex.android.api.models;

/**
 * A tag on a number and how many users gave it.
 */
public class TagModel {

    private String title;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
