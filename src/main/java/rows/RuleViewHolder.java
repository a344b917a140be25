/*
 * Binds a TitleItem into the rules-update title row by writing the item's title into tvTitle; the
 * binding given to the constructor supplies the holder's root view.
 */
package rows;

import androidx.recyclerview.widget.RecyclerView;

import app.calls.TitleItem;

import app.ui.binding.ListItemRulesUpdateTitleBinding;

public class RuleViewHolder extends RecyclerView.ViewHolder {
    private final ListItemRulesUpdateTitleBinding binding;

    public RuleViewHolder(ListItemRulesUpdateTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(TitleItem item) {
        binding.tvTitle.setText(item.getTitle());
    }
}
