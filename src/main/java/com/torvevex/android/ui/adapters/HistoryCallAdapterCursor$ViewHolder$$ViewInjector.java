package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Fills every ViewHolder field by id. All nine views are required, so the row layout must contain
 * each id.
 */
public class HistoryCallAdapterCursor$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.adapters.HistoryCallAdapterCursor.ViewHolder target, Object source) {
    View view;
    // Each cast must match the layout's view type, or inject fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.descr, "field 'descr'");
    target.descr = (TextView) view;
    view = finder.findRequiredView(source, R.id.spam, "field 'spam'");
    target.spam = (TextView) view;
    view = finder.findRequiredView(source, R.id.likes, "field 'likes'");
    target.likes = (TextView) view;
    view = finder.findRequiredView(source, R.id.dislikes, "field 'dislikes'");
    target.dislikes = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (ImageView) view;
    // contextMenu must be an ImageView; bindView sets its tag and click listener.
    view = finder.findRequiredView(source, R.id.contextMenu, "field 'contextMenu'");
    target.contextMenu = (ImageView) view;
    // avatarView must be the custom AvatarView, since bindView calls its setters and updateView.
    view = finder.findRequiredView(source, R.id.avatarView, "field 'avatarView'");
    target.avatarView = (AvatarView) view;
  }

  /**
   * Nulls every field set by inject so the holder stops referencing the row views.
   */
  public static void reset(com.torvevex.android.ui.adapters.HistoryCallAdapterCursor.ViewHolder target) {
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
