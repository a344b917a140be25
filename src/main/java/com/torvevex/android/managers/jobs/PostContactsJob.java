package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.LocalContactModel;

import java.util.ArrayList;

import app.core.AppCore;

/**
 * Sends local contacts to the server; the intent filter is broadcast once it has them.
 */
public class PostContactsJob extends BasicJob {

    private final ArrayList<LocalContactModel> mContacts;

    public PostContactsJob(ArrayList<LocalContactModel> contacts, String intentFilter) {
        super("contacts:" + intentFilter, intentFilter, 10);
        mContacts = contacts;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        TorvevexApiClient.getInstance().postContacts(mContacts).toBlocking().subscribe();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
