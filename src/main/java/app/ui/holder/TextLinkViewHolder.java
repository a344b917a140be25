/*
 * Renders a TextItem's Markdown as a clickable description and wires two buttons to
 * ContactActionListener, sending the call button to onMenuOpen and the WhatsApp button to
 * onSelectAll.
 */
package app.ui.holder;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainListAdapter;
import app.list.TextItem;
import app.ui.binding.ListItemProfileBioBinding;

import io.noties.markwon.Markwon;

public class TextLinkViewHolder extends RecyclerView.ViewHolder {
    private ListItemProfileBioBinding binding;

    public TextLinkViewHolder(ListItemProfileBioBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindText(TextItem item, MainListAdapter.ContactActionListener listener) {
        binding.callButton.getRoot().setOnClickListener(v -> onFirstLinkClick(listener, v));
        binding.whatsAppButton.getRoot().setOnClickListener(v -> onSecondLinkClick(listener, v));

        // A new Markwon instance is built on every bind; toMarkdown parses the text and returns
        // styled spans, including link spans for Markdown links.
        Spanned text = Markwon.builder(getItemContext()).build().toMarkdown(item.getText());
        binding.descriptionText.setText(text);
        // Without LinkMovementMethod the link spans would still be drawn, but tapping them would
        // open nothing.
        binding.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void onFirstLinkClick(MainListAdapter.ContactActionListener listener, View actionView) {
        listener.onMenuOpen();
    }

    private static void onSecondLinkClick(MainListAdapter.ContactActionListener listener, View actionView) {
        listener.onSelectAll();
    }

    private Context getItemContext() {
        return binding.getRoot().getContext();

    }
}
