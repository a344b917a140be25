package events;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

import com.torvevex.android.api.models.LocalContactModel;

/**
 * Uploads the device contacts to the server; the caller's action is broadcast once they are sent.
 */
public class ContactsUpdateEvent extends ApiEvent {

    private final ArrayList<LocalContactModel> contacts;

    public ContactsUpdateEvent(List<LocalContactModel> contacts, String action) {
        super("contacts", action, 1);
        this.contacts = new ArrayList<>(contacts);
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().uploadContacts(contacts));
        broadcast(null);
    }
}
