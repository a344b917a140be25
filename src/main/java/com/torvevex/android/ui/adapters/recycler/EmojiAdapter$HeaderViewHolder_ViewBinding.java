/*
 * Fills the group title text and header layout of an EmojiAdapter.HeaderViewHolder from a header
 * row view, and unbind clears both.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class EmojiAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private EmojiAdapter.HeaderViewHolder target;

  public EmojiAdapter$HeaderViewHolder_ViewBinding(EmojiAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.groupText = Utils.findRequiredViewAsType(source, R.id.textGroup, "field 'groupText'", TextView.class);
    // The layout is taken as a plain View, so no type check applies, but a missing id still makes
    // the lookup fail.
    target.defaultHeaderLayout = Utils.findRequiredView(source, R.id.emojiHeaderView, "field 'defaultHeaderLayout'");
  }

  @Override
  public void unbind() {
    EmojiAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupText = null;
    target.defaultHeaderLayout = null;
  }
}
