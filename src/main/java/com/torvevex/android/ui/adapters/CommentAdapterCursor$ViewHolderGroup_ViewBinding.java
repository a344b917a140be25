package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentAdapterCursor$ViewHolderGroup_ViewBinding implements Unbinder {
  private CommentAdapterCursor.ViewHolderGroup target;

  public CommentAdapterCursor$ViewHolderGroup_ViewBinding(final CommentAdapterCursor.ViewHolderGroup target, View source) {
    this.target = target;

    target.textGroup = Utils.findRequiredViewAsType(source, R.id.textGroup, "field 'textGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapterCursor.ViewHolderGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGroup = null;
  }
}

