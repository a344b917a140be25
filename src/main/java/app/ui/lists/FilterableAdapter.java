/*
 * Shows a filterable list of Contact entries and reports the tapped one through
 * CountrySelectListener. Two private lists are kept: allItems holds the full set and
 * displayedItems the rows on screen. setAllItems fills both. Callers filter by reading getAllItems
 * and passing a subset to setDisplayedItems, which redraws the whole list.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.Contact;
import app.ui.binding.SelectCountryItemBinding;

import java.util.ArrayList;
import java.util.List;

import app.listeners.CountrySelectListener;

public class FilterableAdapter extends RecyclerView.Adapter<FilterableAdapter.ItemViewHolder> {

    private final List<Contact> allItems = new ArrayList<>();
    private final List<Contact> displayedItems = new ArrayList<>();
    private final CountrySelectListener listener;

    public FilterableAdapter(CountrySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the internal list itself, so changes made through it alter the full set without a
     * redraw.
     */
    public List<Contact> getAllItems() {
        return allItems;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final Contact contact = displayedItems.get(position);
        holder.bindItem(contact);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectCountryItemBinding b = SelectCountryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(b);
    }

    /**
     * Each list receives its own copy of the element references, so later edits to the caller's
     * list do not reach the adapter.
     */
    public void setAllItems(List<Contact> items) {
        allItems.clear();
        allItems.addAll(items);
        setDisplayedItems(items);
    }

    /**
     * Replaces the visible rows without touching allItems and redraws every row with
     * notifyDataSetChanged.
     */
    public void setDisplayedItems(List<Contact> items) {
        displayedItems.clear();
        displayedItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final SelectCountryItemBinding binding;

        public ItemViewHolder(SelectCountryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClicked(Contact contact, View view) {
            listener.onCountrySelected(contact);
        }

        void bindItem(Contact contact) {
            binding.countryName.setText(contact.getName());
            binding.countryCode.setText(contact.getCode());
            binding.countryFlag.setText(contact.getFlag());
            // The tap reports the contact bound here. The listener is replaced on each bind, so a
            // recycled row reports its new contact.
            binding.getRoot().setOnClickListener(v -> onItemClicked(contact, v));
        }
    }
}
