package events;

import api.ApiClient;

/**
 * Sends the push settings that PrefsPush left unsaved, in the order PrefsPush itself sends them.
 */
public class PushSettingsChangedEvent extends ApiEvent {

    private final boolean contact;
    private final boolean comment;
    private final boolean index;
    private final boolean blockCall;
    private final boolean blockSms;
    private final boolean fof;

    public PushSettingsChangedEvent(boolean contact, boolean comment, boolean index, boolean blockCall, boolean blockSms, boolean fof) {
        super("push_settings", "", 1);
        this.contact = contact;
        this.comment = comment;
        this.index = index;
        this.blockCall = blockCall;
        this.blockSms = blockSms;
        this.fof = fof;
    }

    @Override
    public void onRun() throws Throwable {
        await(ApiClient.getInstance().setPushSettings(blockCall ? 1 : 0, comment ? 1 : 0, contact ? 1 : 0, index ? 1 : 0, blockSms ? 1 : 0, 0, 1, fof ? 1 : 0));
    }
}
