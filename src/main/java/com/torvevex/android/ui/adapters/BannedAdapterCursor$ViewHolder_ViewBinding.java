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
 * Binds each holder field to its view by id. Every lookup is required, so the row layout must
 * contain all ten ids or injection fails. The casts assume each id's view type matches its field.
 */
public class BannedAdapterCursor$ViewHolder_ViewBinding implements Unbinder {
  private BannedAdapterCursor.ViewHolder target;

  public BannedAdapterCursor$ViewHolder_ViewBinding(final BannedAdapterCursor.ViewHolder target, View source) {
    this.target = target;

    target.spam = Utils.findRequiredViewAsType(source, R.id.spam, "field 'spam'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.dislikeCount = Utils.findRequiredViewAsType(source, R.id.dislikeCount, "field 'dislikeCount'", TextView.class);
    target.numbustedText = Utils.findRequiredViewAsType(source, R.id.numbustedText, "field 'numbustedText'", TextView.class);
    target.dislikeLayout = Utils.findRequiredViewAsType(source, R.id.dislikeLayout, "field 'dislikeLayout'", LinearLayout.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.likeLayout, "field 'likeLayout'", LinearLayout.class);
    target.numbustedLayout = Utils.findRequiredViewAsType(source, R.id.numbustedLayout, "field 'numbustedLayout'", LinearLayout.class);
    target.contextMenu = Utils.findRequiredViewAsType(source, R.id.contextMenu, "field 'contextMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannedAdapterCursor.ViewHolder target = this.target;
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

