/*
 * Holds one comment's display state for the main list. bind copies a CommentModel's text,
 * timestamps, counters and flags into the fields, builds a display name, and marks the item owned
 * when its profile id equals the given one. The like, dislike and comment-up methods then change
 * the counters and flags in place. Equality and hashCode cover all sixteen fields, isSameItem
 * never matches, and getTimestamp reports the comment id rather than a time.
 */
package app.list;

import com.torvevex.android.R;
import com.torvevex.android.api.models.CommentModel;

import app.adapters.MainListAdapter;

import java.util.Objects;

import app.core.AppCore;

/**
 * equals compares getClass, so items of two different subclasses are never equal, even when every
 * field matches.
 */
public abstract class AbstractCommentItem implements MainListAdapter.TimestampedItem {

    /**
     * After bind this holds the comment id, and getTimestamp returns it, so ordering by timestamp
     * follows ids.
     */
    protected long order;
    protected long profileId;

    protected String text;

    protected String userName;
    protected String avatar;

    protected long createdAt;
    protected long updatedAt;
    protected long endDate;

    protected String hiddenBy;

    protected boolean owned;

    protected long likes;
    protected long dislikes;
    protected long commentUps;

    protected boolean liked;
    protected boolean disliked;
    protected boolean commentUpped;

    /**
     * Every string starts empty and every number and flag starts at zero or false, so bind can
     * append to userName from an empty start.
     */
    public AbstractCommentItem() {

        this.order = 0;
        this.profileId = 0;

        this.text = "";

        this.userName = "";
        this.avatar = "";

        this.createdAt = 0;
        this.updatedAt = 0;
        this.endDate = 0;

        this.hiddenBy = "";

        this.owned = false;

        this.likes = 0;
        this.dislikes = 0;
        this.commentUps = 0;

        this.liked = false;
        this.disliked = false;
        this.commentUpped = false;
    }

    @Override
    public long getTimestamp() {

        return order;
    }

