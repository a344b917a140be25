/*
 * Binds ExpireNumcyWarningView's thirteen public fields to views found by id under the source
 * view, and clears them on unbind. ButterKnife.bind(this) in the view creates this class, with the
 * view as both target and source. A missing id, or a view of the wrong class for a typed field,
 * throws during binding.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ExpireNumcyWarningView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind sees that and throws.
   */
  private ExpireNumcyWarningView target;

  public ExpireNumcyWarningView_ViewBinding(ExpireNumcyWarningView target, View source) {
    this.target = target;

    // Plain View fields use the untyped lookup, which fails only when the id is missing.
    target.topLayoutChecks = Utils.findRequiredView(source, R.id.topLayoutChecks, "field 'topLayoutChecks'");
    target.warningExpireTitle = Utils.findRequiredViewAsType(source, R.id.warningExpireTitle, "field 'warningExpireTitle'", TextView.class);
    // Several field names differ from their ids: warningExpireChecks comes from
    // warningExpireImage, bottomActionText from bottmActionText, balanceText from
    // expireWarningBalance, warningExpireNumcyImage from warningExpireNumcy and
    // warningCostOpenText from expireWarningNumcyCostOpen; the quoted field name is what a failure
    // message shows.
    target.warningExpireChecks = Utils.findRequiredViewAsType(source, R.id.warningExpireImage, "field 'warningExpireChecks'", ImageView.class);
    target.warningExpireBottomLayout = Utils.findRequiredView(source, R.id.warningExpireBottomLayout, "field 'warningExpireBottomLayout'");
    target.warningExpireCheckImage = Utils.findRequiredViewAsType(source, R.id.warningExpireCheckImage, "field 'warningExpireCheckImage'", ImageView.class);
    target.warningExpireTopLayout = Utils.findRequiredView(source, R.id.warningExpireTopLayout, "field 'warningExpireTopLayout'");
    target.bottomActionText = Utils.findRequiredViewAsType(source, R.id.bottmActionText, "field 'bottomActionText'", TextView.class);
    target.topLayoutWarningNumcy = Utils.findRequiredView(source, R.id.topLayoutWarningNumcy, "field 'topLayoutWarningNumcy'");
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.expireWarningBalance, "field 'balanceText'", TextView.class);
    target.balanceView = Utils.findRequiredView(source, R.id.balanceView, "field 'balanceView'");
    target.warningExpireNumcyImage = Utils.findRequiredView(source, R.id.warningExpireNumcy, "field 'warningExpireNumcyImage'");
    target.warningCostOpenText = Utils.findRequiredViewAsType(source, R.id.expireWarningNumcyCostOpen, "field 'warningCostOpenText'", TextView.class);
    target.warningExpireDescription = Utils.findRequiredViewAsType(source, R.id.warningExpireDescription, "field 'warningExpireDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpireNumcyWarningView target = this.target;
    // Throws rather than doing nothing when bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference; the view dereferences these fields without null checks, so
    // nothing may use them after unbind.
    target.topLayoutChecks = null;
    target.warningExpireTitle = null;
    target.warningExpireChecks = null;
    target.warningExpireBottomLayout = null;
    target.warningExpireCheckImage = null;
    target.warningExpireTopLayout = null;
    target.bottomActionText = null;
    target.topLayoutWarningNumcy = null;
    target.balanceText = null;
    target.balanceView = null;
    target.warningExpireNumcyImage = null;
    target.warningCostOpenText = null;
    target.warningExpireDescription = null;
  }
}
