/*
 * Lists neuro-type descriptions, each row showing a picture and a text chosen by index from the
 * app's resources. Each item carries a picture id string and a value index. onBindViewHolder turns
 * these into the resource names neuro_pic_N and neuro_prop_value_N and looks them up by name at
 * bind time. When a lookup fails, it falls back to the first picture or text. The item list is
 * kept as passed and may be null.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import app.util.MenuHelper;
import app.ui.items.CursorItem;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

import java.util.List;

public class NeuroTypeDescriptionAdapter extends RecyclerView.Adapter<NeuroTypeDescriptionAdapter.ViewHolder> {

    private List<NeuroTypeItem> items;
    private Context context;

    public NeuroTypeDescriptionAdapter(List<NeuroTypeItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Example: index 3 looks up drawable neuro_pic_3. getIdentifier returns 0 for an unknown name,
     * and getDrawable(0) throws Resources.NotFoundException, which the catch turns into
     * neuro_pic_1.
     */
    private Drawable loadPictureDrawable(int itemIndex) {
        Drawable image;

        try {
            String pictureId = "neuro_pic_" + itemIndex;

            String resPackage = this.context.getPackageName();

            int pictureResId = this.context.getResources().getIdentifier(
                    pictureId,
                    "drawable",
                    resPackage
            );

            image = this.context.getDrawable(pictureResId);
        } catch (Exception e) {
            image = this.context.getDrawable(R.drawable.neuro_pic_1);
        }

        return image;
    }

    /**
     * Same lookup as the picture, for the string neuro_prop_value_N, falling back to
     * neuro_prop_value_1 when no such string exists.
     */
    private String loadPropertyText(int itemIndex) {
        String text;

        try {
            String propId = "neuro_prop_value_" + itemIndex;

            String resPackage = this.context.getPackageName();

            int resId = this.context.getResources().getIdentifier(
                    propId,
                    "string",
                    resPackage
            );

            text = this.context.getString(resId);
        } catch (Exception e) {
            text = this.context.getString(R.string.neuro_prop_value_1);
        }

        return text;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The picture id string is parsed to int outside the helper's try, so a non-numeric id
        // throws NumberFormatException from this bind instead of falling back.
        holder.neuroTypeDescImage.setImageDrawable(
                this.loadPictureDrawable(Integer.parseInt(this.items.get(position).getPictureId()))
        );

        holder.neuroTypeDescText.setText(
                this.loadPropertyText(this.items.get(position).getValueIndex())
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_neurotype_description, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Values come only from the constructor; bind ignores the cursor and toModel gives no menu
     * entry.
     */
    public static class NeuroTypeItem extends CursorItem {
        private String pictureId;

        private int valueIndex;

        public NeuroTypeItem(String pictureId, int valueIndex) {
            this.pictureId = pictureId;
            this.valueIndex = valueIndex;
        }

        public String getPictureId() {return this.pictureId;}

        public int getValueIndex() {return this.valueIndex;}

        @Override
        public void bind(Cursor cursor) {

        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            return null;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.neuroTypeDescImage)
        public ImageView neuroTypeDescImage;
        @BindView(R.id.neuroTypeDescText)
        public TextView neuroTypeDescText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
