package com.torvevex.android.api.models;

/**
 * The user's private note on a number.
 */
public class NoticeModel {

    private long id;
    private String text;

    public NoticeModel() {
    }

    public NoticeModel(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
