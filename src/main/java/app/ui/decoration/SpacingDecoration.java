package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the items of a list: horizontal space after every item but the last (before it in
 * a right-to-left layout), and the vertical space above and below each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final boolean rtl;

    /**
     * Vertical space only, for a list whose items stack.
     */
    public SpacingDecoration(int vertical) {
        this(0, vertical, false);
    }

    public SpacingDecoration(int horizontal, int vertical, boolean rtl) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.rtl = rtl;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.top = vertical;
        outRect.bottom = vertical;
        if (rtl) {
            outRect.left = last ? 0 : horizontal;
        } else {
            outRect.right = last ? 0 : horizontal;
        }
    }
}
