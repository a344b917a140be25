/*
 * Wraps the empty-state row's root view, keeping no binding and binding no data.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemCallHistoryEmptyBinding;

public class EmptyStateViewHolder extends RecyclerView.ViewHolder {

    public EmptyStateViewHolder(ListItemCallHistoryEmptyBinding binding) {
        super(binding.getRoot());
    }
}
