package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class SearchAction implements ListEntry {
    public final String query;

    public SearchAction(String query) {
        this.query = query;
    }
}
