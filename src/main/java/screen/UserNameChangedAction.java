package screen;

import app.calls.Person2;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class UserNameChangedAction implements ListEntry {
    public final Person2 profile;

    public UserNameChangedAction(Person2 profile) {
        this.profile = profile;
    }
}
