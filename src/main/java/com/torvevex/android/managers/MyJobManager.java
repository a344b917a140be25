/*
 * Wraps the job-queue library in two queues: "default", built when getInstance first runs, and
 * "default_wifi", built on first use, which counts the network as connected only on Wi-Fi. Both
 * come from one shared configuration: one to three consumers, a load factor of 3, a keep-alive of
 * 120, a logger that discards output, and QueueFactoryGroup queues.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;

import com.torvevex.android.managers.jobfactory.QueueFactoryGroup;
import com.torvevex.android.managers.jobs.BasicJob;
import com.torvevex.android.utils.MyNetworkHelper;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;
import com.path.android.jobqueue.network.NetworkUtil;

public class MyJobManager {

    private static final String TAG = MyJobManager.class.getSimpleName();

    private static volatile MyJobManager instance;
    private JobManager mJobManager;
    private JobManager mJobManagerWiFi;
    private Context mContext = AppCore.getInstance().getContext();

    private MyJobManager() {
        mJobManager = new JobManager(mContext, getDefaultConfiguration().build());
    }

    /**
     * Returns a new builder on each call, so the Wi-Fi queue can override the id and network check
     * without touching the default queue's settings.
     */
    private Configuration.Builder getDefaultConfiguration() {
        final Configuration.Builder configurationBuilder = new Configuration.Builder(mContext)
                .customLogger(new CustomLogger() {

                    @Override
                    public boolean isDebugEnabled() {
                        return false;
                    }

                    @Override
                    public void d(String text, Object... args) {
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                    }

                    @Override
                    public void e(String text, Object... args) {
                    }

                }).minConsumerCount(1).maxConsumerCount(3)
                .loadFactor(3).id("default").consumerKeepAlive(120)
                .queueFactory(new QueueFactoryGroup());

        return configurationBuilder;
    }

    public static MyJobManager getInstance() {
        if (instance == null) {

            synchronized (MyJobManager.class) {
                if (instance == null) {
                    instance = new MyJobManager();
                }
            }

        }

        return instance;
    }

    /**
     * Always uses the default queue. The job is added in the background, so the call returns
     * without waiting for it to be stored.
     */
    public void addJob(BasicJob job) {
        mJobManager.addJobInBackground(job);
    }

    /**
     * Routes by queue id. Any id other than "default" or "default_wifi" leaves the job unqueued.
     */
    public void addJob(BasicJob job, String jobId) {
        if ("default".equals(jobId)) {
            mJobManager.addJobInBackground(job);
        } else if ("default_wifi".equals(jobId)) {
            if (mJobManagerWiFi == null) {
                // Built on first use under the id "default_wifi". Its network check makes jobs
                // that need a network wait until Wi-Fi is connected.
                mJobManagerWiFi = new JobManager(mContext,
                        getDefaultConfiguration()
                                .id(jobId)
                                .networkUtil(new NetworkUtil() {
                                    @Override
                                    public boolean isConnected(Context context) {
                                        return MyNetworkHelper.isWiFi(context);
                                    }
                                }).build());
            }

            mJobManagerWiFi.addJobInBackground(job);
        }
    }
}
