package events;

import api.ApiClient;

/**
 * After a call that the user closed without a rating (or answered "don't know"), looks the number
 * up again with the call-time lookup, which stores the person, so its card is current.
 */
public class PhoneRequest extends ApiEvent {

    private final String number;

    public PhoneRequest(String number) {
        super("person:" + number, "", 1);
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().getPersonByPhoneIncoming(number));
    }
}
