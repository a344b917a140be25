package app.list;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Reply row whose id is itemId. All fields are set once in the constructor, since there are no
 * setters.
 */
public class ReplyItem implements MainListAdapter.IdItem {

    private long itemId;

    private int depth;
    private int count;
    private int position;

    private String avatar;

    private int likes;
    private int dislikes;
    private int replies;

    private boolean liked;
    private boolean disliked;

    public ReplyItem(long itemId,
                     int depth, int count, int position,
                     String avatar,
                     int likes, int dislikes, int replies,
                     boolean liked, boolean disliked) {

        this.itemId = itemId;

        this.depth = depth;
        this.count = count;
        this.position = position;

        this.avatar = avatar;

        this.likes = likes;
        this.dislikes = dislikes;
        this.replies = replies;

        this.liked = liked;
        this.disliked = disliked;
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // Field-for-field copy, so it stays equal to this item because neither can change.
        return new ReplyItem(itemId,
                depth, count, position,
                avatar,
                likes, dislikes, replies,
                liked, disliked);
    }

    public int getCount() {

        return count;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReplyItem data = (ReplyItem) o;

        // All ten fields take part, including the two vote flags.
        return itemId == data.itemId &&
                depth == data.depth &&
                count == data.count &&
                position == data.position &&
                likes == data.likes &&
                dislikes == data.dislikes &&
                replies == data.replies &&
                Objects.equals(avatar, data.avatar) &&
                disliked == data.disliked &&
                liked == data.liked;
    }

    public String getAvatar() {

        return avatar;
    }

    public int getReplies() {

        return replies;
    }

    @Override
    public long getId() {

        return itemId;
    }

    public int getLikes() {

        return likes;
    }

    @Override
    public int hashCode() {

        // Leaves out liked and disliked. Equal items still hash alike, because equals checks more
        // fields, not fewer.
        return Objects.hash(itemId, depth, count, position, avatar, likes, dislikes, replies);
    }

    public int getPosition() {

        return position;
    }

    public int getDislikes() {

        return dislikes;
    }

    public int getDepth() {

        return depth;
    }

    public boolean isLiked() {

        return liked;
    }

    public boolean isDisliked() {

        return disliked;
    }

    @Override
    public int getViewKind() {

        return 302;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        // Matches an equal copy. A row whose fields changed is replaced, so it is rebound.
        return equals(item);
    }
}
