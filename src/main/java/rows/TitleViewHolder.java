/*
 * Binds a RuleItem into the rules-update rule row: the pattern goes into tvDate and the
 * replacement is rendered as Markdown with LinkifyPlugin.createDefault, so web addresses, email
 * addresses and phone numbers become links. A new Markwon instance is built on every bind call.
 */
package rows;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import androidx.recyclerview.widget.RecyclerView;

import app.calls.RuleItem;

import app.ui.binding.ListItemRulesUpdateRuleBinding;

import linkify.LinkifyPlugin;

import io.noties.markwon.Markwon;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    private final ListItemRulesUpdateRuleBinding binding;

    public TitleViewHolder(ListItemRulesUpdateRuleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(RuleItem item) {
        binding.tvDate.setText(item.getPattern());
        Spanned text = Markwon.builder(binding.tvRule.getContext())
                .usePlugin(LinkifyPlugin.createDefault())
                .build()
                .toMarkdown(item.getReplacement());
        binding.tvRule.setText(text);
        // Without LinkMovementMethod the TextView does not route taps to the link spans, so the
        // links would not open.
        binding.tvRule.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
