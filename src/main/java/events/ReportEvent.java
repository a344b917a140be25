package events;

import api.ApiClient;

/**
 * Reports a name that others saved a number under as wrong or spam, with the user's text.
 */
public class ReportEvent extends ApiEvent {

    private final String number;
    private final String firstName;
    private final String lastName;
    private final long nameHash;
    private final String text;

    public ReportEvent(String number, String firstName, String lastName, long nameHash, String text, String action) {
        super("report:" + number, action, 1);
        this.number = number;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nameHash = nameHash;
        this.text = text;
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().reportSpamName(number, firstName, lastName, text, nameHash));
        broadcast(number);
    }
}
