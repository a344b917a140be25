package screen;

import app.items.ListEntry;
import app.list.ThreadItem;

/**
 * A one-off action of the profile screen.
 */
public class NameOptionsAction implements ListEntry {
    public final boolean own;
    public final int type;
    public final int position;
    public final ThreadItem item;

    public NameOptionsAction(boolean own, int type, int position, ThreadItem item) {
        this.own = own;
        this.type = type;
        this.position = position;
        this.item = item;
    }
}
