package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the header text view, which must exist in the layout. reset drops the reference again.
 */
public class ContactAdapterCursor$HeaderViewHolder_ViewBinding implements Unbinder {
  private ContactAdapterCursor.HeaderViewHolder target;

  public ContactAdapterCursor$HeaderViewHolder_ViewBinding(final ContactAdapterCursor.HeaderViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.textTotalContacts, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactAdapterCursor.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

