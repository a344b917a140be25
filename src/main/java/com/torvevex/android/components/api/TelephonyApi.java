/*
 * Reads SIM details from the TelephonyManager system service: the line-1 phone number, with null
 * and empty values both turned into null, and the SIM country ISO code as the service reports it.
 */
package com.torvevex.android.components.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelephonyApi {

    public static String getMyPhoneNumber(Context context){
        TelephonyManager mTelephonyMgr;
        mTelephonyMgr = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = mTelephonyMgr.getLine1Number();

        // TextUtils.isEmpty covers both null and "", so callers only need a null check.
        return TextUtils.isEmpty(number) ? null : number;
    }

    public static String getMyCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }

}
