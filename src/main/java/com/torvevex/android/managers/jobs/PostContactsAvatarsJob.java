/*
 * Runs the avatar upload for a list of contacts by handing them to MultipleAvatarsUploadService
 * when the job runs. The job itself stores only the contacts and the values it passes to BasicJob.
 */
package com.torvevex.android.managers.jobs;

import android.content.Context;

import app.core.AppCore;
import com.torvevex.android.models.ContactPerson;
import com.torvevex.android.services.MultipleAvatarsUploadService;

import java.util.ArrayList;

public class PostContactsAvatarsJob extends BasicJob {

    private static final String TAG = PostContactsAvatarsJob.class.getSimpleName();

    private ArrayList<ContactPerson> mContacts;

    public PostContactsAvatarsJob(ArrayList<ContactPerson> contacts, String intentFilter) {
        // The first argument joins a fixed prefix with the filter, so a filter "sync" gives
        // "contacts:sync"; the last value passed is 10.
        super("contacts:" + intentFilter, intentFilter, 10);
        mContacts = contacts;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // The context is taken at run time from AppCore and is not kept in the job.
        Context context = AppCore.getInstance().getContext();
        // The whole list is passed in one call, so all contacts go to the service together.
        MultipleAvatarsUploadService.start(context, mContacts);
    }
}
