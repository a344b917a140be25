package com.torvevex.android.managers;

import app.core.AppCore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.Telephony;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.SmsDbHelper;
import com.torvevex.android.db.helpers.SmsDbHelper.Sms;
import com.torvevex.android.services.SmsService;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.dialogs.CallableDialog;
import com.torvevex.android.ui.dialogs.ConfirmDialog;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.utils.DefineSms;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPhoneNumberUtil;
import com.torvevex.android.utils.MyStringUtils;
import com.torvevex.android.utils.NotificationCenter;
import com.torvevex.android.utils.Traktor;

import io.smooch.core.User;
import io.smooch.ui.ConversationActivity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Routes SMS reads and writes to the app's own database and, when
 * AppCore.getDefaultSmsStatus() is non-negative, mirrors them into the system SMS
 * provider.
 */
public class SmsManager {

    private static final String TAG = SmsManager.class.getSimpleName();
    private final Context mContext;
    private volatile static SmsManager instance;

    public SmsManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created even when called
     * from several threads.
     */
    public static SmsManager getInstance() {
        if (instance == null) {
            synchronized (SmsManager.class) {
                if (instance == null) {
                    return instance = new SmsManager(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * The in-app chat opens only when isDefaultSmsManager() is positive. Otherwise, two or more
     * numbers show a picker dialog, and a single number goes to the system SMS app.
     */
    public static void openChat(Activity context, String name, boolean newMsg,
                                List<String> items, String body) {
        Activity m = context;
        if (m != null) {
            if (AppCore.getDefaultSmsStatus() > 0) {
                Intent i = new Intent(m, ChatActivity.class);
                i.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", name);
                i.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NUMBERS_EXTRA", new ArrayList<>(items));
                i.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NEW_MESSAGE_EXTRA", newMsg);
                i.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.BODY_EXTRA", body);
                i.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.MUC_EXTRA", false);

                m.startActivity(i);
            } else {
                if (items != null && items.size() >= 2) {
                    CallableDialog mCDialog = CallableDialog.newInstance(items, 1,
                            m,
                            null);

                    mCDialog.show();
                } else {
                    MyIntentHelper.sendSms(m, name, body);
                }

            }
        }
    }

    /**
     * Below API 15 the support chat is not shown at all. Only the unsupported dialog appears.
     */
    public static void openSupportChat(final Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            showUnsupportedDialog(context);
        } else {
            Person me = PersonManager.getInstance().getMyPerson();
            String url = "";
            // The profile name is preferred over the display name. The first name is only
            // overwritten when one of them is non-empty.
            if (!TextUtils.isEmpty(me.getProfileName())) {
                url = me.getProfileName();
            } else {
                url = me.getDisplayProfileName();
            }
            if (!TextUtils.isEmpty(url)) {
                User.getCurrentUser().setFirstName(url);
                User.getCurrentUser().setLastName("");
            }
            Map<String, Object> customProperties = new HashMap<String, Object>();
            customProperties.put("phoneNumber", me.getNumber());
            User.getCurrentUser().addProperties(customProperties);
            // Any failure to open the conversation falls back to the dialog, which offers support
            // email instead.
            try {
                ConversationActivity.show(context);
            } catch (Exception e) {
                showUnsupportedDialog(context);
            }
        }
    }

    private static void showUnsupportedDialog(final Activity context) {
        ConfirmDialog.newInstance(context, context.getString(R.string.support_chat_title),
                context.getString(R.string.support_chat_message),
                context.getString(R.string.support_chat_ok),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        MyIntentHelper.sendSupportEmail(context);
                    }
                }).show();
    }

    public ArrayList<Sms> getUnreadMessages(String myNumber) {
        return SmsDbHelper.getInstance().getUnreadMessages(Collections.singletonList(myNumber));
    }

    /**
     * Each number's hashCode is the notification id, so only notifications posted under that same
     * id are hidden.
     */
    public void hideNotifications(ArrayList<String> items) {
        if (items != null) {
            for (String myPhoneNumber : items) {
                NotificationCenter.hide(mContext, myPhoneNumber.hashCode());
            }
        }
    }

    /**
     * Only the newest inbox message is checked. It is deleted only if its body equals the given
     * text exactly, and an empty stored body never matches.
     */
    public void deleteLastSmsInternal(String toNumber, String body) {
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(DefineSms.CONTENT_INBOX_URI,
                new String[]{Telephony.BaseMmsColumns._ID, Telephony.Sms.Inbox.DATE,
                        Telephony.TextBasedSmsColumns.BODY}, null, null,
                Telephony.Sms.Inbox.DATE + " DESC LIMIT 1");

        if (cursor != null && cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex(Telephony.BaseMmsColumns._ID));
            String smsBody = cursor.getString(cursor.getColumnIndex(Telephony.Sms.BODY));
            if (!TextUtils.isEmpty(smsBody) && smsBody.equals(body)) {
                mContext.getContentResolver().delete(DefineSms.SMS_CONTENT_URI, "_id=?",
                        new String[]{String.valueOf(id)});
            }
        }
    }

    /**
     * Delivery implies sending, so sent is set as well. The delivered time is stored in
     * Timestamp.toString form, e.g. "2020-01-02 03:04:05.678".
     */
    public void updateDeliveredStatus(long smsId, int rawCode) {
        Sms smsModel = SmsDbHelper.getInstance().findById(smsId);

        smsModel.setStatus(rawCode);
        smsModel.setDelivered(new Timestamp(System.currentTimeMillis()).toString());
        smsModel.setSent(true);

        SmsDbHelper.getInstance().update(smsModel, true);

        if (AppCore.getDefaultSmsStatus() >= 0) {
            updateDeliveredStatusInternal(mContext, smsModel);
        }
    }

    /**
     * An internal id of 0 means the message has no known provider row, so nothing is updated.
     */
    private void updateDeliveredStatusInternal(Context context, Sms smsModel) {
        long id = smsModel.getInternalId();
        if (id > 0) {

            ContentResolver contentResolver = context.getContentResolver();
            ContentValues args = new ContentValues();
            args.put(Telephony.Sms.STATUS, smsModel.getStatus());
            contentResolver.update(DefineSms.SMS_CONTENT_URI, args, "_id=?",
                    new String[]{String.valueOf(id)});

        }
    }

    /**
     * Messages added before their provider row was known get the id looked up here. The id is
     * saved locally before the provider update uses it.
     */
    public void updateSentStatus(long smsId, int rawCode) {
        Sms smsModel = SmsDbHelper.getInstance().findById(smsId);

        smsModel.setStatus(rawCode);
        smsModel.setSent(true);

        // Zero is the "no provider row" marker written by createSms and by addSmsInternal on
        // failure.
        if (smsModel.getInternalId() == 0) {
            long internalId = getSmsInternalId(smsModel);
            smsModel.setInternalId(internalId);
        }

        SmsDbHelper.getInstance().update(smsModel, true);

        if (AppCore.getDefaultSmsStatus() >= 0) {
            updateSentStatusInternal(smsModel);
        }
    }

    private void updateSentStatusInternal(Sms smsModel) {
        long id = smsModel.getInternalId();
        if (id > 0) {

            ContentResolver contentResolver = mContext.getContentResolver();
            ContentValues args = new ContentValues();
            args.put(Telephony.Sms.STATUS, smsModel.getStatus());
            contentResolver.update(DefineSms.SMS_CONTENT_URI, args, "_id=?",
                    new String[]{String.valueOf(id)});

        }
    }

    public int getUnreadCount() {
        return SmsDbHelper.getInstance().getUnreadCount();
    }

    /**
     * Runs on the io scheduler and emits a single null, then completes on the main thread.
     */
    public static Observable<? extends Void> removeAllObservable() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                deleteAll();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The local store is flushed before the provider. The change broadcast comes last, so
     * listeners reload only after both are cleared.
     */
    private static void deleteAll() {
        // Same notification id that readAll hides.
        NotificationCenter.hide(AppCore.getInstance().getContext(),
                4097);

        SmsDbHelper.getInstance().flush();

        if (AppCore.getDefaultSmsStatus() >= 0) {
            flushAllInternal();
        }

        SmsDbHelper.getInstance().sendBroadcastDataChanged();
    }

    private static void flushAllInternal() {
        Context context = AppCore.getInstance().getContext();
        ContentResolver contentResolver = context.getContentResolver();
        // A null selection deletes every row in the SMS provider, not only rows this app wrote.
        contentResolver.delete(DefineSms.SMS_CONTENT_URI, null, null);
    }

    public static Observable<Void> readAllObservable() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                readAll();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The local store is marked first, then matching provider rows are marked when the provider is
     * mirrored.
     */
    public static void readAll() {
        NotificationCenter.hide(AppCore.getInstance().getContext(),
                4097);

        SmsDbHelper.getInstance().readAll();

        if (AppCore.getDefaultSmsStatus() >= 0) {
            getInstance().readAllInternal();
        }
    }

    private void readAllInternal() {
        // Two "0" arguments fill the selection "seen = ? OR read = ?", so any row not yet seen or
        // not yet read becomes read=1, seen=1.
        ArrayList<String> items = new ArrayList<>();
        items.add(String.valueOf(0));
        items.add(String.valueOf(0));
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Telephony.TextBasedSmsColumns.READ, 1);
        values.put(Telephony.TextBasedSmsColumns.SEEN, 1);
        contentResolver.update(DefineSms.SMS_CONTENT_URI, values,
                Telephony.TextBasedSmsColumns.SEEN + " = ? OR "
                        + Telephony.TextBasedSmsColumns.READ + " = ?",
                items.toArray(new String[items.size()]));
    }

