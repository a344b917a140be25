/*
 * Extends the TagView binding with the two yes/no tag images of a TagListView. Parent fields are
 * bound first through super. unbind clears this class's fields before delegating, so each level
 * checks and clears its own target reference.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.torvevex.android.R;

public class TagListView_ViewBinding extends TagView_ViewBinding {
  private TagListView target;

  public TagListView_ViewBinding(TagListView target, View source) {
    super(target, source);

    this.target = target;

    target.tagYes = Utils.findRequiredViewAsType(source, R.id.tagYes, "field 'tagYes'", ImageView.class);
    target.tagNo = Utils.findRequiredViewAsType(source, R.id.tagNo, "field 'tagNo'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagYes = null;
    target.tagNo = null;

    super.unbind();
  }
}
