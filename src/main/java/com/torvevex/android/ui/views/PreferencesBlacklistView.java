package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rey.material.widget.Switch;

/**
 * Its fields are assigned directly by PreferencesBlacklistView_ViewBinding, so they must stay
 * reachable from this package and keep their declared types.
 */
public class PreferencesBlacklistView extends RelativeLayout {

    protected PreferencesBlacklistView() {
        super(null);
    }

    @BindView
    public View blockedContainer;

    @BindView
    public View smsContainer;

    /**
     * Switch is the com.rey.material widget, matching the class the binding casts to.
     */
    @BindView
    public Switch smsSwitch;

    @BindView
    public Switch imSwitchBlockedNotification;

    @BindView
    public Switch imSwitchHidden;

    @BindView
    public Switch imSwitchUnknown;

    @BindView
    public Switch imSwitchCountry;

    @BindView
    public RecyclerView listMask;

    @BindView
    public RecyclerView listCountry;

    @BindView
    public View containerHidden;

    @BindView
    public View maskAdd;

    @BindView
    public View countryAdd;

    public interface ViewListener {

    }

    public void setViewListener(ViewListener listener) {

    }
}
