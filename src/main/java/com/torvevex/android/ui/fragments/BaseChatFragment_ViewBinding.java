/*
 * Extends the recycler-fragment binding with the chat screen's views: the message input and its
 * shadow, the swipe-refresh container, toolbar, app bar and a block-user panel with two buttons.
 * The superclass constructor binds the inherited fields first, and this class then adds its own.
 * Unbind reverses that order, clearing the chat fields before delegating to the superclass.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.SendMessageView;

public class BaseChatFragment_ViewBinding extends BaseRecyclerFragment_ViewBinding {
  /**
   * A separate reference typed as BaseChatFragment, so the chat-only fields can be written; it is
   * cleared apart from any state the superclass keeps.
   */
  private BaseChatFragment target;

  public BaseChatFragment_ViewBinding(BaseChatFragment target, View source) {
    // Java requires this call first, so the base fields are bound before these lookups, and a
    // missing base view aborts binding before any chat field is set.
    super(target, source);

    this.target = target;

    target.sendMessageView = Utils.findRequiredViewAsType(source, R.id.sendMessageView, "field 'sendMessageView'", SendMessageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbarView'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.blockUser = Utils.findRequiredViewAsType(source, R.id.blockUser, "field 'blockUser'", LinearLayout.class);
    target.btnBlock = Utils.findRequiredViewAsType(source, R.id.btnBlock, "field 'btnBlock'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btnNo, "field 'btnNo'", Button.class);
    target.sendMessageShadow = Utils.findRequiredView(source, R.id.sendMessageShadow, "field 'sendMessageShadow'");
  }

  @Override
  public void unbind() {
    BaseChatFragment target = this.target;
    // Throwing on a second call also stops super.unbind from running twice through this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMessageView = null;
    target.swipeRefreshLayout = null;
    target.toolbarView = null;
    target.appBar = null;
    target.blockUser = null;
    target.btnBlock = null;
    target.btnNo = null;
    target.sendMessageShadow = null;

    // Runs last, so the superclass clears its own fields and performs its own already-cleared
    // check.
    super.unbind();
  }
}
