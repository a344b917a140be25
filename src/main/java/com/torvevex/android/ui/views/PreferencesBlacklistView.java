/*
 * A RelativeLayout subclass whose public view fields, annotated with @BindView, are filled from
 * its layout by PreferencesBlacklistView_ViewBinding rather than by code in this class.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvevex.android.R;

import com.rey.material.widget.Switch;

public class PreferencesBlacklistView extends RelativeLayout {

    protected PreferencesBlacklistView() {
        super(null);
    }

    /**
     * The generated binding assigns these fields directly, so they must stay non-private. Each
     * annotation id must match the id that the binding looks up.
     */
    @BindView(R.id.blockedContainer)
    public View blockedContainer;

    @BindView(R.id.smsContainer)
    public View smsContainer;

    @BindView(R.id.smsSwitch)
    public Switch smsSwitch;

    @BindView(R.id.imSwitchBlockedNotification)
    public Switch imSwitchBlockedNotification;

    @BindView(R.id.imSwitchHidden)
    public Switch imSwitchHidden;

    @BindView(R.id.imSwitchUnknown)
    public Switch imSwitchUnknown;

    @BindView(R.id.imSwitchCountry)
    public Switch imSwitchCountry;

    /**
     * listMask and listCountry are RecyclerViews; a view of any other class under these ids fails
     * the typed lookup.
     */
    @BindView(R.id.listMask)
    public RecyclerView listMask;

    @BindView(R.id.listCountry)
    public RecyclerView listCountry;

    @BindView(R.id.containerHidden)
    public View containerHidden;

    @BindView(R.id.maskAdd)
    public View maskAdd;

    @BindView(R.id.countryAdd)
    public View countryAdd;

    public interface ViewListener {

    }

    public void setViewListener(ViewListener listener) {

    }
}
