/*
 * Binds the holder's text field to a row and clears it on unbind, which works once and then
 * throws.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class SimpleTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleTextAdapter.ViewHolder target;

  public SimpleTextAdapter$ViewHolder_ViewBinding(SimpleTextAdapter.ViewHolder target, View source) {
    this.target = target;

    // castView casts source itself instead of searching inside it, so the row's root view must be
    // the TextView.
    target.text = Utils.castView(source, R.id.textView, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleTextAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
