/*
 * Wires the fields of a PreferencesBlacklistView to the views found under source, and unwires them
 * in unbind. Containers and add actions are taken as plain View, the five switches are cast to the
 * imported material Switch class, and the two lists are cast to RecyclerView. A missing id or a
 * view of the wrong class stops the constructor with IllegalStateException.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class PreferencesBlacklistView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a second unbind call is
   * detected.
   */
  private PreferencesBlacklistView target;

  public PreferencesBlacklistView_ViewBinding(PreferencesBlacklistView target, View source) {
    this.target = target;

    target.blockedContainer = Utils.findRequiredView(source, R.id.blockedContainer, "field 'blockedContainer'");
    target.smsContainer = Utils.findRequiredView(source, R.id.smsContainer, "field 'smsContainer'");
    // The Switch here is com.rey.material.widget.Switch, not the platform switch, so the layout
    // must declare that class for these casts to succeed.
    target.smsSwitch = Utils.findRequiredViewAsType(source, R.id.smsSwitch, "field 'smsSwitch'", Switch.class);
    target.imSwitchBlockedNotification = Utils.findRequiredViewAsType(source, R.id.imSwitchBlockedNotification, "field 'imSwitchBlockedNotification'", Switch.class);
    target.imSwitchHidden = Utils.findRequiredViewAsType(source, R.id.imSwitchHidden, "field 'imSwitchHidden'", Switch.class);
    target.imSwitchUnknown = Utils.findRequiredViewAsType(source, R.id.imSwitchUnknown, "field 'imSwitchUnknown'", Switch.class);
    target.imSwitchCountry = Utils.findRequiredViewAsType(source, R.id.imSwitchCountry, "field 'imSwitchCountry'", Switch.class);
    target.listMask = Utils.findRequiredViewAsType(source, R.id.listMask, "field 'listMask'", RecyclerView.class);
    target.listCountry = Utils.findRequiredViewAsType(source, R.id.listCountry, "field 'listCountry'", RecyclerView.class);
    target.containerHidden = Utils.findRequiredView(source, R.id.containerHidden, "field 'containerHidden'");
    target.maskAdd = Utils.findRequiredView(source, R.id.maskAdd, "field 'maskAdd'");
    target.countryAdd = Utils.findRequiredView(source, R.id.countryAdd, "field 'countryAdd'");
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this reference is dropped.
    PreferencesBlacklistView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here. When adding a field, keep both lists
    // matching.
    target.blockedContainer = null;
    target.smsContainer = null;
    target.smsSwitch = null;
    target.imSwitchBlockedNotification = null;
    target.imSwitchHidden = null;
    target.imSwitchUnknown = null;
    target.imSwitchCountry = null;
    target.listMask = null;
    target.listCountry = null;
    target.containerHidden = null;
    target.maskAdd = null;
    target.countryAdd = null;
  }
}
