/*
 * Dispatches each touch event to the children as usual, then asks ancestors not to intercept, so
 * scrolling parents cannot take over gestures that start inside this layout.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchEventInterceptorLayout extends FrameLayout {
	public TouchEventInterceptorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean super_ev = super.dispatchTouchEvent(ev);
		requestDisallowInterceptTouchEvent(true);
		return super_ev;
	}
}
