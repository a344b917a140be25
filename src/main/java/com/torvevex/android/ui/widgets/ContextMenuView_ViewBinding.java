package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ContextMenuView_ViewBinding implements Unbinder {
  private ContextMenuView target;

  /**
   * Binds contextMenuIcon. findRequiredViewAsType fails with the quoted field name when the id is
   * absent.
   */
  public ContextMenuView_ViewBinding(ContextMenuView target, View source) {
    this.target = target;

    target.contextMenuIcon = Utils.findRequiredViewAsType(source, R.id.contextMenuIcon, "field 'contextMenuIcon'", ImageButton.class);
  }

  /**
   * Drops the reference to the bound button.
   */
  @Override
  public void unbind() {
    ContextMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contextMenuIcon = null;
  }
}
