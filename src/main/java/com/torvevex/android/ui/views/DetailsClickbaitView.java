/*
 * Banner with a themed background image and two buttons that report to a listener: the close
 * button calls onMainClick and the open-details button calls onSecondaryClick. Clicks are dropped
 * while no listener is set.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.LayoutDetailsClickbaitBinding;

public class DetailsClickbaitView extends ConstraintLayout {
    LayoutDetailsClickbaitBinding binding;

    public interface ClickbaitListener {
        void onMainClick();
        void onSecondaryClick();
    }

    private ClickbaitListener listener;

    public DetailsClickbaitView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutDetailsClickbaitBinding.inflate(inflater, this, true);
        // Clips the content to its outline, so its children do not draw past the outline's shape.
        binding.content.setClipToOutline(true);
        // Runs once at inflation, so a later configuration change within the same view instance
        // does not swap the image.
        updateImage();
        View.OnClickListener listener = this::onButtonClicked;
        binding.actionClose.setOnClickListener(listener);
        binding.actionOpenDetails.setOnClickListener(listener);
    }

    private void updateImage() {
        // 1 is the light theme, 2 the dark one
        int theme = App.getAppComponent().getNightMode();
        // The configuration's night bits override the stored mode when they are no, undefined or
        // yes; only another value keeps the value from getNightMode.
        int nightModeFlags = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO || nightModeFlags == Configuration.UI_MODE_NIGHT_UNDEFINED) {
            theme = 1;
        } else if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            theme = 2;
        }
        // Any theme value other than 1, including 2 or an unexpected stored value, selects the
        // dark image.
        binding.background.setImageResource(theme == 1 ? R.drawable.details_clickbait_light : R.drawable.details_clickbait_dark);
    }

    private void onButtonClicked(View button) {
        if (listener == null) {
            return;
        }
        int id = button.getId();
        if (id == binding.actionClose.getId()) {
            listener.onMainClick();
        } else if (id == binding.actionOpenDetails.getId()) {
            listener.onSecondaryClick();
        }
    }

    public void setListener(ClickbaitListener listener) {
        this.listener = listener;
    }
}
