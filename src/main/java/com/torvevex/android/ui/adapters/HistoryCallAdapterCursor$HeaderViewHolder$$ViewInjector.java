package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * Fills HeaderViewHolder.text from the view tree when ButterKnife.inject runs.
 */
public class HistoryCallAdapterCursor$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.adapters.HistoryCallAdapterCursor.HeaderViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is missing. The quoted field name is used in that error.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
  }

  /**
   * Drops the view reference so the holder no longer holds the row view.
   */
  public static void reset(com.torvevex.android.ui.adapters.HistoryCallAdapterCursor.HeaderViewHolder target) {
    target.text = null;
  }
}
