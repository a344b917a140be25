package screen;

import app.items.ListEntry;
import app.list.AbstractCommentItem;

/**
 * A one-off action of the profile screen.
 */
public class CommentMenuAction implements ListEntry {
    public final AbstractCommentItem item;
    public final int position;

    public CommentMenuAction(AbstractCommentItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
