/*
 * Shows a list of news items in a RecyclerView and opens a message dialog when a row is tapped.
 * onCreateViewHolder inflates a row and lets ButterKnife fill its ViewHolder, and onBindViewHolder
 * fills the date and text from the item at that position. The adapter keeps the list it was given
 * rather than a copy, so the caller's later edits to that list show up on the next bind.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import app.util.ActivityNavigator;
import app.dialogs.MessageDialog;
import com.torvevex.android.db.helpers.NewsDbHelper;
import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;
import app.util.DateUtils2;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {
    private ArrayList<NewsDbHelper.NewsModel> items;
    /**
     * Must be an Activity, because the click handler casts it to show the dialog and to open the
     * store page.
     */
    private Context context;

    public NewsAdapter(ArrayList<NewsDbHelper.NewsModel> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Positions at or past the list's size leave the holder untouched. The formatted date is
     * computed once and reused as both the row label and the dialog title.
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        if (position < items.size()) {
            final NewsDbHelper.NewsModel item = items.get(position);
            final String text = item.getText();
            final String date = DateUtils2.formatSmartDate(item.getDate());
            holder.date.setText(date);
            holder.text.setText(text);

            // The check depends only on the device, so every recycled row gets the same treatment
            // and no reset branch is needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                holder.shadowView.setVisibility(View.VISIBLE);
                holder.body.setBackgroundResource(R.drawable.list_body_prelollipop);
            }

            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // news of type 0 offer to open the Play Market
                    MessageDialog.createWithAction((Activity) context, date, text, item.getType() == 0 ? context.getString(R.string.play_market) : context.getString(R.string.ok), new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // For other types the positive callback does nothing further.
                            if (item.getType() == 0) {
                                ActivityNavigator.openPlayStore((Activity) context);
                            }
                        }
                    }).show();
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View root = LayoutInflater.from(context).inflate(R.layout.list_item_news, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.body)
        public View body;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.shadowView)
        public View shadowView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
