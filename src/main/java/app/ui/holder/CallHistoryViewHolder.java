/*
 * Renders one call-history row from a ReplyItem and a shared ThemeResources bundle. bind runs five
 * steps: it picks the row background from the item's place in its group, sets the call-type icon
 * and label, builds the date line with an optional duration, chooses the SIM icon, and shows or
 * hides a coloured badge. The item's position does double duty. A negative value both hides the
 * badge and drops the leading bullet in the date line. Each of these views is set on every bind,
 * so a recycled holder keeps nothing from its previous row.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.Locale;

import app.list.ReplyItem;

import app.ui.binding.ListItemCallHistoryCallBinding;

import app.ui.lists.NumberListAdapter;

public class CallHistoryViewHolder extends RecyclerView.ViewHolder {
    private final ListItemCallHistoryCallBinding binding;

    public CallHistoryViewHolder(ListItemCallHistoryCallBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Leading units that are zero are dropped, but inner zeros are kept. For example, 1 h 0 m 7 s
     * gives "1 <hours> 0 <mins> 7 <secs>", 0 h 3 m 0 s gives "3 <mins> 0 <secs>", and all zeros
     * gives "0 <secs>". The labels come from string resources, and numbers use the default
     * locale's digits.
     */
    private String formatDuration(int hours, int minutes, int seconds) {
        String hoursLabel = binding.dateText.getContext().getString(R.string.timing_hours);
        String minsLabel = binding.dateText.getContext().getString(R.string.timing_mins);
        String secsLabel = binding.dateText.getContext().getString(R.string.timing_secs);

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d %s %d %s %d %s",
                    hours, hoursLabel, minutes, minsLabel, seconds, secsLabel);
        }

        if (minutes > 0) {
            return String.format(Locale.getDefault(), "%d %s %d %s",
                    minutes, minsLabel, seconds, secsLabel);
        }

        return String.format(Locale.getDefault(), "%d %s", seconds, secsLabel);
    }

    /**
     * Position 0 gets the fixed manatee colour. Positions 1 to 6 index the tag colours at position
     * - 1. Above 6 the index wraps with (position - 1) % 6, so 7 maps to index 0, 8 to index 1 and
     * 13 to index 0 again. The tag colour list therefore needs at least six entries.
     */
    private int colorFor(int position, NumberListAdapter.ThemeResources resources) {
        if (position == 0) {
            return androidx.core.content.ContextCompat.getColor(getContext(), R.color.manatee);
        }

        if (position > 6) {
            int rotation = (position - 1) % 6;
            return resources.getTagColors().get(rotation);
        }

        return resources.getTagColors().get(position - 1);
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Positions 0 to 9 read the name variants list, which must then hold at least ten entries.
     * From 10 upward the label is the position plus one as digits, so 10 shows "11".
     */
    private String labelFor(int position, NumberListAdapter.ThemeResources resources) {
        if (position > 9) {
            return String.valueOf(position + 1);
        }

        return resources.getNameVariants().get(position);
    }

    /**
     * The background follows the item's place in its group. A lone item, both first and last,
     * takes the button background; the first item takes the top piece, the last takes the bottom
     * piece, and middle items take the gray fill.
     */
    private void applyBackground(ReplyItem item, NumberListAdapter.ThemeResources resources) {
        if (item.isFirst() && item.isLast()) {
            binding.itemLayout.setBackground(resources.getButtonBackground());
        } else if (item.isFirst()) {
            binding.itemLayout.setBackground(resources.getTopBackground());
        } else if (item.isLast()) {
            binding.itemLayout.setBackground(resources.getBottomBackground());
        } else {
            binding.itemLayout.setBackground(resources.getGrayBackground());
        }
    }

    /**
     * Call type 2 selects the outgoing icon and text. Types 3 and 5 share the missed icon and
     * text, and 4 gives the blocked icon with the push-block title. Any other value falls to the
     * incoming pair.
     */
    private void applyCallIcon(int callType, NumberListAdapter.ThemeResources resources) {
        Drawable icon;
        int label;

        switch (callType) {
            case 2:
                icon = resources.getOutCallIcon();
                label = R.string.outgoing_call_text;
                break;
            case 3:
                icon = resources.getInFailIcon();
                label = R.string.missed_call_text;
                break;
            case 4:
                icon = resources.getBlockedIcon();
                label = R.string.setting_push_block_call_title;
                break;
            case 5:
                icon = resources.getInFailIcon();
                label = R.string.missed_call_text;
                break;
            default:
                icon = resources.getInCallIcon();
                label = R.string.incoming_call_text;
                break;
        }

        binding.callTypeIcon.setImageDrawable(icon);
        binding.callTypeText.setText(label);
    }

    private void bindTitle(String time,
                           int hours,
                           int minutes,
                           int seconds,
                           boolean showBadge) {
        // This is built as a format string. It has an optional leading bullet, then a
        // left-to-right mark before the time so mixed-direction text keeps its order. A bullet and
        // the duration are added only when some count is positive.
        String template = "";

        if (showBadge) {
            template = template + " \u2022 ";
        }

        template = template + "\u200e%s";

        String value;
        // Example: showBadge true, time "10:15", 0 h 2 m 5 s. The template becomes a bullet, the
        // mark, "%s", a bullet and "%s", and it prints the bullet, the mark, "10:15", a bullet and
        // "2 <mins> 5 <secs>". With all counts zero, only the time follows the mark.
        if (hours > 0 || minutes > 0 || seconds > 0) {
            String duration = formatDuration(hours, minutes, seconds);
            template = template + " \u2022 %s";
            value = String.format(Locale.getDefault(), template, time, duration);
        } else {
            value = String.format(Locale.getDefault(), template, time);
        }

        binding.dateText.setText(value);
    }

    /**
     * Slot 0 shows the first SIM icon; every other value, negative ones included, shows the
     * second.
     */
    private void bindStatusIcon(int simSlot, NumberListAdapter.ThemeResources resources) {
        if (simSlot == 0) {
            binding.simIcon.setImageDrawable(resources.getSim1Icon());
        } else {
            binding.simIcon.setImageDrawable(resources.getSim2Icon());
        }
    }

    /**
     * The position is read twice. position >= 0 turns on the leading bullet in the date line, and
     * the same value decides the badge in bindBadge, so the bullet and the badge always appear
     * together.
     */
    public void bind(ReplyItem entry, NumberListAdapter.ThemeResources resources) {
        applyBackground(entry, resources);
        applyCallIcon(entry.getCallType(), resources);
        bindTitle(entry.getTime(),
                entry.getHours(),
                entry.getMinutes(),
                entry.getSeconds(),
                entry.getPosition() >= 0);
        bindStatusIcon(entry.getSimSlot(), resources);
        bindBadge(entry.getPosition(), binding.typeText, resources);
    }

    /**
     * A hidden badge returns before any text or colour is set, so labelFor and colorFor never see
     * a negative position. Visibility is set back to VISIBLE explicitly because a recycled view
     * may have been hidden by an earlier bind.
     */
    protected void bindBadge(int position, TextView badgeView, NumberListAdapter.ThemeResources resources) {
        if (position < 0) {
            badgeView.setVisibility(View.GONE);
            return;
        }

        badgeView.setVisibility(View.VISIBLE);
        String label = labelFor(position, resources);
        int color = colorFor(position, resources);
        badgeView.setText(label);
        badgeView.setTextColor(color);
    }
}
