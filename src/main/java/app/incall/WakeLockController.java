/*
 * Controls the proximity screen-off wake lock during a call. Each setter stores its value and
 * recomputes the lock state. The lock is held only while the controller is enabled and audio is
 * not on a wired headset, speaker or bluetooth, and the call is not on hold. On devices without
 * proximity support the lock is null, so every operation does nothing.
 */
package app.incall;

import android.content.Context;
import android.os.PowerManager;
import android.telecom.CallAudioState;

public class WakeLockController {
    private final PowerManager powerManager;
    private final PowerManager.WakeLock wakeLock;
    private boolean enabled;
    private boolean active;
    private boolean held;
    /**
     * Starts on the earpiece, so an enabled controller acquires the lock before any route is
     * reported.
     */
    private int route = CallAudioState.ROUTE_EARPIECE;

    public WakeLockController(Context context) {
        powerManager = context.getSystemService(PowerManager.class);
        if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "tag:wakeLock");
        } else {
            wakeLock = null;
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private void acquireWakeLock() {
        // The isHeld checks keep acquire and release from stacking, since repeated setter calls
        // land here.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Synchronized so setter calls from different threads cannot interleave an acquire with a
     * release.
     */
    private synchronized void updateWakeLock() {

        if (!enabled) {
            releaseWakeLock();
            return;
        }

        boolean release = false;

        // For example, route speaker with enabled true releases the lock, while earpiece with
        // nothing held acquires it.
        if (CallAudioState.ROUTE_WIRED_HEADSET == route
                || CallAudioState.ROUTE_SPEAKER == route
                || CallAudioState.ROUTE_BLUETOOTH == route) {
            release = true;
        }

        if (held) {
            release = true;
        }

        if (active) {
            release = true;
        }

        if (release) {
            releaseWakeLock();
        } else {
            acquireWakeLock();
        }
    }

    public void setRoute(int route) {
        this.route = route;
        updateWakeLock();
    }

    public void setHeld(boolean held) {
        this.held = held;
        updateWakeLock();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateWakeLock();
    }

    public void release() {
        releaseWakeLock();
    }
}
