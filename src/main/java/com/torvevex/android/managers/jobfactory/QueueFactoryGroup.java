package com.torvevex.android.managers.jobfactory;

import android.content.Context;

import com.path.android.jobqueue.JobQueue;
import com.path.android.jobqueue.QueueFactory;
import com.path.android.jobqueue.cachedQueue.CachedJobQueue;
import com.path.android.jobqueue.nonPersistentQueue.NonPersistentPriorityQueue;

/**
 * Queues of MyJobManager: persistent jobs go to a SqliteJobQueueGroup, which keeps one stored job
 * per group, with the jobs written as JSON.
 */
public class QueueFactoryGroup implements QueueFactory {

    @Override
    public JobQueue createPersistentQueue(Context context, Long sessionId, String id) {
        return new CachedJobQueue(new SqliteJobQueueGroup(context, sessionId, id, new SqliteJobQueueGroup.GsonSerializer()));
    }

    @Override
    public JobQueue createNonPersistent(Context context, Long sessionId, String id) {
        return new CachedJobQueue(new NonPersistentPriorityQueue(sessionId, id));
    }
}
