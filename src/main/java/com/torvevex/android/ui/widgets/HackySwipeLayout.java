/*
 * A SwipeLayout that refuses touch events outside the leftmost quarter of the display width,
 * except move and up events. It swallows the library's IllegalArgumentException and
 * ArrayIndexOutOfBoundsException, reporting the event as unhandled.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.daimajia.swipe.SwipeLayout;

public class HackySwipeLayout extends SwipeLayout {

    public HackySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private int getDisplayWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        int displayWidth = getDisplayWidth();

        // Example: on a display 1080 wide the limit is 270, so a down event at x = 300 is refused;
        // move and up events are still passed on.
        if (e.getX() > displayWidth / 4 && e.getAction() != MotionEvent.ACTION_MOVE
                && e.getAction() != MotionEvent.ACTION_UP) return false;

        try {
            return super.onTouchEvent(e);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ex) {
            return false;
        }
    }
}
