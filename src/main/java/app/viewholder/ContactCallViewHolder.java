/*
 * Binds one phone number row with call, SMS, WhatsApp, overflow menu and whole-row actions, each
 * forwarded to an ActionListener with an action type and adapter position. Listeners are attached
 * once in the constructor and read the position at click time, so they stay valid when the holder
 * is recycled. Whether the action buttons show is fixed for the holder's life. bind sets the
 * number, background and badge.
 */
package app.viewholder;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.torvevex.android.R;

import app.ui.binding.CallHistoryNumberBinding;
import app.calls.NumberItem;
import app.ui.lists.NumberListAdapter;

public class ContactCallViewHolder extends BaseCallViewHolder {
    private CallHistoryNumberBinding binding;

    public ContactCallViewHolder(CallHistoryNumberBinding binding, NumberListAdapter.ThemeResources themeResources, ActionListener actionListener, boolean showActions) {
        super(binding.getRoot(), themeResources);

        this.binding = binding;

        // Called once here, so a holder keeps its button visibility for its life. The container
        // stays clickable even when the buttons are hidden.
        setActionsVisible(showActions);

        binding.ivCall.setOnClickListener(view -> onCallClick(actionListener, view));
        binding.ivSms.setOnClickListener(view -> onSmsClick(actionListener, view));
        binding.ivWhatsApp.setOnClickListener(view -> onWhatsAppClick(actionListener, view));
        binding.ivMenu.setOnClickListener(view -> onMoreClick(actionListener, view));
        binding.container.setOnClickListener(view -> onPassClick(actionListener, view));
    }

    /**
     * Selected takes precedence over blocked: a row that is both gets the selected background.
     */
    private void updateBackground(NumberItem item) {
        if (item.isSelected()) {
            binding.container.setBackground(themeResources.getTopBackground());
        } else if (item.isBlocked()) {
            binding.container.setBackground(themeResources.getBottomBackground());
        } else {
            binding.container.setBackground(themeResources.getGrayBackground());
        }
    }

    private void onCallClick(ActionListener actionListener, View view) {
        actionListener.onAction(NumberListAdapter.ActionType.CALL, getAdapterPosition());
    }

    private void onSmsClick(ActionListener actionListener, View view) {
        actionListener.onAction(NumberListAdapter.ActionType.SMS, getAdapterPosition());
    }

    private void onWhatsAppClick(ActionListener actionListener, View view) {
        actionListener.onAction(NumberListAdapter.ActionType.WHATSAPP, getAdapterPosition());
    }

    private void onMoreClick(ActionListener actionListener, View view) {
        // getAdapterPosition() is read when the menu opens and captured for its items. Menu actions report that
        // value, not one read at item click.
        showPopupMenu(getAdapterPosition(), actionListener);
    }

    private void onPassClick(ActionListener actionListener, View view) {
        actionListener.onAction(NumberListAdapter.ActionType.PASS_NUMBER, getAdapterPosition());
    }

    /**
     * Static and given the position explicitly, so it acts on the value captured when the menu
     * opened. Returning false for unknown ids leaves the click unhandled.
     */
    private static boolean onMenuItemClick(ActionListener actionListener, int position, MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.menu_item_telegram_go) {
            actionListener.onAction(NumberListAdapter.ActionType.TELEGRAM, position);
            return true;
        } else if (itemId == R.id.menu_item_viber_go) {
            actionListener.onAction(NumberListAdapter.ActionType.VIBER, position);
            return true;
        } else if (itemId == R.id.menu_item_copy_number) {
            actionListener.onAction(NumberListAdapter.ActionType.COPY, position);
            return true;
        }

        return false;
    }

    private void setActionsVisible(boolean isVisible) {
        if (isVisible) {
            binding.ivCall.setVisibility(View.VISIBLE);
            binding.ivSms.setVisibility(View.VISIBLE);
            binding.ivWhatsApp.setVisibility(View.VISIBLE);
            binding.ivMenu.setVisibility(View.VISIBLE);
        } else {
            binding.ivCall.setVisibility(View.GONE);
            binding.ivSms.setVisibility(View.GONE);
            binding.ivWhatsApp.setVisibility(View.GONE);
            binding.ivMenu.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is anchored to the menu button but uses the context of themeResources.
     */
    private void showPopupMenu(int position, ActionListener actionListener) {
        PopupMenu popup = new PopupMenu(themeResources.getContext(), binding.ivMenu);
        popup.inflate(R.menu.menu_call_history_number);
        popup.setOnMenuItemClickListener(menuItem -> onMenuItemClick(actionListener, position, menuItem));
        popup.show();
    }

    /**
     * The item's count is used as the badge position, so a negative count hides the badge and 0
     * shows the label at index 0.
     */
    public void bind(NumberItem item) {
        binding.tvNumber.setText(item.getNumber());

        updateBackground(item);
        bindBadge(item.getCount(), binding.tvType);
    }

    /**
     * Receives the action type and the value of getAdapterPosition() at the time of the click.
     */
    public interface ActionListener {
        void onAction(NumberListAdapter.ActionType actionType, int position);
    }
}
