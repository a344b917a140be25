/*
 * Moves SMS send and receive work onto an IntentService worker thread, with intents redelivered if
 * the process dies mid-work. enqueueSend and enqueueReceive serialise the message to JSON under a
 * single extra, and onHandleIntent parses it back and dispatches by action. Sending hands the
 * message to SmsRepository.sendMultipart and shows a toast if that throws. Receiving depends on
 * AppCore.getDefaultSmsStatus(). When the status is positive, the message is stored and notified
 * at once. Otherwise the service waits two seconds and searches the system SMS provider first, and
 * a message already present there is not stored again.
 */
package com.torvevex.android.services;

import app.db.SmsDao;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.Locale;

import app.core.AppCore;
import app.core.Permissions;
import app.core.NoteCounters;
import app.core.SmsRepository;

import events.ChatSettings;

import app.util.EmptyAction;
import app.util.PhoneNumberHelper;
import app.util.NotificationHelper;
import app.util.SmsProvider;
import com.torvevex.android.utils.GsonInstance;
import app.util.PhoneNormalizer;
import app.util.AppHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import org.joda.time.DateTime;

public class SmsService extends IntentService {
    private static final String ACTION_SEND = "com.torvevex.android.services.action.ACTION_SEND";
    private static final String ACTION_RECEIVE = "com.torvevex.android.services.action.ACTION_RECEIVE";
    private static final String EXTRA_PARAM1 = "com.torvevex.android.services.extra.PARAM1";

    public SmsService() {
        super("SendSmsService");
        setIntentRedelivery(true);
    }

    // Looks through the three newest provider messages for one matching the given address and body.
    private long findDuplicateSmsId(Context context, String phone, String smsBody, DateTime date) {
        // Stays -1 when the cursor is null, empty or has no matching row, and callers treat any
        // value of zero or less as no duplicate.
        long result = -1;
        // Sorting newest first means the three-row cap below always inspects the latest messages.
        String sortOrder = String.format(Locale.ENGLISH, "%s DESC", "date");
        Cursor cursor = context.getContentResolver().query(SmsProvider.smsUri,
                new String[]{"_id", "address", "body", "date"}, null, null, sortOrder);

        if (cursor != null && cursor.moveToFirst()) {
            int checked = 0;
            do {
                String phoneNumber = cursor.getString(1);
                String body = cursor.getString(2);
                DateTime smsDate = new DateTime(cursor.getLong(3));

                // A match needs the normalised address equal to phone, the same body ignoring
                // case, and a timestamp within 2000 ms of date in either direction. For example, a
                // row stamped 1500 ms before date matches, while one 2100 ms before does not.
                if (PhoneNumberHelper.getInstance().normalize(phoneNumber).equalsIgnoreCase(phone) &&
                        body.equalsIgnoreCase(smsBody) &&
                        Math.abs(smsDate.minus(date.getMillis()).getMillis()) <= 2000) {
                    result = cursor.getLong(0);
                    break;
                }

                // Only non-matching rows are counted, and the loop stops once checked reaches 3,
                // so at most rows one to three are examined.
                checked++;
            } while (cursor.moveToNext() && checked < 3);
        }

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return result;
    }

    private void receiveSms(SmsDao.SmsMessage2 sms) {
        Context context = getApplicationContext();
        String normalizedPhone = PhoneNormalizer.normalizeNumber(sms.getNumber());
        String text = sms.getText();

        int smsStatus = AppCore.getDefaultSmsStatus();

        // On the positive-status path nothing is looked up in the provider; the badge, local
        // message, notification and counter are all updated directly.
        if (smsStatus > 0) {
            AppHelper.updateBadgeCount(context, true);

            SmsDao.SmsMessage2 smsMessage = SmsRepository.getInstance().createMessage(normalizedPhone, text, 1);

            // A notification is shown only if the repository returned a positive id for the stored
            // message.
            if (smsMessage.getId() > 0)
                NotificationHelper.showSmsNotification(normalizedPhone, smsMessage, 0x00001001);

            NoteCounters.incrementSms(1);
            return;
        }

        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {
        }

        if (!Permissions.hasSmsPermission(context)) {
            return;
        }

        // The date is taken after the two-second sleep, so a provider row stamped at arrival time
        // sits near the edge of the 2000 ms match window.
        DateTime date = DateTime.now();
        long dupId = findDuplicateSmsId(context, normalizedPhone, text, date);
        // If the message is found in the provider, it is not stored locally; instead the app
        // component is told the SMS was found and the pending chat-settings update is cleared.
        if (dupId <= 0)
            SmsRepository.getInstance().createMessage(normalizedPhone, text, 1);
        else {
            App.getAppComponent().setSmsFoundInProvider(true);
            ChatSettings.setUpdatePending(false);
        }
    }

    private void sendSms(SmsDao.SmsMessage2 sms) {
        try {
            SmsRepository.getInstance().sendMultipart(sms, getApplicationContext());
        } catch (Exception ex) {
            // Any exception from sendMultipart ends here. The toast is created on the main thread
            // because Toast needs a Looper thread and onHandleIntent runs on a worker.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    Toast.makeText(getBaseContext(), getString(R.string.sms_send_error), Toast.LENGTH_LONG).show();
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction.create());
        }
    }

    public static void enqueueReceive(Context context, SmsDao.SmsMessage2 sms) {
        Intent intent = new Intent(context, SmsService.class);
        intent.setAction(ACTION_RECEIVE);
        intent.putExtra(EXTRA_PARAM1, GsonInstance.get().toJson(sms));
        context.startService(intent);
    }

    public static void enqueueSend(Context context, SmsDao.SmsMessage2 sms) {
        Intent intent = new Intent(context, SmsService.class);
        intent.setAction(ACTION_SEND);
        intent.putExtra(EXTRA_PARAM1, GsonInstance.get().toJson(sms));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND.equals(action)) {
                final SmsDao.SmsMessage2 sms = GsonInstance.get().fromJson(intent.getStringExtra(EXTRA_PARAM1), SmsDao.SmsMessage2.class);
                sendSms(sms);
            } else if (ACTION_RECEIVE.equals(action)) {
                // Both actions read the same extra, so a send and a receive intent carry identical
                // payloads.
                final SmsDao.SmsMessage2 sms = GsonInstance.get().fromJson(intent.getStringExtra(EXTRA_PARAM1), SmsDao.SmsMessage2.class);
                receiveSms(sms);
            }
        }
    }
}
