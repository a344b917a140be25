package screen;

import app.adapters.MainListAdapter;
import app.calls.Person2;
import java.util.List;

/**
 * A state of the profile screen's content.
 */
public class PrivateNumberState extends ProfileViewState {
    public final Person2 profile;
    public final List<MainListAdapter.ListItem> items;

    public PrivateNumberState(Person2 profile, List<MainListAdapter.ListItem> items) {
        this.profile = profile;
        this.items = items;
    }
}
