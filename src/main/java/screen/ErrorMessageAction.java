package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class ErrorMessageAction implements ListEntry {
    public final String message;
    public final boolean retry;

    public ErrorMessageAction(String message, boolean retry) {
        this.message = message;
        this.retry = retry;
    }
}
