package friends;

/**
 * Tap on the friends card or on one of its friends (FriendsView, FriendAdapter, FriendViewHolder).
 */
public interface FriendActionListener {
    void onFriendClick();
}
