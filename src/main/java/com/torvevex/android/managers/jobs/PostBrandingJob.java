package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;

import app.core.AppCore;

/**
 * Sets the branding chosen for the own profile on the server; the intent filter is broadcast
 * once it is set.
 */
public class PostBrandingJob extends BasicJob {

    private final String mBrandingId;

    public PostBrandingJob(String brandingId, String intentFilter) {
        super("branding:", intentFilter, 1);
        mBrandingId = brandingId;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        TorvevexApiClient.getInstance().postBranding(mBrandingId).toBlocking().subscribe();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
