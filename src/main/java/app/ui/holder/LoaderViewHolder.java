package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.list.ExpandItem;

import app.ui.binding.LoadMoreCommentsBinding;

import app.adapters.MainListAdapter;

public class LoaderViewHolder extends RecyclerView.ViewHolder {
    private LoadMoreCommentsBinding binding;

    public LoaderViewHolder(LoadMoreCommentsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private void loadLoader(ImageView targetView) {
        // Glide loads the animated raw resource into the view.
        com.bumptech.glide.Glide.with(getContext()).load(R.raw.loader_dots_blue).into(targetView);
    }

    private void onRetryClick(MainListAdapter.CallActionListener actionListener, ExpandItem item, View v) {
        if (actionListener != null) actionListener.onLoadMoreCommentsClick(item, getAdapterPosition());
    }

    /**
     * Expanded means loading: the dots animation runs and the tap listener is removed, so taps do
     * nothing until the row is bound collapsed again. Collapsed shows the "more" text, and a tap
     * calls onLoadMoreCommentsClick.
     */
    public void bind(ExpandItem expand, MainListAdapter.CallActionListener actionListener) {
        if (expand.isExpanded()) {
            binding.tvMore.setVisibility(View.GONE);
            binding.loaderGif.setVisibility(View.VISIBLE);
            loadLoader(binding.loaderGif);
            binding.container.setOnClickListener(null);
        } else {
            binding.tvMore.setVisibility(View.VISIBLE);
            binding.loaderGif.setVisibility(View.GONE);
            binding.container.setOnClickListener(v -> onRetryClick(actionListener, expand, v));
        }
    }
}
