/*
 * Binds a one-tap row, where a click anywhere on the root layout calls
 * TagActionListener.onTagsCleared.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainListAdapter;
import app.ui.binding.CallHistoryMoreItemBinding;

public class ButtonViewHolder extends RecyclerView.ViewHolder {

    private final CallHistoryMoreItemBinding binding;

    public ButtonViewHolder(CallHistoryMoreItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindButton(MainListAdapter.TagActionListener actionListener) {
        // Each bind captures the listener again, so a recycled row reports to the listener from
        // its latest bind; a null listener makes the click do nothing.
        binding.rootLayout.setOnClickListener(v -> onButtonClick(actionListener, v));
    }

    private static void onButtonClick(MainListAdapter.TagActionListener actionListener, View actionView) {
        if (actionListener != null) {
            actionListener.onTagsCleared();
        }
    }
}
