/*
 * Shows a friend's avatar in a list row and reports a tap on the whole row. The click listener is
 * attached once in the constructor, and bind only reloads the image, so it can be called again on
 * recycling.
 */
package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.R;
import com.torvevex.android.api.models.FriendModel;

import app.ui.binding.LayoutFriendItemBinding;
import friends.FriendActionListener;

public class FriendViewHolder extends RecyclerView.ViewHolder {
    private final LayoutFriendItemBinding binding;

    public FriendViewHolder(LayoutFriendItemBinding binding, FriendActionListener friendActionListener) {
        super(binding.getRoot());

        this.binding = binding;

        this.binding.getRoot().setOnClickListener(view -> onClick(friendActionListener, view));
    }

    /**
     * The listener may be null, in which case the tap is ignored. onFriendClick takes no
     * arguments, so neither the friend nor the position is passed.
     */
    private static void onClick(FriendActionListener friendActionListener, View view) {
        if (friendActionListener != null) {
            friendActionListener.onFriendClick();
        }
    }

    public void bind(FriendModel fm) {
        // Loads the avatar into friendImage using the root view's context. A color and the
        // empty-contacts drawable are the placeholder and error images.
        Glide.with(binding.getRoot().getContext()).load(fm.getAvatar()).placeholder(R.color.friend_cover_bg).error(R.drawable.ic_empty_contacts).into(binding.friendImage);
    }
}
