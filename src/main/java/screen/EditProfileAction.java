package screen;

import app.calls.Person2;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class EditProfileAction implements ListEntry {
    public final Person2 profile;

    public EditProfileAction(Person2 profile) {
        this.profile = profile;
    }
}
