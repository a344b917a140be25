/*
 * Shows a list of detail entries in a RecyclerView and picks one of four row layouts from the
 * runtime class of each DetailItem. getItemViewType maps the class to a ViewType number.
 * onCreateViewHolder inflates the matching binding into a holder, and onBindViewHolder uses that
 * same number to cast the holder and the item back before calling the holder's bind. Info,
 * category and people rows pass taps to the one shared ItemClickListener2, while title-and-amount
 * rows take no taps. A people row lays out up to three sub-entries in fixed slots, each shown
 * either as a person card or as a line of text.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.calls.CategoryItem;
import app.calls.InfoItem;
import app.calls.PhonePair;
import app.calls.PlainTextItem;
import app.calls.SectionItem;
import app.calls.ValueItem;
import app.listeners.ItemClickListener2;
import app.settings.model.DetailItem;
import app.ui.binding.AddCategoryButtonBinding;
import app.ui.binding.NumworksInfoItemBinding;
import app.ui.binding.NumworksPeopleBinding;
import app.ui.binding.NumworksTitleItemBinding;
import app.util.RatingDrawables;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the reference it was given, so getItemCount and binding read the owner's list live;
     * the owner must call the matching RecyclerView notify method after changing it.
     */
    private final List<DetailItem> items;
    /**
     * Handed to every clickable holder this adapter creates, so all rows report taps to the same
     * receiver.
     */
    private final ItemClickListener2 listener;

    public DetailsAdapter(List<DetailItem> items, ItemClickListener2 listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order. An item that matches none of the four classes gets -1, which
        // onCreateViewHolder rejects with IllegalArgumentException, so every item must be one of
        // these four types.
        DetailItem item = items.get(position);
        if (item instanceof InfoItem) return ViewType.TYPE_INFO.typeValue;
        else if (item instanceof PhonePair) return ViewType.TYPE_TITLE_AND_AMOUNT.typeValue;
        else if (item instanceof CategoryItem) return ViewType.TYPE_ADD_CATEGORY.typeValue;
        else if(item instanceof SectionItem) return ViewType.TYPE_PEOPLE.typeValue;
        else return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the view type stored on the holder, so the holder cast always matches the class
        // onCreateViewHolder built; the item now at this position must still be of the matching
        // class, or the item cast fails.
        int viewType = holder.getItemViewType();
        DetailItem item = items.get(position);
        if (viewType == ViewType.TYPE_INFO.typeValue){
            ((InfoViewHolder) holder).bind((InfoItem) item);
        } else if (viewType == ViewType.TYPE_TITLE_AND_AMOUNT.typeValue) {
            ((TitleAmountViewHolder) holder).bind((PhonePair) item);
        } else if (viewType == ViewType.TYPE_ADD_CATEGORY.typeValue) {
            ((CategoryViewHolder) holder).bind((CategoryItem) item);
        } else if(viewType == ViewType.TYPE_PEOPLE.typeValue) {
            ((PeopleViewHolder) holder).bind((SectionItem)item);
        } else {
            throw new IllegalArgumentException("Unknown itemViewType: " + viewType);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each binding is inflated with attachToRoot false because RecyclerView attaches the row
        // itself; only the title-and-amount holder is built without the listener.
        if (viewType == ViewType.TYPE_INFO.typeValue) return new InfoViewHolder(NumworksInfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
        else if (viewType == ViewType.TYPE_TITLE_AND_AMOUNT.typeValue) return new TitleAmountViewHolder(NumworksTitleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        else if (viewType == ViewType.TYPE_ADD_CATEGORY.typeValue) return new CategoryViewHolder(AddCategoryButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
        else if (viewType == ViewType.TYPE_PEOPLE.typeValue) return new PeopleViewHolder(NumworksPeopleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
        else throw new IllegalArgumentException("Unknown viewType: " + viewType);
    }

    /**
     * The numbers 0 to 3 are the values RecyclerView stores on each holder; they only need to be
     * distinct, and -1 stays outside them to mark an unknown item.
     */
    private enum ViewType {
        TYPE_INFO(0),
        TYPE_TITLE_AND_AMOUNT(1),
        TYPE_ADD_CATEGORY(2),
        TYPE_PEOPLE(3);

        private final int typeValue;

        ViewType(int value) {
            typeValue = value;
        }
    }

    // ========================================VIEW HOLDERS====================================================

    private static class InfoViewHolder extends RecyclerView.ViewHolder{

        private final NumworksInfoItemBinding binding;
        private final ItemClickListener2 listener;

        InfoViewHolder(NumworksInfoItemBinding binding, ItemClickListener2 listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void notifyClick(InfoItem item, View view) {
            listener.onItemClick(item);
        }

        /**
         * The click listener is set again on every bind because holders are reused; the lambda
         * captures this item, so a tap reports the entry currently shown. Glide shows the item's
         * placeholder in ivInfo until the image resource has loaded.
         */
        void bind(InfoItem item) {
            binding.tvInfoTitle.setText(item.getTitle());
            binding.tvDescription.setText(item.getDescription());
            binding.getRoot().setOnClickListener(view -> notifyClick(item, view));
            Glide.with(binding.getRoot().getContext()).load(item.getImageRes()).placeholder(item.getPlaceholder()).into(binding.ivInfo);
        }
    }

    private static class TitleAmountViewHolder extends RecyclerView.ViewHolder{

        private final NumworksTitleItemBinding binding;

        public TitleAmountViewHolder(NumworksTitleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The first value of the pair becomes the title and the second becomes the amount; this
         * row sets no click handling.
         */
        void bind(PhonePair pair) {
            binding.tvTitle.setText(pair.getFirst());
            binding.tvAmount.setText(pair.getSecond());
        }
    }

    private static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final AddCategoryButtonBinding binding;
        private final ItemClickListener2 listener;

        CategoryViewHolder(AddCategoryButtonBinding binding, ItemClickListener2 listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void notifyClick(CategoryItem item, View view) {
            listener.onItemClick(item);
        }

        /**
         * As with info rows, the listener is replaced on each bind so that a recycled button
         * reports its current item.
         */
        void bind(CategoryItem item) {
            binding.btnText.setText(item.getTitle());
            binding.ivSmallIcon.setImageResource(item.getIconRes());

            binding.getRoot().setOnClickListener(view -> notifyClick(item, view));
        }

    }

    private static class PeopleViewHolder extends RecyclerView.ViewHolder {

        private final NumworksPeopleBinding binding;
        private final ItemClickListener2 listener;

        public PeopleViewHolder(NumworksPeopleBinding binding, ItemClickListener2 listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        /**
         * Throws on the first entry that is neither a ValueItem nor a PlainTextItem, and bind
         * calls it before any view is touched, so a bad section leaves the row unchanged.
         */
        private void validateItems(SectionItem sectionItem) {
            sectionItem.getItems().forEach(DetailsAdapter.PeopleViewHolder::checkItemType);
        }

        private static void checkItemType(DetailItem item) {
            if (!(item instanceof ValueItem) && !(item instanceof PlainTextItem)) throw new IllegalArgumentException("list contains unsupported item type");
        }

        /**
         * All six tap handlers forward only the item; the view argument is not read.
         */
        private void onFirstTextClick(DetailItem item, View view) {
            listener.onItemClick(item);
        }

        private void onFirstPhotoClick(DetailItem item, View view) {
            listener.onItemClick(item);
        }

        private void onSecondTextClick(DetailItem item, View view) {
            listener.onItemClick(item);
        }

        private void onSecondPhotoClick(DetailItem item, View view) {
            listener.onItemClick(item);
        }

        private void onThirdTextClick(DetailItem item, View view) {
            listener.onItemClick(item);
        }

        private void onThirdPhotoClick(DetailItem item, View view) {
            listener.onItemClick(item);
        }

        /**
         * A section with four or more entries throws here, before validation or any view change.
         */
        void bind(SectionItem sectionItem) {
            if(sectionItem.getItems().size() > 3) throw new IllegalArgumentException("list size > 3");
            validateItems(sectionItem);
            // All six slots are reset because a recycled holder may still show the entries of an
            // earlier section. Person slots become INVISIBLE and keep their space, while text
            // slots become GONE and collapse.
            binding.firstPerson.getRoot().setVisibility(View.INVISIBLE);
            binding.secondPerson.getRoot().setVisibility(View.INVISIBLE);
            binding.thirdPerson.getRoot().setVisibility(View.INVISIBLE);
            binding.firstItem.getRoot().setVisibility(View.GONE);
            binding.secondItem.getRoot().setVisibility(View.GONE);
            binding.thirdItem.getRoot().setVisibility(View.GONE);

            // Slot i shows entry i. For example, entries [PlainTextItem, ValueItem] make firstItem
            // visible with its text and secondPerson visible with icon, name, rating and photo;
            // then the size check 2 > 2 fails, so the method returns and the third slots stay
            // hidden.
            try{
                DetailItem item1 = sectionItem.getItems().get(0);
                if (item1 instanceof PlainTextItem) {
                    binding.firstItem.getRoot().setVisibility(View.VISIBLE);
                    binding.firstItem.contactText.setText(((PlainTextItem)item1).getText());
                    binding.firstItem.getRoot().setOnClickListener(view -> onFirstTextClick(item1, view));
                } else if (item1 instanceof ValueItem) {
                    binding.firstPerson.getRoot().setVisibility(View.VISIBLE);
                    binding.firstPerson.ivSmallIcon.setImageResource(((ValueItem)item1).getIconRes());
                    binding.firstPerson.tvTitle.setText(((ValueItem)item1).getName());
                    binding.firstPerson.getRoot().setOnClickListener(view -> onFirstPhotoClick(item1, view));
                    // The rating badge resource comes from RatingDrawables for the entry's rating
                    // index, and Glide then loads the photo into avatarView behind the entry's
                    // placeholder.
                    binding.firstPerson.avatarRatingView.setImageResource(RatingDrawables.getRatingPhotoRes(((ValueItem)item1).getRatingIndex()));
                    Glide.with(binding.firstPerson.getRoot().getContext()).load(((ValueItem)item1).getPhoto()).placeholder(((ValueItem)item1).getPlaceholderRes()).into(binding.firstPerson.avatarView);

                }
                // Stops once the entries run out, so the later get calls are reached only when
                // their index exists.
                if(!(sectionItem.getItems().size() > 1)) return;
                DetailItem item2 = sectionItem.getItems().get(1);
                if (item2 instanceof PlainTextItem) {
                    binding.secondItem.getRoot().setVisibility(View.VISIBLE);
                    binding.secondItem.contactText.setText(((PlainTextItem)item2).getText());
                    binding.secondItem.getRoot().setOnClickListener(view -> onSecondTextClick(item2, view));
                } else if (item2 instanceof ValueItem) {
                    binding.secondPerson.getRoot().setVisibility(View.VISIBLE);
                    binding.secondPerson.ivSmallIcon.setImageResource(((ValueItem)item2).getIconRes());
                    binding.secondPerson.tvTitle.setText(((ValueItem)item2).getName());
                    binding.secondPerson.getRoot().setOnClickListener(view -> onSecondPhotoClick(item2, view));
                    binding.secondPerson.avatarRatingView.setImageResource(RatingDrawables.getRatingPhotoRes(((ValueItem)item2).getRatingIndex()));
                    Glide.with(binding.secondPerson.getRoot().getContext()).load(((ValueItem)item2).getPhoto()).placeholder(((ValueItem)item2).getPlaceholderRes()).into(binding.secondPerson.avatarView);
                }
                // Same guard for the third slot: a two-entry section ends here.
                if(!(sectionItem.getItems().size() > 2)) return;
                DetailItem item3 = sectionItem.getItems().get(2);
                if (item3 instanceof PlainTextItem) {
                    binding.thirdItem.getRoot().setVisibility(View.VISIBLE);
                    binding.thirdItem.contactText.setText(((PlainTextItem)item3).getText());
                    binding.thirdItem.getRoot().setOnClickListener(view -> onThirdTextClick(item3, view));
                } else if (item3 instanceof ValueItem) {
                    binding.thirdPerson.getRoot().setVisibility(View.VISIBLE);
                    binding.thirdPerson.ivSmallIcon.setImageResource(((ValueItem)item3).getIconRes());
                    binding.thirdPerson.tvTitle.setText(((ValueItem)item3).getName());
                    binding.thirdPerson.getRoot().setOnClickListener(view -> onThirdPhotoClick(item3, view));
                    binding.thirdPerson.avatarRatingView.setImageResource(RatingDrawables.getRatingPhotoRes(((ValueItem)item3).getRatingIndex()));
                    Glide.with(binding.thirdPerson.getRoot().getContext()).load(((ValueItem)item3).getPhoto()).placeholder(((ValueItem)item3).getPlaceholderRes()).into(binding.thirdPerson.avatarView);
                }
            } catch (IndexOutOfBoundsException exception) {
                // Reached only for an empty section, where get(0) throws; the stack trace is
                // printed and all six slots stay hidden.
                exception.printStackTrace();
            }
        }
    }
}
