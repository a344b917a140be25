/*
 * Binds the show-more row under a list of names; a tap calls onLoadMore on the friends listener.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.list.SectionItem;

import app.ui.binding.ProfileNameShowMoreBinding;

import app.adapters.MainListAdapter;

public class OpenMoreNamesViewHolder extends RecyclerView.ViewHolder {
    private ProfileNameShowMoreBinding binding;

    public OpenMoreNamesViewHolder(ProfileNameShowMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Static because the tap needs only the listener, not the holder's position.
     */
    private static void onOpenClick(MainListAdapter.FriendsActionListener listener, View v) {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * The more count fills the placeholder in open_more_names. The listener may be null; a tap then
     * does nothing, because onOpenClick checks for it.
     */
    public void bind(SectionItem section, MainListAdapter.FriendsActionListener listener) {
        binding.actionOpenMoreNames.setText(getContext().getString(R.string.open_more_names, section.getMoreCount()));
        // The click listener is replaced on every bind, so a reused holder forwards to the
        // listener given most recently.
        binding.actionOpenMoreNames.setOnClickListener(v -> onOpenClick(listener, v));
    }
}
