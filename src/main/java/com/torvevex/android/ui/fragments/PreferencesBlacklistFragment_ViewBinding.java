/*
 * Connects views in an inflated layout to fields of PreferencesBlacklistFragment and later
 * disconnects them. The constructor looks up ten views by id in the given root and assigns them
 * straight to the fragment's fields, so those fields must be reachable from this package. unbind
 * clears the same ten fields so the fragment no longer holds them.
 */
package com.torvevex.android.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class PreferencesBlacklistFragment_ViewBinding implements Unbinder {
    private PreferencesBlacklistFragment target;

    /**
     * Each lookup goes through ButterKnife's Utils, which throws IllegalStateException naming the
     * quoted field when the id is absent from source. The AsType variants also cast, so five of
     * the views must be a Switch and two must be a RecyclerView.
     */
    public PreferencesBlacklistFragment_ViewBinding(PreferencesBlacklistFragment target, View source) {
        this.target = target;

        target.smsContainer = Utils.findRequiredView(source, R.id.smsContainer, "field 'smsContainer'");
        target.smsSwitch = Utils.findRequiredViewAsType(source, R.id.smsSwitch, "field 'smsSwitch'", Switch.class);
        target.imSwitchBlockedNotification = Utils.findRequiredViewAsType(source, R.id.imSwitchBlockedNotification, "field 'imSwitchBlockedNotification'", Switch.class);
        target.imSwitchHidden = Utils.findRequiredViewAsType(source, R.id.imSwitchHidden, "field 'imSwitchHidden'", Switch.class);
        target.imSwitchUnknown = Utils.findRequiredViewAsType(source, R.id.imSwitchUnknown, "field 'imSwitchUnknown'", Switch.class);
        target.imSwitchCountry = Utils.findRequiredViewAsType(source, R.id.imSwitchCountry, "field 'imSwitchCountry'", Switch.class);
        target.listMask = Utils.findRequiredViewAsType(source, R.id.listMask, "field 'listMask'", RecyclerView.class);
        target.listCountry = Utils.findRequiredViewAsType(source, R.id.listCountry, "field 'listCountry'", RecyclerView.class);
        target.maskAdd = Utils.findRequiredView(source, R.id.maskAdd, "field 'maskAdd'");
        target.countryAdd = Utils.findRequiredView(source, R.id.countryAdd, "field 'countryAdd'");
    }

    @Override
    public void unbind() {
        PreferencesBlacklistFragment target = this.target;
        // Unbinding works once: target is cleared first, so a second call finds null and throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smsContainer = null;
        target.smsSwitch = null;
        target.imSwitchBlockedNotification = null;
        target.imSwitchHidden = null;
        target.imSwitchUnknown = null;
        target.imSwitchCountry = null;
        target.listMask = null;
        target.listCountry = null;
        target.maskAdd = null;
        target.countryAdd = null;
    }
}
