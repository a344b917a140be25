/*
 * Feeds a blacklist settings list in one of two modes fixed by the constructor: a list of masks,
 * or a map of dial codes to country names. Each row shows one entry and a remove icon. Tapping the
 * icon sends a local broadcast that describes the entry, and the adapter never changes its own
 * data. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to createHolder
 * and bindHolder.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PreferencesBlacklistAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> maskValues;
    private HashMap<String, String> numberCountries;
    /**
     * True selects maskValues and false selects numberCountries; only the chosen collection is
     * set, and the other stays null.
     */
    private boolean useMasks;

    /** Lists the masks. */
    public PreferencesBlacklistAdapter(ArrayList<String> masks, Context context) {
        this.maskValues = masks;
        this.context = context;
        this.useMasks = true;
    }

    /** Lists the dial code to country name pairs. */
    public PreferencesBlacklistAdapter(HashMap<String, String> countries, Context context) {
        this.numberCountries = countries;
        this.context = context;
        this.useMasks = false;
    }

    public PreferencesBlacklistAdapter.ViewHolder createHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_blacklist_settings, group, false);
        return new ViewHolder(view);
    }

    public void bindHolder(PreferencesBlacklistAdapter.ViewHolder holder, final int position) {
        if (useMasks) {
            // A mask such as 44 is shown as +44*.
            holder.text.setText("+" + maskValues.get(position) + "*");
        } else {
            // Map rows are indexed by the key set's iteration order, which must stay the same
            // across getItemCount, binding and the click handler. For example, key 44 with value
            // UK is shown as UK (44).
            String key = (String) numberCountries.keySet().toArray()[position];
            String value = numberCountries.get(key);
            holder.text.setText(value + " (" + key + ")");
        }

        // position is captured when the row is bound, so the broadcast names whatever entry was at
        // that position then.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent("PreferencesFragment.BLACKLIST_REMOVE_INTENT");

                if (useMasks) {
                    String value = maskValues.get(position);
                    // The mask flag tells the receiver which extras to read: a mask value alone,
                    // or a dial code plus its country.
                    intent.putExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_MASK", true);
                    intent.putExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_VALUE", value);
                } else {
                    String key = (String) numberCountries.keySet().toArray()[position];
                    String value = numberCountries.get(key);

                    intent.putExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_MASK", false);
                    intent.putExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_VALUE", key);
                    intent.putExtra("PreferencesFragment.BLACKLIST_REMOVE_EXTRA_COUNTRY", value);
                }

                // Only receivers registered for this action inside this app's process get the
                // broadcast.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (useMasks) {
            return maskValues.size();
        } else {
            return numberCountries.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        public TextView text;

        @BindView(R.id.remove)
        public ImageView remove;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
