/*
 * Wraps a loader binding's root as a list row; nothing is bound and no listeners are set.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProfileLoaderItemBinding;

public class SpacerHolder extends RecyclerView.ViewHolder {


    public SpacerHolder(ProfileLoaderItemBinding binding) {
        super(binding.getRoot());
    }

}
