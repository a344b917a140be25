package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class RequestSentAction implements ListEntry {
    public final String number;

    public RequestSentAction(String number) {
        this.number = number;
    }
}
