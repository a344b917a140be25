/*
 * Fills three fields of a FloatingNumcyView from the views under source, and nulls them again in
 * unbind(). A missing id or a non-TextView timerText makes the constructor throw.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class FloatingNumcyView_ViewBinding implements Unbinder {
  private FloatingNumcyView target;

  public FloatingNumcyView_ViewBinding(FloatingNumcyView target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.actionClose = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose'");
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
  }

  @Override
  public void unbind() {
    FloatingNumcyView target = this.target;
    // unbind() works only once; after the first call target is null and a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.actionClose = null;
    target.timerText = null;
  }
}
