package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills HeaderViewHolder.text from the view tree when ButterKnife.inject runs.
 */
public class HistoryCallAdapterCursor$HeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryCallAdapterCursor.HeaderViewHolder target;

  public HistoryCallAdapterCursor$HeaderViewHolder_ViewBinding(final HistoryCallAdapterCursor.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing. The quoted field name is used in that error.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCallAdapterCursor.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

