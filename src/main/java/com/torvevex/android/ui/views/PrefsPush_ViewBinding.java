/*
 * Binds ten views of a PrefsPush layout to its fields by resource id: seven switches and three
 * plain views. unbind() nulls each of them again and may run only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class PrefsPush_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private PrefsPush target;

  public PrefsPush_ViewBinding(PrefsPush target, View source) {
    this.target = target;

    // Each of the seven switches is cast to the com.rey.material Switch class, so a different
    // widget class under one of these ids makes binding fail with an exception naming the field.
    target.commentSwitch = Utils.findRequiredViewAsType(source, R.id.commentSwitch, "field 'commentSwitch'", Switch.class);
    target.contactSwitch = Utils.findRequiredViewAsType(source, R.id.contactSwitch, "field 'contactSwitch'", Switch.class);
    target.indexSwitch = Utils.findRequiredViewAsType(source, R.id.indexSwitch, "field 'indexSwitch'", Switch.class);
    target.checkSwitch = Utils.findRequiredViewAsType(source, R.id.checkSwitch, "field 'checkSwitch'", Switch.class);
    target.blockCallNotificationsSwitch = Utils.findRequiredViewAsType(source, R.id.blockCallNotificationsSwitch, "field 'blockCallNotificationsSwitch'", Switch.class);
    target.blockSmsNotificationsSwitch = Utils.findRequiredViewAsType(source, R.id.blockSmsNotificationsSwitch, "field 'blockSmsNotificationsSwitch'", Switch.class);
    target.fofSwitch = Utils.findRequiredViewAsType(source, R.id.fofSwitch, "field 'fofSwitch'", Switch.class);
    // The remaining three are bound as plain Views, so the layout may use any widget class for
    // them.
    target.actionCheckPush = Utils.findRequiredView(source, R.id.actionCheckPush, "field 'actionCheckPush'");
    target.notifyCheck = Utils.findRequiredView(source, R.id.notifyCheck, "field 'notifyCheck'");
    target.notifyIndex = Utils.findRequiredView(source, R.id.notifyIndex, "field 'notifyIndex'");
  }

  @Override
  public void unbind() {
    PrefsPush target = this.target;
    // Rejects a repeated unbind(), because the target reference is already gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentSwitch = null;
    target.contactSwitch = null;
    target.indexSwitch = null;
    target.checkSwitch = null;
    target.blockCallNotificationsSwitch = null;
    target.blockSmsNotificationsSwitch = null;
    target.fofSwitch = null;
    target.actionCheckPush = null;
    target.notifyCheck = null;
    target.notifyIndex = null;
  }
}
