package app.events;

import api.ApiClient;

import events.ApiEvent;

/**
 * Sends the user's name suggestion for a number to the server when the job runs.
 */
public class SuggestNameRequest extends ApiEvent {

    private final String firstName;
    private final String lastName;
    private final String number;

    /**
     * isNew comes from the dialogs, which always suggest a new name; the server takes one form of
     * suggestion, so it does not change the request.
     */
    public SuggestNameRequest(String firstName, String lastName, String number, boolean isNew) {
        super("suggest:" + number, "", 1);
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().suggestProfiles(number, firstName, lastName));
    }
}
