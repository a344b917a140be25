/*
 * Shows a short list of selectable options in a RecyclerView, one row per int variant passed to
 * setOptions. A single selectedVariant field is shared by every row: bind picks the row's texts
 * and image from the row's own variant, picks the checker icon and tint from selectedVariant, then
 * shows the checker on the matching row and a select button on the others. Tapping a select button
 * only reports the variant through WidgetCallback; the highlight moves only when the owner calls
 * setSelectedVariant or setSelectedVariantAndRefreshAll. The callback is dereferenced without a
 * null check, so it must be set before any button is tapped and before rows are bound while
 * selectedVariant is 1.
 */
package app.dialer.ui;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import java.util.ArrayList;

import app.util.StringUtils;

public class DialerWidgetAdapter extends RecyclerView.Adapter<DialerWidgetAdapter.OptionViewHolder> {
    /**
     * Starts with room for three entries, the same count that setSelectedVariant refreshes;
     * setOptions replaces the contents.
     */
    private final ArrayList<WidgetOption> options = new ArrayList<>(3);
    /**
     * A row counts as selected when its variant equals this value; separately, values 0, 1 and 2
     * each pick a checker icon and tint in bind.
     */
    private int selectedVariant;
    private WidgetCallback listener;
    /**
     * Read only when binding a variant-1 row; the setter sends no notification, so visible rows
     * keep their old text until they are rebound.
     */
    private boolean messengerEnabled = false;

