package events;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import app.core.AppCore;

import rx.Observable;

/**
 * Base of the background jobs that NetworkGateway queues. A job applies its change locally when it
 * is added (where its caller expects that), and sends it to the server when it runs. Jobs of one
 * group run one after another; a job waits for the network and is persisted: the queue keeps it in its
 * database (Java serialization, made before onAdded), so a job not yet sent outlives a restart.
 */
public abstract class ApiEvent extends Job {

    /**
     * The broadcast action the caller passed; empty or null sends none.
     */
    protected final String action;

    protected ApiEvent(String group, String action, int priority) {
        super(new Params(priority).requireNetwork().persist().groupBy(group));
        this.action = action;
    }

    protected static Context getContext() {
        return AppCore.getInstance().getContext();
    }

    /**
     * Runs a request on the job's thread; an error is thrown out of onRun.
     */
    protected static void await(Observable<?> request) {
        request.toBlocking().subscribe();
    }

    /**
     * Sends the caller's action as a local broadcast, and the action with the number appended, the
     * form that per-number receivers listen for (PersonManager.broadcastPersonChanged). The plain
     * broadcast carries the app's command extra for that action ("X_EXTRA" = "X_EXTRA_CLOSE"), which
     * the mass-selection receivers read: the selection that started the job ends.
     */
    protected void broadcast(String number) {
        if (TextUtils.isEmpty(action)) return;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.sendBroadcast(new Intent(action).putExtra(action + "_EXTRA", action + "_EXTRA_CLOSE"));
        if (!TextUtils.isEmpty(number)) manager.sendBroadcast(new Intent(action + number));
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
