/*
 * A text view that fills itself with the app version info and applies a fixed colour and font when
 * it is constructed from XML.
 */
package com.torvevex.android.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.torvevex.android.R;

import app.util.AppHelper;

public class VersionTextView extends AppCompatTextView {
	public VersionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}

	@SuppressLint("ResourceAsColor")
	private void applyStyle(Context context) {
		// Any failure silently skips the remaining steps and keeps whatever text, colour or font
		// was already applied.
		try {
			setText(AppHelper.getAppVersionInfo(context));
			setTextColor(context.getResources().getColor(R.color.manatee, null));
			setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular));
		} catch (Throwable ignored) {

		}
	}
}
