/*
 * Lists drawer entries from a list of DrawerItem values, each row showing a title and a
 * notification count badge. getView recycles rows through a ViewHolder stored as the row's tag,
 * and it shows the badge only when the count is positive. setItems replaces the list and tells the
 * list view to redraw.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.torvevex.android.R;
import app.util.ViewVisibility;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends BaseAdapter {

    List<DrawerItem> items = new ArrayList<DrawerItem>();

    private final Context mContext;

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public DrawerItem getItem(int position) {
        // Positions at or past the end return a blank DrawerItem with an empty name and a count of
        // 0, so getView renders an empty row with the badge hidden.
        return getCount() > position ? getItems().get(position) : new DrawerItem();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View viewItem = convertView;
        ViewHolder viewHolder;

        // A row is inflated only when there is no recycled view; otherwise its holder comes back
        // from the tag set here.
        if (viewItem == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            viewItem = layoutInflater.inflate(2130903102, null, true);
            viewHolder = new ViewHolder(viewItem);
            if(viewItem != null) {
                viewItem.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) viewItem.getTag();
        }

        final DrawerItem item = getItem(pos);

        viewHolder.getTitle().setText(item.getName());

        // The count text is always set, but the badge is visible only for counts above 0: a count
        // of 3 shows "3", and 0 hides the badge.
        if(item.getNotify() > 0) {
            ViewVisibility.show(viewHolder.getCount());
        } else {
            ViewVisibility.hide(viewHolder.getCount());
        }
        viewHolder.getCount().setText(String.valueOf(item.getNotify()));

        return viewItem;
    }

    /**
     * A drawer entry's title and count; the no-argument constructor gives an empty title and a
     * count of 0.
     */
    public static class DrawerItem {

        private String name = "";
        private int notify = 0;

        public DrawerItem() {
        }

        public DrawerItem(String name, int notify) {
            this.name = name;
            this.notify = notify;
        }

        public String getName() {
            return name;
        }

        public int getNotify() {
            return notify;
        }

    }

    public List<DrawerItem> getItems() {
        return items;
    }

    public void setItems(List<DrawerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the title and count views of one row, which ButterKnife finds once, so recycled rows
     * skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.textViewDrawerItemTitle)
        public TextView title;

        public TextView getTitle() {
            return title;
        }

        @BindView(R.id.textViewDrawerItemCount)
        public TextView count;

        public TextView getCount() {
            return count;
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
