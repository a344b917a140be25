/*
 * Wipes the app's local state and relaunches it. showResetDialog shows a logout dialog whose
 * confirm action reaches resetInBackground. That method runs performReset on an RxJava io thread
 * and registers the subscription with the calling activity. performReset clears preferences,
 * deletes the app database, cancels notifications and empties the cache directory. It then reports
 * to the subscriber and calls restartApp, which starts a fresh task and ends the process.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torvevex.android.App;
import com.torvevex.android.ui.activities.StartProxyActivity;

import app.dialogs.LogoutDialog;

import java.io.File;

import app.util.EmptyAction;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.ui.base.BaseActivity;

public final class ResetManager {

    private static volatile ResetManager instance;

    private ResetManager() {
    }

    public static ResetManager getInstance() {
        if (instance == null) {
            synchronized (ResetManager.class) {
                if (instance == null) {
                    instance = new ResetManager();
                }
            }
        }
        return instance;
    }

    private void clearPreferences() {
        App.getAppComponent().edit().clear().commit();
    }

    private void deleteDatabase() {
        // Deletes the database by file name through the application context, not the calling
        // activity.
        AppCore.getInstance().getContext().deleteDatabase("torvevex.db");
    }

    private void cancelNotifications(final Activity activity) {
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private void clearCache() {
        try {
            deleteRecursive(AppCore.getInstance().getContext().getCacheDir());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works depth first: children are deleted before their directory, and the first failure stops
     * the walk and returns false. The cache directory itself is deleted too, not only its
     * contents. If File.list() returns null, the loop throws, and clearCache catches it.
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        return fileOrDirectory != null && fileOrDirectory.delete();

    }

    private void restartApp() {
        final Context context = AppCore.getInstance().getContext();
        final Intent intent = new Intent(context, StartProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setComponent replaces the StartProxyActivity target with the class name from
        // IconManager's getCurrentVariantId, so the relaunch goes to whichever variant is current.
        intent.setComponent(new ComponentName(AppCore.getInstance().getContext().getPackageName(), IconManager.getInstance().getCurrentVariantId()));
        context.startActivity(intent);
        // Ends the process right after the start request, discarding in-memory state such as the
        // singletons.
        Runtime.getRuntime().exit(0);
    }

    // Wipes local data, then always restarts the process, even if notifying the subscriber fails
    private void performReset(final BaseActivity activity, final Subscriber<? super Void> subscriber) {
        // A throw at any wipe step skips the steps after it and sends the throwable to onError.
        try {
            clearPreferences();
            deleteDatabase();
            cancelNotifications(activity);
            clearCache();
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Throwable ex) {
            try {
                subscriber.onError(ex);
            } catch (Throwable e) {
                restartApp();
                // Runtime.exit in restartApp does not return normally, so this rethrow is not
                // reached once the restart runs.
                throw e;
            }
        }
        restartApp();
    }

    private void resetAndNotify(final BaseActivity activity) {
        resetInBackground(activity);
    }

    public void resetInBackground(final BaseActivity activity) {
        // Observable.create defers performReset until subscribe. subscribeOn moves the work off
        // the calling thread.
        activity.addSubscription(Observable.create(subscriber -> performReset(activity, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    public void showResetDialog(final BaseActivity activity) {
        try {
            LogoutDialog.buildLogoutDialog(activity, () -> resetAndNotify(activity)).show();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
