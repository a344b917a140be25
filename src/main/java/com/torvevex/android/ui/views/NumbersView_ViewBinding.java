/*
 * Looks up NumbersView's two section views and two RecyclerViews under a source view and nulls
 * them on unbind; unbind works once and throws on the next call.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NumbersView_ViewBinding implements Unbinder {
    private NumbersView target;

    public NumbersView_ViewBinding(NumbersView target, View source) {
        this.target = target;

        target.confirmedSection = Utils.findRequiredView(source, R.id.confirmedSection, "field 'confirmedSection'");
        target.unconfirmedSection = Utils.findRequiredView(source, R.id.unconfirmedSection, "field 'unconfirmedSection'");
        // Only the lists are cast; a view under either list id that is not a RecyclerView makes
        // the lookup throw.
        target.listConfirmed = Utils.findRequiredViewAsType(source, R.id.listConfirmed, "field 'listConfirmed'", RecyclerView.class);
        target.listUnconfirmed = Utils.findRequiredViewAsType(source, R.id.listUnconfirmed, "field 'listUnconfirmed'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NumbersView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so target acts as the once-only flag.
        this.target = null;

        target.confirmedSection = null;
        target.unconfirmedSection = null;
        target.listConfirmed = null;
        target.listUnconfirmed = null;
    }
}
