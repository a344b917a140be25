/*
 * Builds a navigation bar from five item views: main, calls history, SMS, profile and settings.
 * Icons and labels are fixed at creation, and badge calls go to the SMS and history items. One
 * click listener is shared by all five items, so it must tell them apart by the clicked view.
 * setSelectedItem leaves exactly one item selected.
 */
package com.torvevex.android.ui.views.navigation_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import app.ui.binding.NavigationBarBinding;

public class NavigationBarView extends ConstraintLayout {

    private NavigationBarBinding binding;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = NavigationBarBinding.inflate(LayoutInflater.from(context), this, true);
        setIcons();
        setLabels();
    }

    private void setIcons() {
        binding.menuMain.setIcon(R.drawable.ic_search_nav_bar);
        binding.menuHistory.setIcon(R.drawable.ic_call_nav_bar);
        binding.menuSms.setIcon(R.drawable.ic_sms_nav_bar);
        binding.menuProfile.setIcon(R.drawable.ic_profile_nav_bar);
        binding.menuSettings.setIcon(R.drawable.ic_settings_nav_bar);
    }

    private void setLabels() {
        binding.menuMain.setText(R.string.menu_main);
        binding.menuHistory.setText(R.string.menu_calls);
        binding.menuSms.setText(R.string.menu_sms);
        binding.menuProfile.setText(R.string.menu_profile);
        binding.menuSettings.setText(R.string.menu_settings);
    }

    /**
     * Each badge method targets a single item; the badge view formats the count itself.
     */
    public void setSmsTextBadge(long count) {
        binding.menuSms.setTextBadge(count);
    }

    public void setUnreadMissedCallsBadge(long count) {
        binding.menuHistory.setTextBadge(count);
    }

    public void hideSmsBadge() {
        binding.menuSms.hideBadge();
    }

    public void hideCallsBadge() {
        binding.menuHistory.hideBadge();
    }

    public void setListener(View.OnClickListener listener) {
        // Set on each item view, so the view passed to the listener is the item itself, for
        // example binding.menuSms for an SMS tap.
        binding.menuMain.setOnClickListener(listener);
        binding.menuHistory.setOnClickListener(listener);
        binding.menuSms.setOnClickListener(listener);
        binding.menuProfile.setOnClickListener(listener);
        binding.menuSettings.setOnClickListener(listener);
    }

    public void setSelectedItem(int itemId) {
        // Deselects all first so exactly one item remains selected after the switch.
        binding.menuMain.setItemSelected(false);
        binding.menuHistory.setItemSelected(false);
        binding.menuSms.setItemSelected(false);
        binding.menuProfile.setItemSelected(false);
        binding.menuSettings.setItemSelected(false);

        // Ids map 1 to history, 2 to SMS, 4 to profile and 5 to settings; any other value, such as
        // 0 or 3, selects main.
        switch (itemId) {
            case 1:
                binding.menuHistory.setItemSelected(true);
                break;

            case 2:
                binding.menuSms.setItemSelected(true);
                break;

            case 4:
                binding.menuProfile.setItemSelected(true);
                break;

            case 5:
                binding.menuSettings.setItemSelected(true);
                break;

            default:
                binding.menuMain.setItemSelected(true);
                break;
        }
    }
}
