/*
 * Connects a TagView to its child views. The constructor looks up five views by id into the
 * target's fields, and unbind nulls them and forgets the target. The two calls must come in that
 * order, and unbind works only once.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class TagView_ViewBinding implements Unbinder {
  private TagView target;

  public TagView_ViewBinding(TagView target, View view) {
    this.target = target;

    target.mainView = Utils.findRequiredView(view, R.id.mainView, "field 'mainView'");
    target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    // The numerical container is bound as a plain View, so no class check is made. Only the text
    // and image lookups cast to a widget type.
    target.numericalContainer = Utils.findRequiredView(view, R.id.numericalContainer, "field 'numericalContainer'");
    target.numericalText = Utils.findRequiredViewAsType(view, R.id.numericalText, "field 'numericalText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    // Clearing target first makes any later unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.text = null;
    target.numericalContainer = null;
    target.numericalText = null;
    target.image = null;
  }
}
