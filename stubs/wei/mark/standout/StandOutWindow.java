// Stand-in for the StandOut floating-window library (wei.mark.standout), which no registry here serves:
// the calls PopUpCallWindow makes, done with the platform WindowManager (overlay windows).
package wei.mark.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public abstract class StandOutWindow extends Service {

    public static final int DEFAULT_ID = 0;
    public static final int DISREGARD_ID = -2;

    private static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";
    private static final String ACTION_CLOSE = "wei.mark.standout.CLOSE";
    private static final String ACTION_CLOSE_ALL = "wei.mark.standout.CLOSE_ALL";
    private static final String CHANNEL_ID = "standout";

    private final SparseArray<Window> windows = new SparseArray<>();
    private WindowManager windowManager;

    public abstract String getAppName();

    public abstract int getAppIcon();

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    public int getFlags(int id) {
        return 0;
    }

    public String getPersistentNotificationTitle(int id) {
        return getAppName();
    }

    public String getPersistentNotificationMessage(int id) {
        return "";
    }

    public Intent getPersistentNotificationIntent(int id) {
        return null;
    }

    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        Intent intent = new Intent(context, toCls).setAction(ACTION_SEND_DATA)
                .putExtra("id", toId).putExtra("requestCode", requestCode)
                .putExtra("wei.mark.standout.data", data).putExtra("fromId", fromId);
        if (fromCls != null) {
            intent.putExtra("fromCls", fromCls);
        }
        context.startService(intent);
    }

    public static Intent getCloseIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction(ACTION_CLOSE).putExtra("id", id);
    }

    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra("id", DEFAULT_ID);
            if (ACTION_SEND_DATA.equals(intent.getAction())) {
                onReceiveData(id, intent.getIntExtra("requestCode", 0), intent.getBundleExtra("wei.mark.standout.data"),
                        (Class<? extends StandOutWindow>) intent.getSerializableExtra("fromCls"),
                        intent.getIntExtra("fromId", DISREGARD_ID));
            } else if (ACTION_CLOSE.equals(intent.getAction())) {
                close(id);
            } else if (ACTION_CLOSE_ALL.equals(intent.getAction())) {
                for (int i = windows.size() - 1; i >= 0; i--) {
                    close(windows.keyAt(i));
                }
            }
        }
        return START_NOT_STICKY;
    }

    /** Builds the window (once per id), lets the subclass fill it and puts it on screen. */
    public Window show(int id) {
        Window window = windows.get(id);
        if (window != null) {
            return window;
        }
        window = new Window(this, id);
        createAndAttachView(id, window);
        StandOutLayoutParams params = getParams(id, window);
        if ((getFlags(id) & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        windowManager.addView(window, params);
        windows.put(id, window);
        showPersistentNotification(id);
        return window;
    }

    public void close(int id) {
        Window window = windows.get(id);
        if (window != null) {
            windowManager.removeView(window);
            windows.remove(id);
        }
        if (windows.size() == 0) {
            stopForeground(true);
            stopSelf();
        }
    }

    private void showPersistentNotification(int id) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getAppName(), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(getAppIcon())
                .setContentTitle(getPersistentNotificationTitle(id))
                .setContentText(getPersistentNotificationMessage(id));
        Intent tap = getPersistentNotificationIntent(id);
        if (tap != null) {
            builder.setContentIntent(PendingIntent.getService(this, id, tap, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        startForeground(getClass().hashCode() + id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Window placement: size and position on screen. */
    public class StandOutLayoutParams extends WindowManager.LayoutParams {
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_TOUCH_MODAL | FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.START;
            x = xpos;
            y = ypos;
        }
    }
}
