package screen;

import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class ServerUnavailableAction implements ListEntry {
    public final int textRes;

    public ServerUnavailableAction(int textRes) {
        this.textRes = textRes;
    }
}
