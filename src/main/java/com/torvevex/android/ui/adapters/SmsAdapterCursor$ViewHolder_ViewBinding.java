package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.torvevex.android.ui.widgets.AvatarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills all four row fields. Every lookup is required, so a row layout missing any of these views
 * fails at injection rather than later in bindView.
 */
public class SmsAdapterCursor$ViewHolder_ViewBinding implements Unbinder {
  private SmsAdapterCursor.ViewHolder target;

  public SmsAdapterCursor$ViewHolder_ViewBinding(final SmsAdapterCursor.ViewHolder target, View source) {
    this.target = target;

    target.messageText = Utils.findRequiredViewAsType(source, 2131361994, "field 'messageText'", TextView.class);
    target.spam = Utils.findRequiredViewAsType(source, 2131361904, "field 'spam'", TextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, 2131361897, "field 'avatarView'", AvatarView.class);
    target.contextMenu = Utils.findRequiredViewAsType(source, 2131361995, "field 'contextMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmsAdapterCursor.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;
    target.spam = null;
    target.avatarView = null;
    target.contextMenu = null;
  }
}

