/*
 * Sets up the Parse push SDK through a lazily created singleton bound to the context that AppCore
 * supplies. init must run before upgrade, because Parse has to be initialized before the current
 * installation can be used. upgrade deletes the current installation and then queues a fresh save
 * of it.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseInstallation;

import app.core.AppCore;

public class PushManager {

    private static final String TAG = PushManager.class.getSimpleName();

    /* MARK: Lifecycle
     ================================================== */
    private static volatile PushManager sInstance;
    private Context mContext;

    public PushManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field lets only one instance be created even when
     * several threads call at once.
     */
    public static PushManager getInstance() {
        if (sInstance == null) {
            synchronized (PushManager.class) {
                if (sInstance == null)
                    sInstance = new PushManager(AppCore.getInstance().getContext());
            }
        }
        return sInstance;
    }

    public void init() {
        Parse.initialize(new Parse.Configuration.Builder(mContext)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .build());
    }

    /* MARK: Upgrade
     ================================================== */
    public void upgrade(int oldVersion, int newVersion) {
        // Both calls queue work that Parse runs when it can, so neither blocks the caller.
        ParseInstallation.getCurrentInstallation().deleteEventually();
        ParseInstallation.getCurrentInstallation().saveEventually();
    }
}
