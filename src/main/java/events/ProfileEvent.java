package events;

import api.ApiClient;

/**
 * After a number is confirmed for the user's profile, loads the own profile again from the
 * server; the action, if any, is broadcast once it is stored.
 */
public class ProfileEvent extends ApiEvent {

    private final String number;

    public ProfileEvent(String number, String action) {
        super("my_profile", action, 5);
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().getMyProfile());
        broadcast(number);
    }
}
