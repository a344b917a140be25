/*
 * Connects a TagsMiniListView to its two row layouts. The constructor looks both up by id as
 * LinearLayouts and fails if either is missing or of another class. unbind clears both fields and
 * the target, and throws on a second call.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class TagsMiniListView_ViewBinding implements Unbinder {
  private TagsMiniListView target;

  public TagsMiniListView_ViewBinding(TagsMiniListView target, View view) {
    this.target = target;

    target.row1 = Utils.findRequiredViewAsType(view, R.id.row1, "field 'row1'", LinearLayout.class);
    target.row2 = Utils.findRequiredViewAsType(view, R.id.row2, "field 'row2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TagsMiniListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row1 = null;
    target.row2 = null;
  }
}
