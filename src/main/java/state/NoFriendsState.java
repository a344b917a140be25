package state;

/**
 * None of the user's contacts uses the app.
 */
public class NoFriendsState extends FriendsViewState {
    public NoFriendsState(boolean visible) {
        super(visible);
    }
}
