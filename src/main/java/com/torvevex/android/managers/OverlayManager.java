package com.torvevex.android.managers;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.torvevex.android.services.PopUpCallWindow;
import com.torvevex.android.ui.models.Person;

import app.core.AppCore;

import wei.mark.standout.StandOutWindow;

/**
 * The caller overlay of CallManager: the floating PopUpCallWindow, which is handed the call's
 * number and state and looks the person up itself.
 */
public class OverlayManager {

    private OverlayManager() {
    }

    public static void show(Context context, Person person, CallManager.CallInfo callInfo, boolean call) {
        Bundle data = new Bundle();
        data.putString("incoming_number", person.getNumber());
        data.putString("state", callInfo.isOutgoing() ? "OUTGOING" : TelephonyManager.EXTRA_STATE_RINGING);
        data.putBoolean("CALL_TYPE", callInfo.isOutgoing());
        PopUpCallWindow.showWidget(context, data);
    }

    /**
     * Shows the person again in the window that is already open.
     */
    public static void initOverlayView(Person person, CallManager.CallInfo callInfo, boolean update) {
        show(AppCore.getInstance().getContext(), person, callInfo, update);
    }

    public static void hide(Context context) {
        StandOutWindow.closeAll(context, PopUpCallWindow.class);
    }
}
