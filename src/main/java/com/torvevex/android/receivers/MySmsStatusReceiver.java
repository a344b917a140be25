/*
 * Tracks the send and delivery results of multipart SMS, keyed by the message's local id. Each
 * per-part broadcast goes to handleSent or handleDeliver. Each handler counts the part in a shared
 * MultipartStatus and writes the overall status to SmsRepository once its count reaches the part
 * count.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.core.SmsRepository;

public class MySmsStatusReceiver extends BroadcastReceiver {

    /**
     * Static, so counts survive across receiver instances. An entry is created on the first report
     * for its id.
     */
    private static HashMap<Long, MultipartStatus> statusByLocalId = new HashMap<>();

    /**
     * A result code of -1 counts as success, and one failed part marks the message failed. Once
     * all parts are counted, the status is written and the entry removed.
     */
    private void handleDeliver(Intent intent) {
        long localId = intent.getLongExtra("localIdExtra", -1);
        int textPartsCount = intent.getIntExtra("textPartsCountExtra", 0);
        if (statusByLocalId.get(localId) == null) {
            MultipartStatus status = new MultipartStatus(textPartsCount, localId);
            statusByLocalId.put(localId, status);
        }
        MultipartStatus status = statusByLocalId.get(localId);

        status.deliveredCount++;
        status.deliveryFailed = status.deliveryFailed || getResultCode() != -1;
        // Example: with 3 parts and results -1, -1 and 2, status 0 is written; with three results
        // of -1, status -1 is written. When the parts-count extra is missing, partsCount is 0 and
        // no status is written.
        if (status.deliveredCount == status.partsCount) {
            SmsRepository.getInstance().setStatusAndTime(localId, status.deliveryFailed ? 0 : -1);
            statusByLocalId.remove(localId);
        }
    }

    /**
     * Works like handleDeliver, but a failure writes 1. The entry stays in the map with its send
     * counters reset, so later delivery reports for the same id reuse it.
     */
    private void handleSent(Intent intent) {
        long localId = intent.getLongExtra("localIdExtra", -1);
        int textPartsCount = intent.getIntExtra("textPartsCountExtra", 0);
        if (statusByLocalId.get(localId) == null) {
            MultipartStatus status = new MultipartStatus(textPartsCount, localId);
            statusByLocalId.put(localId, status);
        }
        MultipartStatus status = statusByLocalId.get(localId);

        status.sentCount++;
        status.sendFailed = status.sendFailed || getResultCode() != -1;
        if (status.sentCount == status.partsCount) {
            SmsRepository.getInstance().setMessageStatus(status.localId, status.sendFailed ? 1 : -1);
            status.sentCount = 0;
            status.sendFailed = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (statusByLocalId == null) {
            statusByLocalId = new HashMap<>();
        }
        // The action may arrive in the MySmsStatusReceiver.ACTION extra or as the intent action. A
        // match on either selects the handler.
        String actionString = intent.getStringExtra("MySmsStatusReceiver.ACTION");
        if (actionString != null && actionString.equals("android.provider.Telephony.SMS_SENT")
                || intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_SENT")) {
            handleSent(intent);
        } else if (actionString != null && actionString.equals("android.provider.Telephony.SMS_DELIVER")
                || intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_DELIVER")) {
            handleDeliver(intent);
        }
    }

    /**
     * Counters for one message. Sending and delivery are counted separately against the same
     * partsCount.
     */
    public static class MultipartStatus {
        public long localId;
        public int partsCount;
        public int deliveredCount = 0;
        public boolean deliveryFailed;
        public int sentCount = 0;
        public boolean sendFailed;

        public MultipartStatus(int textPartsCount, long localId) {
            this.partsCount = textPartsCount;
            this.localId = localId;
        }
    }
}
