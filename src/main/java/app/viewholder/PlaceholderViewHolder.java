/*
 * Holds a divider row. The binding is not stored, and bind sets nothing per item.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemCallHistoryDividerBinding;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(ListItemCallHistoryDividerBinding binding) {
        super(binding.getRoot());
    }

    public void bind() {
    }
}
