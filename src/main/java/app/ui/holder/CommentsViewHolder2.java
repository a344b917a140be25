/*
 * Binds one "more comments / hide comments" row in a RecyclerView list. If the item is active, the
 * row shows a pluralised count and a tap asks the listener to expand. Otherwise it shows the hide
 * label and a tap asks the listener to collapse. Both callbacks receive the holder's adapter
 * position. Expanding also replaces the label with an animated loader until the row is bound
 * again.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.CounterStateItem;
import app.ui.binding.LoadMoreThreadBinding;

public class CommentsViewHolder2 extends RecyclerView.ViewHolder {

    private final LoadMoreThreadBinding binding;

    public CommentsViewHolder2(LoadMoreThreadBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Removing the container's click listener first stops a second tap from sending another expand
     * request while the loader is showing. bind installs a new listener on the next rebind.
     */
    private void onHideClick(MainListAdapter.CallActionListener listener, CounterStateItem item, View view) {
        binding.container.setOnClickListener(null);
        showLoader(binding.loaderGif);
        binding.tvMore.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onExpandCommentsClick(item, getAdapterPosition());
        }
    }

    private void onShowClick(MainListAdapter.CallActionListener listener, CounterStateItem item, View view) {
        if (listener != null) {
            listener.onCollapseCommentsClick(item, getAdapterPosition());
        }
    }

    /**
     * The view is made visible before Glide starts loading, so the loader area appears at once and
     * the animated resource fills it when ready.
     */
    private void showLoader(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(R.raw.loader_dots_blue)
                .into(imageView);
    }

    /**
     * Every bind resets the label to visible and hides the loader, because a recycled holder may
     * still show the loading state from an earlier expand tap.
     */
    public void bind(CounterStateItem item, MainListAdapter.CallActionListener listener) {
        binding.tvMore.setVisibility(View.VISIBLE);
        binding.loaderGif.setVisibility(View.GONE);

        if (item.isActive()) {
            // The item's version drives both the plural form, as an int quantity, and the inserted
            // number. For example, a version of 3 picks the form for 3 and inserts "3".
            binding.tvMore.setText(getContext().getResources().getQuantityString(R.plurals.comments_more_num, (int) item.getVersion(), String.valueOf(item.getVersion())));

            binding.container.setOnClickListener((view) -> {
                onHideClick(listener, item, view);
            });
        } else {
            binding.tvMore.setText(getContext().getText(R.string.comment_hide));

            binding.container.setOnClickListener((view) -> {
                onShowClick(listener, item, view);
            });
        }
    }
}
