/*
 * Renders a mixed list of DetailItem entries, mapping each item's class to a layout. LabelItem
 * becomes a title row, GroupItem a horizontal nested list, and CaptionItem a wide button.
 * getItemViewType produces the type number, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts holder and item for that same number. One ItemClickListener2 is shared by
 * the wide buttons and by every nested PersonListAdapter, so taps from both levels reach the same
 * listener.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.CaptionItem;
import app.calls.GroupItem;
import app.calls.LabelItem;
import app.listeners.ItemClickListener2;
import app.settings.model.DetailItem;
import app.ui.binding.InterestingContactsSublistBinding;
import app.ui.binding.NumworksWideButtonBinding;
import app.ui.binding.TitleSimpleItemBinding;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied.
     */
    private final List<DetailItem> items;
    private final ItemClickListener2 listener;

    public MultiTypeAdapter(List<DetailItem> items, ItemClickListener2 listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any other DetailItem subtype yields -1, which onCreateViewHolder rejects with
     * IllegalArgumentException, so the list may only hold these three kinds.
     */
    @Override
    public int getItemViewType(int position) {
        DetailItem item = items.get(position);
        if (item instanceof LabelItem) {
            return ViewType.TYPE_TITLE_SIMPLE.value;
        } else if (item instanceof GroupItem) {
            return ViewType.TYPE_SUB_LIST.value;
        } else if (item instanceof CaptionItem) {
            return ViewType.TYPE_WIDE_BUTTON.value;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the holder rather than the item. Since the holder was created for
        // that position's type, the casts below match the item's class.
        final int viewType = holder.getItemViewType();
        final DetailItem item = items.get(position);

        if (viewType == ViewType.TYPE_TITLE_SIMPLE.value) {
            ((TitleViewHolder)holder).bindTitle((LabelItem)item);
        } else if (viewType == ViewType.TYPE_SUB_LIST.value) {
            ((SubListViewHolder)holder).bindSubList((GroupItem)item);
        } else if (viewType == ViewType.TYPE_WIDE_BUTTON.value) {
            ((WideButtonViewHolder)holder).bindWideButton((CaptionItem)item);
        } else {
            throw new IllegalArgumentException("Unknown itemViewType: " + viewType);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ViewType.TYPE_TITLE_SIMPLE.value) {
            TitleSimpleItemBinding b = TitleSimpleItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new TitleViewHolder(b);

        } else if (viewType == ViewType.TYPE_SUB_LIST.value) {
            InterestingContactsSublistBinding b = InterestingContactsSublistBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new SubListViewHolder(b, listener);

        } else if (viewType == ViewType.TYPE_WIDE_BUTTON.value) {
            NumworksWideButtonBinding b = NumworksWideButtonBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new WideButtonViewHolder(b, listener);

        } else {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TitleSimpleItemBinding binding;

        TitleViewHolder(@NonNull TitleSimpleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindTitle(LabelItem item) {
            binding.tvTitle.setText(item.getLabel());
        }
    }

    private static class SubListViewHolder extends RecyclerView.ViewHolder {

        private final InterestingContactsSublistBinding binding;
        private final ItemClickListener2 listener;

        SubListViewHolder(@NonNull InterestingContactsSublistBinding binding, ItemClickListener2 listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        void bindSubList(GroupItem item) {
            // Each bind sets a new horizontal LinearLayoutManager and a new PersonListAdapter on
            // the nested list. A recycled holder therefore shows only the new group's items and
            // keeps nothing from the previous group.
            binding.rvSubList.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(binding.getRoot().getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            binding.rvSubList.setLayoutManager(llm);

            PersonListAdapter adapter = new PersonListAdapter(item.getItems(), listener);
            binding.rvSubList.setAdapter(adapter);
        }
    }

    private static class WideButtonViewHolder extends RecyclerView.ViewHolder {

        private final NumworksWideButtonBinding binding;
        private final ItemClickListener2 listener;

        WideButtonViewHolder(@NonNull NumworksWideButtonBinding binding, ItemClickListener2 listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void onWideButtonClicked(CaptionItem item, View view) {
            listener.onItemClick(item);
        }

        void bindWideButton(CaptionItem item) {
            binding.btnText.setText(item.getCaption());
            // The tap passes the CaptionItem itself to the shared listener.
            binding.getRoot().setOnClickListener(v -> onWideButtonClicked(item, v));
        }
    }

    /**
     * Numbers returned as view types. They must stay distinct from each other and from the -1
     * given to unsupported items.
     */
    private enum ViewType {
        TYPE_TITLE_SIMPLE(0),
        TYPE_SUB_LIST(1),
        TYPE_WIDE_BUTTON(2);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }
    }
}
