/*
 * Reads the device's own line number and its SIM country code from TelephonyManager.
 */
package com.torvevex.android.managers;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelephonyInfoManager {

    public static String getMyPhoneNumber(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        String myNumber = telephonyManager.getLine1Number();
        // An empty line number is returned as null, so callers need test only for null.
        return TextUtils.isEmpty(myNumber)?null:myNumber;
    }

    public static String getMyCountryCode(Context context) {
        TelephonyManager tm = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        String countryCode = tm.getSimCountryIso();

        // A null country code becomes an empty string.
        return countryCode==null?"":countryCode;
    }
}
