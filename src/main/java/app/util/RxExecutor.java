package app.util;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs each task on RxJava's io scheduler, so image loading shares the app's background threads.
 */
public class RxExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                command.run();
            } finally {
                worker.unsubscribe();
            }
        });
    }
}
