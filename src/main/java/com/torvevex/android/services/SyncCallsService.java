/*
 * IntentService that reads the call log on its worker thread. startSync sends an explicit intent
 * carrying the sync action, and onHandleIntent checks that action and calls SyncHelper.readCallLog
 * with false.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.core.SyncHelper;

public class SyncCallsService extends IntentService {

	private static final String ACTION_SYNC = "com.torvevex.android.services.action.ACTION_SYNC";

	public SyncCallsService() {
		// IntentService uses this string to name its worker thread.
		super("SyncHistoryCallService");
	}

	private void syncCalls() {
		// Any exception from the read is caught and dropped, so a failed sync ends without an
		// error.
		try {
			SyncHelper.readCallLog(getApplicationContext(), false);
		} catch (Exception ex) {
		}
	}

	public static void startSync(Context context) {
		Intent intent = new Intent(context, SyncCallsService.class);
		intent.setAction(ACTION_SYNC);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_SYNC.equals(action)) {
				syncCalls();
			}
		}
	}

}
