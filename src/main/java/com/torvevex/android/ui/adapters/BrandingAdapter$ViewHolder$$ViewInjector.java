package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

/**
 * The imageView id is required in the row layout.
 */
public class BrandingAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrandingAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  /**
   * Clears the view reference held by the holder.
   */
  public static void reset(BrandingAdapter.ViewHolder target) {
    target.imageView = null;
  }
}
