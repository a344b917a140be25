package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class NameReportAction implements ListEntry {
    public final long nameId;
    public final String number;
    public final String comment;

    public NameReportAction(long nameId, String number, String comment) {
        this.nameId = nameId;
        this.number = number;
        this.comment = comment;
    }
}
