package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds HeaderViewHolder.text. findRequiredView throws if the header layout lacks the view.
 */
public class SmsAdapterCursor$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SmsAdapterCursor.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361992, "field 'text'");
    target.text = (TextView) view;
  }

  public static void reset(SmsAdapterCursor.HeaderViewHolder target) {
    target.text = null;
  }
}
