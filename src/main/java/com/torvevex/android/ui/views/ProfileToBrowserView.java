/*
 * A constraint layout with one open button, whose taps reach a BrowserListener once setListener
 * has been called.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ViewProfileToBrowserBinding;

public class ProfileToBrowserView extends ConstraintLayout {

    private ViewProfileToBrowserBinding binding;
    private BrowserListener listener;

    public interface BrowserListener {
        void onBrowserOpen();
    }

    public ProfileToBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = ViewProfileToBrowserBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setListener(BrowserListener listener) {
        this.listener = listener;
        // The click handler is attached only here, so before setListener the button does nothing;
        // each call replaces the previous handler.
        binding.openButton.setOnClickListener(v -> onButtonClick(v));
    }

    private void onButtonClick(View view) {
        // A null listener turns taps into no-ops.
        if (listener != null) {
            listener.onBrowserOpen();
        }
    }
}
