package state;

/**
 * Loading or syncing the friends list failed.
 */
public class ErrorState extends FriendsViewState {
    public ErrorState(boolean visible) {
        super(visible);
    }
}
