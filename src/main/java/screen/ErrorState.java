package screen;

import app.adapters.MainListAdapter;
import app.calls.Person2;
import java.util.List;

/**
 * A state of the profile screen's content.
 */
public class ErrorState extends ProfileViewState {
    public final Throwable error;
    public final Person2 profile;
    public final List<MainListAdapter.ListItem> items;

    public ErrorState(Throwable error, Person2 profile, List<MainListAdapter.ListItem> items) {
        this.error = error;
        this.profile = profile;
        this.items = items;
    }
}
