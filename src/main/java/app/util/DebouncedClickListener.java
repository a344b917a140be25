package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single tap from a double tap: a second tap within the double-tap timeout gives
 * onDoubleClick, and a lone tap gives onSingleClick once that timeout has passed.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean waiting;

    private final Runnable singleClick = () -> {
        waiting = false;
        onSingleClick();
    };

    @Override
    public void onClick(View v) {
        if (waiting) {
            handler.removeCallbacks(singleClick);
            waiting = false;
            onDoubleClick();
        } else {
            waiting = true;
            handler.postDelayed(singleClick, ViewConfiguration.getDoubleTapTimeout());
        }
    }

    public abstract void onSingleClick();

    public abstract void onDoubleClick();
}
