/*
 * Shows an array of branding entries as rows holding one image each. For each row,
 * BrandingResolver picks the image for the screen density, and the cached flag given to the
 * constructor decides whether ImageHelper loads it from its local cache file or from the remote
 * link.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import app.core.BrandingResolver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.api.models.ES3Model;
import app.util.ImageHelper;

import java.io.File;

public class BrandingAdapter extends ArrayAdapter<BrandingModel> {

    private boolean cached = false;

    public BrandingAdapter(Context context, BrandingModel[] brandings, boolean cached) {
        super(context, 2130903081, brandings);
        this.cached = cached;
    }

    public class ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowView = convertView;

        // Only new rows are inflated and given a holder; a recycled row reuses the holder stored
        // in its tag.
        if (rowView == null) {
            rowView = View.inflate(getContext(), 2130903081, null);
            holder = new ViewHolder(rowView);
            if (rowView != null)
                rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        BrandingModel model = getItem(position);
        ES3Model imageByDensity = BrandingResolver.pickBrandingImage(getContext(), model);
        File imageCacheFile = ImageHelper.getCacheFile(imageByDensity.getLink());

        String link = cached ? "file://" + imageCacheFile.getAbsolutePath() : imageByDensity.getLink();

        ImageHelper.displayImage(link, holder.imageView, 2130837682, 2130837814, 0);
        return rowView;
    }
}
