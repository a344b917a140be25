/*
 * Lists purchasable icons, each row showing the icon image and a state badge. Owned rows show the
 * positive-button label, the current icon shows a blue check, and unowned rows show a free label
 * or the price beside a currency icon. Tapping an owned or unowned row reports its uuid through
 * PurchaseListener, while tapping the current one does nothing.
 */
package app.ui.lists;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.List;

import app.calls.NoteEntry;
import app.core.IconManager;
import app.ui.binding.ListItemIconForPurchaseBinding;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder> {

    /**
     * Starts empty; setPurchases replaces it with the caller's list without copying.
     */
    private List<NoteEntry> purchases;

    private PurchaseListener listener;

    public PurchaseAdapter(PurchaseListener listener) {
        purchases = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        // scaledDensity times 4, truncated, gives the margin in pixels; for example, 2.75 gives 11
        // px. New LayoutParams are built on every bind, so margins set for the row's previous item
        // do not carry over.
        float density = holder.itemView.getResources().getDisplayMetrics().scaledDensity;
        int paddingTopBottomDp = (int) (density * 4.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, paddingTopBottomDp, 0, paddingTopBottomDp);
        holder.binding.buttonText.setLayoutParams(layoutParams);

        NoteEntry item = purchases.get(position);

        holder.binding.mainImage.setClipToOutline(true);
        // getIconRes is used as a drawable resource id here and is passed to onBuy as the
        // resource.
        holder.binding.mainImage.setImageResource(item.getIconRes());
        // The lambda captures this bind's item, so a recycled row reports the item it currently
        // shows.
        holder.binding.getRoot().setOnClickListener((v) -> {
            onItemClicked(item, v);
        });

        switch (item.getState()) {
            case PURCHASED:
                holder.binding.buttonText.setText(holder.itemView.getResources().getString(R.string.emoji_dialog_positive_btn_text));
                holder.binding.buttonText.setVisibility(View.VISIBLE);
                holder.binding.numcyImage.setVisibility(View.GONE);
                break;
            case CURRENT:
                holder.binding.numcyImage.setVisibility(View.VISIBLE);
                holder.binding.buttonText.setVisibility(View.GONE);
                holder.binding.numcyImage.setImageResource(R.drawable.ic_check_circle_blue);
                break;
            case NOT_PURCHASED:
                holder.binding.numcyImage.setImageResource(R.drawable.ic_numcy);
                holder.binding.buttonText.setVisibility(View.VISIBLE);
                // Only the exact string "0" counts as free and hides the currency icon. Any other
                // price string is shown as text next to the icon.
                if (item.getPrice().equals("0")) {
                    holder.binding.buttonText.setText(holder.itemView.getResources().getString(R.string.text_free));
                    holder.binding.numcyImage.setVisibility(View.GONE);
                } else {
                    // Priced rows also get a start margin of the same size.
                    layoutParams.setMargins(paddingTopBottomDp, paddingTopBottomDp, 0, paddingTopBottomDp);
                    holder.binding.buttonText.setLayoutParams(layoutParams);
                    holder.binding.numcyImage.setVisibility(View.VISIBLE);
                    holder.binding.buttonText.setText(item.getPrice());
                }
                break;
        }
    }

    /**
     * CURRENT rows trigger neither callback. onBuy receives the uuid, the price string and the
     * icon resource.
     */
    private void onItemClicked(final NoteEntry item, View view) {
        if (item.getState() == IconManager.IconState.PURCHASED) {
            listener.onOwned(item.getUuid());
        } else if (item.getState() == IconManager.IconState.NOT_PURCHASED) {
            listener.onBuy(item.getUuid(), item.getPrice(), item.getIconRes());
        }
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ListItemIconForPurchaseBinding binding = ListItemIconForPurchaseBinding.inflate(inflater, parent, false);
        PurchaseViewHolder holder = new PurchaseViewHolder(binding);
        return holder;
    }

    public void clearListener() {
        listener = null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPurchases(List<NoteEntry> purchases) {
        this.purchases = purchases;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return purchases.size();
    }

    /**
     * body is the item's uuid, and in onBuy tag is the price string.
     */
    public interface PurchaseListener {
        void onOwned(String body);
        void onBuy(String body, String tag, int resource);
    }

    public static class PurchaseViewHolder extends RecyclerView.ViewHolder {
        public ListItemIconForPurchaseBinding binding;

        public PurchaseViewHolder(ListItemIconForPurchaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
