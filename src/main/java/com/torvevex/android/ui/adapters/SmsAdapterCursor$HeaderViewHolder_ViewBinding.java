package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds HeaderViewHolder.text. findRequiredView throws if the header layout lacks the view.
 */
public class SmsAdapterCursor$HeaderViewHolder_ViewBinding implements Unbinder {
  private SmsAdapterCursor.HeaderViewHolder target;

  public SmsAdapterCursor$HeaderViewHolder_ViewBinding(final SmsAdapterCursor.HeaderViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, 2131361992, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsAdapterCursor.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

