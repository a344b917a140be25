package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class RatingLevelAction implements ListEntry {
    public final int level;

    public RatingLevelAction(int level) {
        this.level = level;
    }
}
