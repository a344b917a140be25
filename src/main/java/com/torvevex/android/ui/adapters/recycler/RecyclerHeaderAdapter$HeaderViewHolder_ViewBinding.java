/*
 * Binds the header holder's single text field to the view with id textGroup, failing if that view
 * is missing or not a TextView. unbind clears the field and throws if it is called a second time.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class RecyclerHeaderAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private RecyclerHeaderAdapter.HeaderViewHolder target;

    public RecyclerHeaderAdapter$HeaderViewHolder_ViewBinding(
            RecyclerHeaderAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textGroup, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        RecyclerHeaderAdapter.HeaderViewHolder target = this.target;
        // A null target means unbind already ran once, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textView = null;
        }
    }
}
