/*
 * Base holder for call rows that draws a numbered badge whose text and color come from the
 * position. Subclasses pass the position and their badge TextView to bindBadge.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.ui.lists.NumberListAdapter;

public class BaseCallViewHolder extends RecyclerView.ViewHolder {
    protected NumberListAdapter.ThemeResources themeResources;

    private Context context;

    public BaseCallViewHolder(View itemView, NumberListAdapter.ThemeResources themeResources) {
        super(itemView);

        this.context = itemView.getContext();
        this.themeResources = themeResources;
    }

    /**
     * Position 0 gets a fixed color. From 1 on, the six tag colors repeat: 1 to 6 map to indexes 0
     * to 5, and 8 maps to (8 - 1) % 6 = 1.
     */
    private int getColor(int position) {
        if (position == 0) {
            return ContextCompat.getColor(context, R.color.manatee);
        }

        if (position > 6) {
            return themeResources.getTagColors().get((position - 1) % 6);
        } else {
            return themeResources.getTagColors().get(position - 1);
        }
    }

    /**
     * Positions 0 to 9 index nameVariants. Above 9 the label is the number plus one, so 12 shows
     * "13".
     */
    private String getLabel(int position) {
        if (position > 9) {
            return String.valueOf(position + 1);
        } else {
            return themeResources.getNameVariants().get(position);
        }
    }

    /**
     * A negative position hides the badge.
     */
    protected void bindBadge(int position, TextView textViewBadge) {
        if (position < 0) {
            textViewBadge.setVisibility(View.GONE);
        } else {
            textViewBadge.setVisibility(View.VISIBLE);

            String label = getLabel(position);
            int color = getColor(position);

            textViewBadge.setText(label);
            textViewBadge.setTextColor(color);
        }
    }
}
