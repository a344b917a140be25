/*
 * Comment row of view kind 103 holding a comment's text, avatar URL, first name and creation time,
 * filled either through the constructor or by copying from a CommentModel in bindComment.
 * isSameItem and equals compare all four fields, so any edit makes it a different item, and
 * getSource builds a new instance from the same values.
 */
package app.list;

import com.torvevex.android.api.models.CommentModel;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class CommentInfo implements MainListAdapter.TimestampedItem {
    private String text;
    private String avatarUrl;
    private String firstName;
    private long createdAt;

    @Override
    public int getViewKind() {
        return 103;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return new CommentInfo(text, avatarUrl, firstName, createdAt);
    }

    /**
     * Always returns -1, whatever createdAt holds; the creation time is reachable only through
     * getCreatedAt.
     */
    @Override
    public long getTimestamp() {
        return -1L;
    }

    public void bindComment(CommentModel commentModel) {
        this.text = commentModel.getText();
        this.avatarUrl = commentModel.getAvatar();
        this.createdAt = commentModel.getCreatedAtTimestamp();
        this.firstName = commentModel.getFirstName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentInfo that = (CommentInfo) o;
        return createdAt == that.createdAt && Objects.equals(text, that.text) && Objects.equals(avatarUrl, that.avatarUrl) && Objects.equals(firstName, that.firstName);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getFirstName() {
        return firstName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, avatarUrl, firstName, createdAt);
    }

    public String getText() {
        return text;
    }

    public CommentInfo(String text, String avatarUrl, String firstName, long createdAt) {
        this.text = text;
        this.avatarUrl = avatarUrl;
        this.firstName = firstName;
        this.createdAt = createdAt;
    }

    /**
     * Only firstName is set, to an empty string; text and avatarUrl stay null and createdAt stays
     * 0 until bindComment runs.
     */
    public CommentInfo() {
        this.firstName = "";
    }
}
