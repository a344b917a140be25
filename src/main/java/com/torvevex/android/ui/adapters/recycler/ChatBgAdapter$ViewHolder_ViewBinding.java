/*
 * Connects the background image and selection mark of a ChatBgAdapter.ViewHolder to the views in
 * its row, and unbind drops both references.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ChatBgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatBgAdapter.ViewHolder target;

  public ChatBgAdapter$ViewHolder_ViewBinding(ChatBgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.selectedView, "field 'selectedView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatBgAdapter.ViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.selectedView = null;
  }
}
