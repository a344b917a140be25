/*
 * Shows a row of small person cards, as used inside MultiTypeAdapter's sub-lists. Each card is
 * built from a ValueItem with an icon, name, rating badge and photo. Only ValueItem has a view
 * type; any other DetailItem gets -1, which makes onCreateViewHolder throw
 * IllegalArgumentException. A tap on a card passes its ValueItem to the ItemClickListener2 given
 * at construction.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.ValueItem;
import app.settings.model.DetailItem;
import app.ui.binding.NumworksPersonSmallItemBinding;
import app.util.RatingDrawables;

import com.bumptech.glide.Glide;

import java.util.List;

import app.listeners.ItemClickListener2;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; MultiTypeAdapter passes GroupItem.getItems() straight in.
     */
    private final List<DetailItem> items;
    private final ItemClickListener2 listener;

    public PersonListAdapter(List<DetailItem> items, ItemClickListener2 listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        DetailItem item = items.get(position);
        if (item instanceof ValueItem) {
            return ViewType.TYPE_PERSON.value;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the type from the holder, so the cast to ValueItem matches the type the holder was
        // created for.
        final int viewType = holder.getItemViewType();
        final DetailItem item = items.get(position);

        if (viewType == ViewType.TYPE_PERSON.value) {
            ((PersonViewHolder)holder).bindPerson((ValueItem)item);
        } else {
            throw new IllegalArgumentException("Unknown itemViewType: " + viewType);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ViewType.TYPE_PERSON.value) {
            NumworksPersonSmallItemBinding b = NumworksPersonSmallItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new PersonViewHolder(b, listener);

        } else {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
    }

    private static class PersonViewHolder extends RecyclerView.ViewHolder {

        private final NumworksPersonSmallItemBinding binding;
        private final ItemClickListener2 listener;

        PersonViewHolder(@NonNull NumworksPersonSmallItemBinding binding, ItemClickListener2 listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void onPersonClicked(ValueItem item, View view) {
            listener.onItemClick(item);
        }

        /**
         * getIconRes is used as an image resource id and getRatingIndex picks the rating drawable.
         * getPhoto is what Glide loads, and getPlaceholderRes is shown until it arrives.
         */
        void bindPerson(ValueItem person) {
            binding.personSmall.ivSmallIcon.setImageResource(person.getIconRes());
            binding.personSmall.tvTitle.setText(person.getName());
            // The tap listener is replaced on every bind, so a recycled card reports its current
            // item.
            binding.getRoot().setOnClickListener(v -> onPersonClicked(person, v));
            binding.personSmall.avatarRatingView.setImageResource(RatingDrawables.getRatingPhotoRes(person.getRatingIndex()));
            // Glide ties the request to the view's context and replaces any earlier request on
            // avatarView. A recycled card therefore does not end up with the previous person's
            // photo.
            Glide.with(binding.getRoot().getContext())
                    .load(person.getPhoto())
                    .placeholder(person.getPlaceholderRes())
                    .into(binding.personSmall.avatarView);
        }
    }

    /**
     * A single type numbered 0, with -1 standing for anything else.
     */
    private enum ViewType {
        TYPE_PERSON(0);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }
    }
}
