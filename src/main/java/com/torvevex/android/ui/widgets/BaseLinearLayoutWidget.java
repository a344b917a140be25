/*
 * A LinearLayout base that forwards only the two XML-inflation constructors to LinearLayout and
 * carries a map from string keys to rx Subscriptions.
 */
package com.torvevex.android.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BaseLinearLayoutWidget extends LinearLayout {

    /**
     * Package-private, so classes in this package reach it directly; as a HashMap it holds at most
     * one Subscription per key.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();

    public BaseLinearLayoutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseLinearLayoutWidget(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

}
