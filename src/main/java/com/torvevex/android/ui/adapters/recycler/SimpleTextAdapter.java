/*
 * Shows a list of strings in one of two layouts, chosen by profileMode. In profile mode each entry
 * is formatted as a phone number, and tapping it opens a popup to copy, call or text that number.
 * Otherwise each entry is shown numbered, with its text in bold HTML. The context used for menus
 * and navigation is taken from the parent in createHolder, so it is set only once a holder has
 * been created.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import app.util.ActivityNavigator;
import app.util.AppHelper;
import android.content.Context;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.util.PhoneNumberHelper;

import java.util.ArrayList;

public class SimpleTextAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list starts empty, so getItemCount is zero until entries are added.
     */
    private ArrayList<String> items = new ArrayList<>();
    private boolean profileMode;

    private PopupMenu createActionMenu(View anchor, final String value) {
        PopupMenu menu = new PopupMenu(this.context, anchor);
        menu.getMenu().add(1, 1, 1, this.context.getString(R.string.copy));
        menu.getMenu().add(1, 2, 1, this.context.getString(R.string.call));
        menu.getMenu().add(1, 3, 1, this.context.getString(R.string.send_message));
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                performMenuAction(item.getItemId(), value);
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        return menu;
    }

    // Menu item ids: 1 copy, 2 call, 3 send message
    private void performMenuAction(int menuItem, String item) {
        // An id other than these three does nothing.
        if (menuItem == 1) {
            AppHelper.copyToClipboard(item, item);
        } else if (menuItem == 2) {
            // Both navigation calls cast context to Activity, so the list must be inflated under
            // an Activity context.
            ActivityNavigator.call((Activity) context, item);
        } else if (menuItem == 3) {
            ActivityNavigator.openSms((Activity) context, item);
        }

    }

    public ViewHolder createHolder(ViewGroup group, int viewType) {
        int layoutId;
        if (profileMode) {
            layoutId = R.layout.list_item_number_profile;
        } else {
            layoutId = R.layout.list_item_names_simple;
        }
        // context is overwritten each time a holder is created, and the menus opened from
        // bindHolder depend on it being set here first.
        context = group.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId, group, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        if (profileMode) {
            final String item = items.get(position);
            holder.text.setText(PhoneNumberHelper.getInstance().formatNumber(item));

            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createActionMenu(v, item).show();
                }
            });
        } else {

            // For position 0 and item abc the markup is 1.   <b>abc</b>, which shows as 1.
            // followed by abc in bold.
            String item = (position + 1) + ".   <b>" + items.get(position) + "</b>";
            holder.text.setText(Html.fromHtml(item));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView)
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
