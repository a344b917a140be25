/*
 * Saves a new first and last name for the user's own profile. When the job is added, it applies
 * the name locally and broadcasts it. When the job runs, it sends it to the server through
 * TorvevexApiClient. The server request blocks the job thread, and Traktor is called only if the
 * request did not fail.
 */
package com.torvevex.android.managers.jobs;

import android.content.Context;

import com.torvevex.android.api.TorvevexApiClient;
import app.core.AppCore;
import com.torvevex.android.managers.ProfileManager;
import com.torvevex.android.utils.Traktor;

import rx.Observer;

public class PutProfileJob extends BasicJob {

    private final static String TAG = PutProfileJob.class.getSimpleName();

    private String mFirstName;
    private String mLastName;

    public PutProfileJob(String firstName, String lastName, String intentFilter) {
        // Unlike the avatar jobs, this key does not include the intent filter, so every name job
        // passes the same "profile_name:" string.
        super("profile_name:", intentFilter, 1);
        this.mFirstName = firstName;
        this.mLastName = lastName;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        Context context = AppCore.getInstance().getContext();

        ProfileManager.updateProfileName(context, mFirstName, mLastName);
        // The payload is the two parts joined by one space. For example, "Ann" and "Lee" give "Ann
        // Lee". A null part is written as "null".
        AppCore.sendLocalBroadcast(mIntentFilter, "com.torvevex.android.managers.ProfileManager.updateProfileName", mFirstName + " " + mLastName);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        final Context context = AppCore.getInstance().getContext();

        // This observer ignores every result and error; a failed request still makes onRun throw
        // because the request is awaited below.
        Observer<Void> subscriber = new Observer<Void>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(Void v) {}
        };

        // toBlocking().lastOrDefault(null) holds the job thread until the Observable terminates.
        // The Void values it emits are discarded.
        TorvevexApiClient.getInstance().putProfile(ProfileManager.getMyProfileId(context), mFirstName, mLastName).doOnEach(subscriber).toBlocking().lastOrDefault(null);

        // Runs only after the request has completed successfully.
        Traktor.updateProfile();
    }
}
