/*
 * Shows a list of ValueProvider rows in two layouts, a title row and a rule row; each item's
 * getValue() serves as its view type and is matched against RowType values. onCreateViewHolder
 * inflates the binding for that type, and onBindViewHolder casts both the holder and the item for
 * the same type. Any other value throws IllegalArgumentException. The two methods must map each
 * type to the same holder class, because bind casts whatever create returned.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.calls.RuleItem;
import app.calls.TitleItem;
import app.settings.model.ValueProvider;
import app.ui.binding.ListItemRulesUpdateRuleBinding;
import app.ui.binding.ListItemRulesUpdateTitleBinding;
import rows.RowType;
import rows.RuleViewHolder;
import rows.TitleViewHolder;

import java.util.List;

public class MixedItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held as given, not copied, so the caller's changes appear after a notify call.
     */
    private final List<ValueProvider> items;

    public MixedItemsAdapter(List<ValueProvider> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's value must equal the TYPE_TITLE or TYPE_RULE value, or creating its holder
        // throws.
        return items.get(position).getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the holder, as fixed when it was created, and it picks which cast
        // applies.
        final int itemViewType = holder.getItemViewType();
        final ValueProvider valueProvider = items.get(position);

        if (itemViewType == RowType.TYPE_TITLE.getValue()) {
            ((RuleViewHolder) holder).bind((TitleItem) valueProvider);
        } else if (itemViewType == RowType.TYPE_RULE.getValue()) {
            ((TitleViewHolder) holder).bind((RuleItem) valueProvider);
        } else {
            throw new IllegalArgumentException("Unknown itemViewType: " + itemViewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RowType.TYPE_TITLE.getValue()) {
            final ListItemRulesUpdateTitleBinding binding = ListItemRulesUpdateTitleBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RuleViewHolder(binding);
        } else if (viewType == RowType.TYPE_RULE.getValue()){
            final ListItemRulesUpdateRuleBinding binding = ListItemRulesUpdateRuleBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TitleViewHolder(binding);
        }
        throw new IllegalArgumentException("Unknown viewType: " + viewType);
    }



}
