package events;

/**
 * Tells the screens that a person has changed: the action (it already ends with the number) is
 * broadcast when the job runs.
 */
public class PersonRefreshEvent extends ApiEvent {

    public PersonRefreshEvent(String number, String action) {
        super("person:" + number, action, 1);
    }

    @Override
    public void onRun() {
        broadcast(null);
    }
}
