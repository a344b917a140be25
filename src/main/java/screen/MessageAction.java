package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class MessageAction implements ListEntry {
    public final String message;

    public MessageAction(String message) {
        this.message = message;
    }
}
