/*
 * Binds ExpireNumcyView's twelve public fields to views found by id under the source view, and
 * clears them again on unbind. ButterKnife.bind(this) in the view creates this class and passes
 * the view as both target and source. Each lookup throws if its id is absent, and the typed
 * lookups also throw if the view is not of the declared class, so a layout that lacks any of these
 * ids fails at bind time rather than at first use.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ExpireNumcyView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and is checked there to detect a second unbind.
   */
  private ExpireNumcyView target;

  public ExpireNumcyView_ViewBinding(ExpireNumcyView target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.expireImage = Utils.findRequiredViewAsType(source, R.id.expireImage, "field 'expireImage'", ImageView.class);
    target.expireFooterImage = Utils.findRequiredViewAsType(source, R.id.expireFooterImage, "field 'expireFooterImage'", ImageView.class);
    target.expireTitle = Utils.findRequiredViewAsType(source, R.id.expireTitle, "field 'expireTitle'", TextView.class);
    target.expireMessage = Utils.findRequiredViewAsType(source, R.id.expireMessage, "field 'expireMessage'", TextView.class);
    target.expireBalanceText = Utils.findRequiredViewAsType(source, R.id.expireBalanceText, "field 'expireBalanceText'", TextView.class);
    target.expireAcceptText = Utils.findRequiredViewAsType(source, R.id.expireAcceptText, "field 'expireAcceptText'", TextView.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
    // Fields declared as plain View need no cast, so they use the untyped lookup, which fails only
    // on a missing id.
    target.expireAccept = Utils.findRequiredView(source, R.id.expireAccept, "field 'expireAccept'");
    target.expireBalance = Utils.findRequiredView(source, R.id.expireBalance, "field 'expireBalance'");
    target.expireFooter = Utils.findRequiredView(source, R.id.expireFooter, "field 'expireFooter'");
    target.expireNumcyFooterTextView = Utils.findRequiredView(source, R.id.expireNumcyFooterTextView, "field 'expireNumcyFooterTextView'");
    target.searchesText = Utils.findRequiredViewAsType(source, R.id.searchesText, "field 'searchesText'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpireNumcyView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the references to the inflated views; the view code uses these fields without
    // null checks, so nothing may touch them after unbind.
    target.expireImage = null;
    target.expireFooterImage = null;
    target.expireTitle = null;
    target.expireMessage = null;
    target.expireBalanceText = null;
    target.expireAcceptText = null;
    target.balanceText = null;
    target.expireAccept = null;
    target.expireBalance = null;
    target.expireFooter = null;
    target.expireNumcyFooterTextView = null;
    target.searchesText = null;
  }
}
