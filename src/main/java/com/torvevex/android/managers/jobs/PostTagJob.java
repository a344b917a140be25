package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.managers.TagManager;

import app.core.AppCore;

/**
 * Sends the tag I gave a number to the server under its server name; the intent filter is
 * broadcast once the server has it.
 */
public class PostTagJob extends BasicJob {

    private final String mNumber;
    private final int mTagId;

    public PostTagJob(String number, int tagId, String intentFilter) {
        super("tags:" + number, intentFilter, 1);
        mNumber = number;
        mTagId = tagId;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        TorvevexApiClient.getInstance().postTag(mNumber, TagManager.getServerTagName(mTagId)).toBlocking().subscribe();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
