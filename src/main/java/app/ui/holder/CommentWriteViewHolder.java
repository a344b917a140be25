/*
 * Renders the row that invites the user to write a comment, showing a letter avatar from the phone
 * value in AppPrefs. bind picks one of three states from the item's selected index. Only the
 * default state becomes tappable, and a tap forwards to onWriteCommentClick with the position read
 * at tap time.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.ui.binding.ListItemProfileCommentAddBinding;

import app.adapters.MainListAdapter;

import app.list.CounterItem;

import app.util.AppPrefs;

public class CommentWriteViewHolder extends RecyclerView.ViewHolder {
    private final ListItemProfileCommentAddBinding binding;

    public CommentWriteViewHolder(ListItemProfileCommentAddBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private void onWriteClick(MainListAdapter.CallActionListener actionListener, CounterItem item, View v) {
        if (actionListener != null) {
            actionListener.onWriteCommentClick(item, getAdapterPosition());
        }
    }

    public void bind(CounterItem item, MainListAdapter.CallActionListener actionListener) {
        binding.avatarViewAddComment.loadLetterAvatar(
                AppPrefs.getPhone(),
                5.0f,
                "PERSON"
        );
        // Cleared first because holders are reused. Only the default branch sets it again, so rows
        // with index 1 or 2 ignore taps.
        binding.rootLayout.setOnClickListener(null);
        // Index 1 shows the offline text, the gray colour, a faded avatar and the yellow attention
        // icon. Index 2 shows the locked text with the same colour and fading. Any other value, 0
        // included, shows the normal prompt at full opacity.
        if (item.getSelectedIndex() == 1) {
            binding.addCommentText.setText(R.string.comments_offline);
            binding.addCommentText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.manatee));

            binding.avatarViewAddComment.setAlpha(0.5f);
            binding.actionSendLite.setImageResource(R.drawable.ic_attention_yellow_circle);
        } else if (item.getSelectedIndex() == 2) {
            binding.addCommentText.setText(R.string.comments_locked);
            binding.addCommentText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.manatee));

            binding.avatarViewAddComment.setAlpha(0.5f);
        } else {
            binding.addCommentText.setText(R.string.comment_write_new);
            binding.addCommentText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.dn_gray_scarpa_flow_2));

            binding.avatarViewAddComment.setAlpha(1f);

            binding.rootLayout.setOnClickListener(v -> onWriteClick(actionListener, item, v));
        }
    }
}
