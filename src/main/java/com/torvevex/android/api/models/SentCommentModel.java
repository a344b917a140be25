/*
 * Carries only a numeric id, which stays 0 until it is assigned.
 */
package com.torvevex.android.api.models;

public class SentCommentModel {

    public long id;

    public SentCommentModel() {

    }
}
