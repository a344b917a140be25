package com.torvevex.android.ui.views;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The overlay window's root, which holds the caller-ID widget (CallWidgetManager).
 */
public class CallWidgetContainer extends RelativeLayout {

    public CallWidgetContainer(Context context) {
        super(context);
    }
}
