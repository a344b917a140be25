package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Assigns the holder's views from the row view, and sets them back to null on unbind.
 */
public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.ViewHolder target;

  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemContainer = c_2.c(source, R.id.itemContainer, "field 'itemContainer'");
    target.textContainer = c_2.c(source, R.id.textContainer, "field 'textContainer'");
    // findViewById returns null when the layout has no such view, so these three fields may be
    // null. actionShowInfo and moreText are null-checked by the adapter.
    target.sendContainer = source.findViewById(R.id.sendContainer);
    target.avatarView = c_2.d(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.avatarViewAddComment = c_2.b(source, R.id.avatarViewAddComment, "field 'avatarViewAddComment'", AvatarView.class);
    target.textView = c_2.d(source, R.id.textView, "field 'textView'", TextView.class);
    target.loadingContainer = c_2.d(source, R.id.loadingContainer, "field 'loadingContainer'", RelativeLayout.class);
    target.hiddenContainer = c_2.c(source, R.id.hiddenContainer, "field 'hiddenContainer'");
    target.dateText = c_2.d(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.hiddenText = c_2.d(source, R.id.hiddenText, "field 'hiddenText'", TextView.class);
    target.actionHide = c_2.d(source, R.id.actionHide, "field 'actionHide'", TextView.class);
    target.actionShowInfo = source.findViewById(R.id.actionShowInfo);
    target.loaderGif = c_2.b(source, R.id.loaderGif, "field 'loaderGif'", ImageView.class);
    target.moreText = source.findViewById(R.id.moreText);
    target.divider = c_2.c(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    CommentsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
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
