/*
 * Binds one call history row from a CallItem. bind runs five steps: it picks the corner
 * background, the call type icon and text, the number and duration line, the SIM icon, and the
 * badge from the base class. A position of zero or more both shows the badge and adds the leading
 * dot to the details line.
 */
package app.viewholder;

import android.graphics.drawable.Drawable;
import android.provider.CallLog;

import com.torvevex.android.R;

import java.util.Locale;

import app.ui.binding.ListItemCallHistoryCallBinding;
import app.calls.CallItem;
import app.ui.lists.NumberListAdapter;

public class CallHistoryViewHolder extends BaseCallViewHolder {
    private ListItemCallHistoryCallBinding binding;

    public CallHistoryViewHolder(ListItemCallHistoryCallBinding binding, NumberListAdapter.ThemeResources themeResources) {
        super(binding.getRoot(), themeResources);

        this.binding = binding;
    }

    /**
     * Leading zero units are dropped: 0 hours, 2 minutes and 5 seconds gives only the minutes and
     * seconds parts, and all zeros gives just the seconds part. Unit words come from string
     * resources.
     */
    private String formatDuration(int hours, int mins, int secs) {
        String hs = binding.dateText.getContext().getString(R.string.timing_hours),
                ms = binding.dateText.getContext().getString(R.string.timing_mins),
                ss = binding.dateText.getContext().getString(R.string.timing_secs);

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d %s %d %s %d %s", hours, hs, mins, ms, secs, ss);
        }

        if (mins > 0) {
            return String.format(Locale.getDefault(), "%d %s %d %s", mins, ms, secs, ss);
        }

        return String.format(Locale.getDefault(), "%d %s", secs, ss);
    }

    /**
     * The two flags choose one of four backgrounds: first and last, first only, last only,
     * or neither.
     */
    private void updateBackground(CallItem ci) {
        if (ci.isFirst() && ci.isLast()) {
            binding.itemLayout.setBackground(themeResources.getButtonBackground());
        } else if (ci.isFirst()) {
            binding.itemLayout.setBackground(themeResources.getTopBackground());
        } else if (ci.isLast()) {
            binding.itemLayout.setBackground(themeResources.getBottomBackground());
        } else {
            binding.itemLayout.setBackground(themeResources.getGrayBackground());
        }
    }

    private void bindCallType(int callType) {
        Drawable callTypeDrawable;
        int callTypeTextResource;

        // Missed and rejected calls share one icon and text. Incoming calls and any type not
        // listed fall to the default.
        switch (callType) {
            case CallLog.Calls.OUTGOING_TYPE:
                callTypeDrawable = themeResources.getOutCallIcon();
                callTypeTextResource = R.string.outgoing_call_text;
                break;
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
                callTypeDrawable = themeResources.getInFailIcon();
                callTypeTextResource = R.string.missed_call_text;
                break;
            case 4: // blocked call
                callTypeDrawable = themeResources.getBlockedIcon();
                callTypeTextResource = R.string.setting_push_block_call_title;
                break;
            default:
                callTypeDrawable = themeResources.getInCallIcon();
                callTypeTextResource = R.string.incoming_call_text;
                break;
        }

        binding.callTypeIcon.setImageDrawable(callTypeDrawable);
        binding.callTypeText.setText(callTypeTextResource);
    }

    /**
     * The format is built in pieces: an optional leading dot, then a left-to-right mark (U+200E)
     * before the number so it keeps its direction in right-to-left text. For example, with the
     * mark shown and a duration of 1 minute 5 seconds, the result is " • ", the mark, the number,
     * " • ", then the duration. The duration part is added only if some unit is positive.
     */
    private void bindDetails(String number, int hours, int minutes, int seconds, boolean showCheckMark) {
        String dot = " \u2022 ", phoneFormat = "";

        if (showCheckMark) {
            phoneFormat += dot;
        }

        phoneFormat += "\u200e%s";

        String formattedString;

        if (hours > 0 || minutes > 0 || seconds > 0) {
            String duration = formatDuration(hours, minutes, seconds);
            String durationFormat = phoneFormat + dot + "%s";
            formattedString = String.format(Locale.getDefault(), durationFormat, number, duration);
        } else {
            formattedString = String.format(Locale.getDefault(), phoneFormat, number);
        }

        binding.dateText.setText(formattedString);
    }

    /**
     * Slot 0 uses the first SIM icon. Every other value, including negative ones, uses the second.
     */
    private void bindSimIcon(int simSlot) {
        if (simSlot == 0) {
            binding.simIcon.setImageDrawable(themeResources.getSim1Icon());
        } else {
            binding.simIcon.setImageDrawable(themeResources.getSim2Icon());
        }
    }

    public void bind(CallItem ci) {
        updateBackground(ci);
        bindCallType(ci.getCallType());
        bindDetails(ci.getNumber(), ci.getHours(), ci.getMinutes(), ci.getSeconds(), ci.getPosition() >= 0);
        bindSimIcon(ci.getSimSlot());
        bindBadge(ci.getPosition(), binding.typeText);
    }
}
