/*
 * Shows a comment-count title built from the item's integer value. A tap on its info action goes
 * to the contact listener's onMenuClose.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.IntValueItem;
import app.ui.binding.ProfileCommentTitleBinding;

public class CommentsCountHolder extends RecyclerView.ViewHolder {


    private ProfileCommentTitleBinding binding;

    public CommentsCountHolder(ProfileCommentTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * A null listener makes the tap a no-op.
     */
    private static void onCommentsClick(MainListAdapter.ContactActionListener actionListener, View view) {
        if (actionListener != null) {
            actionListener.onMenuClose();
        }
    }

    public void bind(IntValueItem item, MainListAdapter.ContactActionListener actionListener) {

        // The item's value is the format argument of the comments string, so the title is rebuilt
        // from the current count on every bind.
        binding.text.setText(getContext().getString(R.string.comments, item.getValue()));
        binding.actionShowInfo.setOnClickListener(v -> onCommentsClick(actionListener, v));
    }
}
