package com.torvevex.android.managers.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

/**
 * Base of the legacy queued server jobs. Jobs of one group run one after another, need the network
 * and survive a restart; the intent filter is the broadcast a job announces its result under.
 */
public abstract class BasicJob extends Job {

    protected String mIntentFilter;

    protected BasicJob(String groupId, String intentFilter, int priority) {
        super(new Params(priority).requireNetwork().persist().groupBy(groupId));
        this.mIntentFilter = intentFilter;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
    }

    @Override
    protected void onCancel() {
    }

    /**
     * A failed run is tried again until the queue's retry limit is reached.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return true;
    }
}
