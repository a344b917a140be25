/*
 * Receives intents on a background worker and turns each recognized one into an outgoing SMS:
 * either the app's own send action with number and text extras, or the system's
 * respond-via-message action for a ringing call.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.core.SmsRepository;

public class ReplyMessageService extends IntentService {

    /**
     * Only this action, or the telephony respond-via-message action, leads to a send; any other
     * action is ignored.
     */
    private static final String ACTION_SEND_SMS = "com.torvevex.android.services.action.ACTION_SEND_SMS";
    private static final String EXTRA_NUMBER = "com.torvevex.android.services.extra.EXTRA_NUMBER";
    private static final String EXTRA_MESSAGE = "com.torvevex.android.services.extra.EXTRA_MESSAGE";

    public ReplyMessageService() {
        super("ReplyMessageIntentService");
    }

    private void sendReply(String number, String message) {
        // Builds the message through the shared repository, then hands it to SmsService to queue
        // with the application context.
        SmsService.enqueueSend(getApplicationContext(), SmsRepository.getInstance().createMessage(number, message, 2));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND_SMS.equals(action)) {
                final String number = intent.getStringExtra(EXTRA_NUMBER);
                // Absent extras come back as null and are passed on unchanged.
                final String message = intent.getStringExtra(EXTRA_MESSAGE);

                sendReply(number, message);
            } else if (TelephonyManager.ACTION_RESPOND_VIA_MESSAGE.equals(action) && intent.getData() != null) {
                // The telephony "reply with a message" to a ringing call: the number is in the data.
                sendReply(intent.getData().getSchemeSpecificPart(), intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }
}
