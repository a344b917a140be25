package com.torvevex.android.api.models;

/**
 * The user's own rating of one number.
 */
public class MyRatingModel {
    private int rating;

    public int getRating() {
        return rating;
    }
}
