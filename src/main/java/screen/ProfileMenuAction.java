package screen;

import app.calls.Person2;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class ProfileMenuAction implements ListEntry {
    public final Person2 profile;

    public ProfileMenuAction(Person2 profile) {
        this.profile = profile;
    }
}
