/*
 * Row holder that reports clicks on its root layout to a callback with the row's adapter position.
 */
package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

import app.ui.binding.CallHistoryMoreItemBinding;

public class ClickableViewHolder extends RecyclerView.ViewHolder {
    public ClickableViewHolder(CallHistoryMoreItemBinding binding, Consumer<Integer> onClickCallback) {
        super(binding.getRoot());

        binding.rootLayout.setOnClickListener(view -> {
            onClick(onClickCallback, view);
        });
    }

    /**
     * Passes getAdapterPosition() to the callback. The clicked view is not used.
     */
    private void onClick(Consumer<Integer> onClickCallback, View view) {
        onClickCallback.accept(getAdapterPosition());
    }

    /**
     * Nothing is set per item.
     */
    public void bind() {
    }
}
