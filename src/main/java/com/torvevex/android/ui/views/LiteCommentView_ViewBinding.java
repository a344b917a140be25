/*
 * Fills each view field of a LiteCommentView by looking up its id in the source hierarchy. Views
 * used only for visibility or clicks are stored as plain View, while the others are cast to their
 * declared type. No listeners are set here because LiteCommentView attaches its own in init.
 * unbind nulls every field and may run only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class LiteCommentView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value is how unbind detects that it has already run.
   */
  private LiteCommentView target;

  /**
   * Every lookup is required, so the inflated layout must contain each referenced id.
   */
  public LiteCommentView_ViewBinding(LiteCommentView target, View source) {
    this.target = target;

    target.focusStealer = Utils.findRequiredView(source, R.id.focusStealerLite, "field 'focusStealer'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarViewLite, "field 'avatarView'", AvatarView.class);
    target.sendContainer = Utils.findRequiredView(source, R.id.sendContainerLite, "field 'sendContainer'");
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditTextLite, "field 'commentEditText'", TextInputEditText.class);
    target.actionSend = Utils.findRequiredView(source, R.id.actionSendLite, "field 'actionSend'");
    target.myCommentContainer = Utils.findRequiredView(source, R.id.myCommentContainer, "field 'myCommentContainer'");
    target.commentText = Utils.findRequiredViewAsType(source, R.id.commentTextLite, "field 'commentText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateTextLite, "field 'dateText'", TextView.class);
    target.actionEdit = Utils.findRequiredView(source, R.id.actionEditLite, "field 'actionEdit'");
    target.actionRemove = Utils.findRequiredView(source, R.id.actionRemoveLite, "field 'actionRemove'");
    target.actionShowInfo = Utils.findRequiredView(source, R.id.actionShowInfo, "field 'actionShowInfo'");
  }

  @Override
  public void unbind() {
    LiteCommentView target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusStealer = null;
    target.avatarView = null;
    target.sendContainer = null;
    target.commentEditText = null;
    target.actionSend = null;
    target.myCommentContainer = null;
    target.commentText = null;
    target.dateText = null;
    target.actionEdit = null;
    target.actionRemove = null;
    target.actionShowInfo = null;
  }
}
