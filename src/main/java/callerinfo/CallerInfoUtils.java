package callerinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import app.model.MessageRecord;
import app.model.StringPair;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.core.Permissions;

import app.util.PhoneNumberHelper;
import app.util.ImageHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Caller Info Utilities - Helper methods for call information
 *
 * This class provides utility methods for:
 * - Contact lookup by phone number
 * - Call log retrieval
 * - SIM label detection and dual SIM checking
 * - Contact photo loading
 *
 * Photo loading uses RxJava Observables with
 * thread management (IO for background work, Main for UI updates).
 */
public class CallerInfoUtils {

    /**
     * Lookup contact by phone number
     *
     * Queries ContactsContract.PhoneLookup provider to find matching contact.
     * Requires READ_CONTACTS or WRITE_CONTACTS permission.
     *
     * @param ctx    Context for ContentResolver access
     * @param number Phone number to lookup
     * @return StringPair containing [contact_name, photo_uri] or null if not found
     */
    public static StringPair lookupContact(Context ctx, String number) {
        StringPair stringPair = null;
        // Returns null without querying for an empty number or the exact text "Privatenumber".
        if (TextUtils.isEmpty(number) || number.equals("Privatenumber")) return stringPair;

        // Either contacts permission is accepted for the lookup.
        if (Permissions.hasContactsPermission(ctx) || Permissions.hasWriteContactsPermission(ctx)) {
            Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] mPhoneNumberProjection = {PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI};
            Cursor cur = null;

            // A failing query leaves cur null, so the method returns null.
            try {
                cur = ctx.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
            } catch (Throwable t) {
            }

            // Only the first matching contact row is used.
            if (cur != null && cur.moveToFirst()) {
                int nameIdx = cur.getColumnIndex(PhoneLookup.DISPLAY_NAME);
                int photoUriIdx = cur.getColumnIndex(PhoneLookup.PHOTO_URI);
                String name = cur.getString(nameIdx);
                String photoUri = cur.getString(photoUriIdx);
                stringPair = new StringPair(name, photoUri);
            }

            // Closed whether or not a row matched.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return stringPair;
    }

    /**
     * Load contact photo with timeout and thread management
     *
     * Times out after 5 seconds and handles
     * background/foreground thread separation.
     *
     * @param photoUri The URI string of the contact photo
     * @return Observable that emits the Bitmap, or an error on timeout/failure
     */
    public static Observable<Bitmap> loadPhotoWithTimeout(String photoUri) {
        // If no bitmap arrives within 5000 ms, the stream ends with a timeout error; results and
        // errors are delivered on the main thread.
        return ImageHelper.loadBitmap(photoUri)
                .timeout(5000, TimeUnit.MILLISECONDS) // 5 second timeout
                .subscribeOn(Schedulers.io())          // Background thread
                .observeOn(AndroidSchedulers.mainThread()); // Main thread for UI
    }

    /**
     * Photo loading that decodes the image through the ContentResolver
     * @param ctx Context for ContentResolver access
     * @param photoUri The URI string of the contact photo
     * @return Observable that emits the Bitmap, or an error if decoding fails
     */
    public static Observable<Bitmap> loadPhotoAsync(Context ctx, String photoUri) {
        // Each subscription runs a fresh decode on the IO scheduler.
        return Observable.create((Subscriber<? super Bitmap> subscriber) -> {
            // Decode bitmap
            decodeAndEmitBitmap(photoUri, ctx, subscriber);

        })
                .subscribeOn(Schedulers.io())          // Background thread for loading
                .observeOn(AndroidSchedulers.mainThread()); // Main thread for UI updates
    }

