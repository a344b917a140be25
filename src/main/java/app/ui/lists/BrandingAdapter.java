/*
 * Shows a row of round images for picking a branding image, with one row marked as selected. All
 * items are built up front, two defaults from the given URLs and then one per model, and are
 * passed to the base adapter as a plain list. For that reason the cursor hooks createItem, bind
 * and toModel do nothing useful here. Tapping an image moves the selection mark, calls the click
 * listener and redraws every row.
 */
package app.ui.lists;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.api.models.BrandingModel;

import java.util.ArrayList;

import app.ui.items.CursorItem;
import app.util.ImageHelper;
import app.util.MenuHelper;
import app.util.ViewVisibility;

public class BrandingAdapter extends BaseCursorAdapter<BrandingAdapter.BrandingItem, BrandingAdapter.ImageViewHolder> {

    /**
     * An index into items; starting at 0 marks the first default image before any tap.
     */
    private int selectedPosition = 0;

    public BrandingAdapter(Context context, BrandingModel[] models, String firstUrl, String secondUrl) {
        super(context, buildItems(models, firstUrl, secondUrl), R.layout.list_item_round_image);
    }

    private static ArrayList<BrandingItem> buildItems(BrandingModel[] models, String firstUrl, String secondUrl) {
        ArrayList<BrandingItem> result = new ArrayList<>();
        // A null model array gives an empty list, without even the two default entries.
        if (models == null) {
            return result;
        }
        // Of the two leading defaults, only the second is selectable. With 3 models the list has 5
        // items, and model i sits at position i + 2.
        result.add(new BrandingItem(firstUrl, true, false));
        result.add(new BrandingItem(secondUrl, true, true));
        for (BrandingModel item : models) {
            result.add(new BrandingItem(item));
        }
        return result;
    }

    @Override
    protected BrandingItem createItem() {
        return new BrandingItem();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        BrandingItem item = items.get(position);
        // Both branches run so that a recycled holder never keeps a stale mark.
        if (selectedPosition == position) {
            ViewVisibility.show(holder.selectedMark);
        } else {
            ViewVisibility.hide(holder.selectedMark);
        }
        ImageHelper.displayImage(item.imageLink, holder.imageView, R.drawable.n_empty_avatar, R.drawable.ic_load_contact_72dp, 0);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is stored before the callback, and the full refresh then
                // moves the mark. The listener receives the view's id as its position argument.
                selectedPosition = position;
                clickListener.onItemClick(v, item, v.getId());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectedMark;

        public ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            selectedMark = (ImageView) view.findViewById(R.id.selectedView);
        }
    }

    public static class BrandingItem extends CursorItem {
        public String imageLink = "";
        public String serverId = "";

        public String imageName = "";

        public boolean isDefault;
        public boolean isSelectable;

        public BrandingItem() {
        }

        public BrandingItem(String link, boolean isDefault, boolean isSelectable) {
            this.imageLink = link;
            this.isDefault = isDefault;
            this.isSelectable = isSelectable;
        }

        public BrandingItem(BrandingModel item) {
            // A model without a density image becomes a non-selectable default item with empty
            // link, id and name.
            if (item == null || item.getImageByDensity() == null) {
                this.isDefault = true;
                isSelectable = false;
                return;
            }
            this.imageLink = item.getImageByDensity().getLink();
            serverId = item.getServerId();
            imageName = item.getImageByDensity().getName();
        }

        /**
         * Left empty because these items are never read from a cursor.
         */
        @Override
        public void bind(Cursor cursor) {
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            return null;
        }
    }
}
