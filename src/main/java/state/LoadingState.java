package state;

/**
 * The friends list is being loaded or synced.
 */
public class LoadingState extends FriendsViewState {
    public LoadingState(boolean visible) {
        super(visible);
    }
}
