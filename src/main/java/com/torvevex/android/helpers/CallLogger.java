package com.torvevex.android.helpers;

import android.content.Context;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import java.util.List;

import app.core.AppCore;
import app.core.Permissions;

/**
 * Telecom helpers of the call screen.
 */
public class CallLogger {

    /**
     * Places a call that waits for its account on the SIM at the given position among the
     * call-capable accounts. False when there is no call, no permission or no such account.
     */
    public static boolean selectPhoneAccount(Call call, int simNumber) {
        Context context = AppCore.getInstance().getContext();
        if (call == null || !Permissions.hasPhoneStatePermission(context)) {
            return false;
        }
        List<PhoneAccountHandle> accounts = context.getSystemService(TelecomManager.class).getCallCapablePhoneAccounts();
        if (accounts == null || simNumber < 0 || simNumber >= accounts.size()) {
            return false;
        }
        call.phoneAccountSelected(accounts.get(simNumber), false);
        return true;
    }
}
