/*
 * Wraps the basic profile row's root view, keeping no binding and binding no data.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemProfileBasicTypeBinding;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(ListItemProfileBasicTypeBinding binding) {
        super(binding.getRoot());
    }
}
