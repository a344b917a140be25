package screen;

import app.calls.Person2;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class PositionAction implements ListEntry {
    public final Person2 profile;
    public final int position;

    public PositionAction(Person2 profile, int position) {
        this.profile = profile;
        this.position = position;
    }
}
