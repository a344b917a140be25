package com.torvevex.android.api.models;

/**
 * A name under which other users saved a number, with how many did so and its votes.
 */
public class SpyModel {

    private String firstName;
    private String lastName;
    private int count;
    private long nameHash;
    private int reviewResult;
    private long likes;
    private long dislikes;
    private boolean hasLike;
    private boolean hasDislike;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getCount() {
        return count;
    }

    public long getNameHash() {
        return nameHash;
    }

    public int getReviewResult() {
        return reviewResult;
    }

    public long getLikes() {
        return likes;
    }

    public long getDislikes() {
        return dislikes;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public boolean isHasDislike() {
        return hasDislike;
    }
}
