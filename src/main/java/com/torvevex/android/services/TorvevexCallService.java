/*
 * InCallService that receives telecom call events. onCallAdded first checks a ringing call against
 * the ban list and disconnects it if banned. Otherwise the call goes to the CallManager singleton,
 * which may also receive this service and trigger a CallActivity launch. Audio-state changes
 * become CallManager route callbacks, with the first unmuted report handled separately. Removal
 * notifies App, and destruction cancels notification 1840.
 */
package com.torvevex.android.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import com.torvevex.android.App;
import com.torvevex.android.helpers.CallLogger;
import com.torvevex.android.helpers.NotificationBuilder;
import com.torvevex.android.helpers.PhoneFormatter;
import com.torvevex.android.ui.activities.CallActivity;
import com.torvevex.android.util.CallManager;
import com.torvevex.android.util.NumberFilter;

public class TorvevexCallService extends InCallService {

	/**
	 * The first unmuted route report sets this to false, and nothing resets it, so only the first
	 * report for this service instance gets special handling.
	 */
	private boolean firstAudioState = true;

	private void cancelNotification() {
		// Removes the notification this app posted under id 1840, if there is one.
		getSystemService(NotificationManager.class).cancel(1840);
	}

	private void handleCall(Call call) {
		// When a call screen is needed, the service is attached and CallActivity is started with
		// FLAG_ACTIVITY_NEW_TASK, which Android requires when a Service starts an activity.
		// Otherwise the call is only registered.
		if (CallManager.getInstance().needsCallScreen()) {
			CallManager.getInstance().addCall(call);
			CallManager.getInstance().attachService(this);
			Intent callActivity = new Intent(this, CallActivity.class);
			callActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(callActivity);
		} else {
			CallManager.getInstance().addCall(call);
		}
	}

	/**
	 * Returns true when the number is banned, in which case the call was already disconnected
	 * here, or when there is no readable number and hidden numbers are banned.
	 */
	private boolean rejectBlockedCall(Call call) {

		// ringing state
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && call != null && call.getState() == Call.STATE_RINGING) {
			String phone;

			if (call.getDetails() != null && call.getDetails().getHandle() != null && call.getDetails().getHandle().getSchemeSpecificPart() != null) {
				phone = call.getDetails().getHandle().getSchemeSpecificPart();
			} else {
				// With no readable number, the result depends only on the hidden-number ban. The
				// caller then does the disconnecting.
				boolean bannedHidden = NumberFilter.isHiddenBanned("Privatenumber");
				return bannedHidden;
			}
			// The number is normalized so its format matches the ban list. An empty result is
			// never treated as banned.
			phone = PhoneFormatter.getInstance().normalize(phone);
			if (!phone.isEmpty() && NumberFilter.isBanned(phone)) {
				call.disconnect();
				if (App.getInstance().isBlockNotification()) {
					// The formatted number is used only for the log entry and for the notification
					// shown with id 4100.
					phone = PhoneFormatter.getInstance().format(phone);
					CallLogger.logBlockedCall(phone);
					NotificationBuilder.showBlockedNotification(phone, 4100);
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onCallAdded(Call call) {
		super.onCallAdded(call);

		boolean isBlockedCall = rejectBlockedCall(call);

		if (isBlockedCall) {
			// For a banned number this is a second disconnect. For a banned hidden number it is
			// the only one.
			call.disconnect();
		} else {
			handleCall(call);
		}

	}

	@Override
	public void onCallAudioStateChanged(CallAudioState audioState) {
		super.onCallAudioStateChanged(audioState);
		// Mute takes priority over the route. While muted, no route callback fires and
		// firstAudioState is left unchanged.
		if (audioState.isMuted()) {
			CallManager.getInstance().onMuted();
		} else {
			switch (audioState.getRoute()) {
				case CallAudioState.ROUTE_BLUETOOTH:
					// For example, a first report of Bluetooth calls onInitialBluetoothRoute, and
					// later Bluetooth reports call onBluetoothRoute.
					if (firstAudioState) {
						firstAudioState = false;
						CallManager.getInstance().onInitialBluetoothRoute();
					} else {
						CallManager.getInstance().onBluetoothRoute();
					}
					break;
				case CallAudioState.ROUTE_SPEAKER:
					// The first speaker report only clears the flag and triggers no callback.
					if (firstAudioState) {
						firstAudioState = false;
					} else {
						CallManager.getInstance().onSpeakerRoute();
					}
					break;
				case CallAudioState.ROUTE_EARPIECE:
				// A wired headset is handled the same way as the earpiece. Routes with no case
				// here do nothing and leave the flag set.
				case CallAudioState.ROUTE_WIRED_HEADSET:
					if (firstAudioState) {
						firstAudioState = false;
					} else {
						CallManager.getInstance().onEarpieceRoute();
					}
					break;
			}
		}
	}

	@Override
	public void onCallRemoved(Call call) {
		super.onCallRemoved(call);
		// App is told with true on every removal, whatever the call's state.
		App.getInstance().notifyCallRemoved(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelNotification();
	}
}
