package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Fills all four row fields. Every lookup is required, so a row layout missing any of these views
 * fails at injection rather than later in bindView.
 */
public class SmsAdapterCursor$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmsAdapterCursor.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361994, "field 'messageText'");
    target.messageText = (TextView) view;
    view = finder.findRequiredView(source, 2131361904, "field 'spam'");
    target.spam = (TextView) view;
    view = finder.findRequiredView(source, 2131361897, "field 'avatarView'");
    target.avatarView = (AvatarView) view;
    view = finder.findRequiredView(source, 2131361995, "field 'contextMenu'");
    target.contextMenu = (ImageView) view;
  }

  /**
   * Nulls every field so the holder no longer refers to the row's views.
   */
  public static void reset(SmsAdapterCursor.ViewHolder target) {
    target.messageText = null;
    target.spam = null;
    target.avatarView = null;
    target.contextMenu = null;
  }
}
