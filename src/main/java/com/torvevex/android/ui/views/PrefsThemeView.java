/*
 * Shows a three-way night-mode picker (light, dark, follow system) and applies the user's choice
 * app-wide. On construction it inflates its layout, routes all three option views to one click
 * handler and marks the stored mode as selected. A click maps the view id to an AppCompatDelegate
 * mode. If that mode differs from the one read at setup, the view saves it through the app
 * component, sets it as the default night mode and notifies the optional listener. The selection
 * marks are drawn only in updateSelection, which runs once from initView.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.ui.binding.LayoutPrefsThemeBinding;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.rey.material.widget.RelativeLayout;

public class PrefsThemeView extends RelativeLayout {

    private LayoutPrefsThemeBinding binding;
    /**
     * Mode read in updateSelection, possibly remapped for older API levels; applyTheme compares a
     * click against it to skip re-applying the same mode.
     */
    private int themeMode;
    private ThemeChangedListener listener;

    /**
     * One listener shared by all three options; onOptionClicked tells them apart by view id.
     */
    private View.OnClickListener clickListener = this::onOptionClicked;

    /**
     * Fired after a new night mode has been stored and applied.
     */
    public interface ThemeChangedListener {
        void onThemeChanged();
    }

    public PrefsThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the layout's views its children.
        binding = LayoutPrefsThemeBinding.inflate(LayoutInflater.from(context), this, true);
        binding.themeLightOption.setOnClickListener(clickListener);
        binding.themeDarkOption.setOnClickListener(clickListener);
        binding.themeAutoOption.setOnClickListener(clickListener);

        updateSelection();
    }

    private void updateSelection() {
        themeMode = App.getAppComponent().getNightMode();

        // Following the system theme is only offered from API 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.themeAutoOption.setVisibility(GONE);
            // The auto option is hidden here, so a stored follow-system value is shown as light:
            // MODE_NIGHT_FOLLOW_SYSTEM read on API 28 marks the light option.
            if (themeMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                themeMode = AppCompatDelegate.MODE_NIGHT_NO;
            }
        }

        switch (themeMode) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                markSelected(binding.checkerRadiusLight, binding.checkerLight);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                markSelected(binding.checkerRadiusDark, binding.checkerDark);
                break;
            // Catches follow-system and any other stored value.
            default:
                markSelected(binding.checkerRadiusAuto, binding.checkerAuto);
                break;
        }
    }

    private void onOptionClicked(View v) {
        int vid = v.getId();
        if (vid == R.id.themeLightOption) {
            applyTheme(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (vid == R.id.themeDarkOption) {
            applyTheme(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            applyTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    private void applyTheme(int targetMode) {
        if (targetMode == themeMode) return;

        // The choice is stored before being applied, so the saved value matches what
        // setDefaultNightMode switches to.
        App.getAppComponent().setNightMode(targetMode);
        AppCompatDelegate.setDefaultNightMode(targetMode);

        if (listener != null) {
            listener.onThemeChanged();
        }
    }

    /**
     * Draws the ring and check icon in the selected colors; nothing in this class resets them on
     * other options.
     */
    private void markSelected(ImageView checkRing, ImageView selMark) {
        checkRing.setImageResource(R.drawable.bg_tag_view_oval);
        checkRing.setColorFilter(ContextCompat.getColor(selMark.getContext(), R.color.widget_option_selected_30));
        selMark.setImageResource(R.drawable.ic_check_circle);
        selMark.setColorFilter(ContextCompat.getColor(selMark.getContext(), R.color.update_app_blue));
    }

    /**
     * May be null; applyTheme checks before calling.
     */
    public void setListener(ThemeChangedListener callback) {
        this.listener = callback;
    }

}
