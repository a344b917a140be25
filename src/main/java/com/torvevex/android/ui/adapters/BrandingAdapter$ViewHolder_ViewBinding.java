package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import com.torvevex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The imageView id is required in the row layout.
 */
public class BrandingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandingAdapter.ViewHolder target;

  public BrandingAdapter$ViewHolder_ViewBinding(final BrandingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}

