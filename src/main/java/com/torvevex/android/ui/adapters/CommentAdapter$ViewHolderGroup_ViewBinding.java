package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommentAdapter$ViewHolderGroup_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolderGroup target;

  public CommentAdapter$ViewHolderGroup_ViewBinding(final CommentAdapter.ViewHolderGroup target, View source) {
    this.target = target;

    target.textGroup = Utils.findRequiredViewAsType(source, R.id.textGroup, "field 'textGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolderGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGroup = null;
  }
}

