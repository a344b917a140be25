/*
 * Feeds a RecyclerView with one row per country, showing the country as a flag and a number next
 * to it. The item list given to the constructor is kept by reference and read on every bind and
 * size query, so later changes to it appear once the adapter is notified. Each row is inflated
 * from one layout and its holder fields are filled by ButterKnife. onBindViewHolder turns each
 * item's two-letter code into a pair of flag symbols through toFlagEmoji.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;

import java.util.List;

public class FOFCountriesAdapter extends RecyclerView.Adapter<FOFCountriesAdapter.ViewHolder>  {

    /**
     * Shared with the caller, not copied; getItemCount and onBindViewHolder both read it directly.
     */
    List<CountryItem> countries;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        View container;
        @BindView(R.id.countryLayout)
        View countryLayout;
        @BindView(R.id.country)
        TextView country;
        @BindView(R.id.countLayout)
        View countLayout;
        @BindView(R.id.count)
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public FOFCountriesAdapter(Context context, List<CountryItem> items){
        this.countries = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // RecyclerView only passes positions below getItemCount, so the lookup stays in range
        // while the list is unchanged.
        CountryItem item = countries.get(position);

        viewHolder.count.setText(String.valueOf(item.getCount()));
        // The country field never shows the raw code, only the flag string built from it.
        viewHolder.country.setText(toFlagEmoji(item.getCode()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_fof_country, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    // Maps the two letters of a country code to regional indicator symbols.
    private String toFlagEmoji(String countryCode){
        // Shifts 'A' (0x41) to the first regional indicator, U+1F1E6. For "US", 'U' is 0x55, so
        // 0x55 - 0x41 + 0x1F1E6 = 0x1F1FA, and 'S' gives 0x1F1F8. Only uppercase A to Z land in
        // the indicator block, and a code shorter than two chars throws IndexOutOfBoundsException.
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        // Each indicator lies above U+FFFF, so toChars returns a surrogate pair and the result is
        // four chars long.
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }

    /**
     * Value holder for one row: the country code and the number shown beside its flag.
     */
    public static class CountryItem {
        private String code;
        private int count;

        public CountryItem(String code, int count) {
            this.code = code;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public String getCode() {
            return code;
        }
    }
}
