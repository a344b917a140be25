package state;

import com.torvevex.android.api.models.FriendModel;

import java.util.List;

/**
 * Contacts that use the app: the count of new friends for the badge (null or 0 hides it) and the
 * friends themselves. The view titles the card with the list's own size, not with countText.
 */
public class HaveFriendsState extends FriendsViewState {
    private final Integer badgeCount;
    private final List<FriendModel> friends;

    public HaveFriendsState(boolean visible, String countText, Integer badgeCount, List<FriendModel> friends) {
        super(visible);
        this.badgeCount = badgeCount;
        this.friends = friends;
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }

    public List<FriendModel> getFriends() {
        return friends;
    }
}
