package screen;

import app.calls.Person2;

/**
 * A state of the profile screen's content.
 */
public class ProfileRedirectState extends ProfileViewState {
    public final Person2 profile;

    public ProfileRedirectState(Person2 profile) {
        this.profile = profile;
    }
}
