package screen;

import app.items.ListEntry;
import model.ProfileEntry;

/**
 * A one-off action of the profile screen.
 */
public class ShowReportAction implements ListEntry {
    public final int current;
    public final int total;
    public final int position;
    public final ProfileEntry entry;

    public ShowReportAction(int current, int total, int position, ProfileEntry entry) {
        this.current = current;
        this.total = total;
        this.position = position;
        this.entry = entry;
    }
}