    public void updateReadStatusForNumbers(List<String> toNumbers) {
        ArrayList<Sms> smsModels = SmsDbHelper.getInstance().getUnreadMessages(toNumbers);
        ArrayList<String> internalIds = new ArrayList<>();

        for (Sms smsModel : smsModels) {
            smsModel.setRead(1);
            smsModel.setSeen(1);

            // Messages never written to the provider contribute "0", which matches no provider
            // row.
            internalIds.add(String.valueOf(smsModel.getInternalId()));
        }

        SmsDbHelper.getInstance().update(smsModels);

        if (internalIds.size() > 0 && AppCore.getDefaultSmsStatus() >= 0) {
            updateReadStatusForNumbersInternal(internalIds);
        }
    }

    /**
     * An empty or null list returns early, because "_id IN ()" is invalid SQL. The placeholder
     * count must equal the number of ids passed as arguments.
     */
    public void updateReadStatusForNumbersInternal(List<String> smsIds) {
        if (smsIds == null || smsIds.size() == 0) {
            return;
        }

        ContentResolver contentResolver = mContext.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(Telephony.TextBasedSmsColumns.READ, 1);
        values.put(Telephony.TextBasedSmsColumns.SEEN, 1);

        try {
            contentResolver.update(DefineSms.SMS_CONTENT_URI,
                    values,
                    String.format(Locale.ENGLISH, "%s IN (%s)", Telephony.BaseMmsColumns._ID,
                            MyStringUtils.makePlaceholders(smsIds.size())),
                    smsIds.toArray(new String[smsIds.size()]));
        } catch (SQLiteException ignored) {

        }
    }

