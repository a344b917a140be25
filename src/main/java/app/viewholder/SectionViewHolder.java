/*
 * Holds the empty call history row. It keeps its binding, but bind sets nothing, so the row shows
 * its layout unchanged.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemCallHistoryEmptyBinding;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    private ListItemCallHistoryEmptyBinding binding;

    public SectionViewHolder(ListItemCallHistoryEmptyBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bind() {

    }
}
