/*
 * Renders an authorization prompt whose button starts the proxy activity through ProxyLauncher,
 * and recolors the prompt from a DialerTheme. applyTheme is the public entry for colors and routes
 * each theme color to one private setter.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;

import app.core.ProxyLauncher;
import app.ui.binding.RedirectForAuthorizationBinding;

import callerinfo.DialerTheme;

import app.util.RatingDrawables;

/**
 * Prompt with an authorization button. Every color it uses is passed through
 * RatingDrawables.getColor first.
 */
public class RedirectForAuthorizationView extends ConstraintLayout {

    private RedirectForAuthorizationBinding binding;

    public RedirectForAuthorizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = RedirectForAuthorizationBinding.inflate(LayoutInflater.from(context), this, true);
        // The handler is static and touches no view state, so it behaves the same for every
        // instance.
        binding.btnAuth.setOnClickListener(RedirectForAuthorizationView::onButtonClick);
    }

    private static void onButtonClick(View v) {
        ProxyLauncher.launchProxyActivity();
    }

    private void setButtonContentColor(int color) {
        binding.btnContent.buttonText.setTextColor(RatingDrawables.getColor(color));
        ImageViewCompat.setImageTintList(binding.btnContent.buttonIcon, ColorStateList.valueOf(RatingDrawables.getColor(color)));
    }

    private void setFooterBgColor(int color) {
        // Tints the drawable already set as the background, so the layout must give btnAuth a
        // background; if it has none, getBackground() returns null and this throws. The same holds
        // for container below.
        binding.btnAuth.getBackground().setTint(RatingDrawables.getColor(color));
    }

    private void setIconColor(int color) {
        ImageViewCompat.setImageTintList(binding.icVisibilityOff, ColorStateList.valueOf(RatingDrawables.getColor(color)));
    }

    private void setMainBgColor(int color) {
        binding.container.getBackground().setTint(RatingDrawables.getColor(color));
    }

    private void setTextColor(int color) {
        binding.tvTitle.setTextColor(RatingDrawables.getColor(color));
        binding.tvDescription.setTextColor(RatingDrawables.getColor(color));
    }

    /**
     * colorIndex selects the background, text and icon colors. The footer always uses the theme's
     * black, and the button text and icon always use its white. For example, the same theme with
     * two different indexes differs only in the background, title, description and icon colors.
     */
    public void applyTheme(DialerTheme dialerTheme, int colorIndex) {
        setMainBgColor(dialerTheme.getThemeColors().getAlmostTransparentColor(colorIndex));
        setFooterBgColor(dialerTheme.getThemeColors().getBlackColor());
        setTextColor(dialerTheme.getThemeColors().getCommonTextColor(colorIndex));
        setIconColor(dialerTheme.getThemeColors().getTextColorOrWhite(colorIndex));
        setButtonContentColor(dialerTheme.getThemeColors().getWhiteColor());
    }
}
