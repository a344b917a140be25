package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolderItem target;

  public CommentAdapter$ViewHolderItem_ViewBinding(final CommentAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.profileCommentText = Utils.findRequiredViewAsType(source, R.id.profileCommentText, "field 'profileCommentText'", TextView.class);
    target.profileCommentTitle = Utils.findRequiredViewAsType(source, R.id.profileCommentTitle, "field 'profileCommentTitle'", TextView.class);
    // The rating field binds to R.id.ratingItem, not to an id named rating.
    target.rating = Utils.findRequiredViewAsType(source, R.id.ratingItem, "field 'rating'", ImageView.class);
    target.spam = Utils.findRequiredViewAsType(source, R.id.spam, "field 'spam'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.avatarLayout = Utils.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
    target.contextMenu = Utils.findRequiredViewAsType(source, R.id.contextMenu, "field 'contextMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileCommentText = null;
    target.profileCommentTitle = null;
    target.rating = null;
    target.spam = null;
    target.avatarView = null;
    target.avatarLayout = null;
    target.contextMenu = null;
  }
}

