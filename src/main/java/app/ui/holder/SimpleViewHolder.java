/*
 * Wraps the divider row's root view, keeping no binding and binding no data.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemCallHistoryDividerBinding;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(ListItemCallHistoryDividerBinding binding) {
        super(binding.getRoot());
    }
}
