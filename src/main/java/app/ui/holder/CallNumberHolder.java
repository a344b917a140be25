/*
 * Binds one phone-number row: the title text, a background chosen by the item's first or last
 * flag, a rank badge, and five tap targets that forward the item's subtitle to the tag listener.
 * Badge text and color come from the adapter's ThemeResources. The overflow icon builds a fresh
 * PopupMenu on each tap, and that menu's selections also go to the listener, with the subtitle as
 * the number. Each bind sets the text, the background, the badge and all five listeners, so a
 * recycled holder shows only the current item.
 */
package app.ui.holder;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.adapters.MainListAdapter;
import app.list.UserItem;
import app.ui.binding.CallHistoryNumberBinding;
import app.ui.lists.NumberListAdapter;

public class CallNumberHolder extends RecyclerView.ViewHolder {


    private final CallHistoryNumberBinding binding;

    public CallNumberHolder(CallHistoryNumberBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Rank 0 uses a fixed gray resource. Ranks 1 to 6 index the tag colors at rank-1, and higher
     * ranks wrap with (rank-1)%6, so rank 7 maps to index 0 and rank 8 to index 1. The tag color
     * list therefore needs at least six entries.
     */
    private int getColor(int rank, NumberListAdapter.ThemeResources themeResources) {
        if (rank == 0) {
            return ContextCompat.getColor(getContext(), R.color.manatee);
        }

        if (rank > 6) {
            int mod = (rank - 1) % 6;
            return themeResources.getTagColors().get(mod);
        } else {
            return themeResources.getTagColors().get(rank - 1);
        }
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Ranks 0 to 9 read a name variant by index, so that list needs ten entries. Above 9 the label
     * is the number rank+1, so rank 10 shows "11".
     */
    private String getLabel(int rank, NumberListAdapter.ThemeResources themeResources) {
        return rank > 9 ? String.valueOf(rank + 1) : themeResources.getNameVariants().get(rank);
    }

    /**
     * First takes precedence over last. Everything else gets the gray background.
     */
    private void applyBackground(UserItem item, NumberListAdapter.ThemeResources themeResources) {
        if (item.isFirst()) {
            binding.container.setBackground(themeResources.getTopBackground());
        } else if (item.isLast()) {
            binding.container.setBackground(themeResources.getBottomBackground());
        } else {
            binding.container.setBackground(themeResources.getGrayBackground());
        }
    }

    /**
     * These handlers call the listener without a null check, so bind needs a non-null listener.
     */
    private static void onCallClick(MainListAdapter.TagActionListener actionListener, UserItem item, View view) {
        actionListener.onTagAdded(item.getSubtitle());
    }

    private static void onSmsClick(MainListAdapter.TagActionListener actionListener, UserItem item, View view) {
        actionListener.onTagSelected(item.getSubtitle());
    }

    private static void onMessageClick(MainListAdapter.TagActionListener actionListener, UserItem item, View view) {
        actionListener.onWhatsappClick(item.getSubtitle());
    }

    private static void onInfoClick(MainListAdapter.TagActionListener actionListener, UserItem item, View view) {
        actionListener.onTagRenamed(item.getSubtitle());
    }

    private void onMenuClick(UserItem item, MainListAdapter.TagActionListener actionListener, View view) {
        showNumberMenu(item.getSubtitle(), actionListener);
    }

    /**
     * Returns true only for the three known menu ids, so the popup treats only those as handled.
     * Any other id returns false. The number is the one captured when the menu was opened.
     */
    private static boolean onMenuItemSelected(MainListAdapter.TagActionListener actionListener, String number, MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.menu_item_telegram_go) {
            actionListener.onTelegramClick(number);
            return true;
        } else if (id == R.id.menu_item_viber_go) {
            actionListener.onViberClick(number);
            return true;
        } else if (id == R.id.menu_item_copy_number) {
            actionListener.onTagHidden(number);
            return true;
        }

        return false;
    }

    private void showNumberMenu(String number, MainListAdapter.TagActionListener actionListener) {
        PopupMenu popupMenu = new PopupMenu(getContext(), binding.ivMenu);
        popupMenu.inflate(R.menu.menu_call_history_number);
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(actionListener, number, item));
        popupMenu.show();
    }

    /**
     * The listeners capture this item, so rebinding a recycled holder replaces them with ones for
     * the new row.
     */
    public void bind(UserItem item, MainListAdapter.TagActionListener actionListener, NumberListAdapter.ThemeResources themeResources) {
        binding.tvNumber.setText(item.getTitle());

        applyBackground(item, themeResources);

        showBadgeCount(item.getRank(), binding.tvType, themeResources);

        binding.ivCall.setOnClickListener(v -> onCallClick(actionListener, item, v));
        binding.ivSms.setOnClickListener(v -> onSmsClick(actionListener, item, v));
        binding.ivWhatsApp.setOnClickListener(v -> onMessageClick(actionListener, item, v));
        binding.container.setOnClickListener(v -> onInfoClick(actionListener, item, v));
        binding.ivMenu.setOnClickListener(v -> onMenuClick(item, actionListener, v));
    }

    /**
     * A negative count hides the badge entirely. Zero or more shows it with the label and color
     * from getLabel and getColor, which is why neither helper ever sees a negative rank.
     */
    protected void showBadgeCount(int count, TextView numberButton, NumberListAdapter.ThemeResources themeResources) {
        if (count < 0) {
            numberButton.setVisibility(View.GONE);
        } else {
            numberButton.setVisibility(View.VISIBLE);
            String label = getLabel(count, themeResources);
            int color = getColor(count, themeResources);

            numberButton.setText(label);
            numberButton.setTextColor(color);
        }
    }
}
