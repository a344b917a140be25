package state;

/**
 * One panel of the friends card (FriendsManager publishes it, FriendsView shows it). A hidden
 * state leaves its panel hidden without changing the others.
 */
public abstract class FriendsViewState {
    private final boolean visible;

    protected FriendsViewState(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
