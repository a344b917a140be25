/*
 * Binds the holder's text and remove fields to views in a list item and clears them later; unbind
 * works only once, because it nulls its target and a second call throws.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PreferencesBlacklistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreferencesBlacklistAdapter.ViewHolder target;

  public PreferencesBlacklistAdapter$ViewHolder_ViewBinding(PreferencesBlacklistAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of throwing when the layout lacks that id.
    target.text = Utils.findOptionalViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.remove = Utils.findOptionalViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreferencesBlacklistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.remove = null;
  }
}
