/*
 * Lists countries as a flag emoji next to a numeric dialing code, one row per CountryItem in the
 * list given at construction. The list is kept by reference, and the adapter has no methods to
 * change it.
 */
package app.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemFofCountryBinding;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * Pairs a two-letter country code with its dialing code, stored as a plain integer.
     */
    public static class CountryItem {
        private String countryCode;
        private int dialCode;

        public CountryItem(String code, int dialCode) {
            this.countryCode = code;
            this.dialCode = dialCode;
        }

        public int getDialCode() {
            return dialCode;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }

    private Context context;
    List<CountryItem> items;

    public CountryAdapter(Context context, List<CountryItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Maps each of the first two letters to its Unicode regional indicator symbol by shifting it
     * from 'A' (0x41) to regional indicator A (0x1F1E6), and the pair renders as a flag. For "US",
     * 'U' is 0x55, 20 past 'A', giving 0x1F1FA, and 'S' gives 0x1F1F8. Input must hold at least
     * two upper-case ASCII letters. A shorter string throws, and lower-case letters land outside
     * the indicator range.
     */
    private String toFlagEmoji(String countryCode) {
        int firstChar = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondChar = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        CountryItem item = items.get(position);
        // The dial code is shown as a bare number, so 44 becomes "44" with no plus sign.
        holder.binding.count.setText(String.valueOf(item.getDialCode()));
        holder.binding.country.setText(toFlagEmoji(item.getCountryCode()));
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemFofCountryBinding b = ListItemFofCountryBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new CountryViewHolder(b);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {

        public ListItemFofCountryBinding binding;

        public CountryViewHolder(ListItemFofCountryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
