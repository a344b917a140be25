/*
 * Exposes a friends list that has no setter and is null until populated.
 */
package com.torvevex.android.api.models;

import java.util.List;

public class FriendsListModel extends BaseModel {
    private List<FriendModel> friends;

    public List<FriendModel> getFriends() {
        return friends;
    }
}
