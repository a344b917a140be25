/*
 * Mutable holder for one friend: profile id, name, number, avatar and a float index, plus a new
 * flag that starts true. The flag is the only field with a setter, so callers such as FriendStore
 * and FriendMapper set it after construction.
 */
package friends;

public class Friend {
    private long profileId;
    private String name;
    private String number;
    private String avatar;
    private boolean newFlag = true;
    private float profileIndex;

    public Friend(long profileId, String name, String number, String avatar, float profileIndex) {
        this.profileId = profileId;
        this.name = name;
        this.number = number;
        this.avatar = avatar;
        this.profileIndex = profileIndex;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getProfileIndex() {
        return profileIndex;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getProfileId() {
        return profileId;
    }

    public boolean isNew() {
        return newFlag;
    }

    public void setNew(boolean newFlag) {
        this.newFlag = newFlag;
    }
}
