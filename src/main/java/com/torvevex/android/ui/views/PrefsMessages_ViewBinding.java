/*
 * Binds two action views, two switches and one text view of a PrefsMessages layout to its fields
 * by resource id. unbind() clears those fields so the object no longer holds the views, and it may
 * run only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class PrefsMessages_ViewBinding implements Unbinder {
  private PrefsMessages target;

  public PrefsMessages_ViewBinding(PrefsMessages target, View source) {
    this.target = target;

    target.actionSmsApp = Utils.findRequiredView(source, R.id.actionSmsApp, "field 'actionSmsApp'");
    target.actionNotificationSound = Utils.findRequiredView(source, R.id.actionNotificationSound, "field 'actionNotificationSound'");
    // Both switches are the com.rey.material Switch class. A view of another type under these ids
    // makes binding fail with an exception naming the field.
    target.messagesSmsProtectionSwitch = Utils.findRequiredViewAsType(source, R.id.messagesSmsProtectionSwitch, "field 'messagesSmsProtectionSwitch'", Switch.class);
    target.messagesTextSpeechSwitch = Utils.findRequiredViewAsType(source, R.id.messagesTextSpeechSwitch, "field 'messagesTextSpeechSwitch'", Switch.class);
    target.smsAppText = Utils.findRequiredViewAsType(source, R.id.smsAppText, "field 'smsAppText'", TextView.class);
  }

  @Override
  public void unbind() {
    PrefsMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSmsApp = null;
    target.actionNotificationSound = null;
    target.messagesSmsProtectionSwitch = null;
    target.messagesTextSpeechSwitch = null;
    target.smsAppText = null;
  }
}
