package app.list;

import android.text.TextUtils;

import app.adapters.MainListAdapter;

import java.util.Objects;

/**
 * Name row with mutable vote, first, last and hidden state. isSameItem uses full equality, so any
 * change to a compared field makes it a different item.
 */
public class ThreadItem implements MainListAdapter.SeparatorItem {

    private long nameHash;

    private int index;

    private String firstName;
    private String secondName;

    private int spam;
    private int reviewResult;

    private long upCount;
    private long downCount;

    private boolean upVoted;
    private boolean downVoted;

    private boolean pending;

    private boolean first;
    private boolean last;

    private boolean hidden;

    /**
     * Starts with nameHash 0, zero vote counts and every flag cleared.
     */
    public ThreadItem(int index, String firstName, String secondName, int spam, int reviewResult) {

        this.nameHash = 0;

        this.index = index;

        this.firstName = firstName;
        this.secondName = secondName;

        this.spam = spam;
        this.reviewResult = reviewResult;

        this.pending = false;

        this.upCount = 0;
        this.downCount = 0;

        this.upVoted = false;
        this.downVoted = false;

        this.first = false;
        this.last = false;

        this.hidden = false;
    }

    @Override
    public boolean isSameItem(MainListAdapter.ListItem item) {

        return this.equals(item);
    }

    @Override
    public MainListAdapter.ListItem getSource() {

        // The long constructor starts first, last and hidden at false, so they are set on the
        // copy afterwards.
        ThreadItem item = new ThreadItem(nameHash,
                index, firstName, secondName,
                spam, reviewResult,
                upCount, downCount,
                upVoted, downVoted
        );

        item.setHidden(hidden);

        item.setLast(last);
        item.setFirst(first);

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

        // spam, pending, first, last and hidden are left out of both equality and
        // hashCode.
        return nameHash == data.nameHash &&
                index == data.index &&
                reviewResult == data.reviewResult &&
                upCount == data.upCount &&
                downCount == data.downCount &&
                upVoted == data.upVoted &&
                downVoted == data.downVoted &&
                Objects.equals(firstName, data.firstName) &&
                Objects.equals(secondName, data.secondName);
    }

    public long getDownCount() {

        return downCount;
    }

    // First and second name joined by a space, whichever of them are present
    public String getFullName() {

        String fullName = "";

        if (!TextUtils.isEmpty(firstName)) {

            fullName = firstName;

            if (!TextUtils.isEmpty(secondName)) {

                // For example, first name "A" with second name "B" gives "A B".
                fullName += " " + secondName;
            }

        } else {

            // With no first name, the second name is returned as is, which may be null or empty.
            fullName = secondName;
        }

        return fullName;
    }

    public long getUpCount() {

        return upCount;
    }

    @Override
    public int hashCode() {

        return Objects.hash(nameHash, index, firstName, secondName, reviewResult, upCount, downCount, upVoted, downVoted);
    }

    public long getNameHash() {

        return nameHash;
    }

    public int getReviewResult() {

        return reviewResult;
    }

    public String getFirstName() {

        return firstName;
    }

    public String getSecondName() {

        return secondName;
    }

    public boolean isFirst() {

        return first;
    }

    public boolean isDownVoted() {

        return downVoted;
    }

    public boolean isUpVoted() {

        return upVoted;
    }

    public boolean isLast() {

        return last;
    }

    public boolean isHidden() {

        return hidden;
    }

    public void setFirst(boolean first) {

        // Setting first also clears hidden, and setLast does the same.
        this.hidden = false;
        this.first = first;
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

    public void setLast(boolean last) {

        this.hidden = false;
        this.last = last;
    }

    public void setReviewResult(int reviewResult) {

        this.reviewResult = reviewResult;
    }

    public void setHidden(boolean hidden) {

        this.hidden = hidden;
    }

    public void setFirstName(String firstName) {

        this.firstName = firstName;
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
     * first, last, hidden and pending always start false here, whatever the other arguments
     * are.
     */
    public ThreadItem(long nameHash, int index,
                      String firstName, String secondName,
                      int spam, int reviewResult,
                      long upCount, long downCount,
                      boolean upVoted, boolean downVoted) {

        this.pending = false;

        this.first = false;
        this.last = false;

        this.hidden = false;

        this.nameHash = nameHash;

        this.index = index;

        this.firstName = firstName;
        this.secondName = secondName;

        this.spam = spam;
        this.reviewResult = reviewResult;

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
