/*
 * Binds two required views of IntroActivity, defaultCallerView and defaultWidgetView, and nulls
 * both in unbind; a missing id in the layout makes construction throw.
 */
package com.torvevex.android.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.defaultCallerView = Utils.findRequiredView(source, R.id.defaultCallerView, "field 'defaultCallerView'");
    target.defaultWidgetView = Utils.findRequiredView(source, R.id.defaultWidgetView, "field 'defaultWidgetView'");
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultCallerView = null;
    target.defaultWidgetView = null;
  }
}
