/*
 * Finds the image and text views of a neuro-type description row and assigns them to the holder's
 * two fields. unbind nulls both and can run only once, since a second call finds no target and
 * throws.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NeuroTypeDescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NeuroTypeDescriptionAdapter.ViewHolder target;

  /**
   * Either lookup throws IllegalStateException if its id is missing from source or the view has
   * another class.
   */
  public NeuroTypeDescriptionAdapter$ViewHolder_ViewBinding(NeuroTypeDescriptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.neuroTypeDescImage = Utils.findRequiredViewAsType(source, R.id.neuroTypeDescImage, "field 'neuroTypeDescImage'", ImageView.class);
    target.neuroTypeDescText = Utils.findRequiredViewAsType(source, R.id.neuroTypeDescText, "field 'neuroTypeDescText'", TextView.class);
  }

  @Override
  public void unbind() {
    NeuroTypeDescriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.neuroTypeDescImage = null;
    target.neuroTypeDescText = null;
  }
}
