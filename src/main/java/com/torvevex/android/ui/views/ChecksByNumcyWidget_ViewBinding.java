/*
 * Binds a ChecksByNumcyWidget's container, balance label and two images by resource id; a lookup
 * throws if an id is missing or has the wrong type. No click listeners are attached here. unbind
 * nulls all four fields and throws on a second call.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ChecksByNumcyWidget_ViewBinding implements Unbinder {
  private ChecksByNumcyWidget target;

  public ChecksByNumcyWidget_ViewBinding(ChecksByNumcyWidget target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", LinearLayout.class);
    // The field is named balanceText but the layout id is balance, so renaming either side must
    // keep this pairing.
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceText'", TextView.class);
    target.actionNumcyBuy = Utils.findRequiredViewAsType(source, R.id.actionNumcyBuy, "field 'actionNumcyBuy'", ImageView.class);
    target.numcyImage = Utils.findRequiredViewAsType(source, R.id.numcyImage, "field 'numcyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChecksByNumcyWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.balanceText = null;
    target.actionNumcyBuy = null;
    target.numcyImage = null;
  }
}
