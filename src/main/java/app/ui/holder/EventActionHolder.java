/*
 * Binds a section title whose title text, action text and action callback all depend on the item's
 * enabled flag. Enabled shows the local-name title with a change action that calls onTagsSaved.
 * Disabled shows the call-history title with a clear action that calls onTagsLoaded.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.ToggleItem;
import app.ui.binding.CallHistoryTitleBinding;

public class EventActionHolder extends RecyclerView.ViewHolder {


    private final CallHistoryTitleBinding binding;

    public EventActionHolder(CallHistoryTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The flag is read at tap time from the captured item. A change to the item after binding
     * therefore alters which callback fires, even though the texts stay as bound.
     */
    private static void onActionClick(MainListAdapter.TagActionListener callActionListener, ToggleItem item, View view) {
        if (callActionListener != null) {
            if (item.isEnabled()) {
                callActionListener.onTagsSaved();
            } else {
                callActionListener.onTagsLoaded();
            }
        }
    }

    public void bind(ToggleItem item, MainListAdapter.TagActionListener callActionListener) {

        int textRes = item.isEnabled() ? R.string.local_name : R.string.history_calls;
        int actionRes = item.isEnabled() ? R.string.comment_change : R.string.clear_events_button_text;
        binding.tvTitle.setText(textRes);
        binding.tvAction.setText(actionRes);

        binding.tvAction.setOnClickListener(v -> onActionClick(callActionListener, item, v));
    }
}
