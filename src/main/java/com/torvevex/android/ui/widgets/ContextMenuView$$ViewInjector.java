package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class ContextMenuView$$ViewInjector {
  /**
   * Binds contextMenuIcon. findRequiredView fails with the quoted field name when the id is
   * absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.widgets.ContextMenuView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contextMenuIcon, "field 'contextMenuIcon'");
    target.contextMenuIcon = (ImageButton) view;
  }

  /**
   * Drops the reference to the bound button.
   */
  public static void reset(com.torvevex.android.ui.widgets.ContextMenuView target) {
    target.contextMenuIcon = null;
  }
}
