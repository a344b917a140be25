/*
 * IntentService that reads SMS on its worker thread. startSync packs a full-sync boolean into the
 * intent as an extra. onHandleIntent reads the extra back and passes it to SyncHelper.readSms only
 * when the intent carries the sync action. Exceptions from the read are caught and dropped.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.core.SyncHelper;

public class SyncSmsService extends IntentService {

	/**
	 * This is the same action string that SyncCallsService uses. The explicit component set in
	 * startSync is what routes the intent to this service.
	 */
	private static final String ACTION_SYNC = "com.torvevex.android.services.action.ACTION_SYNC";
	private static final String EXTRA_FULL_SYNC = "com.torvevex.android.services.EXTRA_FULL_SYNC";

	public SyncSmsService() {
		super("SyncSmsService");
	}

	private void syncSms(boolean all) {
		try {
			SyncHelper.readSms(getApplicationContext(), all);
		} catch (Exception ex) {
		}
	}

	public static void startSync(Context context, boolean all) {
		Intent intent = new Intent(context, SyncSmsService.class);
		intent.setAction(ACTION_SYNC);
		intent.putExtra(EXTRA_FULL_SYNC, all);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			// The extra is read before the action check, and a missing extra yields false.
			boolean all = intent.getBooleanExtra(EXTRA_FULL_SYNC, false);
			if (ACTION_SYNC.equals(action)) {
				syncSms(all);
			}
		}
	}

}