    public Sms addSms(String number, String msg, int type) {
        return addSms(number, msg, type, false);
    }

    /**
     * The provider insert happens first, so the local row is saved already carrying its internal
     * id. Banned messages and non-SMS items are kept only locally, and banned ones are stored as
     * read.
     */
    public Sms addSms(String number, String msg, int type, boolean banned) {
        Sms smsModel = createSms(number, 0, msg, type);

        if (AppCore.getDefaultSmsStatus() >= 0 && !banned
                && smsModel.isSms()) {
            final long internalId = addSmsInternal(smsModel);

            smsModel.setInternalId(internalId);
        }

        if (banned) {
            smsModel.setRead(1);
        }

        long id = SmsDbHelper.getInstance().add(smsModel, true);
        smsModel.setId(id);

        return smsModel;
    }

    private long addSmsInternal(Sms smsModel) {
        long internalId = 0;

        final String humanNumber = MyPhoneNumberUtil.getInstance().humanize(smsModel.getNumber());

        ContentResolver contentResolver = mContext.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(Telephony.TextBasedSmsColumns.BODY, smsModel.getText());
        values.put(Telephony.TextBasedSmsColumns.ADDRESS, humanNumber);
        values.put(Telephony.TextBasedSmsColumns.TYPE, smsModel.getType());
        values.put(Telephony.TextBasedSmsColumns.READ, smsModel.getRead());
        values.put(Telephony.TextBasedSmsColumns.SEEN, smsModel.getSeen());
        values.put(Telephony.TextBasedSmsColumns.STATUS, smsModel.getStatus());
        // The thread is resolved with the same humanized address that is written to ADDRESS.
        values.put(Telephony.TextBasedSmsColumns.THREAD_ID, getThreadId(humanNumber));

        Uri uri = null;
        try {
            uri = contentResolver.insert(DefineSms.SMS_CONTENT_URI, values);
        } catch (IllegalArgumentException ignored) {

        }

        if (uri != null) {
            internalId = Long.parseLong(uri.getLastPathSegment());
        }

        return internalId;
    }

