/*
 * Connects the view fields of NamesAdapter.ViewHolder to the views inside an inflated row, and
 * later releases them. The constructor finds each view by id under the given root and stores it on
 * the holder. unbind nulls the same fields and drops its own reference to the holder, so it can
 * succeed only once.
 */
package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NamesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null; a second unbind then throws instead of
   * clearing again.
   */
  private NamesAdapter.ViewHolder target;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class for the typed lookups,
   * makes the call throw, and the quoted field text names the field in that error. The row layout
   * must therefore contain all fourteen ids.
   */
  public NamesAdapter$ViewHolder_ViewBinding(NamesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.countText, "field 'countText'", TextView.class);
    target.countImage = Utils.findRequiredViewAsType(source, R.id.countImage, "field 'countImage'", ImageView.class);
    // Fields declared as plain View use the untyped lookup, so any view class with this id is
    // accepted.
    target.hideLayout = Utils.findRequiredView(source, R.id.hideLayout, "field 'hideLayout'");
    target.moderationLayout = Utils.findRequiredView(source, R.id.moderationLayout, "field 'moderationLayout'");
    target.moderationTxt = Utils.findRequiredViewAsType(source, R.id.moderationTxt, "field 'moderationTxt'", TextView.class);
    target.blurView = Utils.findRequiredView(source, R.id.blurView, "field 'blurView'");
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", RelativeLayout.class);
    target.loaderGif = Utils.findRequiredViewAsType(source, R.id.loaderGif, "field 'loaderGif'", ImageView.class);
    target.moreText = Utils.findRequiredView(source, R.id.moreText, "field 'moreText'");
    target.claim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'claim'", TextView.class);
    target.actionShowInfo = Utils.findRequiredViewAsType(source, R.id.actionShowInfo, "field 'actionShowInfo'", ImageView.class);
    target.actionChooseName = Utils.findRequiredViewAsType(source, R.id.actionChooseName, "field 'actionChooseName'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The reference is read into a local and the field is cleared before the holder's fields are
    // nulled, which makes any repeated call hit the exception above.
    NamesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.countText = null;
    target.countImage = null;
    target.hideLayout = null;
    target.moderationLayout = null;
    target.moderationTxt = null;
    target.blurView = null;
    target.contentLayout = null;
    target.loadingContainer = null;
    target.loaderGif = null;
    target.moreText = null;
    target.claim = null;
    target.actionShowInfo = null;
    target.actionChooseName = null;
  }
}
