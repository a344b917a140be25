package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class RatingAction implements ListEntry {
    public final boolean liked;
    public final int value;

    public RatingAction(boolean liked, int value) {
        this.liked = liked;
        this.value = value;
    }
}
