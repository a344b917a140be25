/*
 * Plain data object for one comment: two ids, two timestamps, a hiddenBy value, text, and the
 * author's names and avatar. Strings start empty and numbers start at zero. A default-built
 * instance, or one whose JSON lacks some keys, keeps those values unless a setter or the full
 * constructor passes null. Only profileId has an explicit JSON name. toString renders every field
 * on one line ending in a newline.
 */
package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

public class V6CommentModel {

    private long id = 0;
    /**
     * The JSON key for this field is profile_id. The other fields are named according to the Gson
     * configuration that parses them.
     */
    @SerializedName("profile_id")
    private long profileId = 0;
    /**
     * The timestamps are raw longs, and no unit or range is checked here. Zero is what remains
     * when no value was ever set.
     */
    private long createdAtTimestamp = 0;
    private long endDateTimestamp = 0;
    private String hiddenBy = "";
    private String text = "";
    private String firstName = "";
    private String lastName = "";
    private String avatar = "";

    public V6CommentModel() {}

    /**
     * Assigns every argument as given, with no null checks. Passing null strings replaces the
     * empty-string defaults.
     */
    public V6CommentModel(long id, long profileId, long createdAtTimestamp, long endDateTimestamp, String hiddenBy, String text, String firstName, String lastName, String avatar) {
        this.id = id;
        this.profileId = profileId;
        this.createdAtTimestamp = createdAtTimestamp;
        this.endDateTimestamp = endDateTimestamp;
        this.hiddenBy = hiddenBy;
        this.text = text;
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreatedAtTimestamp() {
        return createdAtTimestamp;
    }

    public long getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHiddenBy() {
        return hiddenBy;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getText() {
        return text;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatedAtTimestamp(long createdAtTimestamp) {
        this.createdAtTimestamp = createdAtTimestamp;
    }

    public void setEndDateTimestamp(long endDateTimestamp) {
        this.endDateTimestamp = endDateTimestamp;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHiddenBy(String hiddenBy) {
        this.hiddenBy = hiddenBy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and the trailing '\n' puts each entry of a
        // printed list of these on its own line.
        return "V6CommentModel " +
                "{id=" + id +
                ", profileId=" + profileId +
                ", createdAtTimestamp=" + createdAtTimestamp +
                ", endDateTimestamp=" + endDateTimestamp +
                ", hiddenBy='" + hiddenBy + '\'' +
                ", text='" + text + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", avatar='" + avatar + '\'' +
                '}' + '\n';
    }
}
