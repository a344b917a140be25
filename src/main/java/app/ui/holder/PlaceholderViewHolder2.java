/*
 * Wraps the empty-comments layout. It binds no data and keeps no reference to the binding.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProfileCommentEmptyBinding;

public class PlaceholderViewHolder2 extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder2(ProfileCommentEmptyBinding binding) {
        super(binding.getRoot());
    }
}
