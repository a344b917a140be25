package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills every ViewHolder field by id. All nine views are required, so the row layout must contain
 * each id.
 */
public class HistoryCallAdapterCursor$ViewHolder_ViewBinding implements Unbinder {
  private HistoryCallAdapterCursor.ViewHolder target;

  public HistoryCallAdapterCursor$ViewHolder_ViewBinding(final HistoryCallAdapterCursor.ViewHolder target, View source) {
    this.target = target;

    // Each cast must match the layout's view type, or inject fails with a ClassCastException.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.descr = Utils.findRequiredViewAsType(source, R.id.descr, "field 'descr'", TextView.class);
    target.spam = Utils.findRequiredViewAsType(source, R.id.spam, "field 'spam'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.dislikes = Utils.findRequiredViewAsType(source, R.id.dislikes, "field 'dislikes'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", ImageView.class);
    // contextMenu must be an ImageView; bindView sets its tag and click listener.
    target.contextMenu = Utils.findRequiredViewAsType(source, R.id.contextMenu, "field 'contextMenu'", ImageView.class);
    // avatarView must be the custom AvatarView, since bindView calls its setters and updateView.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", AvatarView.class);
  }

  @Override
  public void unbind() {
    HistoryCallAdapterCursor.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.descr = null;
    target.spam = null;
    target.likes = null;
    target.dislikes = null;
    target.type = null;
    target.contextMenu = null;
    target.avatarView = null;
  }
}

