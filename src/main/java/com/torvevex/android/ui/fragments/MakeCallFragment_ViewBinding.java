/*
 * Wires the views of a MakeCallFragment to its fields and releases them again. The constructor
 * looks up six views in the inflated layout by id and stores them, typed, in the fragment, and
 * unbind nulls the same six fields. The two lists must match one to one, or a field stays
 * referenced after unbind.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.DialKeypadView;

public class MakeCallFragment_ViewBinding implements Unbinder {
    private MakeCallFragment target;

    public MakeCallFragment_ViewBinding(MakeCallFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the given
        // class; the quoted text names the field in that error.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.dialButton = Utils.findRequiredViewAsType(source, R.id.dialButton, "field 'dialButton'", Button.class);
        target.dialKeypadView = Utils.findRequiredViewAsType(source, R.id.dialKeypadView, "field 'dialKeypadView'", DialKeypadView.class);
        target.topShadow = Utils.findRequiredViewAsType(source, R.id.topShadow, "field 'topShadow'", ImageView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerViewContainer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        MakeCallFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.rootLayout = null;
        target.dialButton = null;
        target.dialKeypadView = null;
        target.topShadow = null;
        target.shimmerFrameLayout = null;
    }
}
