/*
 * onReceive accepts SMS_DELIVER when the default-SMS status is positive, and SMS_RECEIVED
 * otherwise. dispatchSms keeps the broadcast pending while processIncomingSms runs on an io
 * thread. That method decodes the PDUs, normalizes the sender, resolves it with PersonManager and
 * relays any confirmation code. When blocking is on, flagged senders are blocked: the broadcast is
 * aborted, the message is recorded in BlockedDao, and the stored copy is deleted after a delay.
 * Other messages go to SmsService, may be read aloud, and are checked for danger or spam
 * notifications.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.services.SmsService;

import app.calls.Person2;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppCore;
import app.core.ContactFilter;
import app.core.PersonManager;
import app.core.SmsRepository;
import app.core.TagFactory;

import app.db.BlockedDao;
import app.db.ProtectionStore;

import app.util.EmptyAction;
import app.util.IntentHelper;
import app.util.NotificationHelper;
import app.util.PhoneNumberHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySmsReceiver extends BroadcastReceiver {

    /**
     * Compiled on first use and shared by all instances.
     */
    private static Pattern confirmCodePattern;

    /**
     * The broadcast that dispatchSms keeps pending (goAsync) while the io thread works on it.
     */
    private PendingResult pendingResult;

    /**
     * Joins the parts in PDU order; a part whose body cannot be read is skipped.
     */
    private String joinMessageBodies(SmsMessage[] msgs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            try {
                builder.append(msgs[i].getMessageBody());
            } catch (Throwable e) {

            }
        }

        return builder.toString();
    }

    /**
     * Nothing is shown when SMS notifications are off or the number is ignored. Negative tags win
     * over warning tags: one or more negative tags show the danger notification with their count,
     * and otherwise warning tags show the spam one. Both notifications use id 4098.
     */
    private static void showProtectionNotification(boolean ip, String address, Context ctx, Person2 person2) {
        if (!App.getAppComponent().isSmsNotification()) return;
        if (ip) return;

        int danger = TagFactory.countNegativeTags(person2.getTagList());
        if (danger > 0) {
            final String title = ctx.getString(R.string.sms_protection_danger_title);
            final String body = ctx.getString(R.string.sms_protection_danger_body,
                    String.valueOf(danger));
            final String action = ctx.getString(R.string.sms_protection_danger_ignore);
            NotificationHelper.showProfileNotification(address, title, body,
                    action, 4098, true);

            return;
        }

        int spam = TagFactory.countWarningTags(person2.getTagList());
        if (spam > 0) {
            final String title = ctx.getString(R.string.sms_protection_spam_title);
            final String body = ctx.getString(R.string.sms_protection_spam_body,
                    String.valueOf(spam));
            final String action = ctx.getString(R.string.sms_protection_spam_ignore);
            NotificationHelper.showProfileNotification(address, title, body,
                    action, 4098, true);
        }
    }

    /**
     * Deletes the last stored message if it matches this body; the person and timer values are
     * ignored.
     */
    private static Boolean dismissIncomingSms(String body, Person2 person2, Long aLong) {
        SmsRepository.getInstance().deleteLastIfMatches(body);
        return true;
    }

    private void processIncomingSms(Intent intent, Context context, Subscriber<? super Void> s) {
        String address;
        String raw = "";

        final BaseBundle bundle = intent.getExtras();
        // With no extras or no PDUs, nothing is done, and dispatchSms still finishes the
        // broadcast.
        if (bundle == null) return;

        final Object[] pdusObj = (Object[]) bundle.get("pdus");
        if (pdusObj == null) return;

        final SmsMessage[] msgs = new SmsMessage[pdusObj.length];
        for (int n = 0; n < pdusObj.length; n++) {
            msgs[n] = SmsMessage.createFromPdu((byte[]) pdusObj[n]);
        }
        try {
            // The sender is read from the first part. An empty PDU array throws here and leaves
            // raw empty, so the check below returns.
            raw = msgs[0].getDisplayOriginatingAddress();
            // '+' is kept as it is: decoding alone would turn an international number's '+' into a space.
            address = URLDecoder.decode(raw.replace("+", "%2B"), "utf-8");
        } catch (Throwable t) {
            address = raw;
        }


        if (TextUtils.isEmpty(raw) || TextUtils.isEmpty(address)) {
            return;
        }

        final String normalizedNumber = PhoneNumberHelper.getInstance().normalize(address);

        // A sender counts as spam when ContactFilter marks it as spam or finds it unknown.
        final boolean spamCheck = ContactFilter.isMarkedSpam(normalizedNumber)
                || ContactFilter.isUnknownNumber(normalizedNumber);

        final String msgBody = joinMessageBodies(msgs);

        PersonManager.getInstance().resolveNumberId(normalizedNumber, true);

        handleConfirmationCode(context, raw, msgBody);

        // Blocks only when the sender is flagged, the default-SMS status is not negative and SMS
        // blocking is on. The abort goes through pendingResult because onReceive has already
        // returned.
        if (spamCheck && AppCore.getDefaultSmsStatus() >= 0 && App.getAppComponent().isSmsBlocking()) {
            pendingResult.abortBroadcast();

            BlockedDao.getInstance().blockContact(normalizedNumber, msgBody, 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
            // getPerson runs right away on this io thread. Its result is combined with a 650 ms
            // timer, and dismissIncomingSms then runs on the main thread.
            Observable.combineLatest(Observable.just(PersonManager.getInstance().getPerson(normalizedNumber, true)),
                    Observable.timer(650, TimeUnit.MILLISECONDS), (person, aLong) -> dismissIncomingSms(msgBody, person, aLong))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction.get());

        } else {
            // The message is built with id -1 and type 1, then queued for SmsService.
            SmsService.enqueueReceive(context, SmsRepository.getInstance().buildMessage(normalizedNumber, -1L, msgBody, 1));

            if (App.getAppComponent().isTextToSpeechNotification()) {
                Person2 person = PersonManager.getInstance().getPerson(normalizedNumber, true);
                IntentHelper.startTextToSpeech(context, context.getString(R.string.sms_from_new) + " " + person.getBestName(), msgBody);
            }

            notifyIfProtected(context, normalizedNumber, msgBody);
        }

    }

    /**
     * Reads the ignored flag and the person synchronously, then shows at most one protection
     * notification.
     */
    public void notifyIfProtected(Context context, String normalizedNumber, String msgBody) {
        boolean ip = ProtectionStore.getInstance().getIgnoredNumbers().contains(normalizedNumber);

        Observable.just(PersonManager.getInstance().getPerson(normalizedNumber, true))
                .doOnNext(p ->
                        showProtectionNotification(ip, normalizedNumber, context, p))
                .subscribe(EmptyAction.get());

    }

    /**
     * The code is the first digit group after the prefix, which may be followed by '!', ':' and
     * one whitespace. For example, the prefix followed by ": 4821" yields "4821". The loop breaks
     * after one broadcast, so only the first match is sent.
     */
    public void handleConfirmationCode(Context context, String raw, String msgBody) {
        if (confirmCodePattern == null) {
            confirmCodePattern = Pattern.compile("NumBuster!?:?\\s?(\\d+)");
        }

        Matcher m = confirmCodePattern.matcher(msgBody);
        String code = "";
        while (m.find()) {
            code = m.group(1);
            Intent intent = new Intent("torvevex.code.confirm");
            intent.putExtra("code", code);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            break;
        }
    }

    /**
     * Work moves to an io thread, so onReceive returns before the message is processed. The
     * broadcast stays pending until that work ends, so it can still be aborted.
     */
    public void dispatchSms(Context context, Intent intent) {
        // goAsync is called on the receiving thread before onReceive returns. pendingResult.finish
        // runs once the io work completes or fails.
        pendingResult = goAsync();
        Observable.create(subscriber -> {
                    processIncomingSms(intent, context, subscriber);
                    subscriber.onCompleted();
                })
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(pendingResult::finish)
                .subscribe(EmptyAction.create());
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getAction() == null) {
            return;
        }

        // Each message is processed from one action only, chosen by the default-SMS status.
        if (AppCore.getDefaultSmsStatus() > 0) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_DELIVER")) {
                dispatchSms(context, intent);
            }
        } else if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            dispatchSms(context, intent);
        }
    }
}
