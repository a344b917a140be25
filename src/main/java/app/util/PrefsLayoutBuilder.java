package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvevex.android.ui.views.PrefsBlockView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lays out the blacklist settings' entries (PrefsBlockView: a blocked country or number mask with
 * its remove button) after the add button, in rows that fit the given width. A section is a
 * vertical container whose first row holds the add button; further rows are added beneath it.
 */
public class PrefsLayoutBuilder {

    private static final String ROW_TAG = "PrefsLayoutBuilder.row";

    /**
     * entries maps a country's dialing code to its name; the name is shown.
     */
    public void fillEntryBlocks(Map<String, String> entries, LinearLayout container, int width, PrefsBlockView.PrefsBlockClickListener listener) {
        List<PrefsBlockView> blocks = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            PrefsBlockView block = new PrefsBlockView(container.getContext());
            block.setContact(entry.getKey(), entry.getValue());
            block.setWidgetText(entry.getValue());
            blocks.add(block);
        }
        fill(container, (LinearLayout) container.getChildAt(0), blocks, width, listener);
    }

    public void fillTextBlocks(List<String> templates, LinearLayout firstRow, int width, PrefsBlockView.PrefsBlockClickListener listener) {
        List<PrefsBlockView> blocks = new ArrayList<>();
        for (String template : templates) {
            PrefsBlockView block = new PrefsBlockView(firstRow.getContext());
            block.setTemplate(template);
            block.setWidgetText(template);
            blocks.add(block);
        }
        fill((LinearLayout) firstRow.getParent(), firstRow, blocks, width, listener);
    }

    /**
     * Redraws every block of the section, for a change of the country-blocking setting.
     */
    public void refreshBlocks(View layout) {
        if (layout instanceof PrefsBlockView) {
            ((PrefsBlockView) layout).updateBackground();
        } else if (layout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshBlocks(group.getChildAt(i));
            }
        }
    }

    private void fill(LinearLayout container, LinearLayout firstRow, List<PrefsBlockView> blocks, int width, PrefsBlockView.PrefsBlockClickListener listener) {
        // Entries shown before are dropped; the add button (a typed block) stays.
        for (int i = firstRow.getChildCount() - 1; i >= 0; i--) {
            View child = firstRow.getChildAt(i);
            if (child instanceof PrefsBlockView && !((PrefsBlockView) child).isViewTypeSet()) {
                firstRow.removeViewAt(i);
            }
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (ROW_TAG.equals(container.getChildAt(i).getTag())) {
                container.removeViewAt(i);
            }
        }

        LinearLayout row = firstRow;
        int used = rowWidth(firstRow);
        for (PrefsBlockView block : blocks) {
            block.setListener(listener);
            block.updateBackground();
            block.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int blockWidth = block.getMeasuredWidth();
            if (used > 0 && used + blockWidth > width) {
                row = new LinearLayout(container.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setTag(ROW_TAG);
                container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            row.addView(block, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            used += blockWidth;
        }
    }

    private static int rowWidth(LinearLayout row) {
        int width = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width += child.getMeasuredWidth();
        }
        return width;
    }
}
