/*
 * Reads private fields of framework objects by reflection, forcing access through commons-lang
 * FieldUtils, and turns each read into a boolean probe. The methods share no state and can be
 * called in any order. When a caught reflection failure occurs, getStateSavedField falls back to
 * false and the two null checks fall back to true. hasParcelException instead probes an empty
 * Parcel.
 */
package com.torvevex.android.utils;

import android.os.Parcel;
import androidx.fragment.app.FragmentManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.SmsMessage;

import org.apache.commons.lang3.reflect.FieldUtils;

public class AccessHelper {
    public static boolean getStateSavedField(FragmentManager fragmentManager) {
        boolean stateSaved = false;
        try {
            // Only IllegalAccessException is caught here, so any other exception from readField
            // reaches the caller.
            stateSaved = (boolean) FieldUtils.readField(fragmentManager, "mStateSaved", true);
        } catch (IllegalAccessException ignored) {
        }
        return stateSaved;
    }

    public static boolean hasParcelException() {
        boolean result = true;
        final Parcel reply = Parcel.obtain();
        try {
            // The freshly obtained Parcel has nothing written to it. The result becomes false only
            // if readException returns normally, and a NullPointerException leaves it true.
            reply.readException();
            result = false;
        } catch (NullPointerException ignored) {
        }
        return result;
    }

    public static boolean isWrappedSmsMessageNull(SmsMessage smsMessage) {
        boolean result = true;
        Object wrappedSmsMessage = null;
        try {
            // IllegalArgumentException is caught here as well, so either failure leaves
            // wrappedSmsMessage null and the result true.
            wrappedSmsMessage = FieldUtils.readField(smsMessage, "mWrappedSmsMessage", true);
        } catch (IllegalAccessException | IllegalArgumentException ignored) {
        }
        if (wrappedSmsMessage != null) {
            result = false;
        }
        return result;
    }

    public static boolean isFormatterNull(PhoneNumberFormattingTextWatcher textWatcher) {
        boolean result = true;
        Object formatter = null;
        try {
            // As in getStateSavedField, only IllegalAccessException is caught, so a failed read
            // leaves formatter null and the result true.
            formatter = FieldUtils.readField(textWatcher, "mFormatter", true);
        } catch (IllegalAccessException ignored) {
        }
        if (formatter != null) {
            result = false;
        }
        return result;
    }

}
