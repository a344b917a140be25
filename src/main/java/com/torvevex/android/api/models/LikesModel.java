package com.torvevex.android.api.models;

/**
 * The user's own rating of a number (1 like, -1 dislike).
 */
public class LikesModel {

    private String number;
    private int rating;

    public String getNumber() {
        return number;
    }

    public int getRating() {
        return rating;
    }
}
