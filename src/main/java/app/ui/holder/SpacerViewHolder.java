/*
 * Wraps the profile loading layout. It binds nothing and keeps no binding reference.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemProfileLoadBinding;

public class SpacerViewHolder extends RecyclerView.ViewHolder {
    public SpacerViewHolder(ListItemProfileLoadBinding binding) {
        super(binding.getRoot());
    }
}
