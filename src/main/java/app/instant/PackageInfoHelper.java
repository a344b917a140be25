/*
 * Wraps a Context's PackageManager, AppOpsManager and permission checks in instance methods.
 * Lookups for unknown packages throw NameNotFoundException to the caller. Instant-app checks for
 * this process go to the cached InstantAppChecker, and checks for other callers use the
 * PackageManager.
 */
package app.instant;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Process;

import androidx.core.util.Pair;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import app.platform.VersionUtils;

public class PackageInfoHelper {

    protected final Context context;

    public int checkSelfPermission(String permission) {
        // Counts as granted if either the current IPC caller or this process holds the permission;
        // the result is PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkCallingOrSelfPermission(permission);
    }

    @ResultIgnorabilityUnspecified
    public int checkPermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    @ResultIgnorabilityUnspecified
    public ApplicationInfo getApplicationInfoOrThrow(
            String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(
            String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the ApplicationInfo with flags 0 first, so an unknown package throws instead of
        // returning a label.
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0)
        );
    }

    @ResultIgnorabilityUnspecified
    public Pair<CharSequence, Drawable> getApplicationLabelAndIcon(
            String packageName) throws PackageManager.NameNotFoundException {
        // A single ApplicationInfo lookup feeds both the label and the icon.
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                packageName,
                0
        );

        return Pair.create(
                context.getPackageManager().getApplicationLabel(applicationInfo),
                context.getPackageManager().getApplicationIcon(applicationInfo)
        );
    }

    @ResultIgnorabilityUnspecified
    public PackageInfo getPackageInfo(
            String packageName,
            int flags
    ) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Returns whether the calling app is an instant app.
     */
    public boolean isCallerInstantApp() {
        // Calls from our own process use the cached check for this app.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp(context);
        }
        else {
            // For other callers, devices before Android O always report false; from O on, the
            // calling uid's name is checked with isInstantApp(String).
            if (!VersionUtils.isAtLeastO()) {
                return false;
            }

            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());

            // A uid with no known name is reported as not instant.
            if (packageName == null) {
                return false;
            }

            return context.getPackageManager().isInstantApp(packageName);
        }
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (VersionUtils.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps =
                        (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                // This NullPointerException is outside the SecurityException catch, so a missing
                // service reaches the caller.
                if (appOps == null) {
                    throw new NullPointerException(
                            "context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }

                appOps.checkPackage(uid, packageName);
                return true;
            }
            catch (SecurityException e) {
                return false;
            }
        }

        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // A null package name or a uid with no packages returns false.
        if (packageName != null && packages != null) {
            for (int i = 0; i < packages.length; ++i) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    public PackageInfoHelper(Context context) {
        // Every lookup in this class goes through this context.
        this.context = context;
    }
}
