package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * findRequiredView fails when a view is missing from the layout, so after inject all four fields
 * are non-null. reset nulls them again.
 */
public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
    this.target = target;

    target.mCommentView = Utils.findRequiredViewAsType(source, 2131361908, "field 'mCommentView'", EditText.class);
    target.mLimitCharacterView = Utils.findRequiredViewAsType(source, 2131361909, "field 'mLimitCharacterView'", TextView.class);
    target.privateComment = Utils.findRequiredViewAsType(source, 2131361911, "field 'privateComment'", RadioButton.class);
    target.privateNote = Utils.findRequiredViewAsType(source, 2131361912, "field 'privateNote'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CommentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentView = null;
    target.mLimitCharacterView = null;
    target.privateComment = null;
    target.privateNote = null;
  }
}

