/*
 * Feeds a RecyclerView of friends. setFriends replaces the backing list and redraws every row.
 * onCreateViewHolder inflates a friend item layout into a FriendViewHolder that is handed the
 * current action listener, and onBindViewHolder passes the friend at each position to that holder.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.FriendModel;

import java.util.Collections;
import java.util.List;

import friends.FriendActionListener;
import app.ui.binding.LayoutFriendItemBinding;
import app.viewholder.FriendViewHolder;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FriendActionListener listener;
    private List<FriendModel> friends;

    public FriendAdapter() {
        // Starting with an empty list lets getItemCount return 0 before setFriends is ever called.
        friends = Collections.emptyList();
    }

    public void setListener(FriendActionListener listener) {
        this.listener = listener;
    }

    public void setFriends(List<FriendModel> friends) {
        // A null argument becomes an empty list; otherwise the caller's list itself is kept, not
        // copied.
        this.friends = friends != null ? friends : Collections.emptyList();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        FriendModel friend = friends.get(position);
        viewHolder.bind(friend);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutFriendItemBinding binding = LayoutFriendItemBinding.inflate(inflater, parent, false);
        // The listener is read as each holder is built, so holders made before setListener
        // received the earlier value.
        FriendViewHolder viewHolder = new FriendViewHolder(binding, listener);
        return viewHolder;
    }

}
