/*
 * Connects a TagsListView to three LinearLayouts: one container and two rows. The constructor
 * looks each one up by id, and unbind nulls them and drops the target. unbind can run once per
 * binding.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class TagsListView_ViewBinding implements Unbinder {
  private TagsListView target;

  public TagsListView_ViewBinding(TagsListView target, View view) {
    this.target = target;

    target.tagsContainer = Utils.findRequiredViewAsType(view, R.id.tagsContainer, "field 'tagsContainer'", LinearLayout.class);
    target.row1 = Utils.findRequiredViewAsType(view, R.id.row1, "field 'row1'", LinearLayout.class);
    target.row2 = Utils.findRequiredViewAsType(view, R.id.row2, "field 'row2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TagsListView target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagsContainer = null;
    target.row1 = null;
    target.row2 = null;
  }
}
