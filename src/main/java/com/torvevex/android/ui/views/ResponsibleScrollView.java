/*
 * Detects the end of a scroll by polling. startScrollCheck records the vertical offset and
 * schedules a check 100 ms later. Each check reports a stop to the listener if the offset has not
 * moved, or else records the new offset and schedules itself again.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ResponsibleScrollView extends ScrollView {

    private ScrollStoppedListener scrollStoppedListener;

    private int lastScrollY;
    private int checkDelay = 100;

    private Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            int newPosition = getScrollY();
            // Position unchanged since the last check: scrolling has stopped
            if (lastScrollY - newPosition == 0) {
                if (scrollStoppedListener != null) {
                    scrollStoppedListener.onScrollStopped();
                }
            } else {
                // Example: offsets 300 then 420 schedule another check, and a following 420
                // reports the stop and ends the chain.
                lastScrollY = getScrollY();
                postDelayed(scrollCheckRunnable, checkDelay);
            }
        }
    };

    public ResponsibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollCheckRunnable, checkDelay);
    }

    public void setOnScrollStoppedListener(ScrollStoppedListener scrollStoppedListener) {
        this.scrollStoppedListener = scrollStoppedListener;
    }

    public interface ScrollStoppedListener {
        void onScrollStopped();
    }
}
