package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class NumberAction implements ListEntry {
    public final String number;

    public NumberAction(String number) {
        this.number = number;
    }
}
