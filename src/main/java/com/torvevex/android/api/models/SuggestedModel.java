/*
 * Suggested first and last name with a moderation flag and an update time kept as a string.
 */
package com.torvevex.android.api.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SuggestedModel {
    public String firstName;
    public String lastName;
    @SerializedName("is_moderated")
    public boolean isModerated;
    public String updatedAt;

    /**
     * True only when both names are empty. TextUtils.isEmpty treats null and "" as empty, but a
     * name of " " is not empty, so ("", " ") returns false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName);
    }

    @Override
    public String toString() {
        return "SuggestedModel{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", isModerated=" + isModerated +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    public SuggestedModel() {
    }

    /**
     * Leaves isModerated false and updatedAt null.
     */
    public SuggestedModel(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
