/*
 * Binds the two image fields of the branding row holder by resource id, failing at once if either
 * view is missing or is not an ImageView, and clears them in unbind; a second unbind throws.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class BrandingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BrandingAdapter.ViewHolder target;

    public BrandingAdapter$ViewHolder_ViewBinding(BrandingAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.selectedView = Utils.findRequiredViewAsType(source, R.id.selectedView, "field 'selectedView'", ImageView.class);
    }

    @Override
    public void unbind() {
        BrandingAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.selectedView = null;
    }
}
