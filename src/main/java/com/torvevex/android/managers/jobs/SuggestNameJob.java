package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;

import app.core.AppCore;

/**
 * Suggests a name for a number to the server; the intent filter is broadcast once it has it.
 */
public class SuggestNameJob extends BasicJob {

    private final String mNumber;
    private final String mFirstName;
    private final String mLastName;

    public SuggestNameJob(String number, String firstName, String lastName, String intentFilter) {
        super("suggest:" + number, intentFilter, 1);
        mNumber = number;
        mFirstName = firstName;
        mLastName = lastName;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        TorvevexApiClient.getInstance().postSuggestedName(mNumber, mFirstName, mLastName).toBlocking().subscribe();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
