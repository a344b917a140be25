package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.PhoneDbHelper;

import app.core.AppCore;

/**
 * Stores my rating of a number when queued and sends it to the server when run; the intent
 * filter is broadcast once the server has it.
 */
public class PostLikesJob extends BasicJob {

    private final String mNumber;
    private final int mRating;

    public PostLikesJob(String number, int rating, String intentFilter) {
        super("likes:" + number, intentFilter, 1);
        mNumber = number;
        mRating = rating;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        PhoneDbHelper.getInstance().setMyRating(mNumber, mRating, false);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        TorvevexApiClient.getInstance().putLike(mNumber, mRating).toBlocking().subscribe();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
