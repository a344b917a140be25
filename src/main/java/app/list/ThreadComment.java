/*
 * Comment row of view kind 101 that adds thread data to the fields of AbstractCommentItem: a
 * hasThread flag, the model's thread count and the size of its thread list. bind first fills the
 * inherited fields through the superclass and then derives the three thread fields from the same
 * CommentModel, while the increment and set methods adjust them afterwards. Matching goes through
 * equals, which adds the three thread fields to the superclass comparison, and getSource returns a
 * copy from duplicate.
 */
package app.list;

import com.torvevex.android.api.models.CommentModel;

import app.adapters.MainListAdapter;

import java.util.Objects;

public class ThreadComment extends AbstractCommentItem {
    private boolean hasThread;
    private long threadCount;
    private long threadSize;

    public AbstractCommentItem duplicate() {
        return new ThreadComment(order, profileId, text, userName, avatar, createdAt, updatedAt, endDate, hiddenBy, owned,
                likes, dislikes, commentUps, liked, disliked, commentUpped, hasThread, threadCount, threadSize);
    }

    @Override
    public int getViewKind() {
        return 101;
    }

    public long getThreadCount() {
        return threadCount;
    }

    public long getThreadSize() {
        return threadSize;
    }

    public boolean isHasThread() {
        return hasThread;
    }

    /**
     * Adds one in place with no upper bound; neither increment touches the other counter or
     * hasThread, so callers keep them in step themselves.
     */
    public void incrementThreadCount() {
        this.threadCount++;
    }

    public void incrementThreadSize() {
        this.threadSize++;
    }

    public void setHasThread(boolean hasThread) {
        this.hasThread = hasThread;
    }

    public void setThreadCount(long threadCount) {
        this.threadCount = threadCount;
    }

    public void setThreadSize(long threadSize) {
        this.threadSize = threadSize;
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
    public void bind(CommentModel model, long serverTimestamp) {
        super.bind(model, serverTimestamp);

        // hasThread needs both a positive count and a non-null thread list; with a count of 3 and
        // a null list it is false, threadCount is 3 and threadSize is 0.
        this.hasThread = model.getThreadCount() > 0 && model.getThread() != null;
        this.threadCount = model.getThreadCount();
        this.threadSize = model.getThread() != null ? model.getThread().size() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ThreadComment that = (ThreadComment) o;
        return hasThread == that.hasThread && threadCount == that.threadCount && threadSize == that.threadSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), hasThread, threadCount, threadSize);
    }

    public ThreadComment(long order, long profileId, String text, String userName, String avatar, long createdAt, long updatedAt, long endDate, String hiddenBy, boolean owned, long likes, long dislikes, long commentUps, boolean liked, boolean disliked, boolean commentUpped, boolean hasThread, long threadCount, long threadSize) {
        super(order, profileId, text, userName, avatar, createdAt, updatedAt, endDate, hiddenBy, owned, likes, dislikes, commentUps, liked, disliked, commentUpped);
        this.hasThread = hasThread;
        this.threadCount = threadCount;
        this.threadSize = threadSize;
    }

    public ThreadComment() {
        hasThread = false;
        threadCount = 0;
        threadSize = 0;
    }
}
