/*
 * Wires an InfoView to its layout. The constructor finds each bound view inside source by resource
 * id and writes it into the target's public fields, and unbind later nulls the same fields and
 * drops the target reference.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class InfoView_ViewBinding implements Unbinder {
  private InfoView target;

  public InfoView_ViewBinding(InfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from source or has another
    // type, so a layout change shows up here rather than as a later null.
    target.numbersCountView = Utils.findRequiredViewAsType(source, R.id.numbersCountView, "field 'numbersCountView'", TextView.class);
    target.banCountView = Utils.findRequiredViewAsType(source, R.id.banCountView, "field 'banCountView'", TextView.class);
    target.spyStatus = Utils.findRequiredViewAsType(source, R.id.spyStatus, "field 'spyStatus'", ImageView.class);
    target.antispyStatus = Utils.findRequiredViewAsType(source, R.id.antispyStatus, "field 'antispyStatus'", ImageView.class);
    target.tapText = Utils.findRequiredViewAsType(source, R.id.tapText, "field 'tapText'", TextView.class);
    target.banCountContainer = Utils.findRequiredView(source, R.id.banCountContainer, "field 'banCountContainer'");
    target.subsContainer = Utils.findRequiredView(source, R.id.subsContainer, "field 'subsContainer'");
  }

  @Override
  public void unbind() {
    InfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.numbersCountView = null;
    target.banCountView = null;
    target.spyStatus = null;
    target.antispyStatus = null;
    target.tapText = null;
    target.banCountContainer = null;
    target.subsContainer = null;
  }
}
