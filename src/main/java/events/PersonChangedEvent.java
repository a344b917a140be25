package events;

import java.io.File;

import api.ApiClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends the user's own name and, when asked, the avatar (a local image file, or none) to the server. The
 * caller has stored them locally already; its action is broadcast when the job is added.
 */
public class PersonChangedEvent extends ApiEvent {

    private final String firstName;
    private final String lastName;
    private final String avatar;
    private final boolean updateAvatar;

    public PersonChangedEvent(String firstName, String lastName, String avatar, boolean updateAvatar, String action) {
        super("my_profile", action, 5);
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatar = avatar;
        this.updateAvatar = updateAvatar;
    }

    @Override
    public void onAdded() {
        broadcast(null);
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().setProfileName(firstName, lastName));
        // An avatar that is a server address is already there; only a picked file is uploaded, and
        // no avatar at all removes the one on the server.
        if (updateAvatar && (avatar == null || avatar.isEmpty())) {
            await(ApiClient.getInstance().resetProfile());
        } else if (updateAvatar && new File(avatar).isFile()) {
            File file = new File(avatar);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            await(ApiClient.getInstance().uploadAvatar(part));
        }
    }
}
