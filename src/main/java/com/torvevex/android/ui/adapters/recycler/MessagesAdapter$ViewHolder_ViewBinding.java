/*
 * Binds each view of a message row to its field on the holder by looking up layout ids in the
 * row's view, and later releases them. The constructor fills all seventeen fields in one pass, and
 * unbind clears the same fields and drops its reference to the holder. A binding can be unbound
 * only once: a second call finds the target already null and throws IllegalStateException.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class MessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.ViewHolder target;

  /**
   * Each required lookup throws IllegalStateException naming the field when its id is absent from
   * source. The AsType variants also check that the found view is of the given class, so a layout
   * change that swaps a widget type fails here rather than at first use.
   */
  public MessagesAdapter$ViewHolder_ViewBinding(MessagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.leftView = Utils.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.leftSwipeImage = Utils.findRequiredViewAsType(source, R.id.leftSwipeImage, "field 'leftSwipeImage'", ImageView.class);
    target.surfaceView = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.ratingBody = Utils.findRequiredViewAsType(source, R.id.ratingBody, "field 'ratingBody'", RelativeLayout.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.unreadCountView = Utils.findRequiredViewAsType(source, R.id.unreadCountView, "field 'unreadCountView'", TextView.class);
    target.sendError = Utils.findRequiredViewAsType(source, R.id.sendError, "field 'sendError'", TextView.class);
    target.bottomBody = Utils.findRequiredViewAsType(source, R.id.bottomBody, "field 'bottomBody'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so the
    // holder is detached first and any later unbind call fails the null check.
    MessagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.bottomView = null;
    target.leftView = null;
    target.leftSwipeImage = null;
    target.surfaceView = null;
    target.avatarView = null;
    target.ratingBody = null;
    target.ratingText = null;
    target.nameView = null;
    target.timeView = null;
    target.body = null;
    target.divider = null;
    target.loadingContainer = null;
    target.text = null;
    target.unreadCountView = null;
    target.sendError = null;
    target.bottomBody = null;
  }
}
