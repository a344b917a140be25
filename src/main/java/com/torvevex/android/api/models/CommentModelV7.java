/*
 * Minimal comment holder carrying only a numeric id, defaulting to zero.
 */
package com.torvevex.android.api.models;

public class CommentModelV7 {

    public long id = 0;

    public CommentModelV7() {}

}
