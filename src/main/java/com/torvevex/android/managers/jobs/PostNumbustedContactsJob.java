package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.models.ContactPerson;

import java.util.ArrayList;

import app.core.AppCore;

/**
 * Looks up the numbers of every local contact on the server and stores the persons it knows; the
 * intent filter is broadcast afterwards.
 */
public class PostNumbustedContactsJob extends BasicJob {

    public PostNumbustedContactsJob(String intentFilter) {
        super("contacts:numbusted", intentFilter, 10);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        ArrayList<String> numbers = new ArrayList<>();
        for (ContactPerson contact : LocalProfileDbHelper.getInstance().getLocalProfilesWithNumbers().values()) {
            numbers.addAll(contact.getNumbers());
        }
        if (!numbers.isEmpty()) {
            TorvevexApiClient.getInstance().postNumbustedContacts(numbers).toBlocking().subscribe();
        }
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
