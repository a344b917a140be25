package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class HintAction implements ListEntry {
    public final String key;
    public final boolean show;

    public HintAction(String key, boolean show) {
        this.key = key;
        this.show = show;
    }
}
