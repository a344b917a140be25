package com.torvevex.android.api.models;

import java.io.Serializable;

/**
 * A number's rating: likes, dislikes and the level the server derives from them.
 */
public class RatingModel implements Serializable {

    private int likes;
    private int dislikes;
    private int level;

    public RatingModel() {
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public int getLevel() {
        return level;
    }
}
