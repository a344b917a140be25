package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentAdapterCursor$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapterCursor.ViewHolder target;

  public CommentAdapterCursor$ViewHolder_ViewBinding(final CommentAdapterCursor.ViewHolder target, View source) {
    this.target = target;

    target.textContainer = Utils.findOptionalViewAsType(source, R.id.containerText, "field 'textContainer'", LinearLayout.class);
    target.profileCommentText = Utils.findRequiredViewAsType(source, R.id.profileCommentText, "field 'profileCommentText'", TextView.class);
    target.profileCommentTitle = Utils.findOptionalViewAsType(source, R.id.profileCommentTitle, "field 'profileCommentTitle'", TextView.class);
    // avatarLayout binds to avaLay and is cast to LinearLayout. A different view type in the
    // layout throws ClassCastException.
    target.avaLay = Utils.findOptionalViewAsType(source, R.id.avatarLayout, "field 'avaLay'", LinearLayout.class);
    target.rating = Utils.findOptionalViewAsType(source, R.id.ratingItem, "field 'rating'", ImageView.class);
    target.spam = Utils.findOptionalViewAsType(source, R.id.spam, "field 'spam'", TextView.class);
    target.avatarView = Utils.findOptionalViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.contextMenu = Utils.findRequiredViewAsType(source, R.id.contextMenu, "field 'contextMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentAdapterCursor.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContainer = null;
    target.profileCommentText = null;
    target.profileCommentTitle = null;
    target.avaLay = null;
    target.rating = null;
    target.spam = null;
    target.avatarView = null;
    target.contextMenu = null;
  }
}

