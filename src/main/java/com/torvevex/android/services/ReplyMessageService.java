package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Intent;

import com.torvevex.android.data.sms.SmsQueue;
import com.torvevex.android.messaging.SmsSender;

public class ReplyMessageService extends IntentService {

    private static final String ACTION_SEND_SMS = "com.torvevex.android.services.action.ACTION_SEND_SMS";
    private static final String EXTRA_NUMBER = "com.torvevex.android.services.extra.EXTRA_NUMBER";
    private static final String EXTRA_MESSAGE = "com.torvevex.android.services.extra.EXTRA_MESSAGE";

    public ReplyMessageService() {
        super("ReplyMessageIntentService");
    }

    private void sendReply(String number, String message) {
        SmsQueue.SmsRequest sms2send = new SmsQueue.SmsRequest(message, number);

        SmsSender.getInstance().send(sms2send, getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND_SMS.equals(action)) {
                final String number = intent.getStringExtra(EXTRA_NUMBER);
                final String message = intent.getStringExtra(EXTRA_MESSAGE);

                sendReply(number, message);
            }
        }
    }
}