    /**
     * Get the most recent call log entry for a phone number
     *
     * Returns a record containing:
     * - Date
     * - Cached name and phone account id
     * - Call duration and type
     *
     * @param ctx    Context for ContentResolver access
     * @param number Phone number to lookup in call log
     * @return MessageRecord, empty if no call log entry found
     */
    public static MessageRecord getLastCallLogEntry(Context ctx, String number) {
        MessageRecord log = new MessageRecord();
        // Check if number is empty or private first
        if (TextUtils.isEmpty(number)) return log;
        if (number.equalsIgnoreCase("Privatenumber")) return log;

        // Check permission
        if (!Permissions.hasCallLogPermission(ctx)) return log;

        String callingCode = PhoneNumberHelper.getInstance().getCallingCode(number);

        String[] projection = new String[]{
                CallLog.Calls.DATE,
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE,
                CallLog.Calls.PHONE_ACCOUNT_ID
        };

        Uri uri = CallLog.Calls.CONTENT_URI;
        String where = CallLog.Calls.NUMBER + " = ?";
        String[] whereArgs = new String[]{number};
        // When the helper returns a value, the exact-match filter is replaced by a suffix match: a
        // value of "123" becomes the pattern "%123", which matches stored numbers such as "+44123"
        // or "0123" whatever their prefix.
        if (!TextUtils.isEmpty(callingCode)) {
            where = CallLog.Calls.NUMBER + " LIKE ?";
            whereArgs = new String[]{"%" + callingCode};
        }

        // The query call has no separate limit argument, so LIMIT is appended to the sort order;
        // newest DATE first means the single row is the most recent call.
        String sortOrder = CallLog.Calls.DATE + " DESC LIMIT 1";
        Cursor cursor = ctx.getContentResolver().query(uri, projection, where, whereArgs, sortOrder);

        // With no cursor the empty record from the start is returned.
        if (cursor == null) return log;

        // Stays empty if no call log row matches.
        MessageRecord entry = new MessageRecord();

        if (cursor.moveToFirst()) {
            long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            String phoneAccountId = cursor.getString(cursor.getColumnIndex(CallLog.Calls.PHONE_ACCOUNT_ID));
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

            entry = new MessageRecord(name, phoneAccountId, date, duration, type, "");
            entry.formatDate();
        }

        // The cursor is closed whether or not a row was read.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return entry;
    }

    /**
     * Get SIM label for call from TelecomManager
     *
     * When more than one call-capable account exists, finds the matching
     * PhoneAccount (the last match wins) and returns its label formatted
     * as "SIM X" based on position in list.
     *
     * @param call Current call object
     * @param context Application context
     * @return SIM label like "SIM 1", "SIM 2", etc. or empty string
     */
    public static String getSimLabel(Call call, Context context) {
        if (context == null || call == null || call.getDetails() == null || call.getDetails().getAccountHandle() == null) {
            return "";
        }

        if (!Permissions.hasPhoneStatePermission(context)) {
            return "";
        }

        PhoneAccountHandle accountHandle = call.getDetails().getAccountHandle();
        String accountHandleDevice = null;
        // An empty id is kept as null, so idsMatch fails for every account and the label stays "".
        if (accountHandle != null && accountHandle.getId() != null && !accountHandle.getId().isEmpty()) {
            accountHandleDevice = accountHandle.getId();
        }

        String simLabel = "";
        TelecomManager telecomManager = context.getSystemService(TelecomManager.class);
        List<PhoneAccountHandle> phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
        // Labels are only produced when more than one call-capable account exists; a
        // single-account device always gets "".
        if (phoneAccountHandleList != null && phoneAccountHandleList.size() > 1) {
            for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                PhoneAccountHandle phoneAccountHandle = phoneAccountHandleList.get(i);
                // The loop does not break, so when several accounts match the loosely compared id,
                // the last one decides the label.
                if (idsMatch(phoneAccountHandle.getId(), accountHandleDevice)) {
                    // Positions are 0-based, so index 0 gives "SIM 1" and index 1 gives "SIM 2".
                    simLabel = "SIM " + (i + 1);
                }
            }
        }

        return simLabel;
    }

    /**
     * Checks whether more than one subscription is active.
     */
    public static boolean isDualSim() {
        Context ctx = AppCore.getInstance().getContext();
        if (!Permissions.hasPhoneStatePermission(ctx)) {
            return false;
        }

        SubscriptionManager subscriptionManager = (SubscriptionManager) ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
        // A null list counts as not dual SIM.
        return subscriptionInfoList != null && subscriptionInfoList.size() > 1;
    }

    /**
     * Loose id comparison: equal ignoring case, or one contains the other.
     */
    private static boolean idsMatch(String a, String b) {
        // Empty strings are rejected first because every string contains "", which would make an
        // empty id match any account.
        return a != null && b != null && !a.isEmpty() && !b.isEmpty()
                && (a.equalsIgnoreCase(b) || a.contains(b) || b.contains(a));
    }

    private static void decodeAndEmitBitmap(String photoUri, Context ctx, Subscriber<? super Bitmap> subscriber) {
        Bitmap bitmap = null;
        Uri uri = Uri.parse(photoUri);
        ContentResolver cr = ctx.getContentResolver();

        // ImageDecoder exists only from API 28; older releases use MediaStore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(cr, uri);
                bitmap = ImageDecoder.decodeBitmap(source);
            } catch (Exception e) {
                // After onError the method returns, so onNext and onCompleted are never called on
                // a failed decode.
                subscriber.onError(e);
                return;
            }
        } else {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
            } catch (Exception e) {
                subscriber.onError(e);
                return;
            }
        }

        // A successful decode emits exactly one bitmap, then completes.
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }
}
