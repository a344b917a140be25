/*
 * Base adapter for lists with section headers, whose items come either from a live cursor or from
 * a plain list. By default items is a CursorList, which wraps the cursor and builds items lazily,
 * one row at a time. Copying the cursor rows up front or calling setItems puts an ArrayList in its
 * place. swapCursor picks its path according to which of these items holds. Subclasses supply
 * createItem and may override getHeaderText and getLayoutId. Header ids are hashes of the header
 * text, so rows with the same text share a header. ItemFilter keeps a snapshot of the unfiltered
 * items under lock and swaps filtered lists into items.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.adapters.interfaces.CursorSwapable;

import app.ui.adapter.AdapterBinder;
import app.ui.callbacks.ItemClickListener;
import app.ui.items.CursorItem;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RecyclerHeaderAdapter<I extends CursorItem, VH extends RecyclerView.ViewHolder> extends AdapterBinder.BaseAdapter<VH> implements CursorSwapable, Filterable {
    /**
     * With this default, swapCursor hands the cursor to CursorList; the list-taking constructor,
     * setItems or a filtered result replace it with an ArrayList, which switches swapCursor to
     * copying rows up front.
     */
    protected List<I> items = new CursorList();
    protected boolean loaded;
    protected Context context;
    private Filter filter;
    /**
     * Snapshot of the unfiltered items, taken on the first filter run and guarded by lock.
     * swapCursor resets it to null on an empty cursor and refreshes it on new rows once it exists.
     */
    private List<I> originalItems;
    private final Object lock = new Object();
    /**
     * The default listener does nothing; setItemListener replaces it with whatever it is given,
     * null included.
     */
    protected ItemClickListener<I> itemListener = new ItemClickListener<I>() {

        @Override
        public void onItemClick(View view, I item, int position) {

        }
    };
    protected int defaultLayoutId = R.layout.list_item_default_header;
    protected int variant;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textGroup)
        public TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected RecyclerHeaderAdapter(Context context) {
        this.context = context;
    }

    protected RecyclerHeaderAdapter(Context context, int variant) {
        this.context = context;
        this.variant = variant;
    }

    protected RecyclerHeaderAdapter(Context context, ArrayList<I> items, int variant) {
        this.context = context;
        this.variant = variant;
        this.items = new ArrayList<>(items);
    }

    /**
     * Must return a new instance on every call, because get caches each result per position and
     * swapCursor adds each result as a separate row.
     */
    protected abstract I createItem();

    /**
     * List backed by a cursor; items are created lazily and cached by position
     * until the cursor content changes.
     */
    protected class CursorList extends AbstractList<I> implements CursorSwapable {
        protected boolean cursorValid;
        protected Cursor cursor;

        /**
         * Maps a cursor position to the item already bound from that row, so scrolling back reuses
         * it instead of binding again.
         */
        protected SparseArray<I> rowCache = new SparseArray<>();

        /**
         * new Handler() binds to the Looper of the thread that builds the adapter, so construction
         * needs a thread with a Looper. Any content change clears every cached row.
         */
        protected ContentObserver contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                rowCache.clear();
                RecyclerHeaderAdapter.this.notifyDataSetChanged();
            }
        };

        protected DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rowCache.clear();
                RecyclerHeaderAdapter.this.notifyDataSetChanged();
            }
        };

        private CursorList() {
        }

        @Override
        public synchronized Cursor swapCursor(Cursor cursor) {
            Cursor old;
            // Swapping in the same cursor does nothing and returns null, so the caller's cursor is
            // not closed under it.
            if (this.cursor == cursor) return null;
            // A valid old cursor is closed here, so the cursor this method returns is already
            // closed in that case.
            if (cursorValid) {
                this.cursor.unregisterContentObserver(contentObserver);
                this.cursor.unregisterDataSetObserver(dataSetObserver);
                this.cursor.close();
            }
            old = this.cursor;
            this.cursor = cursor;
            // A closed or null cursor is still stored but counts as invalid, so size() returns 0
            // and get throws.
            cursorValid = (cursor != null && !cursor.isClosed());
            if (cursorValid) {
                this.cursor.registerContentObserver(contentObserver);
                this.cursor.registerDataSetObserver(dataSetObserver);

                rowCache.clear();
                // The new cache is sized to the new cursor's row count.
                rowCache = new SparseArray<>(this.cursor.getCount());
            }
            RecyclerHeaderAdapter.this.notifyDataSetChanged();

            return old;
        }

        @Override
        public synchronized I get(int index) {
            if (!cursorValid) {
                throw new IllegalStateException();
            }
            boolean moved;
            try {
                // An exception while moving, such as on a cursor closed elsewhere, gives null; a
                // position outside the rows makes moveToPosition return false, which throws below.
                moved = cursor.moveToPosition(index);
            } catch (Exception e) {
                return null;
            }
            if (!moved) {
                throw new IllegalArgumentException();
            }

            // The cache is checked only after the move, so the cursor sits at index whether the
            // item is cached or new.
            I item = rowCache.get(index);
            if (item != null) {
                return item;
            }

            item = createItem();
            // bind reads whatever row the cursor points at, which is why the move above must come
            // first.
            item.bind(cursor);

            rowCache.put(index, item);
            return item;
        }

        @Override
        public I remove(int index) {
            // requery makes the cursor report a data change, and dataSetObserver then clears the
            // whole cache and notifies the adapter. The single removal above only matters until
            // then.
            I oldItem = rowCache.get(index);
            rowCache.remove(index);
            cursor.requery();
            return oldItem;
        }

        @Override
        public int size() {
            return (cursorValid ? cursor.getCount() : 0);
        }
    }

    /**
     * Keeps items whose text contains the query or has a word starting with it.
     */
    protected class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence filterText) {
            FilterResults result = new FilterResults();
            List<I> source;
            synchronized (lock) {
                if (originalItems == null) {
                    if (items instanceof CursorSwapable) {
                        originalItems = items;
                    } else {
                        originalItems = new ArrayList<>(items);
                    }
                }
                source = originalItems;
            }
            // A null query restores the full set; a CursorList comes back as the same live list,
            // not a copy.
            if (filterText == null) {
                List<I> list;
                synchronized (lock) {
                    if (source instanceof CursorSwapable) {
                        list = source;
                    } else {
                        list = new ArrayList<>(source);
                    }
                }
                result.values = list;
                result.count = list.size();
            } else {
                // The query and each item's toString are both lowercased with the default locale,
                // so matching ignores case and depends on how items implement toString.
                String filterString = filterText.toString().toLowerCase();

                List<I> originalItems;

                synchronized (lock) {
                    // Copying a CursorList here calls get for every row, so every row is built and
                    // cached at this point.
                    originalItems = new ArrayList<>(source);
                }

                final List<I> list = originalItems;
                final int count = list.size();
                final ArrayList<I> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    I value = list.get(i);

                    String valueText = value.toString().toLowerCase();

                    // For example, "anna smith" matches the query "smi" because the query text
                    // appears inside it.
                    if (valueText.contains(filterString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(filterString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                result.values = newValues;
                result.count = newValues.size();
            }

            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<?> values = (List<?>) results.values;
            // A refresh happens only when the sizes differ or some result is missing from items.
            // The same items in a new order, for example, cause no update; contains compares with
            // equals.
            boolean needNotify = values == null || RecyclerHeaderAdapter.this.items == null || values.size() != RecyclerHeaderAdapter.this.items.size();

            if (!needNotify && values != null && RecyclerHeaderAdapter.this.items != null) {
                for (Object object : values) {
                    if (!RecyclerHeaderAdapter.this.items.contains(object)) {
                        needNotify = true;
                        break;
                    }
                }
            }

            if (needNotify) {
                // A non-null query always yields an ArrayList, so after a filtered publish a later
                // swapCursor takes the copying path.
                items = (List<I>) results.values;
                RecyclerHeaderAdapter.this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getHeaderId(int position) {
        // With the default getHeaderText, each position's text is its own number, so every row
        // gets its own header until a subclass groups positions by text.
        String header = getHeaderText(position);
        return header.hashCode();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = ((HeaderViewHolder) holder).textView;
        String header = getHeaderText(position);
        textView.setText(header);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The CursorList path returns the previous cursor, which the inner swap has already closed
        // if it was valid.
        if (items instanceof CursorSwapable) {
            Cursor old = ((CursorSwapable) items).swapCursor(cursor);
            notifyDataSetChanged();
            return old;
        } else {
            // A null, closed or empty cursor clears the items and the filter snapshot, so the next
            // filter run takes a fresh snapshot; the given cursor is returned unchanged.
            if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
                items = new ArrayList<>();
                synchronized (lock) {
                    originalItems = null;
                }
                notifyDataSetChanged();
                return cursor;
            }

            // Every row is read now. The cursor is neither kept nor closed here, so the caller
            // still owns it and gets the same cursor back.
            items = new ArrayList<>();

            if (cursor.moveToFirst()) {
                do {
                    I item = createItem();
                    item.bind(cursor);
                    // Records the item's row index in the cursor.
                    item.position = cursor.getPosition();
                    items.add(item);
                } while (cursor.moveToNext());
            }

            // The snapshot is refreshed only if a filter has already run, so the next filter works
            // on the new rows, while items shows all rows unfiltered until then.
            if (originalItems != null) {
                originalItems = new ArrayList<>(items);
            }
        }

        notifyDataSetChanged();
        return cursor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Every header uses getLayoutId's layout, which must contain a TextView with id textGroup
        // or the binding throws.
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so its snapshot state lives in this
        // adapter's fields, not in the filter.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // items can be null after a filter publishes null values, which counts as zero rows.
        if (items == null) return 0;
        return items.size();
    }

    protected int getLayoutId(int viewType) {
        return defaultLayoutId;
    }

    protected String getHeaderText(int position) {
        return String.valueOf(position);
    }

    public int getVariant(int viewType) {
        return variant;
    }


    public List<I> getItems() {
        // The read-only view wraps the current list object; a later reassignment of items, for
        // example by swapCursor or a filter, is not reflected in a view taken earlier.
        return Collections.unmodifiableList(items);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setItems(List<I> items) {
        // The new list is copied and originalItems is left as it was, so a later filter run still
        // works on the older snapshot if one exists.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setItemListener(ItemClickListener<I> listener) {
        this.itemListener = listener;
    }
}
