package screen;

import app.calls.Person2;
import app.items.ListEntry;

/**
 * A one-off action of the profile screen.
 */
public class BanDialogAction implements ListEntry {
    public final Person2 profile;
    public final String title;
    public final String text;
    public final int position;

    public BanDialogAction(Person2 profile, String title, String text, int position) {
        this.profile = profile;
        this.title = title;
        this.text = text;
        this.position = position;
    }
}
