/*
 * Sets the unread count on the launcher icon through the ShortcutBadger library, choosing one
 * Badger implementation lazily and caching it in static fields. The first updateBadge call runs
 * findBadger, which finds the package of the default home activity and creates each listed Badger
 * class in turn until one names that package among its supported launchers, falling back to
 * DefaultBadger. Later calls reuse the cached badger and component names; findBadger runs only
 * while badger is null, so the choice is not refreshed if the home app changes while the process
 * lives. applyBadge wraps updateBadge and turns its failure into a boolean.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import app.core.AppCore;

import me.leolin.shortcutbadger.Badger;
import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.impl.AdwHomeBadger;
import me.leolin.shortcutbadger.impl.ApexHomeBadger;
import me.leolin.shortcutbadger.impl.DefaultBadger;
import me.leolin.shortcutbadger.impl.NewHtcHomeBadger;
import me.leolin.shortcutbadger.impl.NovaHomeBadger;
import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;
import me.leolin.shortcutbadger.impl.AsusHomeBadger;
import me.leolin.shortcutbadger.impl.EverythingMeHomeBadger;
import me.leolin.shortcutbadger.impl.HuaweiHomeBadger;
import me.leolin.shortcutbadger.impl.OPPOHomeBader;
import me.leolin.shortcutbadger.impl.SamsungHomeBadger;
import me.leolin.shortcutbadger.impl.SonyHomeBadger;
import me.leolin.shortcutbadger.impl.VivoHomeBadger;
import me.leolin.shortcutbadger.impl.ZTEHomeBadger;
import me.leolin.shortcutbadger.impl.ZukHomeBadger;

public class BadgeHelper {

    private static final String TAG = "j0";

    /**
     * These three values are set only in findBadger, so they stay empty or null until the first
     * badge update.
     */
    private static String packageName = "";
    private static ComponentName mainActivity;
    private static ComponentName proxyActivity;
    private static Badger badger;
    /**
     * Order matters: the loop takes the first match, so a launcher package listed by two badgers
     * gets the earlier class.
     */
    private static final List<Class<? extends Badger>> BADGERS = new LinkedList<>();

    static {
        BADGERS.add(AdwHomeBadger.class);
        BADGERS.add(ApexHomeBadger.class);
        BADGERS.add(NewHtcHomeBadger.class);
        BADGERS.add(NovaHomeBadger.class);
        BADGERS.add(XiaomiHomeBadger.class);
        BADGERS.add(SonyHomeBadger.class);
        BADGERS.add(AsusHomeBadger.class);
        BADGERS.add(DefaultBadger.class);
        BADGERS.add(HuaweiHomeBadger.class);
        BADGERS.add(OPPOHomeBader.class);
        BADGERS.add(SamsungHomeBadger.class);
        BADGERS.add(ZukHomeBadger.class);
        BADGERS.add(VivoHomeBadger.class);
        BADGERS.add(ZTEHomeBadger.class);
        BADGERS.add(EverythingMeHomeBadger.class);
    }


    /**
     * Returns false instead of throwing when badging fails, and the failure is only logged.
     */
    public static boolean applyBadge(Context context, int number) {
        try {
            updateBadge(context, number);
            return true;
        } catch (ShortcutBadgeException ex) {
            Log.e(TAG, "Unable to execute badge:" + ex.getMessage());
            return false;
        }
    }

    public static void updateBadge(final Context context, final int count) throws ShortcutBadgeException {
        // On devices reporting this manufacturer (case-insensitive), nothing is sent and no badger
        // is looked up.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return;
        }
        if (badger == null) {
            findBadger(context);
        }
        try {
            // The count goes to the main activity's component and 0 goes to the proxy activity, so
            // that second entry point shows no badge. Any Throwable is rethrown as
            // ShortcutBadgeException, so callers see one checked type.
            badger.executeBadge(context, mainActivity, count);
            badger.executeBadge(context, proxyActivity, 0);
        } catch (final Throwable th) {
            throw new ShortcutBadgeException("Unable to execute badge:" + th.getMessage());
        }
    }


    private static void findBadger(Context context) {
        // The package name comes from the AppCore application context, while the home lookup below
        // uses the caller's context.
        packageName = AppCore.getInstance().getContext().getPackageName();
        mainActivity = new ComponentName(packageName, "com.torvevex.android.ui.activities.MessengerActivity");
        proxyActivity = new ComponentName(packageName, "com.torvevex.android.ui.activities.StartProxyActivity");

        Log.d(TAG, "Finding badger");
        try {
            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.HOME");
            // If no home activity resolves, the exception from this chain lands in the catch below
            // and leaves badger null, so the default is chosen.
            String currentHomePackage = context.getPackageManager().resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;

            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                badger = new XiaomiHomeBadger();
                return;
            }

            // Pick the first badger that supports the current home launcher
            for (Class<? extends Badger> badge : BADGERS) {
                // newInstance needs a public no-argument constructor; a failure here aborts the
                // loop and falls through to the default.
                Badger shortcutBadger = badge.newInstance();
                if (shortcutBadger.getSupportLaunchers().contains(currentHomePackage)) {
                    badger = shortcutBadger;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }


        // Reached on no match, on a lookup failure or on an exception, so badger is non-null from
        // here on.
        if (badger == null) {
            badger = new DefaultBadger();
        }

        Log.d(TAG, "Current badger:" + badger.getClass().getCanonicalName());
    }

}
