/*
 * Starts StartProxyActivity from AppCore's context, adding FLAG_ACTIVITY_NEW_TASK, which a
 * non-activity context needs to start an activity; any failure is printed, not thrown.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.torvevex.android.ui.activities.StartProxyActivity;

public class ProxyLauncher {

    public static void launchProxyActivity() {
        try {
            Context context = AppCore.getInstance().getContext();
            Intent intent = new Intent(context, StartProxyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
