package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * findRequiredView fails when a view is missing from the layout, so after inject all four fields
 * are non-null. reset nulls them again.
 */
public class CommentDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.dialogs.CommentDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361908, "field 'mCommentView'");
    target.mCommentView = (EditText) view;
    view = finder.findRequiredView(source, 2131361909, "field 'mLimitCharacterView'");
    target.mLimitCharacterView = (TextView) view;
    view = finder.findRequiredView(source, 2131361911, "field 'privateComment'");
    target.privateComment = (RadioButton) view;
    view = finder.findRequiredView(source, 2131361912, "field 'privateNote'");
    target.privateNote = (RadioButton) view;
  }

  public static void reset(com.torvevex.android.ui.dialogs.CommentDialogFragment target) {
    target.mCommentView = null;
    target.mLimitCharacterView = null;
    target.privateComment = null;
    target.privateNote = null;
  }
}
