package screen;

import app.adapters.MainListAdapter;
import app.calls.Person2;
import java.util.List;

/**
 * A state of the profile screen's content.
 */
public class ProfileContentState extends ProfileViewState {
    public final Person2 profile;
    public final List<MainListAdapter.ListItem> items;
    public final Throwable error;

    public ProfileContentState(Person2 profile, List<MainListAdapter.ListItem> items) {
        this(profile, items, null);
    }

    public ProfileContentState(Person2 profile, List<MainListAdapter.ListItem> items, Throwable error) {
        this.profile = profile;
        this.items = items;
        this.error = error;
    }
}