    public DialerWidgetAdapter(int selectedVariant) {
        this.selectedVariant = selectedVariant;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dialer_widget_variant, parent, false);
        return new OptionViewHolder(view);
    }

    public void setSelectedVariant(int selectedVariant) {
        this.selectedVariant = selectedVariant;
        // Refreshes a fixed range of three positions, matching the default row count, while
        // setSelectedVariantAndRefreshAll covers however many rows the list holds.
        notifyItemRangeChanged(0, 3);
    }

    /**
     * Each int becomes one row in the given order; duplicates give duplicate rows, and a call with
     * no arguments empties the list. A full data-set change is sent because the row count may
     * differ.
     */
    public void setOptions(int ... options) {
        this.options.clear();
        for (int option : options) {
            this.options.add(new WidgetOption(option));
        }
        notifyDataSetChanged();
    }

    public void setSelectedVariantAndRefreshAll(int selectedVariant) {
        this.selectedVariant = selectedVariant;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setListener(WidgetCallback listener) {
        this.listener = listener;
    }

    public void setMessengerEnabled(boolean messengerEnabled) {
        this.messengerEnabled = messengerEnabled;
    }

    /**
     * Holds one row's variant, which bind reads to choose texts and image and to compare with
     * selectedVariant.
     */
    static class WidgetOption {
        private int variant;

        public WidgetOption(int variant) {
            this.variant = variant;
        }
    }

    /**
     * Implemented by the owner: onOptionSelected receives a tapped row's variant, and
     * isAnyPermissionMissing decides whether a variant-1 selection is tinted with the note color
     * or green.
     */
    public interface WidgetCallback {
        void onOptionSelected(int variant);
        boolean isAnyPermissionMissing();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private final View mainView;
        private final AppCompatImageView imageView;
        private final AppCompatTextView titleView;
        private final AppCompatTextView descriptionView;
        private final AppCompatImageView checkerView;
        private final Button selectButton;
        private final View checkerBackground;

        public OptionViewHolder(View itemView) {
            super(itemView);

            mainView = itemView.findViewById(R.id.main);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            checkerView = itemView.findViewById(R.id.checker);
            checkerBackground = itemView.findViewById(R.id.checker_bg);
            selectButton = itemView.findViewById(R.id.select_button);
        }

        /**
         * The clicked view is unused, and selectedVariant is not changed here; the choice is only
         * reported.
         */
        private void onOptionClick(WidgetOption option, View view) {
            listener.onOptionSelected(option.variant);
        }

        /**
         * Replaces the tint applied earlier in bind, so it must run after that step; the title
         * color is reset too, because a variant-2 selection tints the title.
         */
        private void applyUnselectedStyle() {
            applyTint(R.color.bg_call_widget_comment, false);

            int titleTextColor = androidx.core.content.ContextCompat.getColor(titleView.getContext(), R.color.dn_primary_text);
            int descrTextColor = androidx.core.content.ContextCompat.getColor(titleView.getContext(), R.color.dn_text_gray);
            titleView.setTextColor(titleTextColor);
            descriptionView.setTextColor(descrTextColor);
        }

        /**
         * Resolves colorId to a color int for the title and checker, but passes the raw resource
         * id to setBackgroundResource for the image.
         */
        private void applyTint(int colorId, boolean setTitleColor) {
            int color = androidx.core.content.ContextCompat.getColor(titleView.getContext(), colorId);
            imageView.setBackgroundResource(colorId);

            if (setTitleColor) {
                titleView.setTextColor(color);
            }

            checkerBackground.setBackgroundTintList(ColorStateList.valueOf(color));
            // Alpha 26 out of 255, about 10 percent, so the checker background is a faint wash of
            // the checker color.
            checkerBackground.getBackground().setAlpha(26);

            checkerView.setImageTintList(ColorStateList.valueOf(color));
            // The checker receives the same color twice, as a tint list and as a color filter.
            checkerView.setColorFilter(color);
        }

        public void bind(WidgetOption option) {
            int title, description, image;
            imageView.setClipToOutline(true);
            mainView.setClipToOutline(true);

            // Text and image follow the row's own variant: 0 and 1 have their own sets, and every
            // other value, including 2 or a negative number, falls to the last branch.
            if (option.variant == 0) {
                title = R.string.option_widget_text_1_long;
                description = R.string.intro_caller_body;
                image = R.drawable.ic_dialer_option_caller;
            } else if (option.variant == 1) {
                // For variant 1, messengerEnabled swaps both the title and the description, while
                // the image stays the same.
                title = !messengerEnabled ? R.string.dialer_option_variant_widget_title : R.string.messenger_settings_on_tilte;
                description = !messengerEnabled ? R.string.intro_widget_body : R.string.messenger_settings_on_description;
                image = R.drawable.ic_dialer_option_widget;
            } else {
                title = R.string.option_widget_text_3;
                description = R.string.dialer_option_variant_no_description;
                image = R.drawable.ic_dialer_option_off;
            }

            titleView.setText(titleView.getResources().getString(title));
            descriptionView.setText(descriptionView.getResources().getString(description));
            imageView.setImageResource(image);

            // The icon and tint follow selectedVariant rather than this row's variant, so every
            // row gets the same styling at this step; for a value outside 0 to 2, this step sets
            // nothing.
            if (selectedVariant == 0) {
                checkerView.setImageResource(R.drawable.ic_check_circle);
                applyTint(R.color.dn_blue_azure_radiance_2, false);
            } else if (selectedVariant == 1) {
                checkerView.setImageResource(R.drawable.ic_check_circle);
                // Queried on every bind while selectedVariant is 1, so the tint reflects the
                // permission state at bind time.
                if (listener.isAnyPermissionMissing()) {
                    applyTint(R.color.n2_status_note, false);
                } else {
                    applyTint(R.color.slider_green, false);
                }
            } else if (selectedVariant == 2) {
                checkerView.setImageResource(R.drawable.baseline_error_24);
                applyTint(R.color.slider_red, true);
            }

            // INVISIBLE, unlike GONE, keeps each hidden view's space, so selected and unselected
            // rows lay out alike.
            if (selectedVariant != option.variant) {
                applyUnselectedStyle();
                checkerBackground.setVisibility(View.INVISIBLE);
                checkerView.setVisibility(View.INVISIBLE);
                selectButton.setVisibility(View.VISIBLE);
            } else {
                checkerBackground.setVisibility(View.VISIBLE);
                checkerView.setVisibility(View.VISIBLE);
                selectButton.setVisibility(View.INVISIBLE);
            }

            // Set again on each bind so that a recycled holder reports the row it now shows.
            selectButton.setOnClickListener(view -> onOptionClick(option, view));

            // Once laid out, limit the description to the lines that fit its height and ellipsize the rest.
            descriptionView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removes itself on the first layout pass, so each listener trims once; each
                    // bind adds a new one.
                    descriptionView.removeOnLayoutChangeListener(this);
                    int lineCount = descriptionView.getLineCount();
                    // Integer division rounds down: a height of 100 and a line height of 24 give 4
                    // lines, so a 6-line description is capped at 4 and rewritten by
                    // StringUtils.getEllipsizedText.
                    int linesCanFit = descriptionView.getHeight() / descriptionView.getLineHeight();
                    if (lineCount > linesCanFit) {
                        descriptionView.setMaxLines(linesCanFit);
                        descriptionView.setText(StringUtils.getEllipsizedText(descriptionView, linesCanFit));
                    }
                }
            });
        }
    }
}
