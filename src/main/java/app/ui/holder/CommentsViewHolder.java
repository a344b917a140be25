/*
 * Shows two counts from a PairItem in one row and makes the open-in-browser text report the item's
 * label through onBlock. The first value is passed as the format argument of the comments string
 * resource, while the second is put in front of a separate names string.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.PairItem;
import app.ui.binding.ListItemProfileWebTypeBinding;

public class CommentsViewHolder extends RecyclerView.ViewHolder {
    private ListItemProfileWebTypeBinding binding;

    public CommentsViewHolder(ListItemProfileWebTypeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindComments(PairItem item, MainListAdapter.ContactActionListener listener) {
        String commentsText = getItemContext().getString(R.string.search_view_comments,
                String.valueOf(item.getFirst()));
        // For example, a second value of 12 gives "12 " followed by the tag_names_text string;
        // unlike the comments line, no format argument is used here.
        String namesText = item.getSecond() + " " + getItemContext().getString(R.string.tag_names_text);

        binding.commentsCountText.setText(commentsText);
        binding.namesCountText.setText(namesText);

        binding.openInBrowserText.setOnClickListener(v ->
                onCommentsClick(listener, item, v));
    }

    private static void onCommentsClick(MainListAdapter.ContactActionListener listener,
                                       PairItem item, View actionView) {
        if (listener != null) {
            listener.onBlock(item.getLabel());
        }
    }

    private Context getItemContext() {
        return binding.getRoot().getContext();
    }
}
