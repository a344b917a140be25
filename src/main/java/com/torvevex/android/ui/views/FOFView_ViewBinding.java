/*
 * Connects an FOFView to the views under a given root and later disconnects them. The constructor
 * finds each required id under source, casts it to the type its field needs, and stores it on
 * target. It also attaches a debounced click listener on fofViewLayout that calls
 * target.onViewClicked(). unbind() reverses this once; a second call throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class FOFView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks this instance as already unbound.
   */
  private FOFView target;

  /**
   * Holds the clicked view separately so unbind() can remove its listener after
   * target.fofViewLayout is nulled.
   */
  private View viewFofViewLayout;

  public FOFView_ViewBinding(final FOFView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, with the quoted field name in the message, when
    // the id is missing or the view has another type. A mismatched widget_fof layout therefore
    // fails when FOFView binds, inside initViews.
    target.mainIcon = Utils.findRequiredViewAsType(source, R.id.mainIcon, "field 'mainIcon'", ImageView.class);
    target.iconAllRequests = Utils.findRequiredViewAsType(source, R.id.iconAllRequests, "field 'iconAllRequests'", ImageView.class);
    target.mainIconLayout = Utils.findRequiredViewAsType(source, R.id.mainIconLayout, "field 'mainIconLayout'", RelativeLayout.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.smallIcon, "field 'smallIcon'", ImageView.class);
    target.fofViewImage = Utils.findRequiredViewAsType(source, R.id.fofViewImage, "field 'fofViewImage'", RelativeLayout.class);
    target.fofViewText = Utils.findRequiredViewAsType(source, R.id.fofViewText, "field 'fofViewText'", TextView.class);
    target.fofViewMoreBtn = Utils.findRequiredViewAsType(source, R.id.fofViewMoreBtn, "field 'fofViewMoreBtn'", RelativeLayout.class);
    // Fetched as a plain View because it serves both a field and the click handler, then cast to
    // LinearLayout on the next line.
    view = Utils.findRequiredView(source, R.id.fofViewLayout, "field 'fofViewLayout' and method 'onViewClicked'");
    target.fofViewLayout = Utils.castView(view, R.id.fofViewLayout, "field 'fofViewLayout'", LinearLayout.class);
    viewFofViewLayout = view;
    // The debouncing drops a click that arrives while an earlier debounced click is still pending,
    // so FofManager.onViewClicked runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.fofViewContainer = Utils.findRequiredViewAsType(source, R.id.fofViewContainer, "field 'fofViewContainer'", RelativeLayout.class);
    target.countOpenFriends = Utils.findRequiredViewAsType(source, R.id.countOpenFriends, "field 'countOpenFriends'", TextView.class);
    target.fofNewFriendsCountText = Utils.findRequiredViewAsType(source, R.id.fofNewFriendsCountText, "field 'fofNewFriendsCountText'", TextView.class);
    target.fofNewFriendsCountLayout = Utils.findRequiredViewAsType(source, R.id.fofNewFriendsCountLayout, "field 'fofNewFriendsCountLayout'", RelativeLayout.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", ImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", ImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", ImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", ImageView.class);
    target.fofViewAvatarsLayout = Utils.findRequiredViewAsType(source, R.id.fofViewAvatarsLayout, "field 'fofViewAvatarsLayout'", CardView.class);
    target.avatarsLayoutFOFView = Utils.findRequiredViewAsType(source, R.id.avatarsLayoutFOFView, "field 'avatarsLayoutFOFView'", RelativeLayout.class);
    target.blurViewFOFView = Utils.findRequiredViewAsType(source, R.id.blurViewFOFView, "field 'blurViewFOFView'", RelativeLayout.class);
    target.grayImage = Utils.findRequiredViewAsType(source, R.id.grayImage, "field 'grayImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FOFView target = this.target;
    // Single use: after the first call target is null, so any repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases FOFView's references to the views of the bound layout.
    target.mainIcon = null;
    target.iconAllRequests = null;
    target.mainIconLayout = null;
    target.smallIcon = null;
    target.fofViewImage = null;
    target.fofViewText = null;
    target.fofViewMoreBtn = null;
    target.fofViewLayout = null;
    target.fofViewContainer = null;
    target.countOpenFriends = null;
    target.fofNewFriendsCountText = null;
    target.fofNewFriendsCountLayout = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.fofViewAvatarsLayout = null;
    target.avatarsLayoutFOFView = null;
    target.blurViewFOFView = null;
    target.grayImage = null;

    // Without this, taps on fofViewLayout would still reach target.onViewClicked() after
    // unbinding.
    viewFofViewLayout.setOnClickListener(null);
    viewFofViewLayout = null;
  }
}
