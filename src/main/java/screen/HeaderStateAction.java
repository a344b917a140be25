package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class HeaderStateAction implements ListEntry {
    public final boolean own;
    public final boolean hasContacts;
    public final boolean hasTags;

    public HeaderStateAction(boolean own, boolean hasContacts, boolean hasTags) {
        this.own = own;
        this.hasContacts = hasContacts;
        this.hasTags = hasTags;
    }
}
