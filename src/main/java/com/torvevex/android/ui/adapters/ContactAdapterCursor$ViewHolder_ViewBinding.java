package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds each ViewHolder field to its view id. A view missing from the row layout fails with the
 * field name in the message.
 */
public class ContactAdapterCursor$ViewHolder_ViewBinding implements Unbinder {
  private ContactAdapterCursor.ViewHolder target;

  public ContactAdapterCursor$ViewHolder_ViewBinding(final ContactAdapterCursor.ViewHolder target, View source) {
    this.target = target;

    target.spam = Utils.findRequiredViewAsType(source, R.id.textViewSpam, "field 'spam'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.textViewPersonName, "field 'name'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", AvatarView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.textViewLikeCount, "field 'likeCount'", TextView.class);
    target.dislikeCount = Utils.findRequiredViewAsType(source, R.id.textViewUnLikeCount, "field 'dislikeCount'", TextView.class);
    target.numbustedText = Utils.findRequiredViewAsType(source, R.id.textViewNumbustedCount, "field 'numbustedText'", TextView.class);
    target.dislikeLayout = Utils.findRequiredViewAsType(source, R.id.layoutUnLike, "field 'dislikeLayout'", LinearLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.layoutLike, "field 'likeLayout'", LinearLayout.class);
    target.numbustedLayout = Utils.findRequiredViewAsType(source, R.id.layoutNumbusted, "field 'numbustedLayout'", LinearLayout.class);
    target.contextMenu = Utils.findRequiredViewAsType(source, R.id.textViewContextMenu, "field 'contextMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactAdapterCursor.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spam = null;
    target.name = null;
    target.avatarView = null;
    target.likeCount = null;
    target.dislikeCount = null;
    target.numbustedText = null;
    target.dislikeLayout = null;
    target.likeLayout = null;
    target.numbustedLayout = null;
    target.contextMenu = null;
  }
}

