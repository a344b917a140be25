package screen;

import app.items.ListEntry;
import com.torvevex.android.api.models.CommentModel;

/**
 * A one-off action of the profile screen.
 */
public class MyCommentAction implements ListEntry {
    public final CommentModel comment;
    public final int filledFields;

    public MyCommentAction(CommentModel comment, int filledFields) {
        this.comment = comment;
        this.filledFields = filledFields;
    }
}
