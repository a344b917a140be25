/*
 * Watches the contacts provider while the service is started and turns each change notification
 * into a background run of SyncHelper.applyChanges. onStartCommand registers at most one observer
 * per service instance, and only when contacts permission is held. The observer's callbacks arrive
 * on a Handler bound to the thread that built it. Each callback starts an RxJava job on the io
 * scheduler unless one is already running. The syncing flag is the only state shared between the
 * callback thread and the io thread: it is set before the job starts and cleared when the job
 * completes or fails, and changes that arrive while it is set are dropped rather than queued.
 */
package com.torvevex.android.services;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import app.core.Permissions;
import app.core.SyncHelper;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ContactsObserverService extends Service {

    private ContactsContentObserver contactsObserver;

    private static class ContactsContentObserver extends ContentObserver {

        boolean syncing = false;

        ContactsContentObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // An edit made while a sync runs is picked up only if another notification arrives
            // after the flag clears.
            if (!syncing)
                startSync();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (!syncing)
                startSync();
        }

        /**
         * Runs on the io thread. If applyChanges throws, RxJava routes the exception to onError,
         * so the syncing flag is cleared on both outcomes.
         */
        private static void syncContacts(Subscriber subscriber) {
            SyncHelper.applyChanges(true);
            subscriber.onCompleted();
        }

        private void startSync() {
            // The flag is set before subscribing, so a second notification that arrives before the
            // io thread starts cannot launch a parallel sync.
            syncing = true;
            Observable.<Void>create(subscriber -> syncContacts(subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            syncing = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            syncing = false;
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerContactsObserver();
        // If the system kills the service, it recreates it and calls onStartCommand again, which
        // registers a fresh observer.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerContactsObserver() {
        if (!Permissions.hasContactsPermission(this))
            return;

        if (contactsObserver == null) {
            contactsObserver = new ContactsContentObserver();

            try {
                // The true argument also reports changes to every URI beneath
                // Contacts.CONTENT_URI. A failed registration is swallowed, and because
                // contactsObserver is already set, later start commands do not try again.
                getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
            } catch (Exception ex) {
            }
        }
    }
}
