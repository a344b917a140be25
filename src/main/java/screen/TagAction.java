package screen;

import app.db.TagStore;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class TagAction implements ListEntry {
    public final TagStore.TagRecord tag;

    public TagAction(TagStore.TagRecord tag) {
        this.tag = tag;
    }
}
