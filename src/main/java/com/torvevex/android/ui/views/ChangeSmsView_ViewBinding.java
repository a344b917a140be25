/*
 * Binds a ChangeSmsView's body view and its Switch from the Material widget library by resource
 * id, throwing if either is missing or the switch has another type. unbind nulls both fields and
 * throws if called twice.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class ChangeSmsView_ViewBinding implements Unbinder {
  private ChangeSmsView target;

  public ChangeSmsView_ViewBinding(ChangeSmsView target, View source) {
    this.target = target;

    target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
    target.changeSmsSwitch = Utils.findRequiredViewAsType(source, R.id.changeSmsSwitch, "field 'changeSmsSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    ChangeSmsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.changeSmsSwitch = null;
  }
}
