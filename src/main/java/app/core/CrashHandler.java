/*
 * On an uncaught exception, cancels one fixed notification and disconnects all calls, then
 * delegates to the handler that was the default when this instance was created.
 */
package app.core;

import android.app.NotificationManager;

import app.incall.CallManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ((NotificationManager)AppCore.getInstance().getContext().getSystemService("notification")).cancel(1840);
        CallManager.getInstance().disconnectAll();
        defaultHandler.uncaughtException(t, e);
    }
}
