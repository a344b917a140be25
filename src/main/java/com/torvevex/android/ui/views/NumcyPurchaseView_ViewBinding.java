/*
 * Binds a NumcyPurchaseView's cancel button, balance text and three purchase entries, each with a
 * view and a price text, from a source view, and clears them in unbind.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NumcyPurchaseView_ViewBinding implements Unbinder {
  private NumcyPurchaseView target;
  
  public NumcyPurchaseView_ViewBinding(NumcyPurchaseView target, View source) {
    this.target = target;
    target.cancelButton = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton'");
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
    // The purchase views are plain Views while the prices are cast to TextView; a price id
    // pointing at another view type makes the lookup throw.
    target.purchase1View = Utils.findRequiredView(source, R.id.purchase1View, "field 'purchase1View'");
    target.purchase2View = Utils.findRequiredView(source, R.id.purchase2View, "field 'purchase2View'");
    target.purchase3View = Utils.findRequiredView(source, R.id.purchase3View, "field 'purchase3View'");
    target.purchase1Price = Utils.findRequiredViewAsType(source, R.id.purchase1Price, "field 'purchase1Price'", TextView.class);
    target.purchase2Price = Utils.findRequiredViewAsType(source, R.id.purchase2Price, "field 'purchase2Price'", TextView.class);
    target.purchase3Price = Utils.findRequiredViewAsType(source, R.id.purchase3Price, "field 'purchase3Price'", TextView.class);
  }
  
  @Override
  public void unbind() {
    // Reading target into a local and nulling it before the fields means only the first unbind
    // clears; later calls fall through to the throw.
    NumcyPurchaseView numcyPurchaseView = this.target;
    if (numcyPurchaseView != null) {
      this.target = null;
      numcyPurchaseView.cancelButton = null;
      numcyPurchaseView.balanceText = null;
      numcyPurchaseView.purchase1View = null;
      numcyPurchaseView.purchase2View = null;
      numcyPurchaseView.purchase3View = null;
      numcyPurchaseView.purchase1Price = null;
      numcyPurchaseView.purchase2Price = null;
      numcyPurchaseView.purchase3Price = null;
      return;
    } 
    // Reached when target is already null, that is, when unbind was called before.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
