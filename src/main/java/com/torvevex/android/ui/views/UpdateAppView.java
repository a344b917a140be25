/*
 * Shows an update-app banner in one of two styles. It inflates its layout, starts in the
 * non-critical style, and callers switch styles with setCritical.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.torvevex.android.R;

import app.ui.binding.UpdateAppViewBinding;

public class UpdateAppView extends LinearLayout {
	public UpdateAppViewBinding binding;

	public UpdateAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		binding = UpdateAppViewBinding.inflate(LayoutInflater.from(context), this, true);
		final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}
		});
		setCritical(false);
	}

	/**
	 * Critical switches the background, icon and title to the red set, and non-critical switches
	 * them to the blue set. Calls made while binding is null do nothing.
	 */
	public void setCritical(boolean critical) {
		if (binding != null) {
			if (critical) {
				binding.updateAppBody.setBackgroundResource(R.drawable.bg_update_app_red);
				binding.updateAppImage.setImageResource(R.drawable.ic_update_app_red);
				binding.updateAppTitle.setText(R.string.nb_toasts_update_critical);
			} else {
				binding.updateAppBody.setBackgroundResource(R.drawable.bg_update_app_blue);
				binding.updateAppImage.setImageResource(R.drawable.ic_update_app_blue);
				binding.updateAppTitle.setText(R.string.nb_toasts_update);
			}
		}
	}
}
