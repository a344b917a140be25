/*
 * Builds one paywall tab from a title resource, shown upper-cased, and an icon, with a text colour
 * and background that depend on whether the tab is selected; updateState later switches between
 * those looks.
 */
package com.torvevex.android.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.torvevex.android.R;

import app.ui.binding.PayWallTabViewBinding;

public class PaywallTabView extends RelativeLayout {

    private PayWallTabViewBinding binding;
    private int titleRes;
    private boolean selected;
    private int iconRes;

    public PaywallTabView(Context context, int titleRes, int iconRes, boolean selected) {
        super(context);
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.selected = selected;
        inflateViews(context);
    }

    /**
     * An initially unselected tab keeps the layout's own background; a selected one always starts
     * with the show background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void inflateViews(Context context) {
        binding = PayWallTabViewBinding.inflate(LayoutInflater.from(context), this, true);
        // toUpperCase without an argument uses the device's default locale.
        binding.tabLabel.setText(getResources().getString(titleRes).toUpperCase());
        binding.image.setImageResource(iconRes);
        binding.tabLabel.setTextColor(getResources().getColor(selected ? R.color.text_primary_white : R.color.dn_primary_black));
        if (selected) {
            binding.layout.setBackground(getResources().getDrawable(R.drawable.bg_paywall_tab_show));
        }
    }

    /**
     * Unselected clears the background and uses dark text. Selected uses white text with the show
     * background for variant 0 and the pro background for any other variant.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void updateState(boolean state, int variant) {
        binding.tabLabel.setTextColor(getResources().getColor(state ? R.color.text_primary_white : R.color.dn_primary_black));
        if (!state) {
            binding.layout.setBackground(null);
        } else {
            binding.layout.setBackground(variant == 0 ? getResources().getDrawable(R.drawable.bg_paywall_tab_show) : getResources().getDrawable(R.drawable.bg_paywall_tab_pro));
        }
    }

}
