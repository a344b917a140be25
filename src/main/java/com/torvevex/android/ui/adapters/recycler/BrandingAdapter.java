/*
 * Shows a selectable strip of round branding images with one image marked as selected. The list is
 * built once in the constructor: two images from the given URLs first, then one per BrandingModel.
 * Tapping an image records its position as selected, reports the item to the base class's item
 * listener and redraws every row, so only the new selection shows the marker.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import app.util.MenuHelper;
import app.ui.items.CursorItem;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.api.models.BrandingModel;
import app.util.ImageHelper;
import app.util.ViewVisibility;

import java.util.ArrayList;

public class BrandingAdapter extends RecyclerHeaderAdapter<BrandingAdapter.BrandingItem, BrandingAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first image is marked until another one is tapped.
     */
    private int selectedPosition = 0;

    /**
     * Null models give an empty list, without even the two URL items. With 3 models the list holds
     * 5 items, with the URLs at positions 0 and 1.
     */
    private static ArrayList<BrandingItem> buildItems(BrandingModel[] items, String url1, String url2) {
        ArrayList<BrandingItem> list = new ArrayList<>();

        if (items == null) {
            return list;
        }

        list.add(new BrandingItem(url1, true, false));
        list.add(new BrandingItem(url2, true, true));
        for (BrandingModel item : items) {
            list.add(new BrandingItem(item));
        }

        return list;
    }

    public BrandingAdapter(Context context, BrandingModel[] items, String url1, String url2) {
        super(context, buildItems(items, url1, url2), R.layout.list_item_round_image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final BrandingItem item = this.items.get(position);

        // The marker is shown only on the row whose position equals selectedPosition.
        if (this.selectedPosition == position) {
            ViewVisibility.show(holder.selectedView);
        } else {
            ViewVisibility.hide(holder.selectedView);
        }

        // Placeholder drawables are passed for the empty and loading cases.
        ImageHelper.displayImage(item.imageUrl, holder.imageView,
                R.drawable.n_empty_avatar,
                R.drawable.ic_load_contact_72dp, 0);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. notifyDataSetChanged rebinds all rows,
                // so the previous marker is hidden.
                selectedPosition = position;
                itemListener.onItemClick(v, item, v.getId());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BrandingItem createItem() {
        return new BrandingItem();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context).inflate(getVariant(type), parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        public ImageView imageView;

        @BindView(R.id.selectedView)
        public ImageView selectedView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class BrandingItem extends CursorItem {
        public String imageUrl = "";

        public BrandingItem() {
        }

        public BrandingItem(String imageUrl, boolean isSystem, boolean reversed) {
            this.imageUrl = imageUrl;
        }

        /**
         * imageUrl stays empty when the model or its density image is null.
         */
        public BrandingItem(BrandingModel model) {
            if (model != null && model.getImageByDensity() != null) {
                this.imageUrl = model.getImageByDensity().getLink();
                model.getServerId();
                model.getImageByDensity().getName();
            }
        }

        @Override
        public void bind(Cursor cursor) {

        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            return null;
        }
    }
}
