/*
 * Lists chat background drawables, each identified by a resource id, and marks the one last
 * tapped. A tap stores that id in selectedId and forwards the item to the inherited itemListener.
 * It then redraws every row, which hides the old mark and shows the new one.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.database.Cursor;
import app.util.MenuHelper;
import app.ui.items.CursorItem;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.ImageHelper;
import app.util.ViewVisibility;

public class ChatBgAdapter extends RecyclerHeaderAdapter<ChatBgAdapter.ChatBgItem, ChatBgAdapter.ViewHolder> {

    /**
     * Compared against each item's resId. It starts at 0, so no row is marked before a tap unless
     * an item has resId 0.
     */
    private int selectedId;

    protected ChatBgAdapter() {
        super(null);
    }

    @Override
    protected ChatBgItem createItem() {
        return new ChatBgItem();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    public void bindHolder(ViewHolder viewHolder, int position) {
        final ChatBgItem item = items.get(position);

        // Matching is by resource id, so two items with the same resId would both show the mark.
        if (selectedId == item.resId) {
            ViewVisibility.show(viewHolder.selectedView);
        } else {
            ViewVisibility.hide(viewHolder.selectedView);
        }

        if (position == 0) {
            try {
                viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(item.resId));
            } catch (OutOfMemoryError ignored) {

            }
        } else {
            ImageHelper.displayImage("drawable://" + item.resId, viewHolder.imageView, 0, 0, 0);
        }

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = item.resId;

                // itemListener is called without a null check, so it must be set before the first
                // tap.
                itemListener.onItemClick(view, item, view.getId());

                // A full refresh is used because the position of the previously marked row is not
                // tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.selectedView)
        public ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An item holds only a resource id. toModel returns null and bind reads nothing.
     */
    public static class ChatBgItem extends CursorItem {
        public int resId;

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            return null;
        }

        @Override
        public void bind(Cursor cursor) {

        }
    }
}
