package listeners;

/**
 * Tap on a panel of the friends card (FriendsView).
 */
public interface ErrorClickListener {
    void onClick();
}
