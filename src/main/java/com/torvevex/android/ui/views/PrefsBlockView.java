/*
 * Shows one tile of the blocking panel, either an entry or an add button. An entry shows text plus
 * an image, and a click on the image reports the entry's template, phone and region. A
 * non-negative viewType, from the XML viewType attribute or from setViewType, turns the tile into
 * an add button with white text and a blue background, and setViewType also makes the whole tile
 * report that type on click. updateBackground dims the tile when country blocking is off.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.WidgetSettingBlockBinding;

public class PrefsBlockView extends LinearLayout {

    /**
     * The three click values default to empty strings, so the listener receives "" rather than
     * null for any value never set.
     */
    private String template = "";
    private String region = "";
    private String phone = "";

    /**
     * -1 means no add-button type; isViewTypeSet treats any value of 0 or more as set.
     */
    private int viewType = -1;
    private PrefsBlockClickListener listener;
    public WidgetSettingBlockBinding binding;
    /**
     * Attached only to the image in init, so for entry tiles only a tap on the image reports the
     * item; the tap is skipped when no listener is set.
     */
    private final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(template, phone, region);
            }
        }
    };

    public interface PrefsBlockClickListener {
        void onItemClicked(String template, String phone, String region);
        void onTypeClicked(int type);
    }

    public PrefsBlockView(Context context) {
        super(context);
        init(context);
    }

    public PrefsBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // The attribute defaults to -1, and updateViewType runs only when a value was given; the
        // whole-tile click handler is attached by setViewType, not here.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PrefsBlockView, 0, 0);
        try {
            viewType = a.getInteger(R.styleable.PrefsBlockView_viewType, -1);
        } finally {
            // Calling recycle in finally returns the TypedArray even if reading the attribute
            // fails.
            a.recycle();
        }
        if (viewType != -1) {
            updateViewType();
        }
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetSettingBlockBinding.inflate(inflater, this, true);

        binding.settingWidgetImage.setOnClickListener(clickHandler);
    }

    /**
     * Both branches pick the blue drawable for add buttons and the plain one for entries; with
     * country blocking off, the drawable gets alpha 50 out of 255, roughly 20% opacity.
     */
    public void updateBackground() {
        if (App.getAppComponent().isBlockCountry()) {
            if (isViewTypeSet()) {
                binding.settingWidget.setBackgroundResource(R.drawable.bg_setting_widget_blue);
            } else {
                binding.settingWidget.setBackgroundResource(R.drawable.bg_setting_widget);
            }
        } else {
            Drawable bg;
            if (isViewTypeSet()) {
                bg = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_setting_widget_blue, null);
            } else {
                bg = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_setting_widget, null);
            }
            bg.setAlpha(50);
            binding.settingWidget.setBackground(bg);
        }
    }

    public boolean isViewTypeSet() {
        return viewType >= 0;
    }
    public void setContact(String phone, String region) {
        this.phone = phone;
        this.region = region;
    }

    public void setListener(PrefsBlockClickListener listener) {
        this.listener = listener;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setViewType(int typeId) {
        viewType = typeId;
        updateViewType();

        binding.settingWidget.setOnClickListener(v -> onItemClick(v));
    }

    public void setWidgetText(String text) {
        binding.settingWidgetText.setText(text);
    }

    /**
     * Types 0 and 1 differ only in their label; any other value leaves the tile unchanged.
     */
    private void updateViewType() {
        if (viewType == 0) {
            binding.settingWidgetImage.setVisibility(View.GONE);
            binding.settingWidgetText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.settingWidgetText.setText(R.string.setting_add_foreign);
            binding.settingWidget.setBackgroundResource(R.drawable.bg_setting_widget_blue);
        } else if (viewType == 1) {
            binding.settingWidgetImage.setVisibility(View.GONE);
            binding.settingWidgetText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.settingWidgetText.setText(R.string.setting_add_template);
            binding.settingWidget.setBackgroundResource(R.drawable.bg_setting_widget_blue);
        }
    }

    private void onItemClick(View v) {
        listener.onTypeClicked(viewType);
    }
}
