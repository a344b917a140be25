package app.core;

import app.db.BlackListDao;
import app.db.PhoneDao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import com.torvevex.android.App;

import app.util.PhoneNumberHelper;

import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Stateless utility for determining whether an incoming phone number should be
 * blocked under the current blocking rules.
 *
 * <p>A number is blocked if any of these conditions are true:
 * <ul>
 *   <li>It is banned in the local phones DB.</li>
 *   <li>It starts with one of the black-list masks.</li>
 *   <li>Private-number blocking is on and the number is "Privatenumber".</li>
 *   <li>Unknown-number blocking is on and the number is not in contacts.</li>
 *   <li>Foreign-number blocking is on and the country code differs from
 *       the user's own country code and is not an exception.</li>
 * </ul>
 */
public class ContactFilter {

    /**
     * Returns {@code true} if the given {@code number} matches any blocking rule.
     * Asks {@link PersonManager} to update the number when it is not yet in the local DB.
     *
     * @param number the incoming phone number string
     * @return {@code true} if the call/SMS should be blocked
     */
    public static boolean shouldBlock(String number) {

        // The private marker skips the phone DB lookup and is judged only by the filter rules.
        if (number.equals("Privatenumber")) {
            return matchesFilter(number);
        }

        final PhoneDao.PhoneRecord record = PhoneDao.getInstance().findByNumber(number);
        // A known number that is banned is blocked at once.
        if (record.getId() > 0) {
            if (record.isBanned()) {
                return true;
            }
        } else {
            // An unknown number is queued for an async update. A ban found by that update does not
            // affect this call.
            PersonManager.getInstance().updateNumberAsync(number, true);
        }

        // Numbers that are not banned still go through the setting-based rules.
        return matchesFilter(number);
    }

    /**
     * Returns the display name associated with {@code number} in the device contacts,
     * or {@code null} if not found, on error or without contacts permission.
     *
     * @param context Android context
     * @param number  phone number to look up
     * @return display name, or {@code null}
     */
    public static String lookupContactName(Context context, String number) {
        String name = null;

        // Skip the lookup for empty or private numbers and when no contacts permission is granted.
        if (TextUtils.isEmpty(number)
                || number.equals("Privatenumber")
                || (!Permissions.hasContactsPermission(context) && !Permissions.hasWriteContactsPermission(context))) {
            return name;
        }

        Cursor cursor = null;

        final Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        final String[] projection = new String[]{
                PhoneLookup._ID,
                PhoneLookup.NUMBER,
                PhoneLookup.DISPLAY_NAME
        };

        try {
            // Any failure here leaves the cursor null, so the method returns null.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (Throwable t) {
            // ignore
        }

        if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return name;
    }

    /**
     * Returns {@code true} if the local DB has {@code number} marked as spam
     * (state == 1).
     *
     * @param number phone number to check; returns {@code false} if {@code null}
     * @return {@code true} if marked as spam
     */
    public static boolean isMarkedSpam(String number) {
        if (number == null) return false;

        PhoneDao db = PhoneDao.getInstance();
        return (db.getBannedState(number, false) == 1);
    }

    /**
     * Returns {@code true} if {@code number} is present in the device contacts.
     * Returns {@code false} if the permission is missing or on error.
     *
     * @param number phone number to check; returns {@code false} if {@code null}
     * @return {@code true} if the number is a device contact
     */
    public static boolean isInContacts(String number) {
        if (number == null) return false;

        Context context = AppCore.getInstance().getContext();
        Cursor cursor = null;

        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = new String[]{PhoneLookup._ID};

        try {
            // Only these three exceptions are swallowed; each one makes the number count as not in
            // contacts.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (IllegalArgumentException ignore) {
        } catch (SQLiteException ignore) {
        } catch (SecurityException ignore) {
        }

        boolean isFound = false;

        if (cursor != null
                && cursor.moveToFirst()
                && cursor.getCount() > 0) {
            isFound = true;
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return isFound;
    }

    /**
     * Evaluates all blocking rules against {@code number} (without consulting the local DB ban list).
     * Checks, in order: private-number flag, unknown-contact flag, black-list masks,
     * and foreign country code.
     *
     * @param number phone number to evaluate
     * @return {@code true} if any blocking rule matches
     */
    public static boolean matchesFilter(String number) {

        if (TextUtils.isEmpty(number))
            return false;

        final boolean blockPrivate = App.getAppComponent().isBlockHidden();
        final boolean blockUnknown = App.getAppComponent().isBlockUnknown();
        final boolean blockForeign = App.getAppComponent().isBlockCountry();

        // Order matters: the cheap setting checks run before the black-list and country lookups.
        if (blockPrivate && "Privatenumber".equals(number))
            return true;

        if (blockUnknown && !isInContacts(number))
            return true;

        for (String mask : BlackListDao.getInstance().getMaskEntries()) {
            // Masks are prefix matches and apply whatever the block settings are.
            if (number.startsWith(mask)) {
                return true;
            }
        }

        if (blockForeign) {

            String ownNumber = App.getAppComponent().getProfilePhoneNumber();
            // Without the user's own number there is nothing to compare against, so foreign
            // blocking never applies.
            if (TextUtils.isEmpty(ownNumber))
                return false;

            Phonenumber.PhoneNumber ownRecord = PhoneNumberHelper.getInstance().parseDigits(ownNumber);
            String ownCountryCode = "";
            if (ownRecord != null) {
                ownCountryCode = String.valueOf(ownRecord.getCountryCode());
            }

            Phonenumber.PhoneNumber record = PhoneNumberHelper.getInstance().parseDigits(number);
            String recordCountryCode = "";
            if (record != null) {
                recordCountryCode = String.valueOf(record.getCountryCode());
            }

            // A failed parse gives an empty code, and code "0" also counts as unparsed; neither is
            // blocked.
            if (!TextUtils.isEmpty(ownCountryCode)
                    && !TextUtils.isEmpty(recordCountryCode)
                    && !recordCountryCode.equals("0")
                    && !ownCountryCode.equals(recordCountryCode)) {

                // Check white exceptions (list of country code we do not block)
                return !BlackListDao.getInstance().getCountryEntries().keySet().contains("+" + recordCountryCode);
            }
        }

        return false;
    }

    /**
     * Returns {@code true} if {@code number} is considered "unknown"
     * (length &ge; 6, block-unknown preference on, not in contacts).
     *
     * @param number phone number to check
     * @return {@code true} if the number is unknown and the preference is on
     */
    public static boolean isUnknownNumber(String number) {
        // Numbers shorter than 6 characters never count as unknown, whatever the setting.
        return !TextUtils.isEmpty(number)
                && number.length() >= 6
                && App.getAppComponent().isBlockUnknown()
                && !isInContacts(number);
    }
}
