package events;

import api.ApiClient;

/**
 * Removes one entry of the search history on the server (the adapter has already dropped it).
 * The entry's update time is not needed for that.
 */
public class CallEvent extends ApiEvent {

    private final String number;
    private final long date;

    public CallEvent(String number, long date, long id) {
        super("history", "", 1);
        this.number = number;
        this.date = date;
    }

    @Override
    public void onRun() throws Throwable {
        // The server keys a history entry by number and date.
        await(ApiClient.getInstance().clearHistoryItem(number, date));
    }
}
