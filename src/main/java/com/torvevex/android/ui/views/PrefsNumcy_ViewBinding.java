/*
 * Attaches seventeen views of a PrefsNumcy layout to that object's fields by resource id. The
 * bound views include text, buttons, switches, a list, a scroll container and two progress bars.
 * Each lookup fails with an exception naming the field when its id is absent or has the wrong
 * type. unbind() nulls all seventeen fields, and a second call throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class PrefsNumcy_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(), which reads it, nulls it, then clears the views on it.
   */
  private PrefsNumcy target;

  public PrefsNumcy_ViewBinding(PrefsNumcy target, View source) {
    this.target = target;

    // The view comes from id balanceNumber, not an id named after the field, so the layout must
    // keep that id as a TextView.
    target.numcyBalanceText = Utils.findRequiredViewAsType(source, R.id.balanceNumber, "field 'numcyBalanceText'", TextView.class);
    target.numcyBuyButton = Utils.findRequiredView(source, R.id.numcyBuyButton, "field 'numcyBuyButton'");
    target.numcyGiveawaySwitch = Utils.findRequiredViewAsType(source, R.id.numcyGiveawaySwitch, "field 'numcyGiveawaySwitch'", Switch.class);
    target.numcyDescription = Utils.findRequiredViewAsType(source, R.id.numcyDescription, "field 'numcyDescription'", TextView.class);
    target.numcyOverlimitSwitch = Utils.findRequiredViewAsType(source, R.id.numcyOverlimitSwitch, "field 'numcyOverlimitSwitch'", Switch.class);
    target.numcySubsLabel = Utils.findRequiredView(source, R.id.numcySubsLabel, "field 'numcySubsLabel'");
    target.numcySubsListContainer = Utils.findRequiredView(source, R.id.numcySubsListContainer, "field 'numcySubsListContainer'");
    // subsList and scrollView use the androidx RecyclerView and NestedScrollView classes, so the
    // layout must declare those classes and not platform lists or scroll views.
    target.subsList = Utils.findRequiredViewAsType(source, R.id.subsList, "field 'subsList'", RecyclerView.class);
    // NumcyPurchaseView lives in this same package, which is why it needs no import.
    target.numcyPurchaseView = Utils.findRequiredViewAsType(source, R.id.numcyPurchaseView, "field 'numcyPurchaseView'", NumcyPurchaseView.class);
    target.postTagContainer = Utils.findRequiredView(source, R.id.postTagContainer, "field 'postTagContainer'");
    target.postNameContainer = Utils.findRequiredView(source, R.id.postNameContainer, "field 'postNameContainer'");
    target.inviteFriendContainer = Utils.findRequiredView(source, R.id.inviteFriendContainer, "field 'inviteFriendContainer'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The subscription list and the balance each have their own ProgressBar, bound separately here
    // and two lines below.
    target.subsLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.subsLoadingIndicator, "field 'subsLoadingIndicator'", ProgressBar.class);
    target.balanceUpdatedText = Utils.findRequiredViewAsType(source, R.id.balanceUpdatedText, "field 'balanceUpdatedText'", TextView.class);
    // The update button is cast to ImageView, so its view must be an ImageView or a subclass such
    // as ImageButton.
    target.numcyUpdateButton = Utils.findRequiredViewAsType(source, R.id.numcyUpdateButton, "field 'numcyUpdateButton'", ImageView.class);
    target.balanceLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.balanceLoadingIndicator, "field 'balanceLoadingIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PrefsNumcy target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numcyBalanceText = null;
    target.numcyBuyButton = null;
    target.numcyGiveawaySwitch = null;
    target.numcyDescription = null;
    target.numcyOverlimitSwitch = null;
    target.numcySubsLabel = null;
    target.numcySubsListContainer = null;
    target.subsList = null;
    target.numcyPurchaseView = null;
    target.postTagContainer = null;
    target.postNameContainer = null;
    target.inviteFriendContainer = null;
    target.scrollView = null;
    target.subsLoadingIndicator = null;
    target.balanceUpdatedText = null;
    target.numcyUpdateButton = null;
    target.balanceLoadingIndicator = null;
  }
}
