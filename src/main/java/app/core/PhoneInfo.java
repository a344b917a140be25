/*
 * Reads SIM details from the platform TelephonyManager. getSimCountry turns a null country code
 * into an empty string. getPhoneNumber turns an empty or unreadable line number into null.
 */
package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneInfo {
    public static String getSimCountry(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String ret = telephonyManager.getSimCountryIso();
        return ret == null ? "" : ret;
    }

    public static String getPhoneNumber(final Context context) {
        final String ret;
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = "";
        // Any exception from getLine1Number is swallowed and phoneNumber stays empty, so the
        // method returns null, just as it does for a null or empty number.
        try {
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            ret = null;
        } else {
            ret = phoneNumber;
        }

        return ret;
    }
}
