package com.torvevex.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.torvevex.android.dialer.service.TorvevexCallService;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Telecom's side of a call for the tests of the in-call screens (a helper): it binds the app's InCallService as the
 * system does, hands it a ringing call and records what the app asks telecom to do with it.
 */
class TelecomCalls {

    /** The adapter calls the app made, such as "answer 1" or "disconnect 1". */
    final List<String> requests = new ArrayList<>();

    private final IInCallService binder;

    TelecomCalls() throws RemoteException {
        TorvevexCallService service = Robolectric.setupService(TorvevexCallService.class);
        binder = IInCallService.Stub.asInterface(service.onBind(new Intent(InCallService.SERVICE_INTERFACE)));
        binder.setInCallAdapter(new IInCallAdapter.Default() {
            @Override
            public void answerCall(String callId, int videoState) {
                requests.add("answer " + callId);
            }

            @Override
            public void disconnectCall(String callId) {
                requests.add("disconnect " + callId);
            }

            @Override
            public void rejectCall(String callId, boolean rejectWithMessage, String textMessage) {
                requests.add("reject " + callId + " " + textMessage);
            }
        });
    }

    /** A call from number in the given state, as telecom adds it. */
    void add(String id, String number, int state) throws RemoteException {
        binder.addCall(new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
                .setHandle(Uri.fromParts("tel", number, null)).setHandlePresentation(TelecomManager.PRESENTATION_ALLOWED)
                .setChildCallIds(Collections.emptyList()).setConferenceableCallIds(Collections.emptyList())
                .setCallDirection(state == Call.STATE_RINGING ? Call.Details.DIRECTION_INCOMING : Call.Details.DIRECTION_OUTGOING)
                .createParcelableCall());
    }
}
