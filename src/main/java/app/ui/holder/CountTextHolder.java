/*
 * Binds a row whose text comes from the item's own string resource, filled with its reduction and
 * total values and parsed as HTML. Tapping the action calls the friends listener's onLoadMore. If
 * the listener is null, the tap does nothing.
 */
package app.ui.holder;

import android.content.Context;
import android.text.Spanned;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainListAdapter;
import app.list.RangeItem;
import app.ui.binding.ProfileNamePurchaseBinding;

public class CountTextHolder extends RecyclerView.ViewHolder {


    private final ProfileNamePurchaseBinding binding;

    public CountTextHolder(ProfileNamePurchaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private static void onTextClick(MainListAdapter.FriendsActionListener callActionListener, View view) {
        if (callActionListener != null) {
            callActionListener.onLoadMore();
        }
    }

    public void bind(RangeItem rangeItem, MainListAdapter.FriendsActionListener callActionListener) {

        // Set on every bind, so a recycled row uses the current listener.
        binding.openNamesAction.setOnClickListener(v -> onTextClick(callActionListener, v));

        // getReduction() and getTotal() fill the format arguments of getTextRes(). The result is
        // rendered as compact HTML.
        Spanned formattedText = HtmlCompat.fromHtml(
                getContext().getString(rangeItem.getTextRes(), rangeItem.getReduction(), rangeItem.getTotal()),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        );
        // Setting the Spanned keeps whatever spans the HTML parse produced, which a plain String
        // would lose.
        binding.openNamesText.setText(formattedText);
    }
}
