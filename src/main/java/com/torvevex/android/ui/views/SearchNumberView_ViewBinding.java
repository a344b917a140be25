/*
 * Binds the single emptyContainer child of a SearchNumberView's layout into its field and fails at
 * once if that id is absent. unbind nulls the field and the target, so a second unbind throws.
 */
package com.torvevex.android.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class SearchNumberView_ViewBinding implements Unbinder {

    private SearchNumberView target;

    public SearchNumberView_ViewBinding(SearchNumberView target, View source) {
        this.target = target;

        target.emptyContainer = Utils.findRequiredView(source, R.id.emptyContainer, "field 'emptyContainer'");
    }

    @Override
    public void unbind() {
        SearchNumberView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyContainer = null;
    }
}
