/*
 * Converts between the API-side FriendModel and the local Friend, copying the five constructor
 * fields in both directions.
 */
package friends;

import com.torvevex.android.api.models.FriendModel;

public class FriendMapper {
    public static Friend toFriend(FriendModel friendModel) {
        Friend friend = new Friend(
                friendModel.getProfileId(),
                friendModel.getName(),
                friendModel.getNumber(),
                friendModel.getAvatar(),
                friendModel.getIndex()
        );
        friend.setNew(friend.isNew());
        // A Friend built here keeps the default new flag of true, whatever the model held.
        return friend;
    }

    public static FriendModel toFriendModel(Friend friend) {
        FriendModel model = new FriendModel(
                friend.getProfileId(),
                friend.getName(),
                friend.getNumber(),
                friend.getAvatar(),
                friend.getProfileIndex()
        );
        // The new flag is not a constructor argument of FriendModel, so it is copied across
        // separately.
        model.setNew(friend.isNew());
        return model;
    }
}
