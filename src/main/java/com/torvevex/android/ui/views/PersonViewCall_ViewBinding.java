/*
 * Connects a PersonViewCall to the views in its inflated layout and later detaches them. The
 * constructor looks up each child of source by resource id and writes it straight into a field of
 * target, casting wherever the field has a narrower type. unbind reverses this by nulling those
 * same fields. The binding holds its target only between these two calls, so unbind must come
 * after construction and can succeed only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Implements the Butterknife Unbinder interface so a caller can keep this object and later call
 * unbind to release the bindings.
 */
public class PersonViewCall_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is what marks the bindings
   * as already cleared.
   */
  private PersonViewCall target;

  /**
   * A lookup that finds no view with the id, or finds a view of the wrong class in a typed lookup,
   * throws IllegalStateException whose message includes the quoted field description. Fields
   * assigned before the failing line keep their values, so a failed bind can leave target partly
   * filled.
   */
  public PersonViewCall_ViewBinding(PersonViewCall target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View, so these fields accept any view class.
    // findRequiredViewAsType also casts, so for example swipeLayout must really be a SwipeLayout
    // in the layout.
    target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.surfaceView = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.actionCloseLoading = Utils.findRequiredView(source, R.id.actionCloseLoading, "field 'actionCloseLoading'");
    target.actionDragLoading = Utils.findRequiredView(source, R.id.actionDragLoading, "field 'actionDragLoading'");
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loadingIndicator, "field 'loadingIndicator'", ImageView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.actionClose = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose'");
    target.actionDrag = Utils.findRequiredView(source, R.id.actionDrag, "field 'actionDrag'");
    target.avatarRatingView = Utils.findRequiredViewAsType(source, R.id.avatarRatingView, "field 'avatarRatingView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", ScrollingTextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", ScrollingTextView.class);
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.tagsContainer, "field 'tagsContainer'", TagsMiniListView.class);
    target.footerActions = Utils.findRequiredView(source, R.id.footerActions, "field 'footerActions'");
    target.actionComments = Utils.findRequiredView(source, R.id.actionComments, "field 'actionComments'");
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.commentImage, "field 'commentImage'", ImageView.class);
    target.commentsCountText = Utils.findRequiredViewAsType(source, R.id.commentsCountText, "field 'commentsCountText'", TextView.class);
    target.actionBan = Utils.findRequiredView(source, R.id.actionBan, "field 'actionBan'");
    target.commentsContainer = Utils.findRequiredView(source, R.id.commentsContainer, "field 'commentsContainer'");
    target.commentsList = Utils.findRequiredViewAsType(source, R.id.commentsList, "field 'commentsList'", RecyclerView.class);
    target.underView = Utils.findRequiredViewAsType(source, R.id.underView, "field 'underView'", RelativeLayout.class);
    target.brandingView = Utils.findRequiredViewAsType(source, R.id.brandingView, "field 'brandingView'", ImageView.class);
    // The id here is errContainer while the field is errorContainer, so the layout must keep the
    // shorter id name for this lookup to succeed.
    target.errorContainer = Utils.findRequiredView(source, R.id.errContainer, "field 'errorContainer'");
    target.actionCloseError = Utils.findRequiredView(source, R.id.actionCloseError, "field 'actionCloseError'");
    target.actionDragError = Utils.findRequiredView(source, R.id.actionDragError, "field 'actionDragError'");
    target.notEnoughNumcyContainer = Utils.findRequiredView(source, R.id.notEnoughNumcyContainer, "field 'notEnoughNumcyContainer'");
    target.actionBuyNumcy = Utils.findRequiredView(source, R.id.actionBuyNumcy, "field 'actionBuyNumcy'");
    target.actionBuyPro = Utils.findRequiredView(source, R.id.actionBuyPro, "field 'actionBuyPro'");
    target.buyNumcyContainer = Utils.findRequiredView(source, R.id.buyNumcyContainer, "field 'buyNumcyContainer'");
    // Four buy actions and four price texts are bound in this block, but only three quantity
    // texts, so the fourth buy option has no quantity field in this binding.
    target.actionBuyNumcy1 = Utils.findRequiredView(source, R.id.actionBuyNumcy1, "field 'actionBuyNumcy1'");
    target.actionBuyNumcy2 = Utils.findRequiredView(source, R.id.actionBuyNumcy2, "field 'actionBuyNumcy2'");
    target.actionBuyNumcy3 = Utils.findRequiredView(source, R.id.actionBuyNumcy3, "field 'actionBuyNumcy3'");
    target.actionBuyNumcy4 = Utils.findRequiredView(source, R.id.actionBuyNumcy4, "field 'actionBuyNumcy4'");
    target.numcyQuantity1 = Utils.findRequiredViewAsType(source, R.id.numcyQuantity1, "field 'numcyQuantity1'", TextView.class);
    target.numcyQuantity2 = Utils.findRequiredViewAsType(source, R.id.numcyQuantity2, "field 'numcyQuantity2'", TextView.class);
    target.numcyQuantity3 = Utils.findRequiredViewAsType(source, R.id.numcyQuantity3, "field 'numcyQuantity3'", TextView.class);
    target.numcyPrice1 = Utils.findRequiredViewAsType(source, R.id.numcyPrice1, "field 'numcyPrice1'", TextView.class);
    target.numcyPrice2 = Utils.findRequiredViewAsType(source, R.id.numcyPrice2, "field 'numcyPrice2'", TextView.class);
    target.numcyPrice3 = Utils.findRequiredViewAsType(source, R.id.numcyPrice3, "field 'numcyPrice3'", TextView.class);
    target.numcyPrice4 = Utils.findRequiredViewAsType(source, R.id.numcyPrice4, "field 'numcyPrice4'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the remaining lines can
    // still reach it.
    PersonViewCall target = this.target;
    // A second call, or any call after the field has become null, throws here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This releases the binding's own hold on the target; the lines below then release the
    // target's hold on each view.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order. A field added to one
    // list must also be added to the other, or its view stays referenced after unbind.
    target.mainView = null;
    target.swipeLayout = null;
    target.bottomView = null;
    target.surfaceView = null;
    target.loadingContainer = null;
    target.actionCloseLoading = null;
    target.actionDragLoading = null;
    target.loadingIndicator = null;
    target.mainContainer = null;
    target.actionClose = null;
    target.actionDrag = null;
    target.avatarRatingView = null;
    target.avatarView = null;
    target.nameText = null;
    target.infoText = null;
    target.tagsContainer = null;
    target.footerActions = null;
    target.actionComments = null;
    target.commentImage = null;
    target.commentsCountText = null;
    target.actionBan = null;
    target.commentsContainer = null;
    target.commentsList = null;
    target.underView = null;
    target.brandingView = null;
    target.errorContainer = null;
    target.actionCloseError = null;
    target.actionDragError = null;
    target.notEnoughNumcyContainer = null;
    target.actionBuyNumcy = null;
    target.actionBuyPro = null;
    target.buyNumcyContainer = null;
    target.actionBuyNumcy1 = null;
    target.actionBuyNumcy2 = null;
    target.actionBuyNumcy3 = null;
    target.actionBuyNumcy4 = null;
    target.numcyQuantity1 = null;
    target.numcyQuantity2 = null;
    target.numcyQuantity3 = null;
    target.numcyPrice1 = null;
    target.numcyPrice2 = null;
    target.numcyPrice3 = null;
    target.numcyPrice4 = null;
  }
}
