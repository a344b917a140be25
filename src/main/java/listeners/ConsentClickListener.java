package listeners;

/**
 * Tap on a panel of the friends card (FriendsView).
 */
public interface ConsentClickListener {
    void onClick();
}
