package events;

import api.ApiClient;

/**
 * Tells the server that the user has seen (accepted) the rules of the given version.
 */
public class RuleEvent extends ApiEvent {

    private final String version;

    public RuleEvent(String version) {
        super("rules", "", 1);
        this.version = version;
    }

    @Override
    public void onRun() throws Throwable {
        // ApiClient.checkPhone posts v202402/accept/rule on the calling thread.
        await(ApiClient.getInstance().checkPhone(version));
    }
}
