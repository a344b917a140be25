/*
 * Looks up the title text and the two margin views of a list header row by id and stores them into
 * the holder. unbind nulls the three fields and throws if it is called a second time.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class FOFListAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private FOFListAdapter.ViewHolderHeader target;

  public FOFListAdapter$ViewHolderHeader_ViewBinding(FOFListAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Throws if the row has no TextView with this id.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.marginTop = Utils.findRequiredView(source, R.id.marginTop, "field 'marginTop'");
    target.marginBottom = Utils.findRequiredView(source, R.id.marginBottom, "field 'marginBottom'");
  }

  @Override
  public void unbind() {
    FOFListAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.text = null;
    target.marginTop = null;
    target.marginBottom = null;
  }
}
