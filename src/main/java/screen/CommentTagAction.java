package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class CommentTagAction implements ListEntry {
    public final String number;
    public final String tag;

    public CommentTagAction(String number, String tag) {
        this.number = number;
        this.tag = tag;
    }
}
