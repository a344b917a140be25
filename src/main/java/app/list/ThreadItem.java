package app.list;

import android.text.TextUtils;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Thread row with mutable vote, star, flag and hidden state. isSameItem uses full equality, so any
 * change to a compared field makes it a different item.
 */
public class ThreadItem implements MainListAdapter.SeparatorItem {

    private long timestamp;

    private int index;

    private String title;
    private String subtitle;

    private int maxCount;
    private int score;

    private long upCount;
    private long downCount;

    private boolean upVoted;
    private boolean downVoted;

    private boolean pending;

    private boolean starred;
    private boolean flagged;

    private boolean hidden;

    /**
     * Starts with timestamp 0, zero vote counts and every flag cleared.
     */
    public ThreadItem(int index, String title, String subtitle, int maxCount, int score) {

        this.timestamp = 0;

        this.index = index;

        this.title = title;
        this.subtitle = subtitle;

        this.maxCount = maxCount;
        this.score = score;

        this.pending = false;

        this.upCount = 0;
        this.downCount = 0;

        this.upVoted = false;
        this.downVoted = false;

        this.starred = false;
        this.flagged = false;

        this.hidden = false;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // The long constructor starts starred, flagged and hidden at false, so they are set on the
        // copy afterwards.
        ThreadItem item = new ThreadItem(timestamp,
                index, title, subtitle,
                maxCount, score,
                upCount, downCount,
                upVoted, downVoted
        );

        item.setHidden(hidden);

        item.setFlagged(flagged);
        item.setStarred(starred);

        return item;
    }

    public int getIndex() {

        return index;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ThreadItem data = (ThreadItem) o;

        // maxCount, pending, starred, flagged and hidden are left out of both equality and
        // hashCode.
        return timestamp == data.timestamp &&
                index == data.index &&
                score == data.score &&
                upCount == data.upCount &&
                downCount == data.downCount &&
                upVoted == data.upVoted &&
                downVoted == data.downVoted &&
                Objects.equals(title, data.title) &&
                Objects.equals(subtitle, data.subtitle);
    }

    public long getDownCount() {

        return downCount;
    }

    // Title and subtitle joined by a space, whichever of them are present
    public String getSubtitle() {

        String threadName = "";

        if (!TextUtils.isEmpty(title)) {

            threadName = title;

            if (!TextUtils.isEmpty(subtitle)) {

                // For example, title "A" with subtitle "B" gives "A B".
                threadName += " " + subtitle;
            }

        } else {

            // With no title, the subtitle is returned as is, which may be null or empty.
            threadName = subtitle;
        }

        return threadName;
    }

    public long getUpCount() {

        return upCount;
    }

    @Override
    public int hashCode() {

        return Objects.hash(timestamp, index, title, subtitle, score, upCount, downCount, upVoted, downVoted);
    }

    public long getTimestamp() {

        return timestamp;
    }

    public int getScore() {

        return score;
    }

    public String getTitle() {

        return title;
    }

    public String getSubtitle2() {

        return subtitle;
    }

    public boolean isStarred() {

        return starred;
    }

    public boolean isDownVoted() {

        return downVoted;
    }

    public boolean isUpVoted() {

        return upVoted;
    }

    public boolean isFlagged() {

        return flagged;
    }

    public boolean isHidden() {

        return hidden;
    }

    public void setStarred(boolean starred) {

        // Changing the star also clears hidden, and setFlagged does the same.
        this.hidden = false;
        this.starred = starred;
    }

    public void toggleDownVote() {

        // The votes are exclusive: toggling either one always clears the other.
        this.downVoted = !this.downVoted;
        this.upVoted = false;
    }

    public void toggleUpVote() {

        this.upVoted = !this.upVoted;
        this.downVoted = false;
    }

    public void setFlagged(boolean flagged) {

        this.hidden = false;
        this.flagged = flagged;
    }

    public void setScore(int score) {

        this.score = score;
    }

    public void setHidden(boolean hidden) {

        this.hidden = hidden;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    /**
     * Reads the flags as they are before the toggle, so it belongs before toggleDownVote. For
     * example, if up voted with 5 up and 2 down, this gives 4 up and 3 down.
     */
    public void applyDownVote() {

        if (this.downVoted) {

            this.downCount -= 1;

        } else {

            this.downCount += 1;

            if (this.upVoted) {

                this.upCount -= 1;
            }
        }
    }

    /**
     * Mirror of applyDownVote. It reads the flags before the toggle, so call it before
     * toggleUpVote.
     */
    public void applyUpVote() {

        if (this.upVoted) {

            this.upCount -= 1;

        } else {

            this.upCount += 1;

            if (this.downVoted) {

                this.downCount -= 1;
            }
        }
    }

    /**
     * starred, flagged, hidden and pending always start false here, whatever the other arguments
     * are.
     */
    public ThreadItem(long timestamp, int index,
                      String title, String subtitle,
                      int maxCount, int score,
                      long upCount, long downCount,
                      boolean upVoted, boolean downVoted) {

        this.pending = false;

        this.starred = false;
        this.flagged = false;

        this.hidden = false;

        this.timestamp = timestamp;

        this.index = index;

        this.title = title;
        this.subtitle = subtitle;

        this.maxCount = maxCount;
        this.score = score;

        this.upCount = upCount;
        this.downCount = downCount;

        this.upVoted = upVoted;
        this.downVoted = downVoted;
    }

    @Override
    public int getViewKind() {

        return 200;
    }
}
