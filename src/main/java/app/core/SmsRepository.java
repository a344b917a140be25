package app.core;

import app.db.SmsDao;
import app.db.SmsDao.SmsMessage2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.receivers.MySmsStatusReceiver;
import com.torvevex.android.services.SmsService;

import app.calls.ThreadSummary;
import app.db.AverageProfilesDb;
import app.dialogs.ChoiceDialog;
import app.dialogs.ChoseSimDialog;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import app.util.NotificationHelper;
import app.util.PhoneNormalizer;
import app.util.PhoneNumberHelper;
import app.util.SmsProvider;
import app.util.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Facade for SMS operations.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Insert outgoing messages into both the provider and the local DB.</li>
 *   <li>Update message status in the local DB and the system provider.</li>
 *   <li>Delete individual messages or whole conversation threads.</li>
 *   <li>Mark messages as read / cancel notifications.</li>
 *   <li>Handle SIM selection for dual-SIM devices.</li>
 * </ul>
 *
 * <p>Instances are obtained via {@link #getInstance()}, which returns a lazily
 * constructed singleton.
 */
public class SmsRepository {

    /**
     * Application context taken from getInstance(), so this repository does not hold on to an
     * activity.
     */
    private final Context context;

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance to another thread.
     */
    private static volatile SmsRepository instance;

    /**
     * Kept in a field so the selection callback can dismiss the same dialog it was created with
     * and then drop it.
     */
    private ChoseSimDialog simDialog;

    public SmsRepository(Context context) {
        this.context = context;
    }

    /**
     * Opens an email compose screen pre-filled with the support subject and body.
     *
     * @param activity source activity
     */
    public static void sendSupportEmail(Activity activity) {
        String subject = activity.getString(R.string.support_mailto_subject);
        try {
            // Any failure in the device check is swallowed and the default subject is kept.
            if (DeviceInfo.isHuaweiBuild(activity)) {
                subject = activity.getString(R.string.support_mailto_subject_huawei);
            }
        } catch (Throwable tr) {}

        // The body is followed by four blank lines, then the sign-off and the device signature.
        String body = activity.getString(R.string.support_mailto_body) +
            StringRepeater.repeat("\n", 4) +
            "With best regards" + ActivityNavigator.getSignature(activity);

        ActivityNavigator.composeEmail(activity, subject, body);
    }

    /**
     * Marks all messages as seen and cancels the related notification.
     */
    public static void markAllSeen() {
        // The same notification ID is cancelled in deleteAllMessages().
        NotificationHelper.cancelNotification(AppCore.getInstance().getContext(), 4097);

        // The local DB is always updated; the system provider is only touched when the default-SMS
        // status is non-negative.
        SmsDao.getInstance().markAllSeen();

        if (AppCore.getDefaultSmsStatus() >= 0) {
            SmsRepository.getInstance().markAllRead();
        }
    }

    /** Marks every unseen or unread message as read and seen in the system SMS provider. */
    private void markAllRead() {
        // Both parameters are "0", so only rows with seen = 0 or read = 0 are rewritten; rows
        // already read and seen are left untouched.
        List<String> params = new ArrayList<>();
        params.add(String.valueOf(0));
        params.add(String.valueOf(0));

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        cv.put("seen", 1);
        contentResolver.update(SmsProvider.smsUri, cv,
                "seen = ? OR read = ?",
                params.toArray(new String[params.size()]));
    }

    /** Async wrapper for {@link #markAllSeen()} — runs on IO, notifies on main thread. */
    public static Observable<Void> markAllSeenAsync() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                markAllSeen();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Async wrapper for {@link #deleteAll()} — runs on IO, notifies on main thread. */
    public static Observable<? extends Void> deleteAllAsync() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                deleteAll();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // -------------------------------------------------------------------------
    // Status helpers
    // -------------------------------------------------------------------------

    private void updateStatus(Context context, SmsDao.SmsMessage2 message) {
        // An internal ID of 0 or less means the message has no row in the system provider, so
        // there is nothing to update.
        if (message.getInternalId() <= 0) return;

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("status", message.getStatus());
        contentResolver.update(SmsProvider.smsUri, cv, "_id=?",
                new String[]{String.valueOf(message.getInternalId())});
    }

    /** Updates the status of {@code message} in the system provider. */
    private void updateStatusInternal(SmsDao.SmsMessage2 message) {
        // Same rule as updateStatus(): no provider row, no update.
        if (message.getInternalId() <= 0) return;

        ContentResolver contentResolver = this.context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("status", message.getStatus());
        contentResolver.update(SmsProvider.smsUri, cv, "_id=?",
                new String[]{String.valueOf(message.getInternalId())});
    }

    // -------------------------------------------------------------------------
    // Delete operations
    // -------------------------------------------------------------------------

    static void deleteAll() {
        deleteAllMessages();
    }

    // -------------------------------------------------------------------------
    // Persist
    // -------------------------------------------------------------------------

    /** Writes {@code message} into the system SMS provider and returns its new row ID. */
    private long insertMessage(SmsDao.SmsMessage2 message) {
        // Special codes keep their formatted form; every other number is reformatted and
        // normalized before it is stored as the address.
        String specialNumber = PhoneNumberHelper.getInstance().formatNumber(message.getNumber());

        if (!PhoneNumberHelper.isSpecialCode(specialNumber)) {
            specialNumber = PhoneNormalizer.normalizeNumber(PhoneNormalizer.formatNumber(specialNumber));
        }

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("body", message.getText());
        cv.put("address", specialNumber);
        cv.put("type", message.getType());
        cv.put("read", message.getRead());
        cv.put("seen", message.getSeen());
        cv.put("status", message.getStatus());
        // Falls back to thread_id 0 when the thread lookup fails.
        cv.put("thread_id", getThreadId(specialNumber));

        Uri uri = null;
        try {
            // Insert failures are swallowed and reported as a return value of 0.
            uri = contentResolver.insert(SmsProvider.smsUri, cv);
        } catch (Exception ignored) {}
        // The returned provider URI ends with the new row ID. 0 is the "no provider row" marker
        // that the update and delete helpers skip.
        return uri != null ? Long.parseLong(uri.getLastPathSegment()) : 0L;
    }

    private static void deleteAllMessages() {
        // Order: cancel the notification, clear the local DB, clear the provider, then notify
        // observers once both stores are empty.
        NotificationHelper.cancelNotification(AppCore.getInstance().getContext(), 4097);

        SmsDao.getInstance().deleteAll();
        if (AppCore.getDefaultSmsStatus() >= 0) {
            deleteAllFromProvider();
        }
        SmsDao.getInstance().notifyChanged();
    }

    /** Removes the row in the system provider that corresponds to {@code message}. */
    private void deleteMessage(SmsDao.SmsMessage2 message) {
        if (message.getInternalId() <= 0) return;
        // Deletes by provider row ID only; the local DB row is handled by the caller.
        context.getContentResolver().delete(SmsProvider.smsUri, "_id=?",
                new String[]{String.valueOf(message.getInternalId())});
    }

    /** Removes all provider rows belonging to a conversation thread for {@code number}. */
    private void deleteThread(String number) {
        // The provider IDs are read from the local DB, so this must run before the local rows for
        // the number are deleted.
        ArrayList<String> ids = SmsDao.getInstance().getInternalIdsByNumber(number);
        if (ids.size() == 0) return;
        // One placeholder per ID, e.g. three IDs give "_id IN (?,?,?)".
        context.getContentResolver().delete(SmsProvider.smsUri,
                "_id IN (" + StringUtils.buildPlaceholders(ids.size()) + ")",
                ids.toArray(new String[ids.size()]));
    }

    // -------------------------------------------------------------------------
    // Bulk helpers
    // -------------------------------------------------------------------------

    private static void deleteAllFromProvider() {
        // A null selection removes every row under smsUri.
        AppCore.getInstance().getContext().getContentResolver().delete(SmsProvider.smsUri, null, null);
    }

    /** Returns the singleton instance, creating it from the application context if needed. */
    public static SmsRepository getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads from both creating one.
        if (instance == null) {
            synchronized (SmsRepository.class) {
                if (instance == null) {
                    instance = new SmsRepository(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    // -------------------------------------------------------------------------
    // Provider queries
    // -------------------------------------------------------------------------

    /**
     * Looks up the system-provider row ID for {@code message} by matching address and body.
     *
     * @param message the message to locate
     * @return provider row ID, or 0 if not found
     */
    private long findMessageId(SmsDao.SmsMessage2 message) {
        // LIKE with % on both sides matches any address that contains the number, e.g. "+15551234"
        // matches the number "15551234". Sorting by _id DESC makes the newest match win.
        Cursor cur = context.getContentResolver().query(SmsProvider.smsUri, null,
                "address LIKE ? AND body = ?",
                new String[]{"%" + message.getNumber() + "%", message.getText()},
                "_id DESC");
        long id = 0L;
        if (cur != null && cur.moveToFirst()) {
            id = cur.getLong(cur.getColumnIndex("_id"));
        }
        if (cur != null && !cur.isClosed()) {
            cur.close();
        }
        return id;
    }

    /** Resolves the thread ID for {@code number} via the MMS-SMS content provider. */
    private long getThreadId(String number) {
        ContentResolver contentResolver = context.getContentResolver();
        // The mms-sms threadID URI with a "recipient" parameter returns the thread ID for that
        // recipient.
        Uri.Builder builder = Uri.parse("content://mms-sms/threadID").buildUpon();
        builder.appendQueryParameter("recipient", number);
        Uri uri = builder.build();

        // Stays 0 when the query fails or returns no row.
        Long threadId = 0L;
        try (Cursor cursor = contentResolver.query(
                uri, new String[]{"_id"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                threadId = cursor.getLong(0);
            }
        } catch (Exception ignored) {}
        return threadId;
    }

    /**
     * Resolves the display name for the sender of {@code thread} via the local DB,
     * then broadcasts the updated name.
     *
     * @param thread     the conversation thread to resolve
     * @param subscriber RxJava subscriber that receives the enriched thread
     */
    private static void resolveSenderName(ThreadSummary thread, Subscriber subscriber) {
        try {
            AverageProfilesDb.AverageProfile profile = AverageProfilesDb.getInstance().findByNumber(thread.contact.getNumber());
            // The unread count is set before the profile check, so the thread is updated even when
            // no name is found.
            thread.unreadCount = SmsDao.getInstance().countUnread(thread.contact.getNumber());
            if (profile != null) {
                // The display name is first and last name joined by one space.
                String mainName = profile.getFirstName() + " " + profile.getLastName();
                thread.contact.setAverageDisplayName(mainName);
                AverageProfilesDb.getInstance().broadcastNameUpdate(mainName, thread.contact.getNumber());
                subscriber.onNext(thread);
            } else {
                // A missing profile is reported to the subscriber as an error, not as an empty
                // result.
                subscriber.onError(new NullPointerException());
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    public static void showSimDialog(Activity activity, String text, boolean sms, List<String> slots, String number) {
        if (activity == null) return;

        // With fewer than two slots there is nothing to choose, so the SMS screen opens directly.
        if (slots == null || slots.size() < 2) {
            ActivityNavigator.sendSms(activity, text, number);
            return;
        }

        ChoiceDialog.buildChoiceDialog(slots, 1, activity, number).show();
    }

    // -------------------------------------------------------------------------
    // Send — retry / multipart / SIM selection
    // -------------------------------------------------------------------------

    /**
     * Resets the status of {@code message} to 0 and re-enqueues it for sending.
     *
     * @param message the message to retry
     */
    public void retrySend(SmsDao.SmsMessage2 message) {
        // Status 0 is the value buildMessage() gives a fresh outgoing message, so the retry starts
        // over from the initial state.
        setMessageStatus(message.getId(), 0);
        SmsService.enqueueSend(AppCore.getInstance().getContext(), message);
    }

    /**
     * Splits the message text into parts and sends them as a multipart SMS,
     * attaching per-part sent and delivery callbacks. On failure the message status
     * is set to 1 before the exception propagates.
     *
     * @param message the message to send
     * @param context context used to build PendingIntents
     */
    public void sendMultipart(SmsDao.SmsMessage2 message, Context context) {
        SmsManager smsManager;
        // A subscription ID of -1 selects the default SMS manager.
        if (message.getSubId() != -1) {
            smsManager = SmsManager.getSmsManagerForSubscriptionId(message.getSubId());
        } else {
            smsManager = SmsManager.getDefault();
        }

        long localId = message.getId();
        // "+" is added before the special-code check; non-special numbers are then reformatted and
        // normalized.
        String number = "+" + message.getNumber();
        if (!PhoneNumberHelper.isSpecialCode(number)) {
            number = PhoneNormalizer.normalizeNumber(PhoneNormalizer.formatNumber(number));
        }

        // divideMessage() returns at least one part. Each part gets its own sent and delivery
        // intent, all carrying the same local ID and part count.
        ArrayList<String> parts = smsManager.divideMessage(message.getText());
        int count = parts.size();
        ArrayList<PendingIntent> sentIntents = new ArrayList<>();
        ArrayList<PendingIntent> deliverIntents = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            Intent sent = new Intent(context, MySmsStatusReceiver.class)
                    .putExtra("MySmsStatusReceiver.ACTION", "android.provider.Telephony.SMS_SENT");
            // PendingIntent matching ignores extras. The data URI, with the local ID in the
            // fragment, is what keeps the intents of different messages apart.
            sent.setData(new Uri.Builder()
                    .path("torvevex.db")
                    .fragment(String.valueOf(localId))
                    .scheme("sendingsms").build());
            sent.putExtra("localIdExtra", localId);
            sent.putExtra("textPartsCountExtra", count);
            // Request code 0 and identical intents for every part of one message, so all parts
            // resolve to the same PendingIntent.
            sentIntents.add(PendingIntent.getBroadcast(context, 0, sent, NotificationHelper.immutableFlag));

            Intent deliver = new Intent(context, MySmsStatusReceiver.class)
                    .putExtra("MySmsStatusReceiver.ACTION", "android.provider.Telephony.SMS_DELIVER");
            // A different scheme from the sent intent keeps the delivery intent from matching it.
            deliver.setData(new Uri.Builder()
                    .path("torvevex.db")
                    .fragment(String.valueOf(localId))
                    .scheme("deliveringsms").build());
            deliver.putExtra("localIdExtra", localId);
            deliver.putExtra("textPartsCountExtra", count);
            deliverIntents.add(PendingIntent.getBroadcast(context, 0, deliver, NotificationHelper.immutableFlag));
        }

        try {
            smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, deliverIntents);
        } catch (Exception e) {
            // The status is set to 1 before the exception is rethrown to the caller.
            setMessageStatus(message.getId(), 1);
            throw e;
        }
    }

    /**
     * If more than one SIM card is active, shows a {@link ChoseSimDialog} so the user
     * can choose; otherwise queues the message directly.
     *
     * @param text    message body
     * @param number  recipient number
     * @param context activity used for the dialog and the subscription lookup
     */
    public void sendWithSimSelection(String text, String number, Activity context) {
        // Without phone-state permission, active subscriptions are never queried and the message
        // is queued with no subscription chosen.
        if (Permissions.hasPhoneStatePermission(context)) {
            SubscriptionManager sManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
            List<SubscriptionInfo> subInfos = sManager.getActiveSubscriptionInfoList();
            // The dialog is shown only when more than one subscription is active; a null list or a
            // single SIM sends directly.
            if (subInfos != null && subInfos.size() > 1) {
                simDialog = ChoseSimDialog.createDialog(context, subInfos, new ChoseSimDialog.SimChoiceListener() {
                    @Override
                    public void onSimChosen(int subId) {
                        simDialog.dismiss();
                        simDialog = null;
                        AnalyticsTracker.MessengerEvents.sendChat(false);
                        // The message is created and stored only after a SIM is picked, so closing
                        // the dialog creates nothing.
                        SmsDao.SmsMessage2 message = createMessage(number, text, 2);
                        message.setSubId(subId);
                        SmsService.enqueueSend(SmsRepository.this.context, message);
                    }
                });
                simDialog.show();
            } else {
                AnalyticsTracker.MessengerEvents.sendChat(false);
                SmsDao.SmsMessage2 message = createMessage(number, text, 2);
                SmsService.enqueueSend(this.context, message);
            }
        } else {
            AnalyticsTracker.MessengerEvents.sendChat(false);
            SmsDao.SmsMessage2 message = createMessage(number, text, 2);
            SmsService.enqueueSend(this.context, message);
        }
    }

    // -------------------------------------------------------------------------
    // Status / delivery callbacks
    // -------------------------------------------------------------------------

    /**
     * Sets the status and the current time on a message. Updates both the local DB
     * and the system provider.
     *
     * @param localId local DB row ID
     * @param status  new status value
     */
    public void setStatusAndTime(long localId, int status) {
        SmsMessage2 smg = SmsDao.getInstance().findById(localId);
        smg.setStatus(status);
        // Stores Timestamp.toString(), for example "2020-01-31 14:05:09.123".
        smg.setDelivered(new Timestamp(System.currentTimeMillis()).toString());
        smg.setSentColumn(true);

        SmsDao.getInstance().update(smg, true);
        if (AppCore.getDefaultSmsStatus() >= 0) {
            // The provider update is skipped when the message has no provider row.
            updateStatus(context, smg);
        }
    }

    // -------------------------------------------------------------------------
    // Mark-as-read
    // -------------------------------------------------------------------------

    /**
     * Marks all unread messages for the given {@code numbers} as read/seen in the
     * local DB and, if this app is the default SMS handler, in the system provider.
     *
     * @param numbers list of phone numbers whose messages should be marked read
     */
    public void markAsRead(List<String> numbers) {
        ArrayList<SmsMessage2> listUnreads = SmsDao.getInstance().getUnreadMessages(numbers);
        ArrayList<String> ids = new ArrayList<>();
        for (SmsMessage2 smg : listUnreads) {
            smg.setRead(1);
            smg.setSeen(1);
            // The internal ID is the provider row ID, used below for the provider update.
            ids.add(String.valueOf(smg.getInternalId()));
        }

        // The local DB is updated even when no provider IDs are collected.
        SmsDao.getInstance().updateAll(listUnreads);
        if (ids.size() > 0 && AppCore.getDefaultSmsStatus() >= 0) {
            markReadInProvider(ids);
        }
    }

    /**
     * Marks the provider rows identified by {@code ids} as read and seen.
     *
     * @param ids list of system-provider row IDs (as strings)
     */
    public void markReadInProvider(List<String> ids) {
        // Null or empty input returns early, which also avoids an empty "IN ()" clause.
        if (ids == null || ids.size() == 0) return;

        ContentResolver resolver = context.getContentResolver();
        ContentValues vs = new ContentValues();
        vs.put("read", 1);
        vs.put("seen", 1);
        try {
            resolver.update(SmsProvider.smsUri, vs,
                    String.format(Locale.ENGLISH, "%s IN (%s)", "_id", StringUtils.buildPlaceholders(ids.size())),
                    ids.toArray(new String[ids.size()]));
        } catch (SQLiteException ignore) {}
    }

    // -------------------------------------------------------------------------
    // Outgoing message factory
    // -------------------------------------------------------------------------

    /**
     * Updates <b>only</b> the status of a message identified by {@code localId}.
     *
     * @param localId local DB row ID
     * @param status  new status value
     */
    public void setMessageStatus(long localId, int status) {
        SmsMessage2 smg = SmsDao.getInstance().findById(localId);
        smg.setStatus(status);
        smg.setSentColumn(true);

        // A missing provider ID is looked up by address and body, so the status can still reach
        // the provider row. Stays 0 if no row matches.
        if (smg.getInternalId() == 0) {
            smg.setInternalId(findMessageId(smg));
        }

        SmsDao.getInstance().update(smg, true);

        if (AppCore.getDefaultSmsStatus() >= 0) {
            updateStatusInternal(smg);
        }
    }

    /**
     * Creates, persists, and returns a new message.
     *
     * @param number recipient number (will be normalised)
     * @param text   message body
     * @param type   message type
     * @return the persisted message object
     */
    public SmsMessage2 createMessage(String number, String text, int type) {
        return createAndStore(number, text, type, false);
    }

    /**
     * Creates, optionally persists to the system provider, and stores a new message.
     *
     * @param number    recipient number (will be normalised)
     * @param text      message body
     * @param type      message type
     * @param notify    if {@code true}, skip the system provider and mark read immediately
     * @return the persisted message object
     */
    public SmsMessage2 createAndStore(String number, String text, int type, boolean notify) {
        SmsMessage2 smg = buildMessage(number, 0L, text, type);

        // Provider insert first, so the new provider ID is saved in the local row. Skipped when
        // notify is true or when the default-SMS status is negative.
        if (AppCore.getDefaultSmsStatus() >= 0 && !notify) {
            // Only inbox or sent messages are written to the provider.
            if (smg.isInboxOrSent()) {
                smg.setInternalId(insertMessage(smg));
            }
        }

        if (notify) {
            smg.setRead(1);
        }

        // The returned row ID from the local DB is stored on the message.
        smg.setId(SmsDao.getInstance().insert(smg, true));
        return smg;
    }

    /**
     * Constructs a {@link SmsMessage2} without persisting it.
     *
     * @param number     recipient number (will be normalised via {@link PhoneNumberHelper})
     * @param internalId system provider row ID (0 for new messages)
     * @param text       message body
     * @param type       message type
     * @return an in-memory message object
     */
    public SmsMessage2 buildMessage(String number, long internalId, String text, int type) {
        String normalizeNumber = PhoneNumberHelper.getInstance().normalize(number);
        SmsMessage2 smg = new SmsMessage2();
        smg.setText(text);
        smg.setNumber(normalizeNumber);
        smg.setInternalId(internalId);
        smg.setType(type);
        // Type 2 starts with status 0, already read and seen, and not yet sent. Every other type
        // gets status -1 and keeps the default read and seen values.
        if (type == 2) {
            smg.setStatus(0);
            smg.setRead(1);
            smg.setSeen(1);
            smg.setSentColumn(false);
        } else {
            smg.setStatus(-1);
        }
        return smg;
    }

    // -------------------------------------------------------------------------
    // Delete operations
    // -------------------------------------------------------------------------

    /**
     * Deletes a single message from both the system provider and the local DB,
     * or only flags it in the local DB if this app is not the default SMS handler.
     *
     * @param messageId row ID of the message in the local SmsDao DB
     */
    public void deleteById(long messageId) {
        SmsMessage2 smg = SmsDao.getInstance().findById(messageId);

        // The provider row is deleted first, then the local row. Otherwise the local row is only
        // archived and stays in the DB.
        if (AppCore.getDefaultSmsStatus() >= 0) {
            deleteMessage(smg);
            SmsDao.getInstance().deleteById(messageId, true);
        } else {
            SmsDao.getInstance().markArchivedById(messageId, true);
        }
    }

    /**
     * Deletes all messages in the conversation threads identified by {@code numbers}.
     * When the app is the default SMS handler the provider rows are also removed.
     *
     * @param allThreadNumbers list of thread identifiers to delete
     * @param isArchived       passed on to the local DB delete
     */
    public void deleteThreads(ArrayList<String> allThreadNumbers, boolean isArchived) {
        if (allThreadNumbers == null || allThreadNumbers.size() == 0) return;

        for (final String number : allThreadNumbers) {
            if (AppCore.getDefaultSmsStatus() >= 0) {
                // Runs on the IO scheduler without waiting, so the method returns before the
                // deletes finish. deleteThread() runs first because it reads the IDs from the
                // local rows that deleteByNumber() then removes.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        deleteThread(number);
                        SmsDao.getInstance().deleteByNumber(number, isArchived);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction.create());
            } else {
                // Without default-SMS status, the thread is only archived locally and the provider
                // is left untouched.
                SmsDao.getInstance().markArchivedByNumber(number, true);
            }
        }
    }

    /**
     * Deletes the most recent message if its body matches {@code body}.
     *
     * @param body the expected message body to match before deleting
     */
    public void deleteLastIfMatches(String body) {
        ContentResolver contentResolver = context.getContentResolver();
        // "LIMIT 1" is appended to the sort order, so the query returns at most the newest row.
        String sortOrder = "date DESC LIMIT 1";
        String[] projection = {"_id", "date", "body"};
        // Reads the newest inbox row but deletes it through smsUri by its _id.
        try (Cursor cur = contentResolver.query(SmsProvider.inboxUri, projection, null, null, sortOrder)) {
            if (cur == null || !cur.moveToFirst()) return;
            String _id = cur.getString(cur.getColumnIndex("_id"));
            String lastBody = cur.getString(cur.getColumnIndex("body"));
            // An empty or null body never matches, so nothing is deleted for an empty argument.
            if (!TextUtils.isEmpty(lastBody) && lastBody.equals(body)) {
                contentResolver.delete(SmsProvider.smsUri, "_id=?", new String[]{String.valueOf(_id)});
            }
        }
    }

    // -------------------------------------------------------------------------
    // Unread / query helpers
    // -------------------------------------------------------------------------

    /**
     * Returns the total number of unread messages in the local DB.
     *
     * @return unread count
     */
    public int getUnreadCount() {
        return SmsDao.getInstance().getUnreadCount();
    }

    /**
     * Returns all unread messages for the given {@code number} from the local DB.
     *
     * @param number phone number as stored in the local DB
     * @return list of unread {@link SmsMessage2} objects
     */
    public ArrayList<SmsMessage2> getMessagesForNumber(String number) {
        // Only unread messages for the number are returned.
        return SmsDao.getInstance().getUnreadMessages(Collections.singletonList(number));
    }

    // -------------------------------------------------------------------------
    // Async
    // -------------------------------------------------------------------------

    /**
     * Asynchronously resolves the display name of sender of {@code thread} from the
     * local DB and broadcasts the updated name once it is known.
     *
     * @param threadSummary the thread to resolve
     * @return an {@link Observable} that emits the enriched {@link ThreadSummary}
     */
    public Observable<ThreadSummary> resolveSenderAsync(final ThreadSummary threadSummary) {
        // No scheduler is set, so the lookup runs on the thread that subscribes.
        return Observable.create(new Observable.OnSubscribe<ThreadSummary>() {
            @Override
            public void call(Subscriber subscriber) {
                resolveSenderName(threadSummary, subscriber);
            }
        });
    }

    // -------------------------------------------------------------------------
    // Notifications
    // -------------------------------------------------------------------------

    /**
     * Cancels the system notification associated with each number in {@code numbers}.
     * The notification ID is derived from {@link String#hashCode()} of the number.
     *
     * @param numbers list of phone numbers whose notifications should be cancelled
     */
    public void cancelNotifications(ArrayList<String> numbers) {
        if (numbers == null) return;
        for (String number : numbers) {
            // Notification IDs are the number's hashCode(), so the number must be the exact string
            // used when the notification was posted.
            NotificationHelper.cancelNotification(context, number.hashCode());
        }
    }
}
