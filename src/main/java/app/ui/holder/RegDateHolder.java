/*
 * Binds a status row with three parts. A colored dot is tinted from the item's string resource id,
 * and the title is that same resource. The description reads the registration prefix followed by
 * the item's timestamp, formatted as month and year in bold.
 */
package app.ui.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.list.TimedItem;
import app.ui.binding.ListItemProfileLastSeenTypeBinding;
import app.util.DateUtils2;

public class RegDateHolder extends RecyclerView.ViewHolder {

    private ListItemProfileLastSeenTypeBinding binding;

    public RegDateHolder(ListItemProfileLastSeenTypeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * The time goes to the formatter as milliseconds, unscaled. The bold span is attached with
     * EXCLUSIVE_EXCLUSIVE to the appended date only, so the result is prefix, space, then the bold
     * date.
     */
    private Spannable formatRegDate(long timeMillis) {
        String regPrefix = getContext().getString(R.string.profile_status_reg);
        String formatted = DateUtils2.formatLocalTime(timeMillis, "MMMM yyyy");

        SpannableStringBuilder sb = new SpannableStringBuilder();
        StyleSpan bold = new StyleSpan(Typeface.BOLD);

        sb.append(regPrefix)
                .append(" ")
                .append(formatted, bold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Resolves the dp14 dimension to whole pixels, used as the description's line height.
     */
    private int getLineHeight() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.dp14);
    }

    /**
     * textRes is a string resource id. profile_status_0 maps to green, profile_deleted_date to red,
     * and any other id to yellow.
     */
    private int getStatusColor(int textRes) {
        String redColor = "#FF5669";
        String yellowColor = "#FFD600";
        String greenColor = "#3DD16A";

        if (textRes == R.string.profile_status_0) {
            return Color.parseColor(greenColor);
        } else if (textRes == R.string.profile_deleted_date) {
            return Color.parseColor(redColor);
        } else {
            return Color.parseColor(yellowColor);
        }
    }

    /**
     * The same textRes drives both the dot color and the title, so they always agree for a given
     * item.
     */
    public void bindRegDate(TimedItem item) {
        Spannable regText = formatRegDate(item.getTimestamp());

        binding.ivColor.setVisibility(View.VISIBLE);
        binding.tvTitle.setVisibility(View.VISIBLE);

        binding.ivColor.setBackgroundTintList(
                ColorStateList.valueOf(getStatusColor(item.getTextRes()))
        );

        // textRes must be a valid string resource id, or getString throws
        // Resources.NotFoundException.
        binding.tvTitle.setText(getContext().getString(item.getTextRes()));
        binding.tvDescription.setText(regText);
        binding.tvDescription.setLineHeight(getLineHeight());
    }
}
