package com.torvevex.android.api.models;

import java.util.List;

/**
 * A comment on a number as the server sends it: the V6 fields, its votes, its replies (thread),
 * and the legacy fields (rating, type, visibility, author, the number it is about).
 */
public class CommentModel extends V6CommentModel {

    private long updatedAtTimestamp;
    private long likes;
    private long dislikes;
    private long commentUps;
    private boolean hasLike;
    private boolean hasDislike;
    private boolean hasCommentUp;
    private long threadCount;
    private List<CommentModel> thread;

    private int rating;
    private int type;
    private boolean isVisible = true;
    private String createdAt;
    private PersonModel author;
    private String toNumber;

    public CommentModel() {
    }

    /**
     * A pinned comment: its text, time, author name and avatar.
     */
    public CommentModel(String text, long createdAtTimestamp, String name, String avatar) {
        setText(text);
        setCreatedAtTimestamp(createdAtTimestamp);
        setFirstName(name);
        setAvatar(avatar);
    }

    public long getUpdatedAtTimestamp() {
        return updatedAtTimestamp;
    }

    public void setUpdatedAtTimestamp(long updatedAtTimestamp) {
        this.updatedAtTimestamp = updatedAtTimestamp;
    }

    public long getLikes() {
        return likes;
    }

    public long getDislikes() {
        return dislikes;
    }

    public long getCommentUps() {
        return commentUps;
    }

    public boolean getHasLike() {
        return hasLike;
    }

    public boolean getHasDislike() {
        return hasDislike;
    }

    public boolean getHasCommentUp() {
        return hasCommentUp;
    }

    public long getThreadCount() {
        return threadCount;
    }

    public List<CommentModel> getThread() {
        return thread;
    }

    public int getRating() {
        return rating;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public PersonModel getAuthor() {
        return author;
    }

    public String getToNumber() {
        return toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }
}
