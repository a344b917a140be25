/*
 * Fills the public view fields of CommentsAdapter.ViewHolder from an inflated comment row and
 * clears them again. The constructor looks up each field by id in the source view and stores the
 * holder. unbind() nulls the same fifteen fields and the stored target, so it can run only once
 * per binding.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.ViewHolder target;

  /**
   * The Utils.findRequired calls throw when the layout lacks the id. findOptionalViewAsType and
   * plain findViewById leave null instead. So sendContainer, avatarViewAddComment, actionShowInfo,
   * loaderGif and moreText may be null in a row layout that omits them, and the adapter checks
   * several of them before use.
   */
  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredView(source, R.id.itemContainer, "field 'itemContainer'");
    target.textContainer = Utils.findRequiredView(source, R.id.textContainer, "field 'textContainer'");
    target.sendContainer = source.findViewById(R.id.sendContainer);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.avatarViewAddComment = Utils.findOptionalViewAsType(source, R.id.avatarViewAddComment, "field 'avatarViewAddComment'", AvatarView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loadingContainer, "field 'loadingContainer'", RelativeLayout.class);
    target.hiddenContainer = Utils.findRequiredView(source, R.id.hiddenContainer, "field 'hiddenContainer'");
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.hiddenText = Utils.findRequiredViewAsType(source, R.id.hiddenText, "field 'hiddenText'", TextView.class);
    target.actionHide = Utils.findRequiredViewAsType(source, R.id.actionHide, "field 'actionHide'", TextView.class);
    target.actionShowInfo = source.findViewById(R.id.actionShowInfo);
    target.loaderGif = Utils.findOptionalViewAsType(source, R.id.loaderGif, "field 'loaderGif'", ImageView.class);
    target.moreText = source.findViewById(R.id.moreText);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field before the nulling steps leaves the
    // binding empty from then on.
    CommentsAdapter.ViewHolder target = this.target;
    // A second unbind() fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.textContainer = null;
    target.sendContainer = null;
    target.avatarView = null;
    target.avatarViewAddComment = null;
    target.textView = null;
    target.loadingContainer = null;
    target.hiddenContainer = null;
    target.dateText = null;
    target.hiddenText = null;
    target.actionHide = null;
    target.actionShowInfo = null;
    target.loaderGif = null;
    target.moreText = null;
    target.divider = null;
  }
}
