package screen;

import app.items.ListEntry;
import com.torvevex.android.api.models.CommentModel;

/**
 * A one-off action of the profile screen.
 */
public class ReportDialogAction implements ListEntry {
    public final CommentModel comment;
    public final String number;

    public ReportDialogAction(CommentModel comment, String number) {
        this.comment = comment;
        this.number = number;
    }
}
