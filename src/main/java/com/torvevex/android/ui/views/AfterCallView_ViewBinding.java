/*
 * Fills an AfterCallView's fields with views from its layout: the number, time and logo widgets
 * and six action views. The same views are released again on unbind. The constructor must run
 * before the view's fields are used, and unbind may be called only once, after which the view no
 * longer holds references to these children.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class AfterCallView_ViewBinding implements Unbinder {
  private AfterCallView target;

  public AfterCallView_ViewBinding(AfterCallView target, View source) {
    this.target = target;

    // The AsType lookups also cast the found view, so a layout whose numberText is not a TextView
    // fails here instead of at first use.
    target.numberText = Utils.findRequiredViewAsType(source, R.id.numberText, "field 'numberText'", TextView.class);
    target.point = Utils.findRequiredView(source, R.id.point, "field 'point'");
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logoImage'", ImageView.class);
    target.actionNote = Utils.findRequiredView(source, R.id.actionNote, "field 'actionNote'");
    target.actionPositive = Utils.findRequiredView(source, R.id.actionPositive, "field 'actionPositive'");
    target.actionNegative = Utils.findRequiredView(source, R.id.actionNegative, "field 'actionNegative'");
    target.actionBan = Utils.findRequiredView(source, R.id.actionBan, "field 'actionBan'");
    target.actionClose = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose'");
    target.actionOptions = Utils.findRequiredView(source, R.id.actionOptions, "field 'actionOptions'");
  }

  @Override
  public void unbind() {
    AfterCallView target = this.target;
    // Reading the target into a local, rejecting null, and then clearing the field makes unbind
    // one-shot: a repeat call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberText = null;
    target.point = null;
    target.timeText = null;
    target.logoImage = null;
    target.actionNote = null;
    target.actionPositive = null;
    target.actionNegative = null;
    target.actionBan = null;
    target.actionClose = null;
    target.actionOptions = null;
  }
}
