/*
 * Shows a "more" row that waits with a loader until its item is checked, then shows plain text and
 * ignores taps. The first tap marks the item checked, removes the click listener, swaps the loader
 * for the text, and asks the listener for more names.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainListAdapter;
import app.list.SwitchItem;
import app.ui.binding.ProfileNameMoreBinding;

public class ToggleHolder extends RecyclerView.ViewHolder {


    private ProfileNameMoreBinding binding;

    public ToggleHolder(ProfileNameMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void onToggleClick(SwitchItem item, MainListAdapter.FriendsActionListener callActionListener, View view) {
        // The item is updated before the listener runs. Any rebind, even one the callback
        // triggers, then shows the checked state and does not reattach the listener.
        item.setChecked(true);
        binding.getRoot().setOnClickListener(null);
        binding.loaderGif.setVisibility(View.GONE);
        binding.moreText.setVisibility(View.VISIBLE);
        if (callActionListener != null) {
            callActionListener.onLoadMoreNamesClick();
        }
    }

    /**
     * Both branches set the loader, the text and the root listener, so a recycled row never keeps
     * the previous item's tap handler.
     */
    public void bind(SwitchItem item, MainListAdapter.FriendsActionListener callActionListener) {
        if (item.isChecked()) {
            binding.loaderGif.setVisibility(View.GONE);
            binding.moreText.setVisibility(View.VISIBLE);
            binding.getRoot().setOnClickListener(null);
        } else {
            binding.loaderGif.setVisibility(View.VISIBLE);
            binding.moreText.setVisibility(View.GONE);
            binding.getRoot().setOnClickListener(v -> onToggleClick(item, callActionListener, v));
        }
    }
}
