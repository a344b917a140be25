package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.PhoneDbHelper;

import app.core.AppCore;

/**
 * Bans a number, or lifts its ban: at once on the local number, and on the server when the job
 * runs. The intent filter is broadcast after each step.
 */
public class PostBanJob extends BasicJob {

    private final String mNumber;
    private final boolean mBan;

    public PostBanJob(String number, boolean ban, String intentFilter) {
        super("ban:" + number, intentFilter, 1);
        mNumber = number;
        mBan = ban;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        PhoneDbHelper.getInstance().ban(mNumber, mBan);
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        TorvevexApiClient.getInstance().postBan(mNumber, mBan).toBlocking().subscribe();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
