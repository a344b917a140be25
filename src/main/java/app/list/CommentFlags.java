/*
 * Comment row of view kind 102 that adds a version number and enabled and pinned flags to the
 * fields of AbstractCommentItem. isSameItem goes through equals, which first defers to the
 * superclass comparison and then compares the three extra fields, so a change to version, enabled
 * or pinned makes the row a different item. getSource hands back a field-by-field copy from
 * duplicate, so later setEnabled or setVersion calls on the original leave that copy unchanged.
 */
package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class CommentFlags extends AbstractCommentItem {
    private long version;
    private boolean enabled;
    private boolean pinned;

    /**
     * Passes every inherited field plus the three local ones to the full constructor, so the copy
     * equals this item until either one is changed.
     */
    public CommentFlags duplicate() {
        return new CommentFlags(order, profileId, text, userName, avatar, createdAt, updatedAt, endDate, hiddenBy, owned,
                likes, dislikes, commentUps, liked, disliked, commentUpped, version, enabled, pinned);
    }

    @Override
    public int getViewKind() {
        return 102;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem other) {
        return equals(other);
    }

    @Override
    public MainListAdapter.ListItem getSource() {
        return duplicate();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CommentFlags that = (CommentFlags) o;
        return version == that.version && enabled == that.enabled && pinned == that.pinned;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), version, enabled, pinned);
    }

    public CommentFlags(long order, long profileId, String text, String userName, String avatar, long createdAt, long updatedAt, long endDate, String hiddenBy, boolean owned, long likes, long dislikes, long commentUps, boolean liked, boolean disliked, boolean commentUpped, long version, boolean enabled, boolean pinned) {
        super(order, profileId, text, userName, avatar, createdAt, updatedAt, endDate, hiddenBy, owned, likes, dislikes, commentUps, liked, disliked, commentUpped);
        this.version = version;
        this.enabled = enabled;
        this.pinned = pinned;
    }

    /**
     * Builds a partial item: inherited fields not assigned here keep what the implicitly called
     * superclass no-argument constructor leaves them, and version starts at 0.
     */
    public CommentFlags(boolean pinned, String userName, String avatar, long createdAt, boolean enabled) {
        this.version = 0;
        this.pinned = pinned;
        this.userName = userName;
        this.avatar = avatar;
        this.createdAt =  createdAt;
        this.enabled = enabled;
    }

    public CommentFlags() {
        this.version = 0;
        this.enabled = false;
        this.pinned = false;
    }
}