    /**
     * p is the viewer's profile id, and a comment whose profile id equals it is marked owned.
     * Every field but userName is overwritten from the model, while the name parts are appended to
     * whatever userName already holds.
     */
    public void bind(CommentModel comment, long p) {

        text = comment.getText();

        avatar = comment.getAvatar();

        createdAt = comment.getCreatedAtTimestamp();
        updatedAt = comment.getUpdatedAtTimestamp();
        endDate = comment.getEndDateTimestamp();

        order = comment.getId();
        profileId = comment.getProfileId();

        hiddenBy = comment.getHiddenBy();

        likes = comment.getLikes();
        dislikes = comment.getDislikes();
        commentUps = comment.getCommentUps();

        liked = comment.getHasLike();
        disliked = comment.getHasDislike();
        commentUpped = comment.getHasCommentUp();

        owned = profileId == p;

        // A first name alone gives "A", a last name alone gives "B", and both give "A B". The
        // space is added only when something comes before the last name.
        if (comment.getFirstName() != null && !comment.getFirstName().isEmpty()) {

            userName += comment.getFirstName();
        }

        if (comment.getLastName() != null && !comment.getLastName().isEmpty()) {

            if (!userName.isEmpty()) {

                userName += " " + comment.getLastName();

            } else {

                userName += comment.getLastName();
            }
        }

        // When neither part is present, the name comes from the base_user_name string resource,
        // and any exception from that lookup falls back to the literal "User".
        if (userName == null || userName.isEmpty()) {

            final String guest = "User";

            try {

                userName = AppCore.getInstance().getContext().getString(R.string.base_user_name);

            } catch (Exception ignored) {

                userName = guest;
            }
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AbstractCommentItem data = (AbstractCommentItem) o;

        return order == data.order &&
                profileId == data.profileId &&
                createdAt == data.createdAt &&
                updatedAt == data.updatedAt &&
                endDate == data.endDate &&
                owned == data.owned &&
                likes == data.likes &&
                dislikes == data.dislikes &&
                commentUps == data.commentUps &&
                liked == data.liked &&
                disliked == data.disliked &&
                commentUpped == data.commentUpped &&
                Objects.equals(text, data.text) &&
                Objects.equals(userName, data.userName) &&
                Objects.equals(avatar, data.avatar) &&
                Objects.equals(hiddenBy, data.hiddenBy);
    }

    public String getAvatar() {

        return avatar;
    }

    public long getCommentUps() {

        return commentUps;
    }

    public long getCreatedAt() {

        return createdAt;
    }

    @Override
    public int hashCode() {

        return Objects.hash(order, profileId, text, userName, avatar, createdAt, updatedAt, endDate, hiddenBy, owned, likes, dislikes, commentUps, liked, disliked, commentUpped);
    }

    public long getDislikes() {

        return dislikes;
    }

    public String getHiddenBy() {

        return hiddenBy;
    }

    public long getLikes() {

        return likes;
    }

    public String getUserName() {

        return userName;
    }

    public long getProfileId() {

        return profileId;
    }

    public String getText() {

        return text;
    }

    public long getUpdatedAt() {

        return updatedAt;
    }

    public boolean isDisliked() {

        return disliked;
    }

    public boolean isLiked() {

        return liked;
    }

    public boolean isOwn() {

        return owned;
    }

    /**
     * Either toggle clears the other flag, so after a toggle at most one of liked and disliked is
     * set.
     */
    public void toggleDislike() {

        this.disliked = !this.disliked;
        this.liked = false;
    }

    public void toggleLike() {

        this.liked = !this.liked;
        this.disliked = false;
    }

    public void setHiddenBy(String hiddenBy) {

        this.hiddenBy = hiddenBy;
    }

    public void setText(String text) {

        this.text = text;
    }

    public void setUpdatedAt(long updatedAt) {

        this.updatedAt = updatedAt;
    }

    /**
     * Adds add to the count and sets commentUpped. Nothing here takes it back, so a second call
     * adds again.
     */
    public void addCommentUp(int add) {

        this.commentUps += add;
        this.commentUpped = true;
    }

    /**
     * Reads the flags as they stand before toggleDislike, so it must run first. From disliked it
     * takes one dislike off; otherwise it adds one and, if liked, removes one like, matching
     * toggleDislike clearing liked.
     */
    public void updateDislikeCount() {

        if (this.disliked) {

            this.dislikes -= 1;

        } else {

            this.dislikes += 1;

            if (this.liked) {

                this.likes -= 1;
            }
        }
    }

    /**
     * Example: liked false, disliked true, likes 3 and dislikes 2 give likes 4 and dislikes 1;
     * toggleLike then sets liked and clears disliked. Calling toggleLike first would instead drop
     * likes to 2.
     */
    public void updateLikeCount() {

        if (this.liked) {

            this.likes -= 1;

        } else {

            this.likes += 1;

            if (this.disliked) {

                this.dislikes -= 1;
            }
        }
    }

    public AbstractCommentItem(long order, long profileId,
                               String text,
                               String userName, String avatar,
                               long createdAt, long updatedAt, long endDate,
                               String hiddenBy,
                               boolean owned,
                               long likes, long dislikes, long commentUps,
                               boolean liked, boolean disliked, boolean commentUpped) {

        this.order = order;
        this.profileId = profileId;

        this.text = text;

        this.userName = userName;
        this.avatar = avatar;

        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.endDate = endDate;

        this.hiddenBy = hiddenBy;

        this.owned = owned;

        this.likes = likes;
        this.dislikes = dislikes;
        this.commentUps = commentUps;

        this.liked = liked;
        this.disliked = disliked;
        this.commentUpped = commentUpped;
    }

    /**
     * Always false, even for this same object, so no comment item is reported as the same item as
     * another.
     */
    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return false;
    }
}
