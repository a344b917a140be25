package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a sectioned adapter on a list and draws its section headers: one above the first row of each
 * run of rows that share a header id, and the header of the top row's section pinned to the top.
 */
public final class AdapterBinder {

    private AdapterBinder() {
    }

    /**
     * Swaps the adapter in (RecyclerView.swapAdapter) and gives the list one header decoration for
     * it; calling it again with the same adapter keeps the adapter and renews the decoration.
     */
    public static void bind(RecyclerView list, BaseAdapter<?> adapter, boolean removeAndRecycleExistingViews) {
        if (list.getAdapter() != adapter) {
            list.swapAdapter(adapter, removeAndRecycleExistingViews);
        }
        for (int i = list.getItemDecorationCount() - 1; i >= 0; i--) {
            if (list.getItemDecorationAt(i) instanceof HeaderDecoration) {
                list.removeItemDecorationAt(i);
            }
        }
        list.addItemDecoration(new HeaderDecoration(adapter));
    }

    /** An adapter whose rows fall into sections, each shown under one header view. */
    public abstract static class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        /** Rows next to each other with the same header id share one header. */
        public abstract int getHeaderId(int position);

        public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

        /** The view type a section's header is created with; by default the row's item view type. */
        public int getHeaderType(int position) {
            return getItemViewType(position);
        }
    }

    private static class HeaderDecoration extends RecyclerView.ItemDecoration {
        private final BaseAdapter<?> adapter;
        // Header holders by header id, rebound on every use; dropped when too many pile up
        private final SparseArray<RecyclerView.ViewHolder> headers = new SparseArray<>();

        HeaderDecoration(BaseAdapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION && startsSection(parent, position)) {
                outRect.top = headerView(parent, position).getMeasuredHeight();
            }
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            View top = null;
            int topPosition = RecyclerView.NO_POSITION;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                if (startsSection(parent, position)) {
                    View header = headerView(parent, position);
                    draw(canvas, header, child.getLeft(), child.getTop() - header.getMeasuredHeight());
                }
                if (child.getBottom() > parent.getPaddingTop() && (top == null || child.getTop() < top.getTop())) {
                    top = child;
                    topPosition = position;
                }
            }
            if (top == null) {
                return;
            }
            View pinned = headerView(parent, topPosition);
            int height = pinned.getMeasuredHeight();
            int y = parent.getPaddingTop();
            if (startsSection(parent, topPosition) && top.getTop() - height >= y) {
                return;
            }
            // The next section's header pushes the pinned one up as it reaches it
            int headerId = adapter.getHeaderId(topPosition);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != headerId
                        && startsSection(parent, position)) {
                    int nextTop = child.getTop() - headerView(parent, position).getMeasuredHeight();
                    if (nextTop > y && nextTop < y + height) {
                        y = nextTop - height;
                    }
                }
            }
            draw(canvas, pinned, parent.getPaddingLeft(), y);
        }

        private boolean startsSection(RecyclerView parent, int position) {
            // A reversed list shows its rows bottom up, so a section's top row is its last one
            boolean reversed = parent.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
            int neighbour = reversed ? position + 1 : position - 1;
            return neighbour < 0 || neighbour >= adapter.getItemCount()
                    || adapter.getHeaderId(neighbour) != adapter.getHeaderId(position);
        }

        private View headerView(RecyclerView parent, int position) {
            int headerId = adapter.getHeaderId(position);
            RecyclerView.ViewHolder holder = headers.get(headerId);
            if (holder == null) {
                if (headers.size() > 32) {
                    headers.clear();
                }
                holder = adapter.onCreateHeaderViewHolder(parent, adapter.getHeaderType(position));
                headers.put(headerId, holder);
            }
            adapter.onBindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            int width = Math.max(parent.getWidth(), parent.getMeasuredWidth()) - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    0, params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view;
        }

        private static void draw(Canvas canvas, View header, int left, int top) {
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
