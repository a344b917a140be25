/*
 * Connects a TagMiniView to its child views. The constructor looks up four views by id and stores
 * each one in a field of the target. unbind clears those fields and drops the target, so a binding
 * can be released only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class TagMiniView_ViewBinding implements Unbinder {
  private TagMiniView target;

  public TagMiniView_ViewBinding(TagMiniView target, View view) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is not under the given view. The
    // AsType variants also check the view's class.
    target.mainView = Utils.findRequiredView(view, R.id.mainView, "field 'mainView'");
    target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(view, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(view, R.id.rightImage, "field 'rightImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagMiniView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.text = null;
    target.leftImage = null;
    target.rightImage = null;
  }
}
