/*
 * Header row for the lists, whose title and action text depend on the item type. Taps on the
 * action text go to a callback with the adapter position.
 */
package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.function.Consumer;

import app.ui.binding.CallHistoryTitleBinding;
import app.calls.ListItem;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    private CallHistoryTitleBinding binding;

    public TitleViewHolder(CallHistoryTitleBinding binding, Consumer<Integer> onClickCallback) {
        super(binding.getRoot());

        this.binding = binding;

        // Only the action text is clickable, and the callback receives getAdapterPosition().
        binding.tvAction.setOnClickListener(view -> onClick(onClickCallback, view));
    }

    private void onClick(Consumer<Integer> onClickCallback, View view) {
        onClickCallback.accept(getAdapterPosition());
    }

    /**
     * TITLE_NUMBER gets one pair of string resources. Every other item type gets the call history
     * title and the clear events action text.
     */
    public void bind(ListItem.ItemType itemType) {
        int text, action;

        if (itemType == ListItem.ItemType.TITLE_NUMBER) {
            text = R.string.local_name;
            action = R.string.comment_change;
        } else {
            text = R.string.history_calls;
            action = R.string.clear_events_button_text;
        }

        binding.tvTitle.setText(text);
        binding.tvAction.setText(action);
    }
}
