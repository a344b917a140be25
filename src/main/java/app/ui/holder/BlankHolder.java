/*
 * Wraps a binding's root view as a list row with no data binding and no click handling.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AntispyNameBinding;

public class BlankHolder extends RecyclerView.ViewHolder {


    public BlankHolder(AntispyNameBinding binding) {
        super(binding.getRoot());
    }

}
