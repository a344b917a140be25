/*
 * Runs a full reset-and-sync of phone data when explicitly requested. enqueueFullSync starts the
 * service with its own action. onHandleIntent then runs on the IntentService worker thread, hands
 * SyncHelper.resetAndSync to an RxJava job on the io scheduler, and returns without waiting. Both
 * the job's result and any error it raises are discarded.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.core.SyncHelper;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FullSyncService extends IntentService {
    private static final String ACTION_FULL_SYNC = "com.torvevex.android.services.action.ACTION_FULL_SYNC";

    public FullSyncService() {
        super("FullSyncService");
        // Redelivery applies only until onHandleIntent returns, and that happens as soon as the
        // job is scheduled rather than when the sync finishes.
        setIntentRedelivery(true);
    }

    private void runFullSync() {
        Observable.create(subscriber -> syncPhoneData(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(FullSyncService::ignoreResult, FullSyncService::ignoreError);
    }

    private void syncPhoneData(Subscriber subscriber) {
        SyncHelper.resetAndSync(getApplicationContext());
    }

    public static void enqueueFullSync(Context context) {
        Intent intent = new Intent(context, FullSyncService.class);
        intent.setAction(ACTION_FULL_SYNC);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        final String action = intent.getAction();
        // A null intent or any other action does nothing.
        if (ACTION_FULL_SYNC.equals(action)) {
            runFullSync();
        }
    }

    private static void ignoreResult(Object ignored) {
    }

    private static void ignoreError(Throwable ignored) {
    }
}
