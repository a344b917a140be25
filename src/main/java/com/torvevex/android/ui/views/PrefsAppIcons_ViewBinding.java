/*
 * Binds the two plain-View shortcut actions of a PrefsAppIcons from source and nulls them in
 * unbind. If either id is missing, the constructor throws IllegalStateException.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PrefsAppIcons_ViewBinding implements Unbinder {
  private PrefsAppIcons target;

  public PrefsAppIcons_ViewBinding(PrefsAppIcons target, View source) {
    this.target = target;

    target.actionPhoneShortcut = Utils.findRequiredView(source, R.id.actionPhoneShortcut, "field 'actionPhoneShortcut'");
    target.actionSmsShortcut = Utils.findRequiredView(source, R.id.actionSmsShortcut, "field 'actionSmsShortcut'");
  }

  @Override
  public void unbind() {
    PrefsAppIcons target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionPhoneShortcut = null;
    target.actionSmsShortcut = null;
  }
}
