package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Binds each holder field to its view by id. Every lookup is required, so the row layout must
 * contain all ten ids or injection fails. The casts assume each id's view type matches its field.
 */
public class BannedAdapterCursor$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannedAdapterCursor.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spam, "field 'spam'");
    target.spam = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatarView, "field 'avatarView'");
    target.avatarView = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.likeCount, "field 'likeCount'");
    target.likeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.dislikeCount, "field 'dislikeCount'");
    target.dislikeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.numbustedText, "field 'numbustedText'");
    target.numbustedText = (TextView) view;
    view = finder.findRequiredView(source, R.id.dislikeLayout, "field 'dislikeLayout'");
    target.dislikeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.likeLayout, "field 'likeLayout'");
    target.likeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.numbustedLayout, "field 'numbustedLayout'");
    target.numbustedLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.contextMenu, "field 'contextMenu'");
    target.contextMenu = (ImageView) view;
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views reachable.
   */
  public static void reset(BannedAdapterCursor.ViewHolder target) {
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
