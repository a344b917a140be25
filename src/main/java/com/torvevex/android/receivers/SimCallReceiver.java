/*
 * Records the SIM slot of a ringing call in SessionTimer. It acts only when the app is not the
 * default dialer, the own profile id is positive, and the broadcast carries the incoming-number
 * key with a ringing state.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;

import app.core.SessionTimer;

import app.util.AppPrefs;
import app.util.DefaultDialer;

public class SimCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DefaultDialer.isDefaultDialerFor(context)) return;

        if (AppPrefs.getOwnProfileId() <= 0) return;
        if (intent.getExtras() == null) return;
        if (!intent.getExtras().containsKey(TelephonyManager.EXTRA_INCOMING_NUMBER)) return;

        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        final boolean isRinging = TelephonyManager.EXTRA_STATE_RINGING.equals(state);
        if (!isRinging) return;

        BaseBundle bundle = intent.getExtras();

        // The "slot" extra is preferred over SLOT_INDEX. A key that is present but holds no int
        // yields -1.
        if (bundle.containsKey("slot") || bundle.containsKey("android.telephony.extra.SLOT_INDEX")) {
            if (bundle.containsKey("slot")) {
                SessionTimer.getInstance().setState(bundle.getInt("slot", -1));
            } else if (bundle.containsKey("android.telephony.extra.SLOT_INDEX")) {
                SessionTimer.getInstance().setState(bundle.getInt("android.telephony.extra.SLOT_INDEX", -1));
            }
        }
    }
}
