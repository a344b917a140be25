package events;

import com.torvevex.android.App;

import app.core.AppCore;
import app.core.SyncHelper;
import app.util.EmptyAction;

/**
 * Whether the SMS provider must be read into the local chat store again (the store's
 * "need to sync messages" setting), and the read itself.
 */
public class ChatSettings {

    public static void setUpdatePending(boolean pending) {
        App.getAppComponent().setNeedToSyncMessages(pending);
    }

    /**
     * Reads the provider in the background when a read is pending, or always for an initial read,
     * which replaces the stored messages.
     */
    public static void refresh(boolean initial) {
        if (initial || App.getAppComponent().isNeedToSyncMessages()) {
            SyncHelper.readSmsAsync(AppCore.getInstance().getContext(), initial).subscribe(EmptyAction.create());
        }
    }
}