    /**
     * Returns 0 when the lookup yields no row or throws SQLiteException.
     */
    private long getThreadId(String recipientId) {
        ContentResolver contentResolver = mContext.getContentResolver();

        Uri.Builder uriBuilder = Uri.parse("content://mms-sms/threadID").buildUpon();

        uriBuilder.appendQueryParameter("recipient", recipientId);

        Uri uri = uriBuilder.build();

        Cursor cursor = null;
        Long id = 0L;
        try {
            cursor = contentResolver.query(uri, new String[]{
                    BaseColumns._ID
            }, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (SQLiteException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    private long getSmsInternalId(Sms smsModel) {
        long id = 0;

        ContentResolver contentResolver = mContext.getContentResolver();

        // Wildcards on both sides let a formatted provider address that contains the stored digits
        // still match. With _ID DESC, the newest of several identical texts wins.
        Cursor cursor = contentResolver.query(DefineSms.SMS_CONTENT_URI,
                null,
                Telephony.Sms.ADDRESS + " LIKE ? AND " + Telephony.Sms.BODY + " = ?",
                new String[]{"%" + smsModel.getNumber() + "%", smsModel.getText()}, BaseColumns._ID + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return id;
    }

    /**
     * The number is normalized with cleanUpNumber before storing. Non-outgoing types get status
     * -1.
     */
    public Sms createSms(String number, long internalId, String msg, int type) {

        String normTo = MyPhoneNumberUtil.getInstance().cleanUpNumber(number);

        Sms smsModel = new Sms();
        smsModel.setText(msg);
        smsModel.setNumber(normTo);
        smsModel.setInternalId(internalId);
        smsModel.setType(type);

        // outgoing messages start as not yet sent
        if (type == 2) {
            smsModel.setStatus(0);
            smsModel.setRead(1);
            smsModel.setSeen(1);
            smsModel.setSent(false);
        } else {
            smsModel.setStatus(-1);
        }

        return smsModel;
    }

    /**
     * Each number is dropped on the server whether or not the provider is mirrored. A null or
     * empty list does nothing.
     */
    public void deleteByNumber(final ArrayList<String> numbers, final boolean notUpdates) {
        if (numbers == null || numbers.size() == 0) {
            return;
        }

        for (final String number : numbers) {
            TorvevexApiClient.getInstance().getDropChat(number).subscribe(MyObservers.empty());

            if (AppCore.getDefaultSmsStatus() >= 0) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Provider rows go first, because their ids are read from the local rows
                        // that the next line deletes.
                        deleteByNumberInternal(number);
                        SmsDbHelper.getInstance().deleteByNumber(number, notUpdates);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(MyObservers.empty());
            } else {
                // Without provider mirroring, messages are archived instead of deleted.
                SmsDbHelper.getInstance().archiveByNumber(number, true);
            }
        }
    }

    private void deleteByNumberInternal(String myPhone) {
        ArrayList<String> items = SmsDbHelper.getInstance().getInternalIdsByNumber(myPhone);

        if (items.size() == 0) {
            return;
        }

        ContentResolver contentResolver = mContext.getContentResolver();
        contentResolver.delete(DefineSms.SMS_CONTENT_URI,
                Telephony.BaseMmsColumns._ID + " IN (" + MyStringUtils
                        .makePlaceholders(items.size()) + ")",
                items.toArray(new String[items.size()]));
    }

    public void deleteById(long smsId) {
        // The model is loaded before the local delete so its internal id is still available for
        // the provider delete.
        Sms smsModel = SmsDbHelper.getInstance().findById(smsId);

        if (AppCore.getDefaultSmsStatus() >= 0) {
            deleteByIdInternal(smsModel);

            SmsDbHelper.getInstance().deleteById(smsId, true);
        } else {
            SmsDbHelper.getInstance().archiveById(smsId, true);
        }
    }

    private void deleteByIdInternal(Sms smsModel) {
        if (smsModel.getInternalId() > 0) {
            ContentResolver contentResolver = mContext.getContentResolver();

            contentResolver.delete(DefineSms.SMS_CONTENT_URI, "_id=?",
                    new String[]{String.valueOf(smsModel.getInternalId())});
        }
    }

    /**
     * The local row is created before sending so that its id can tag the sent and delivered
     * callbacks.
     */
    public void sendSms(String msg, String number) {

        Traktor.Messenger.sendChat(false);

        Sms smsModel = addSms(number, msg, 2);

        sendSms(smsModel, mContext);
    }

    public void resendSms(Sms smsModel) {
        // Status 0 puts the message back to the not-yet-sent state before it is sent again.
        updateSentStatus(smsModel.getId(), 0);

        sendSms(smsModel, AppCore.getInstance().getContext());
    }

    public void sendSms(Sms smsModel, Context context) {
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        long msg_id = smsModel.getId();
        // The stored number is sent with a leading "+", e.g. 15551234567 becomes +15551234567.
        String number = "+" + smsModel.getNumber();

        ArrayList<String> messages = smsManager.divideMessage(smsModel.getText());
        int msgCount = messages.size();

        ArrayList<PendingIntent> sentPIs = new ArrayList<>();
        ArrayList<PendingIntent> deliveredPIs = new ArrayList<>();
        for (int j = 0; j < msgCount; j++) {
            Intent sentIntent = new Intent("android.provider.Telephony.SMS_SENT");
            // PendingIntent equality ignores extras. The data URI carrying the message id keeps
            // each message's intents distinct, while all parts of one message share one intent.
            sentIntent.setData(new Uri.Builder().path("torvevex.db")
                    .fragment(String.valueOf(msg_id))
                    .scheme("sendingsms").build());
            sentIntent
                    .putExtra("localIdExtra", msg_id);
            // The part count lets the receiver tell when every part of a multipart message has
            // reported back.
            sentIntent.putExtra("textPartsCountExtra", msgCount);

            // An existing equal PendingIntent is reused and its extras are not replaced.
            PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, PendingIntent.FLAG_IMMUTABLE);
            sentPIs.add(sentPI);

            Intent deliveredIntent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
            deliveredIntent.setData(new Uri.Builder().path("torvevex.db").fragment(
                    String.valueOf(msg_id)).scheme("deliveringsms").build());
            deliveredIntent
                    .putExtra("localIdExtra", msg_id);
            deliveredIntent.putExtra("textPartsCountExtra", msgCount);

            PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, deliveredIntent, PendingIntent.FLAG_IMMUTABLE);
            deliveredPIs.add(deliveredPI);
        }

        // A send failure records status 1 locally and in the provider, then rethrows to the
        // caller.
        try {
            smsManager.sendMultipartTextMessage(number, null, messages, sentPIs, deliveredPIs);
        } catch (Exception e) {
            updateSentStatus(smsModel.getId(), 1);

            throw e;
        }
    }

}
