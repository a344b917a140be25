/*
 * Binds the three purchase option views, the back and close buttons and the three price labels of
 * a LiteProfileNumcyPurchase by id, and clears them again on unbind. It must run after the layout
 * is inflated, since a missing id stops binding with an exception naming the field. The target
 * attaches its click listeners only after this constructor has filled the fields.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class LiteProfileNumcyPurchase_ViewBinding implements Unbinder {
  private LiteProfileNumcyPurchase target;

  public LiteProfileNumcyPurchase_ViewBinding(LiteProfileNumcyPurchase target, View source) {
    this.target = target;

    target.purchase1View = Utils.findRequiredView(source, R.id.purchase1View, "field 'purchase1View'");
    target.purchase2View = Utils.findRequiredView(source, R.id.purchase2View, "field 'purchase2View'");
    target.purchase3View = Utils.findRequiredView(source, R.id.purchase3View, "field 'purchase3View'");
    target.backButton = Utils.findRequiredView(source, R.id.backButton, "field 'backButton'");
    target.closeButton = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
    target.purchase1Price = Utils.findRequiredViewAsType(source, R.id.purchase1Price, "field 'purchase1Price'", TextView.class);
    target.purchase2Price = Utils.findRequiredViewAsType(source, R.id.purchase2Price, "field 'purchase2Price'", TextView.class);
    target.purchase3Price = Utils.findRequiredViewAsType(source, R.id.purchase3Price, "field 'purchase3Price'", TextView.class);
  }

  @Override
  public void unbind() {
    LiteProfileNumcyPurchase target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchase1View = null;
    target.purchase2View = null;
    target.purchase3View = null;
    target.backButton = null;
    target.closeButton = null;
    target.purchase1Price = null;
    target.purchase2Price = null;
    target.purchase3Price = null;
  }
}
