package state;

/**
 * The user has not yet agreed to match contacts.
 */
public class ConsentState extends FriendsViewState {
    public ConsentState(boolean visible) {
        super(visible);
    }
}
