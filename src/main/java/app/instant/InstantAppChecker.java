package app.instant;

import android.content.Context;

import app.platform.VersionUtils;

public class InstantAppChecker {

    /** Result returned by {@link #isInstantApp(Context)}. May be null if we have not completed
     * the check. */
    private static Boolean cachedResult;
    private static Context cachedContext;

    /**
     * Performs the same function as {@code PackageManager.isInstantApp()}, but it works on older
     * devices.
     *
     * Only the application context is cached.
     */
    public static synchronized boolean isInstantApp(Context context) {
        // Always use the application context.
        Context applicationContext = context.getApplicationContext();

        // The cached answer is reused only for the same application context and only after a check
        // has finished.
        if (cachedContext != null && cachedContext == applicationContext && cachedResult != null) {
            return cachedResult;
        }
        // Cleared first, so an exception during the check leaves no stale answer for the new
        // context.
        cachedResult = null;

        if (VersionUtils.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        }
        else {
            // Before Android O, look for the Instant Apps runtime class instead.
            try {
                // This uses the caller's class loader, not the application context's.
                context.getClassLoader().loadClass(
                        "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            }
            catch (ClassNotFoundException e) {
                cachedResult = false;
            }
        }

        // The context is recorded only once a result exists.
        cachedContext = applicationContext;
        return cachedResult;
    }
}
