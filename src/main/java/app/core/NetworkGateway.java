/*
 * Wraps one job queue for API events. addListener queues an ApiEvent in the background and records
 * the id the queue assigns under the event's run group. fetchAsync later looks up that id and asks
 * the queue for the job's status on an io thread. The queue runs one to three consumers and its
 * logger discards everything. The instance takes its context from AppCore, so AppCore.initialize
 * must run before first use.
 */
package app.core;

import android.content.Context;

import events.ApiEvent;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.JobStatus;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Singleton holding a {@code JobManager} instance built with a silent logger.
 */
public class NetworkGateway {

    private volatile static NetworkGateway instance;
    private Context context;
    private JobManager httpClient;
    /** The id the queue gave the last job of each run group in this process (the jobs themselves are persisted). */
    private final Map<String, Long> jobIds = new ConcurrentHashMap<>();

    /**
     * Private constructor reached only through getInstance; it reads the context from AppCore,
     * which is null if AppCore.initialize has not run.
     */
    private NetworkGateway() {
        this.context = AppCore.getInstance().getContext();
        this.httpClient = new JobManager(context, buildClient().build());
    }

    private Configuration.Builder buildClient() {
        return new Configuration.Builder(context)
                .customLogger(new CustomLogger() {

                    @Override
                    public boolean isDebugEnabled() {
                        return false;
                    }

                    @Override
                    public void d(String text, Object... args) {

                    }

                    @Override
                    public void e(String text, Object... args) {

                    }

                    @Override
                    public void e(Throwable e, String text, Object... args) {

                    }
                })
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .id("default")
                .consumerKeepAlive(120)
                .queueFactory(new JobManager.DefaultQueueFactory());
    }

    public static NetworkGateway getInstance() {
        if (instance == null) {
            synchronized (NetworkGateway.class) {
                if (instance == null)
                    instance = new NetworkGateway();
            }
        }
        return instance;
    }

    /**
     * url is the job's run group; a group with no job queued through addListener is UNKNOWN.
     */
    private JobStatus load(String url) throws Exception {
        Long id = jobIds.get(url);
        return id == null ? JobStatus.UNKNOWN : this.httpClient.getJobStatus(id, true);
    }

    public void addListener(ApiEvent event) {
        // The id is recorded in the callback once the job is added, so a fetchAsync issued right
        // after addListener can still see UNKNOWN. A later job in the same group overwrites the
        // earlier id.
        this.httpClient.addJobInBackground(event, id -> {
            // Events without a run group are queued but never tracked.
            if (event.getRunGroupId() != null) jobIds.put(event.getRunGroupId(), id);
        });
    }

    /**
     * Exceptions from the status lookup reach the subscriber's onError, since fromCallable passes
     * anything thrown by the callable on as an error.
     */
    public Observable<JobStatus> fetchAsync(final String url) {
        return Observable.fromCallable(() -> load(url))
                .subscribeOn(Schedulers.io());
    }
}
